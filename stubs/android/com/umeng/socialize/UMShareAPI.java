// Plain stand-in for the Umeng share service: no platform app answers, so results are ignored.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI api = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return api;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
