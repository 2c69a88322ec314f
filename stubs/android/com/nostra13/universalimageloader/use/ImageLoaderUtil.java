// Stand-in for ImageLoaderUtil, display options over the real Universal Image Loader: a small working replacement written for this app.
package com.nostra13.universalimageloader.use;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtil {
	private static DisplayImageOptions points;

	/** Display options for pictures: cached in memory and on disk. */
	public static DisplayImageOptions getPoints() {
		if (points == null) {
			points = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return points;
	}
}
