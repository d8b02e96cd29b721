/*
 * Static helper that tells whether the device currently has a connected network.
 */
package cn.jalsadex.hotelsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetworkUtils {

	/**
	 * Throws, so even a reflective call cannot create an instance of this static-only class.
	 */
	private NetworkUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service, or no active network, both leave info null.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// Requires a connection, not just an available network, so a network that is still
		// connecting counts as false.
		return info != null && info.isConnected();
	}
}
