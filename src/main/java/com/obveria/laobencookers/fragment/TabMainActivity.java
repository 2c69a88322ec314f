/*
 * Main screen with five fragment pages in a non-swipeable ViewPager, tied to a tab indicator
 * through IndicatorViewPager; MyAdapter supplies each tab's label, icon and fragment by position.
 * On creation it checks the server version and offers an update. It fetches friend categories into
 * the static friend_list on create, on resume and whenever the adapter builds a page. The back key
 * finishes the screen only on a second press within 2000 ms, and is_acivity_open holds "1" from
 * onCreate until that exit.
 */
package com.obveria.laobencookers.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.indicator.view.indicator.Indicator;
import com.indicator.view.indicator.IndicatorViewPager;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.FriendCateEntity;
import com.obveria.laobencookers.entity.VersionEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.network.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Tab界面
 */
public class TabMainActivity extends FragmentActivity implements
		IndicatorViewPager.OnIndicatorPageChangeListener {
	/**
	 * Links the indicator and the pager; onCreate and onNewIntent both select pages through it.
	 */
	private IndicatorViewPager indicatorViewPager;
	/**记录主界面是否打开**/
	public static String is_acivity_open;//打开时为1
	/**
	 * Time of the last back press that showed the exit toast. At 0, the first press is always more
	 * than 2000 ms later, so it only shows the toast.
	 */
	private long mExitTime;
	/**好友分类**/
	public static List<FriendCateEntity> friend_list = new ArrayList<FriendCateEntity>();
	public IndexFragment indexFragmnet;
	private ClassifyFragment classifyFragment;
	private SendActivity sendActivity;
	private CartFragment cartFragment;
	private MeFragment meFragment;
	private FeedFragment feedFragment;
	private CareFragment careFragment;
	private FeedOutFragment feedOutFragment;

	private Boolean update = true;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		is_acivity_open = "1";
		setContentView(R.layout.activity_tabmain);
		final ViewPager viewPager = (ViewPager) findViewById(R.id.tabmain_viewPager);
		Indicator indicator = (Indicator) findViewById(R.id.tabmain_indicator);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		// Turning off swiping means pages change only through indicator taps or setCurrentItem.
		// With an offscreen limit of 4 and five pages, every page stays alive once it has been
		// created.
		viewPager.setCanScroll(false);
		viewPager.setOffscreenPageLimit(4);
		viewPager.setPrepareNumber(1);

		indicatorViewPager.setCurrentItem(0, false);
		indicatorViewPager.setOnIndicatorPageChangeListener(this);
		initUpdate();
		// 下载好友菜系
		loadFriendsCateData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFriendsCateData();
	}

	/**
	 * 双击退出
	 */
	private void doubleExit() {
		// Example: presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so the
		// screen finishes; presses at 10000 and 12500 show the toast again and restart the timer.
		if (System.currentTimeMillis() - mExitTime > 2000) {
			ToastUtil.Show(this, "再按一次,退出程序");
			mExitTime = System.currentTimeMillis();
		} else {
			this.finish();
			is_acivity_open="";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Repeated key events, and presses while the fragment back stack has entries, do not
			// reach doubleExit, yet the back event is still reported as handled.
			if (event.getRepeatCount() == 0
					&& getSupportFragmentManager().getBackStackEntryCount() == 0) {
				doubleExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getStringExtra("tab_index") == null)
			return;
		// Only "0", "1" and "2" switch pages, without animation; a missing extra or any other
		// value leaves the page unchanged.
		if (intent.getStringExtra("tab_index").equals("2")) {
			indicatorViewPager.setCurrentItem(2, false);
		} else if (intent.getStringExtra("tab_index").equals("0")) {
			indicatorViewPager.setCurrentItem(0, false);
		} else if (intent.getStringExtra("tab_index").equals("1")) {
			indicatorViewPager.setCurrentItem(1, false);
		}
	}

	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Page 3 is the cart. Its onResume is called directly each time that tab is selected.
		if (currentItem == 3) {
			cartFragment.onResume();
		}
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Names and icons pair up by index, and getCount comes from tabNames, so both arrays must
		 * keep the same length. The icon order does not follow the drawable numbers: page 2 uses
		 * maintab_5 and page 3 uses maintab_3.
		 */
		private String[] tabNames = { "首页", "商城", "交流社区", "购物车", "我的" };
		private int[] tabIcons = { R.drawable.maintab_1_selector,
				R.drawable.maintab_2_selector, R.drawable.maintab_5_selector,
				R.drawable.maintab_3_selector, R.drawable.maintab_4_selector };
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(getApplicationContext());

		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			TextView textView = null;
			// A recycled tab view is reused and only relabelled; a new one is inflated only when
			// none is passed in.
			if (convertView == null) {
				textView = (TextView) inflater.inflate(R.layout.tab_main,
						container, false);
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(tabNames[position]);
			textView.setCompoundDrawablesWithIntrinsicBounds(0,
					tabIcons[position], 0, 0);
			return textView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment fragment = null;
			// 每次有兴趣选项中的一个都要更新下好友分类
			loadFriendsCateData();
			// 判断跳转到哪里
			switch (position) {
			case 0:// 首页
				indexFragmnet = indexFragmnet.getInstance();
				fragment = indexFragmnet;
				break;
			case 1:// 分类
				classifyFragment = classifyFragment.getInstance();
				fragment = classifyFragment;
				break;
			case 2:// 发现
				// Page 2 requests the categories a second time, on top of the request made above.
				loadFriendsCateData();
				feedOutFragment = FeedOutFragment.getInstance();
				fragment = feedOutFragment;
				break;
			case 3:// 购物车
				cartFragment = cartFragment.getInstance();
				fragment = cartFragment;
				break;
			case 4:// 我的
				// Building page 4 also fetches the VIP type; its handler stores the value in
				// UserPF.
				AppAction.getInstance().getVIP(context, new HttpResponseHandler() {
					@Override
					public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
						String vip_type = FastJsonUtils.getStr(baseJson.getObj(),"vip_type");
						ShopApplication.UserPF.saveVip(vip_type);
					}
				});
				meFragment = meFragment.getInstance();
				fragment = meFragment;
				break;
			}
			return fragment;
		}
	}

	private void initUpdate() {
		AppAction.getInstance().getVersion(context, new HttpResponseHandler() {
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				VersionEntity entity = FastJsonUtils.parseObject(
						baseJson.getObj(), VersionEntity.class);
				int version = entity.getVersion();
				int thisversion = SystemUtil.getVersionCode(context);
				// Same rule as the other tab screen: a dialog only for a strictly higher server
				// code, and only while update is still true.
				if (version > thisversion) {
					if (update) {
						Dialog dlg = new Dialog(context);
						dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dlg.show();
						Window window = dlg.getWindow();
						window.setContentView(R.layout.activity_update_dialog);
						// Not cancelable, so the dialog closes only through its buttons; cancel
						// dismisses it and finishes this screen.
						dlg.setCancelable(false);
						Button determine = (Button) window
								.findViewById(R.id.update_dialog_confirm);

						Button cancel = (Button) window
								.findViewById(R.id.update_dialog_cancel);
						determine.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								update = false;
								Uri uri = Uri.parse("http://download.example/app");
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);

							}
						});

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								update = false;
								dlg.dismiss();
								finish();
							}
						});
					}
				} // 版本号相等不提示更新
			}
		});
	}

	/**
	 * 获取好友分组
	 */
	public void loadFriendsCateData() {
		AppAction.getInstance().getFriend_cate(context,
				new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						// A successful response replaces friend_list entirely; if no success
						// arrives, the previous list is kept.
						friend_list = FastJsonUtils.getObjectsList(
								baseJson.getObj(), FriendCateEntity.class);
					}
				});
	}
}
