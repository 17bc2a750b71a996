// Stand-in for the publisher SDK's payment callback, which is not served.
package ourpalm.android.callback;

public interface Ourpalm_PaymentCallBack {
	void Ourpalm_PaymentSuccess(int code, String ssid, String pbid);

	void Ourpalm_PaymentFail(int code, String ssid, String pbid);

	void Ourpalm_OrderSuccess(int code, String ssid, String pbid);
}
