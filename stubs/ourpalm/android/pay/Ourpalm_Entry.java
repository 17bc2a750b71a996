// Stand-in for the publisher SDK's entry (sign-in, billing, analytics, sharing, user center), which
// is not served. It answers through the callbacks it is given and logs what it receives. Settings
// for a test or the example: the signed-in account, the enabled-interface list and, for a test's
// own call only, a paid billing answer; billing answers unpaid otherwise.
package ourpalm.android.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import ourpalm.android.callback.Ourpalm_CallBackListener;
import ourpalm.android.callback.Ourpalm_PaymentCallBack;
import ourpalm.android.callback.Ourpalm_SpreadsCallBack;

public class Ourpalm_Entry {
	private static final String TAG = "OurpalmSDK";
	private static final int FAIL = 1;
	private static final Ourpalm_Entry instance = new Ourpalm_Entry();

	private Ourpalm_CallBackListener listener;
	private Ourpalm_SpreadsCallBack spreadsCallBack;
	private String token;
	private String user;
	private boolean paid;
	private boolean logs;
	private String enableInterface = "{\"UserCenter\":\"Enabled\",\"SwitchAccount\":\"Enabled\",\"Logout\":\"Enabled\"}";

	public static Ourpalm_Entry getInstance(Context context) {
		return instance;
	}

	/** Setting: the account signed in on the SDK, or nobody when token is null. */
	public void setAccount(String token, String user) {
		this.token = token;
		this.user = user;
	}

	/** Setting for a test's own call: billing answers paid instead of unpaid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** Setting: the enabled-interface list as JSON. */
	public void setEnableInterface(String enableInterface) {
		this.enableInterface = enableInterface;
	}

	public void SetLogs(boolean enabled) {
		logs = enabled;
		Log.i(TAG, "SetLogs " + logs);
	}

	public void Ourpalm_Init(String gameId, String gameVersion, String extra, Ourpalm_CallBackListener listener) {
		Log.i(TAG, "Init " + gameId + " " + gameVersion);
		this.listener = listener;
		listener.Ourpalm_InitSuccess();
	}

	public void Ourpalm_SetSpreadsCallBack(Ourpalm_SpreadsCallBack callBack) {
		spreadsCallBack = callBack;
	}

	public void Ourpalm_Login() {
		if (token != null) {
			listener.Ourpalm_LoginSuccess(token, user);
		} else {
			listener.Ourpalm_LoginFail(FAIL);
		}
	}

	public void Ourpalm_SwitchAccount() {
		listener.Ourpalm_SwitchingAccount(token != null, token, user);
	}

	public void Ourpalm_Logout() {
		if (token != null) {
			setAccount(null, null);
			listener.Ourpalm_LogoutSuccess();
		} else {
			listener.Ourpalm_LogoutFail(FAIL);
		}
	}

	public void Ourpalm_Pay(String cpOrderId, String price, String priceType, String goodsName, String goodsCount,
			String goodsDescription, String extra2, String orderIndex, Ourpalm_PaymentCallBack callBack,
			String roleId, String extra1) {
		String ssid = UUID.randomUUID().toString();
		Log.i(TAG, "Pay " + cpOrderId + " " + price + " " + goodsName + " x" + goodsCount + " paid=" + paid);
		if (paid) {
			callBack.Ourpalm_PaymentSuccess(0, ssid, orderIndex);
		} else {
			callBack.Ourpalm_PaymentFail(FAIL, ssid, orderIndex);
		}
	}

	public void Ourpalm_ExitGame(boolean confirm) {
		Log.i(TAG, "ExitGame " + confirm);
		listener.Ourpalm_ExitGame();
	}

	public void Ourpalm_GoCenter() {
		Log.i(TAG, "user center opened");
	}

	public void Ourpalm_Channel_Spreads(String id, String url) {
		Log.i(TAG, "Spreads " + id + " " + url);
		spreadsCallBack.Ourpalm_Spreads(id, TextUtils.isEmpty(url) ? "1" : "0");
	}

	public String Ourpalm_GetEnableInterface() {
		return enableInterface;
	}

	public void Ourpalm_SendAnalyticsInfoLog(String event, Map<String, Object> data) {
		Log.i(TAG, "analytics " + event + " " + data);
	}

	public void Ourpalm_SetGameInfo(int type, String serverName, String serverId, String roleName, String roleId,
			String level, String vip) {
		Log.i(TAG, "SetGameInfo " + type + " " + serverName + " " + serverId + " " + roleName + " " + roleId + " " + level + " " + vip);
	}

	public void Ourpalm_onResume() {
		Log.i(TAG, "onResume");
	}

	public void Ourpalm_onPause() {
		Log.i(TAG, "onPause");
	}

	public void Ourpalm_onStop() {
		Log.i(TAG, "onStop");
	}

	public void Ourpalm_onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
