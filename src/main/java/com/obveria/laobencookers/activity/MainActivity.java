/*
 * Splash screen that decides where the app starts. If the stored show-welcome flag is "0", it
 * opens TabMainActivity at once. Otherwise it shows a welcome image and, after
 * SPLASH_DELAY_MILLIS, posts a message to mHandler. That message opens GuideActivity on the first
 * launch after the version code rises, or TabMainActivity otherwise. Both targets finish this
 * activity, so Back does not return to the splash.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.fragment.TabMainActivity;
import com.obveria.laobencookers.utils.JPushUtil;
import com.obveria.network.application.BaseApplication;
import com.obveria.network.utils.SystemUtil;

import java.util.Date;

public class MainActivity extends FragmentActivity{
	/** 引导 */
	private static final int GO_GUIDE = 1001;
	/** 主页 */
	private static final int GO_HOME = 1000;
	/** 闪显时间 毫秒 */
	private static final long SPLASH_DELAY_MILLIS = 1000;

	private Context context = this;
	private ImageView splash_img;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// In this branch splash_img is never looked up and no delayed message is posted.
		if (BaseApplication.BASE_SHAREPREFERENCE.readIsShowWelcome().equals("0")) {
			goHome();
		} else {
			splash_img = (ImageView) findViewById(R.id.splash_img);

			init();

		}
	}



	private void init() {
		long thisTime = new Date().getTime();
		// A custom welcome image is kept only when its type is not "0" and now lies strictly
		// inside the begin/end window; with begin 1000 and end 2000, now 1500 keeps it, while 1000
		// or 2000 falls to the else branch.
		if (!BaseApplication.BASE_SHAREPREFERENCE.readWelcomeType().equals("0") && BaseApplication.BASE_SHAREPREFERENCE.readWelcomeBeginTime() < thisTime && thisTime < BaseApplication.BASE_SHAREPREFERENCE.readWelcomeEndTime()) {
			initLis();
		} else {
			// Outside the window the stored path is overwritten with the bundled loading drawable,
			// so the custom image stays replaced until a new path is saved.
			BaseApplication.BASE_SHAREPREFERENCE.saveWelcomePath("drawable://"+R.drawable.loading);
		}

		ImageLoader.getInstance().displayImage(BaseApplication.BASE_SHAREPREFERENCE.readWelcomePath(), splash_img);

		int appVerson = SystemUtil.getVersionCode(this);
		int nativeVersion = ShopApplication.UserPF.readAppVersion();
		// Example: a stored version of 3 and an installed version code of 4 saves 4 and shows the
		// guide; the next launch finds 4 < 4 false and goes home.
		if (nativeVersion < appVerson) {
			ShopApplication.UserPF.saveAppVersion(appVerson);
			mHandler.sendEmptyMessageDelayed(GO_GUIDE,SPLASH_DELAY_MILLIS);
			if(!ShopApplication.UserPF.readIsLogin()){
				JPushUtil.setAlias(getApplicationContext(), "", false);
			}
		} else {
			mHandler.sendEmptyMessageDelayed(GO_HOME,SPLASH_DELAY_MILLIS);
		}
	}

	private void initLis() {
		final String url = BaseApplication.BASE_SHAREPREFERENCE.readSkipUrl();
		// Only a value starting with "http", which includes https, makes the image clickable; null
		// or any other value leaves it without a listener.
		if (url != null && url.startsWith("http")) {
			splash_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SystemUtil.openBrowser(context, url);
				}
			});
		}
	}

	private void goHome() {
		Intent intent = new Intent(this, TabMainActivity.class);
		startActivity(intent);
		finish();
	}

	private void goGuide(){
		Intent intent = new Intent(this,GuideActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Created during construction on the main thread, so the delayed GO_HOME and GO_GUIDE messages
	 * are handled there; any other message code only reaches super.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GO_HOME:
					goHome();
					break;
				case GO_GUIDE:
					goGuide();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Initialises push when UserPF reports no binding; otherwise it only resumes push if push has
	 * been stopped.
	 */
	@SuppressWarnings("unused")
	private void bindPush() {
		if (!ShopApplication.UserPF.hasBind()) {
			JPushInterface.init(getApplicationContext());
		} else {
			if (JPushInterface.isPushStopped(getApplicationContext()))
				JPushInterface.resumePush(getApplicationContext());
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash drops the pending guide or home message.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// =========JPush==========
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume below, so JPush sees each pause and resume of this screen.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
