/*
 * Connectivity helpers. The two availability checks delegate to the hotel SDK's NetworkUtils,
 * while getNetWorkInfo asks ConnectivityManager directly for the active network.
 */
package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jalsadex.hotelsdk.utils.NetworkUtils;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * Same as isConnected.
	 */
	public static boolean isNetworkAvilable(Context context) {
		return isConnected(context);
	}

	/**
	 * The active network when it is of the given ConnectivityManager type, else null.
	 */
	public static NetworkInfo getNetWorkInfo(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Example: asking for ConnectivityManager.TYPE_WIFI while only mobile data is active gives
		// null, and so does having no active network.
		return (info != null && info.getType() == type) ? info : null;
	}
}
