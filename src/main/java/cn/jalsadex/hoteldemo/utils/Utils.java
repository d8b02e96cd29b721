package cn.jalsadex.hoteldemo.utils;

import java.util.List;

public class Utils {

	/**
	 * True when the text holds only the digits 0-9.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]*");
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
		if (list == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append("、");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
