/*
 * Static helper that shapes request parameters for the SDK's queries.
 */
package cn.jalsadex.hotelsdk.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 请求参数工具类
 */
public final class ServiceUtils {

	private ServiceUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Joins the facility ids with commas, the form the services parameter takes.
	 */
	public static String join(List<String> list) {
		// Puts commas only between elements, so ["1","5"] gives "1,5", a single id gives "1" with
		// no comma, and an empty list gives an empty string.
		return TextUtils.join(",", list);
	}
}
