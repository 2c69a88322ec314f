/*
 * Hosts five activity-backed tabs in a TabHost that is driven by five radio buttons, and on
 * creation asks the server for the latest version code so it can offer an update. A radio button
 * check goes through onCheckedChanged into switchState, which records the index in mState,
 * unchecks every button, rechecks the chosen one and shows the tab by its tag. setCurrentTab and
 * onNewIntent feed the same path. The update flag is shared between the version callback and the
 * dialog's two buttons.
 */
package com.obveria.laobencookers.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.indicator.view.indicator.IndicatorViewPager;
import com.readystatesoftware.viewbadger.BadgeView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.entity.VersionEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.obveria.network.utils.SystemUtil;

public class TabActivity extends android.app.TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	public Intent indexFragmnet;
	private Intent classifyFragment, cartFragment, sendFragment,
			meFragment;
	private RadioButton firstBt, secondBt, thirdBt, fourthBt, fivethBt;
	private TabHost tabHost;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Stays true until either update-dialog button is pressed; the version callback shows the
	 * dialog only while it is true.
	 */
	private Boolean update = true;
	private Context context = this;
	/**
	 * Index of the shown tab, starting at 0 to match the first tab; a switchState(0) before any
	 * other switch therefore returns without touching the buttons.
	 */
	private int mState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tab);
		firstBt = (RadioButton) findViewById(R.id.main_tab_first);
		secondBt = (RadioButton) findViewById(R.id.main_tab_second);
		thirdBt = (RadioButton) findViewById(R.id.main_tab_three);
		fourthBt = (RadioButton) findViewById(R.id.main_tab_four);
		fivethBt = (RadioButton) findViewById(R.id.main_tab_five);
		tabHost = getTabHost();

		indexFragmnet = new Intent(this, IndexFragment.class);
		classifyFragment = new Intent(this, ClassifyFragment.class);
		cartFragment = new Intent(this, CartToActivity.class);
		sendFragment = new Intent(this, SendActivity.class);
		meFragment = new Intent(this, MeFragment.class);

		tabHost.addTab(tabHost.newTabSpec("first").setIndicator("first")
				.setContent(indexFragmnet));
		tabHost.addTab(tabHost.newTabSpec("second").setIndicator("second")
				.setContent(classifyFragment));
		// Tab order is fixed by these calls: index 2 (tag "third") shows SendActivity and index 3
		// (tag "fourth") shows CartToActivity, matching the cases in switchState.
		tabHost.addTab(tabHost.newTabSpec("third").setIndicator("third")
				.setContent(sendFragment));
		tabHost.addTab(tabHost.newTabSpec("fourth").setIndicator("fourth")
				.setContent(cartFragment));
		tabHost.addTab(tabHost.newTabSpec("five").setIndicator("five")
				.setContent(meFragment));
		// The same listener serves all five buttons; onCheckedChanged tells them apart by view id.
		firstBt.setOnCheckedChangeListener(this);
		secondBt.setOnCheckedChangeListener(this);
		thirdBt.setOnCheckedChangeListener(this);
		fourthBt.setOnCheckedChangeListener(this);
		fivethBt.setOnCheckedChangeListener(this);

		initUpdate();
		text = (TextView) findViewById(R.id.main_tab_three_new_tv);
		// The badge counter starts hidden with the text "1"; onNewIntent later attaches a
		// BadgeView to it.
		text.setText("1");
		text.setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra leaves the tab unchanged; the tabs are switched through setCurrentTab.
		if (intent.getStringExtra("tab_index") == null)
			return;
		// Only "0", "1" and "2" are handled; any other value leaves the tab as it is. For example,
		// "2" selects the third tab and puts a BadgeView showing "." on the text view.
		if (intent.getStringExtra("tab_index").equals("2")) {
			setCurrentTab(2);
			BadgeView bv = new BadgeView(this, text);
			bv.setText(".");
		} else if (intent.getStringExtra("tab_index").equals("0")) {
			setCurrentTab(0);
		} else if (intent.getStringExtra("tab_index").equals("1")) {
			setCurrentTab(1);
		}
	}

	public void onIndicatorPageChange(int preItem, int currentItem) {
	}

	private void initUpdate() {
		AppAction.getInstance().getVersion(context, new HttpResponseHandler() {
			@Override
			public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
				VersionEntity entity = FastJsonUtils.parseObject(
						baseJson.getObj(), VersionEntity.class);
				int version = entity.getVersion();
				int thisversion = SystemUtil.getVersionCode(context);
				// The dialog appears only when the server's code is strictly higher, e.g. server
				// 12 against installed 11; with 11 against 11 nothing happens.
				if (version > thisversion && update) {
					Dialog dlg = new Dialog(context);
					// The feature must be requested before show() adds content.
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dlg.show();
					Window window = dlg.getWindow();
					window.setContentView(R.layout.activity_update_dialog);
					// Back presses cannot close the dialog, so the user has to pick one of the two
					// buttons.
					dlg.setCancelable(false);
					Button determine = (Button) window
							.findViewById(R.id.update_dialog_confirm);
					Button cancel = (Button) window
							.findViewById(R.id.update_dialog_cancel);
					determine.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Clearing the flag stops any later version response from opening a
							// second dialog. The download page opens in a viewer through
							// ACTION_VIEW, while the dialog stays open.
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
							// Declining the update closes the dialog and this screen.
							dlg.dismiss();
							finish();
						}
					});
				}// 版本号相等不提示更新
			}
		});
	}

	/**
	 * Anchor view for the third tab's badge; it is assigned at the end of onCreate.
	 */
	private TextView text;

	public void setCurrentTab(int index) {
		switchState(index);
	}

	private void switchState(int state) {
		if (mState == state) {
			return;
		}
		// mState is set before the buttons are rechecked. The recheck fires onCheckedChanged again
		// with the same index, and the early return above ends that second call.
		mState = state;
		// Unchecking every button first leaves exactly one checked. Those unchecks reach
		// onCheckedChanged with isChecked false, and it ignores them.
		firstBt.setChecked(false);
		secondBt.setChecked(false);
		thirdBt.setChecked(false);
		fourthBt.setChecked(false);
		fivethBt.setChecked(false);
		// Indexes outside 0 to 4 still update mState and uncheck all buttons, but no tab is
		// selected.
		switch (mState) {
		case 0:
			firstBt.setChecked(true);
			tabHost.setCurrentTabByTag("first");
			break;
		case 1:
			secondBt.setChecked(true);
			tabHost.setCurrentTabByTag("second");
			break;
		case 2:
			thirdBt.setChecked(true);
			tabHost.setCurrentTabByTag("third");
			break;
		case 3:
			fourthBt.setChecked(true);
			tabHost.setCurrentTabByTag("fourth");
			break;
		case 4:
			fivethBt.setChecked(true);
			tabHost.setCurrentTabByTag("five");
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the button that becomes checked changes the tab, and its id maps to an index 0 to 4
		// in the same order as the tabs.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.main_tab_first:
				switchState(0);
				break;
			case R.id.main_tab_second:
				switchState(1);
				break;
			case R.id.main_tab_three:
				switchState(2);
				break;
			case R.id.main_tab_four:
				switchState(3);
				break;
			case R.id.main_tab_five:
				switchState(4);
				break;
			}
		}

	}
}
