/*
 * Forwards to android.util.Log only when BuildConfig.DEBUG is true, so release builds log nothing;
 * println writes at debug level under the fixed tag Loger.
 */
package cn.jalsadex.hoteldemo.utils;

import android.util.Log;

import cn.jalsadex.hoteldemo.BuildConfig;

/**
 * 日志工具，只在 debug 版本输出
 */
public class Loger {
	private static final String TAG = "Loger";

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void println(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}
	}
}
