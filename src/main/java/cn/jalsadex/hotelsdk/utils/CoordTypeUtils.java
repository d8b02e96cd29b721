/*
 * Maps the SDK's CoordType to the coordinate-system string used as a parameter, and parses that
 * string back; only BAIDU0911 has its own string, while null and every other constant become
 * "gcj02".
 */
package cn.jalsadex.hotelsdk.utils;

import cn.jalsadex.hotelsdk.param.CoordType;

/**
 * 
 * 坐标类型与参数字符串之间的转换
 * 
 */
public final class CoordTypeUtils {

	// 普通类型的参数
	private static String COMMON_TYPE_NAME = "gcj02";

	// 百度类型的参数
	private static String BAIDU_TYPE_NAME = "bd0911";

	public static String toCoordString(CoordType coord) {
		if (coord == null) {
			return COMMON_TYPE_NAME;
		}
		String coordStr = null;
		switch (coord) {
		case BAIDU0911:
			coordStr = BAIDU_TYPE_NAME;
			break;
		default:
			coordStr = COMMON_TYPE_NAME;
			break;
		}
		return coordStr;
	}

	private static CoordType parseCoordType(String coordTypeStr) {
		CoordType coordType = CoordType.COMMON;

		// Matching is exact and case-sensitive, so unknown or null text parses as COMMON.
		if (BAIDU_TYPE_NAME.equals(coordTypeStr))
			coordType = CoordType.BAIDU0911;

		return coordType;
	}
}
