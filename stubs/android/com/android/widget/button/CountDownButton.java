// Stand-in for the widget library's CountDownButton: a small working replacement written for this app.
package com.android.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/** A 60 s count-down shown on a button, which stays disabled meanwhile. */
public class CountDownButton {
	private Button button;
	private CharSequence text;

	public void init(Context context, Button button) {
		this.button = button;
		text = button.getText();
	}

	public void start() {
		button.setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
	}
}
