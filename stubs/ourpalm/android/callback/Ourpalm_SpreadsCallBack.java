// Stand-in for the publisher SDK's sharing callback, which is not served.
package ourpalm.android.callback;

public interface Ourpalm_SpreadsCallBack {
	void Ourpalm_Spreads(String id, String... flag);
}
