// Stand-in for the publisher SDK's log helper, which is not served: it logs through android.util.Log.
package ourpalm.tools.android.logs;

import android.util.Log;

public class Logs {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
