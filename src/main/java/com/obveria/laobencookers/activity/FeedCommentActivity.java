/*
 * Shows one community post with its comments and a box to add a comment. The post from extra
 * "info" fills a list header built from the feed row layout. postFriendsShowInfo loads the
 * comments into comments through CommentListHandler. Sending goes through postSayFriends and
 * SayHandler; on success it clears the box, sets the result to RESULT_OK and reloads the comments
 * with the same list handler.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.FeedCommentAdapter;
import com.obveria.laobencookers.adapter.FeedGriveAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.FeedEntity;
import com.obveria.laobencookers.entity.FriendsShowInfoEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：动态本身（extra "info"）、评论列表和评论框。评论成功后 RESULT_OK，调用方据此刷新。
 */
public class FeedCommentActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	private FeedEntity info;
	private ListView listView;
	private EditText edit;
	private Button send;
	private List<FriendsShowInfoEntity> comments = new ArrayList<FriendsShowInfoEntity>();
	private FeedCommentAdapter adapter;
	private CommentListHandler listHandler = new CommentListHandler();
	private SayHandler sayHandler = new SayHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_comment);
		// The "info" extra must hold a FeedEntity; without it, initInfo and the first request fail
		// on a null info.
		info = (FeedEntity) getIntent().getSerializableExtra("info");
		initView();
		initInfo();
		initLis();
		// Runs after initInfo, so adapter already exists when CommentListHandler notifies it.
		AppAction.getInstance().postFriendsShowInfo(context, info.getF_id(), listHandler);
	}

	private void initView() {
		bindExit();
		setHeadName("评论");
		listView = (ListView) findViewById(R.id.feed_comment_list);
		edit = (EditText) findViewById(R.id.feed_comment_edit);
		send = (Button) findViewById(R.id.feed_comment_send);
	}

	private void initInfo() {
		// The post reuses the feed row layout, with its like and comment bars hidden because this
		// screen has its own comment box.
		View head = getLayoutInflater().inflate(R.layout.item_feed, null);
		((TextView) head.findViewById(R.id.feed_name)).setText(info.getUser_nickname());
		((TextView) head.findViewById(R.id.feed_time)).setText(info.getAdd_time());
		((TextView) head.findViewById(R.id.feed_dic)).setText(info.getContent());
		ImageLoader.getInstance().displayImage(info.getUser_pic(), (ImageView) head.findViewById(R.id.feed_user_pic));
		((GridView) head.findViewById(R.id.feed_griveView)).setAdapter(new FeedGriveAdapter(context, info.getImg()));
		head.findViewById(R.id.relativeLayout_click).setVisibility(View.GONE);
		head.findViewById(R.id.relativeLayout_comment).setVisibility(View.GONE);
		// Passing false makes the header unselectable. The header is added before setAdapter,
		// which older Android versions require.
		listView.addHeaderView(head, null, false);
		adapter = new FeedCommentAdapter(context, comments);
		listView.setAdapter(adapter);
	}

	private void initLis() {
		send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = edit.getText().toString().trim();
		// Login is checked before content, so a logged-out user is sent to the login screen even
		// when text has been typed.
		if (!ShopApplication.UserPF.readIsLogin()) {
			startActivity(new Intent(context, LoginActivity.class));
			ToastUtil.Show(context, "请登录后操作");
		} else if (content.length() == 0) {
			ToastUtil.Show(context, "请输入评论内容");
		} else {
			// The button stays off until SayHandler.onFinish turns it back on, which keeps a
			// second tap from posting the same comment twice.
			send.setEnabled(false);
			// "0"：直接评论动态，不是回复某人
			AppAction.getInstance().postSayFriends(context, info.getF_id(), "0", content, sayHandler);
		}
	}

	private class CommentListHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// Each answer replaces the whole list rather than adding to it, so the reload after a
			// new comment shows it without duplicates.
			comments.clear();
			comments.addAll(FastJsonUtils.getObjectsList(baseJson.getObj(), FriendsShowInfoEntity.class));
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

	private class SayHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			ToastUtil.Show(context, baseJson.getMessage());
			edit.setText("");
			// The result is set without finishing, so the caller gets RESULT_OK whenever the user
			// leaves, even after several comments.
			setResult(RESULT_OK);
			AppAction.getInstance().postFriendsShowInfo(context, info.getF_id(), listHandler);
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			send.setEnabled(true);
		}
	}
}
