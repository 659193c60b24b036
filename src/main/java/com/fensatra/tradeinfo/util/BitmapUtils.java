/*
 * Decodes an image file at a reduced sample size. A bounds-only pass reads the source width and
 * height, then a second decode uses the larger of the two whole-number size ratios as
 * inSampleSize, never below 1.
 */
package com.fensatra.tradeinfo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	public static Bitmap decodeSampled(String pathName, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// 这里的bitmap是个空
		BitmapFactory.decodeFile(pathName, opts);

		int srcWidth = opts.outWidth;
		int srcHeight = opts.outHeight;
		// 自动缩放比例
		int sampleSize = 1;
		int widthScale = 0;
		int heightScale = 0;

		if (srcWidth > reqWidth || srcHeight > reqHeight) {
			// The ratios are truncated. For example, a 1000x600 source with 200x200 requested
			// gives 5 and 3, so inSampleSize is 5, while a 350x150 source gives 1 and 0, which
			// leaves it at 1.
			widthScale = (int) ((float) srcWidth / (float) reqWidth);
			heightScale = (int) ((float) srcHeight / (float) reqHeight);
		}

		opts.inJustDecodeBounds = false;

		sampleSize = Math.max(sampleSize, Math.max(widthScale, heightScale));
		opts.inSampleSize = sampleSize;// 通过设置缩放比例，创建超简缩的图片
		return BitmapFactory.decodeFile(pathName, opts);
	}
}
