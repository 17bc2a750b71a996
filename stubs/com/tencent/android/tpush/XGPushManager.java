// Stand-in for Tencent push registration, which is not served: it answers with a device token made
// once per process.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
	private static final String deviceToken = UUID.randomUUID().toString();

	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onSuccess(deviceToken, 0);
	}
}
