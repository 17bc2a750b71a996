// Stand-in for Tencent push's settings, which are not served: it logs what it is set to.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {
	public static void enableDebug(Context context, boolean debug) {
		Log.i("XGPush", "enableDebug " + debug);
	}

	public static void enableOtherPush(Context context, boolean enable) {
		Log.i("XGPush", "enableOtherPush " + enable);
	}
}
