/*
 * Starts the phone dialer through an ACTION_DIAL intent whose tel: URI is built from the given
 * number.
 */
package cn.jalsadex.hoteldemo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallUtil {

	/**
	 * Opens the dialer with the number filled in; the user still has to press call.
	 */
	public static void callWithEdit(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		context.startActivity(intent);
	}
}
