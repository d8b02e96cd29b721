/*
 * Scales by the display density and adds 0.5 before truncating, e.g. density 1.5 turns 15 dp into
 * 22.5 + 0.5 = 23 px.
 */
package cn.jalsadex.hoteldemo.utils;

import android.content.Context;

/**
 * dp 与 px 换算，四舍五入到整数
 */
public class Pix2Dip {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
