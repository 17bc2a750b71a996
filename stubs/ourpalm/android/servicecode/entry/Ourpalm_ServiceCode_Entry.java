// Stand-in for the publisher SDK's service code entry, which is not served: it returns the service
// code set on it.
package ourpalm.android.servicecode.entry;

import android.content.Context;

public class Ourpalm_ServiceCode_Entry {
	private static final Ourpalm_ServiceCode_Entry instance = new Ourpalm_ServiceCode_Entry();
	private String serviceCode;

	public static Ourpalm_ServiceCode_Entry getInstance(Context context) {
		return instance;
	}

	/** Setting: the service code the SDK gives. */
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String Ourpalm_getServiceCode(String version) {
		return serviceCode;
	}
}
