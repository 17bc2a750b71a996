// Stand-in for the publisher SDK's main listener, which is not served: the answers the bridge handles.
package ourpalm.android.callback;

public interface Ourpalm_CallBackListener {
	void Ourpalm_InitSuccess();

	void Ourpalm_InitFail(int code);

	void Ourpalm_LoginSuccess(String accessToken, String user);

	void Ourpalm_LoginFail(int code);

	void Ourpalm_LogoutSuccess();

	void Ourpalm_LogoutFail(int code);

	void Ourpalm_SwitchingAccount(boolean success, String accessToken, String user);

	void Ourpalm_ExitGame();
}
