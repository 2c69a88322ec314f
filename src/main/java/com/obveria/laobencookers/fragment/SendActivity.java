/*
 * Hosts a menu of rows that open feature screens such as the feed, code scanning, the one-yuan
 * goods page, the lucky turntable and the city-wide page. onCreate binds the rows, sets the header
 * and hides the forum and distribution rows. Each onResume assigns listeners by login state. The
 * friend feed and city-wide rows stay usable when logged out, and every other row goes to the
 * login screen through TostClickLis.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.activity.AllDistributionViewactivity;
import com.obveria.laobencookers.activity.CaptureActivity;
import com.obveria.laobencookers.activity.CityWideActivity;
import com.obveria.laobencookers.activity.FeedActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.LuckyBigTurntableActivity;
import com.obveria.laobencookers.activity.OneGoodsActivity;
import com.obveria.laobencookers.activity.YyWebViewactivity;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;

public class SendActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rows whose click listeners are set in onResume, not at creation.
	 */
	private RelativeLayout send_friend,send_forum,send_code,send_distribution,send_gold,send_shake,send_turntable,send_city_wide;
	private Context context;
	/**
	 * A single instance serves every row that needs login.
	 */
	private TostClickLis tostLis = new TostClickLis();
	private String oneurl="http://shop.example/phone_web/yy_psy/yp_psy";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_send);
		// The context is the activity itself, so context.startActivity and startActivity behave
		// the same in onClick.
		context = this;
		// initView must come first, because initInfo hides rows it looks up.
		initView();
		initInfo();
		initLis();
	}
	
	@Override
	public void onClick(View arg0) {

		Intent intent = new Intent();
		// Unlike MeFragment, each case starts its own intent, so the forum case and the default
		// case start nothing.
		switch (arg0.getId()) {
		
		// 朋友圈
		case R.id.send_friend:
			intent.setClass(context, FeedActivity.class);
			startActivity(intent);
			
			break;
		
		case R.id.send_forum:

			// Only shows a "coming soon" toast and opens no screen.
			ToastUtil.Show(context, "该功能即将上线");
			
			break;
		
		case R.id.send_code:
			
			intent.setClass(context, CaptureActivity.class);
			startActivity(intent);
			
			break;
		
		case R.id.send_distribution:
		
			intent.setClass(context, AllDistributionViewactivity.class);
			context.startActivity(intent);
			break;

		
		case R.id.send_gold:
			
			intent.setClass(context, OneGoodsActivity.class);
			context.startActivity(intent);
			
			break;
		
		case R.id.send_shake:
			
			intent.setClass(context, YyWebViewactivity.class);
			context.startActivity(intent);
			
			break;
		
		case R.id.send_turntable:

			intent.setClass(context, LuckyBigTurntableActivity.class);
			context.startActivity(intent);
			break;
				
		case R.id.send_city_wide:
			intent.setClass(context, CityWideActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}		
	}
	
	protected void initView() {
		
		send_friend = (RelativeLayout) findViewById(R.id.send_friend);
		send_forum = (RelativeLayout) findViewById(R.id.send_forum);
		send_code = (RelativeLayout) findViewById(R.id.send_code);
		send_distribution = (RelativeLayout) findViewById(R.id.send_distribution);
		send_gold = (RelativeLayout) findViewById(R.id.send_gold);
		send_shake = (RelativeLayout) findViewById(R.id.send_shake);
		send_turntable = (RelativeLayout) findViewById(R.id.send_turntable);
		send_city_wide = (RelativeLayout) findViewById(R.id.send_city_wide);
	}


	protected void initInfo() {
		
		setHeadName(R.string.send);
		bindExit();
		
		// These two rows are hidden on every creation, whatever the login state.
		send_forum.setVisibility(View.GONE);
		send_distribution.setVisibility(View.GONE);
	}


	protected void initLis() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The check runs on every resume, so logging in on LoginActivity enables the rows when the
		// user comes back.
		if (ShopApplication.UserPF.readIsLogin()) {
			
			send_friend.setOnClickListener(this);
			send_forum.setOnClickListener(this);
			send_code.setOnClickListener(this);
			send_distribution.setOnClickListener(this);
			send_gold.setOnClickListener(this);
			send_shake.setOnClickListener(this);
			send_turntable.setOnClickListener(this);
			send_city_wide.setOnClickListener(this);
			
		} else {
		
			// The friend feed and city-wide rows keep this as their listener even when logged out;
			// the rest go through tostLis.
			send_friend.setOnClickListener(this);
			send_forum.setOnClickListener(tostLis);
			send_code.setOnClickListener(tostLis);
			send_distribution.setOnClickListener(tostLis);
			send_gold.setOnClickListener(tostLis);
			send_shake.setOnClickListener(tostLis);
			send_turntable.setOnClickListener(tostLis);
			send_city_wide.setOnClickListener(this);
			}
	}
	
	/**
	 * Opens LoginActivity and shows a toast asking the user to log in first.
	 */
	public class TostClickLis implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			startActivity(intentLogin);
			ToastUtil.Show(context, "请登录后操作");
		}
	}


	
}
