// Plain stand-in for the Umeng share service: the image of a share (its address).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, String url) {
	}
}
