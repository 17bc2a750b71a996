// Stand-in for the publisher SDK's customer service, which is not served. The question page only
// logs that it opened; the reply check answers code 0 when a new reply waits (a setting), else 1.
package ourpalm.android.opservice;

import android.util.Log;

public class Ourpalm_OpService_Entry {
	public interface OurpalmOpServiceCallBack {
		void Ourpalm_OpServiceResult(int code);
	}

	private static final Ourpalm_OpService_Entry instance = new Ourpalm_OpService_Entry();
	private boolean newReply;

	public static Ourpalm_OpService_Entry getInstance() {
		return instance;
	}

	/** Setting: whether a new reply waits for the player. */
	public void setNewReply(boolean newReply) {
		this.newReply = newReply;
	}

	public void EnterServiceQuestion() {
		Log.i("OurpalmSDK", "question page opened");
	}

	public void GetNewReplyInfo(OurpalmOpServiceCallBack callBack) {
		callBack.Ourpalm_OpServiceResult(newReply ? 0 : 1);
	}
}
