/*
 * Community screen: a row of text tabs, one per category, each opening its own FeedFragment in
 * feed_out_content. Categories come from TabMainActivity.friend_list when it has entries;
 * otherwise a request fetches them, and CateHandler passes the reply to setTabs. setTabs builds
 * the row and selects the first tab. select recolours the tabs and swaps in a new FeedFragment,
 * which becomes current. The head post button goes to onClick, which forwards it to current.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.base.BaseFragment;
import com.obveria.laobencookers.entity.FriendCateEntity;
import com.obveria.laobencookers.utils.MainJsonUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.List;

/**
 * 交流社区：一行版块标签，每个版块一个 FeedFragment（参数 "id"）；发布按钮交给当前显示的 FeedFragment。
 */
public class FeedOutFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Instance handed out by getInstance: created on the first call, then shared.
	 */
	private static FeedOutFragment feedOutFragment = null;
	private Context context;
	private LinearLayout tabs;
	/**
	 * The FeedFragment shown now, which receives post-button clicks. It stays null until a tab has
	 * been selected, for example when the category list is empty.
	 */
	private FeedFragment current;
	private CateHandler cateHandler = new CateHandler();

	public static FeedOutFragment getInstance() {
		if (feedOutFragment == null) {
			synchronized (FeedOutFragment.class) {
				if (feedOutFragment == null) {
					feedOutFragment = new FeedOutFragment();
				}
			}
		}
		return feedOutFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 版块页自带的标题栏由本页的标题栏代替
		getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
				v.findViewById(R.id.window_head_layout).setVisibility(View.GONE);
			}
		}, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feed_out, null);
		context = getActivity();
		initView(view);
		initInfo(view);
		initLis(view);
		return view;
	}

	@Override
	protected void initView(View view) {
		setHeadName(view, "交流社区");
		// The post button is wired to this fragment's onClick, which hands the click to current.
		setHeadBtnClick(view, R.drawable.head_post_btn, this);
		// 不在主界面时（FeedActivity）显示返回
		if (!(getActivity() instanceof TabMainActivity)) {
			setHeadLeftBtnClick(view, R.drawable.head_return_btn, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		tabs = (LinearLayout) view.findViewById(R.id.feed_out_tabs);
	}

	@Override
	protected void initInfo(View view) {
		// An empty cached list triggers a server request, and the tabs appear later when
		// CateHandler gets the reply. A non-empty cached list builds the tabs at once.
		if (TabMainActivity.friend_list.isEmpty()) {
			AppAction.getInstance().getFriend_cate(context, cateHandler);
		} else {
			setTabs(TabMainActivity.friend_list);
		}
	}

	@Override
	protected void initLis(View view) {
	}

	private void setTabs(final List<FriendCateEntity> cates) {
		// Clearing first means a second call replaces the tabs instead of appending a second set.
		tabs.removeAllViews();
		for (int i = 0; i < cates.size(); i++) {
			TextView tab = new TextView(context);
			tab.setText(cates.get(i).getCate_name());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(30, 0, 30, 0);
			// A final copy of i is needed for the listener; each tab remembers its own index.
			final int pos = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(cates, pos);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The first tab is opened automatically. An empty list leaves no tabs, no fragment and
		// current null.
		if (!cates.isEmpty()) {
			select(cates, 0);
		}
	}

	private void select(List<FriendCateEntity> cates, int pos) {
		// Only the tab at pos gets the main colour; the others get base_text_grey. With three tabs
		// and pos 1, tab 1 is coloured and tabs 0 and 2 are grey.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == pos ? MainJsonUtil.getMainJson().getMainColor()
					: getResources().getColor(R.color.base_text_grey));
		}
		// A new FeedFragment is created on every selection, even when the same tab is tapped
		// again. Its "id" argument is the category id.
		current = new FeedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", cates.get(pos).getId());
		current.setArguments(bundle);
		// commitAllowingStateLoss lets the swap go through even after state is saved, for example
		// when the network reply lands late. The change can then be missing after a restore.
		getChildFragmentManager().beginTransaction().replace(R.id.feed_out_content, current).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before any tab is selected are dropped.
		if (current != null) {
			current.onClick(v);
		}
	}

	private class CateHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// The reply's obj is parsed as a list of FriendCateEntity and used to build the tabs.
			setTabs(FastJsonUtils.getObjectsList(baseJson.getObj(), FriendCateEntity.class));
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			// The base handling runs first, then the failure message is shown as a toast.
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}
}
