package com.fensatra.tradeinfo.util;

import android.content.Context;

/**
 * 屏幕密度工具类
 * 
 */
public class DensityUtils {

	/**
	 * 将像素值转换为dp单位并返回
	 * @param ctx
	 * @param px
	 * @return 返回dp单位的值
	 */
	public static float pxToDp(final Context ctx, final float px) {
		// Example: 48 px at density 2.0 gives 24 dp.
		return px / ctx.getResources().getDisplayMetrics().density;
	}
}
