// Stand-in for the Cocos2d-x Lua bridge, which is not served. It plays the Lua side: each value
// Lua receives is logged with its function's handle or global name. A handle is valid until it is
// released; a call on a released handle is logged as invalid and delivers nothing.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Lua";
	private static final Set<Integer> released = new HashSet<Integer>();

	public static synchronized void callLuaFunctionWithString(int luaFunctionId, String value) {
		if (released.contains(luaFunctionId)) {
			Log.w(TAG, "invalid handle " + luaFunctionId + " (released): not delivered: " + value);
		} else {
			Log.i(TAG, "function " + luaFunctionId + " received: " + value);
		}
	}

	public static synchronized void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "global " + luaFunctionName + " received: " + value);
	}

	public static synchronized void releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		Log.i(TAG, "function " + luaFunctionId + " released");
	}
}
