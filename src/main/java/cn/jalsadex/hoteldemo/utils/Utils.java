/*
 * Small string and character helpers.
 */
package cn.jalsadex.hoteldemo.utils;

import android.text.TextUtils;

import java.util.List;

public class Utils {

	/**
	 * True when the text holds only the digits 0-9.
	 */
	public static boolean isNumeric(String text) {
		// The empty string also matches, and a null text throws NullPointerException.
		return text.matches("[0-9]*");
	}

	/**
	 * True for a CJK unified ideograph (U+4E00 to U+9FA5).
	 */
	public static boolean isChinese(char c) {
		return c >= 0x4E00 && c <= 0x9FA5;
	}

	/**
	 * Joins the items with "、". A null list gives null, an empty one "".
	 */
	public static String listToString(List<String> list) {
		// Example: a list of a and b gives a、b.
		return list == null ? null : TextUtils.join("、", list);
	}
}
