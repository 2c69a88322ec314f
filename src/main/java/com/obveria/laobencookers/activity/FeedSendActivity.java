/*
 * Lets the user write a post of up to 255 characters, attach up to nine pictures, pick a category
 * and send it through AppAction. picPathList backs the picture grid. While it holds fewer than
 * nine pictures, it ends with the DEFAULT_ADD marker, which the grid shows as an add tile, and
 * getIntentArrayList strips that marker before the list leaves the screen. Pictures come from the
 * camera through the base class's resultPhotoPath callback, or from AlbumActivity through
 * onActivityResult; both rebuild picPathList in place so the adapter sees the change. Sending
 * needs both text and a category id returned by ChooseFriendsCateActivity.
 */
package com.obveria.laobencookers.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.ChatGridImageAdapter;
import com.obveria.laobencookers.base.BasePictureActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedSendActivity extends BasePictureActivity implements
		View.OnClickListener {
	/**
	 * Cap on real pictures; once the list reaches this count, the add marker is no longer
	 * appended.
	 */
	public final static int MAX_IMG_SIZE = 9;
	/**
	 * Request code for AlbumActivity; the category screen is started with the literal 2 instead.
	 */
	private final static int REQUESTCODE = 11;
	private TextView send;
	private ImageView add;
	private EditText feed_add_text;
	private GridView feed_send_imgs_gridview;
	/**
	 * Paths taken with the camera, pruned in onActivityResult to those still present in the
	 * album's returned list.
	 */
	private ArrayList<String> cameraPathList = new ArrayList<String>();
	private ArrayList<String> picPathList = new ArrayList<String>();
	/**
	 * Marker entry for the add tile; it is matched with contains rather than equals, so any path
	 * containing this text is also filtered out.
	 */
	public final static String DEFAULT_ADD = "camera_default";
	private ChatGridImageAdapter chatImageAdapter;
	private Context context = this;
	private TextView back;
	private TextView count_size_textview;
	private LinearLayout choose_friende_cate_linlayout;
	private TextView friend_cate_txtview;
	/**
	 * Stays null until the category screen returns a result; sending is refused while it is null.
	 */
	private String friend_cate_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_send);
		initView();
		initInfo();
		initListener();
	}

	private void initView() {
		send = (TextView) findViewById(R.id.window_head_right_textview);
		feed_send_imgs_gridview = (GridView) findViewById(R.id.feed_send_imgs_gridview);
		feed_add_text = (EditText) findViewById(R.id.feed_add_text);
		add = (ImageView) findViewById(R.id.add_img);
		count_size_textview = (TextView) findViewById(R.id.count_size_textview);
		back = (TextView) findViewById(R.id.window_head_left_text);
		choose_friende_cate_linlayout = (LinearLayout) findViewById(R.id.choose_friende_cate_linlayout);
		friend_cate_txtview = (TextView) findViewById(R.id.friend_cate_txtview);
	}

	private void initInfo() {
		setHeadName("");
		send.setVisibility(View.VISIBLE);
		send.setText("发布");
		// The adapter is handed picPathList itself, so the marker added just below and every later
		// clear/addAll followed by notifyDataSetChanged show up in the grid.
		chatImageAdapter = new ChatGridImageAdapter(FeedSendActivity.this, 0,
				picPathList);
		// 设置成默认的加号图片
		if (picPathList.size() == 0) {
			picPathList.add(DEFAULT_ADD);
		}
		feed_send_imgs_gridview.setAdapter(chatImageAdapter);
		back.setVisibility(View.VISIBLE);
		back.setText("取消");
	}

	private void initListener() {
		send.setOnClickListener(this);
		add.setOnClickListener(this);
		back.setOnClickListener(this);
		feed_add_text.addTextChangedListener(new InputLis());
		feed_send_imgs_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Remembers the tapped cell so the album can open at that picture.
						index = position;
						new AlertDialog.Builder(context)
								.setTitle("图片")
								.setItems(
										new String[] { "拍照", "相册" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (which == 0) {
													add.setVisibility(View.GONE);
													feed_send_imgs_gridview
															.setVisibility(View.VISIBLE);

													// The count excludes the marker, e.g. nine pictures
													// give 9 >= 9, so a toast is shown instead of
													// opening the camera.
													if (getIntentArrayList(
															picPathList).size() >= MAX_IMG_SIZE) {
														ToastUtil
																.Show(context,
																		"最多只能上传"
																				+ FeedSendActivity.MAX_IMG_SIZE
																				+ "张");
													} else {
														// The captured path comes back through
														// resultPhotoPath.
														startCamera(null);
													}
												} else if (which == 1) {
													add.setVisibility(View.GONE);
													feed_send_imgs_gridview
															.setVisibility(View.VISIBLE);
													feed_send_imgs_gridview
															.setVisibility(View.VISIBLE);
													Intent intent = new Intent(
															FeedSendActivity.this,
															AlbumActivity.class);
													Bundle bundle = new Bundle();
													// Only real paths are passed; canDelete lets the
													// album remove pictures and return the edited list
													// under the same key.
													bundle.putStringArrayList(
															"dataList",
															getIntentArrayList(picPathList));
													bundle.putInt("position",
															index);
													bundle.putBoolean(
															"canDelete", true);
													intent.putExtras(bundle);
													startActivityForResult(
															intent,
															REQUESTCODE);
												}
												dialog.dismiss();
											}
										}).setNegativeButton("取消", null)
								.show();
					}
				});
		choose_friende_cate_linlayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_img:
			new AlertDialog.Builder(FeedSendActivity.this)
					.setTitle("图片")
					.setItems(new String[] { "拍照", "相册" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										add.setVisibility(View.GONE);
										feed_send_imgs_gridview
												.setVisibility(View.VISIBLE);

										if (getIntentArrayList(picPathList)
												.size() >= MAX_IMG_SIZE) {
											ToastUtil.Show(context,
													"最多只能上传"
															+ FeedSendActivity.MAX_IMG_SIZE
															+ "张");
										} else {
											startCamera(null);
										}
									} else if (which == 1) {
										add.setVisibility(View.GONE);
										feed_send_imgs_gridview
												.setVisibility(View.VISIBLE);
										// From the add button, the album opens only while no
										// picture is chosen yet; with any picture present, this
										// choice just closes the dialog.
										if (getIntentArrayList(picPathList)
												.size() == 0) {
											feed_send_imgs_gridview
													.setVisibility(View.VISIBLE);
											Intent intent = new Intent(
													FeedSendActivity.this,
													AlbumActivity.class);
											Bundle bundle = new Bundle();
											bundle.putStringArrayList(
													"dataList",
													getIntentArrayList(picPathList));
											intent.putExtras(bundle);
											startActivityForResult(intent,
													REQUESTCODE);
										}
									}
									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).show();
			break;
		case R.id.window_head_left_text:
			message();
			break;
		case R.id.window_head_right_textview:
			// Real picture paths only, marker excluded; an empty list is allowed.
			List<String> pics = getIntentArrayList(picPathList);
			if (feed_add_text.getText().toString().length() == 0) {
				ToastUtil.Show(context, "请输入内容");
			} else {
				if (friend_cate_id == null) {
					ToastUtil.Show(context, "请选择发布类型");
					return;
				}
				showProgressDialog(R.string.please_wait);
				// On success the server message is shown and the screen closes; on failure the
				// error text is shown and the draft stays; onFinish removes the progress dialog in
				// both cases.
				AppAction.getInstance().FeedFind(
						context,
						feed_add_text.getText().toString(),
						pics,
						friend_cate_id,
						new HttpResponseHandler() {
							@Override
							public void onResponeseSucess(int code,
									BaseJsonEntity baseJson) {
								ToastUtil.Show(context, baseJson.getMessage());
								finish();
							}

							@Override
							public void onResponeseFail(Throwable reason,
									String e) {
								super.onResponeseFail(reason, e);
								ToastUtil.Show(context, e);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								dismissProgressDialog();
							}
						});
			}
			break;
		case R.id.choose_friende_cate_linlayout:
			Intent intent = new Intent(this, ChooseFriendsCateActivity.class);
			// The result is recognised in onActivityResult by result code 2, not by this request
			// code.
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			message();
		}
		return false;
	}

	/**
	 * Confirmation before leaving: the positive button only closes the dialog, while the negative
	 * one finishes the activity and drops the draft.
	 */
	public void message() {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("提示").setMessage("是否放弃当前编辑")
				.setPositiveButton("取消", null)
				.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		alert.create().show();
	}

	/** 循环加号data进行除去该标记 **/
	private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
		// Builds a new list, leaving the input untouched, e.g. [a, b, marker] gives [a, b].
		ArrayList<String> tDataList = new ArrayList<String>();
		for (String s : dataList) {
			if (!s.contains(FeedSendActivity.DEFAULT_ADD)) {
				tDataList.add(s);
			}
		}
		return tDataList;
	}

	@Override
	protected void resultPhotoPath(ImageView v, String s) {
		// Rebuilds the list as the real pictures plus the new one, re-adding the marker only below
		// the cap, e.g. three pictures give [p1, p2, p3, new, marker] while eight give nine
		// entries and no marker.
		List<String> temp = getIntentArrayList(picPathList);
		temp.add(s);
		if (temp.size() < MAX_IMG_SIZE)
			temp.add(FeedSendActivity.DEFAULT_ADD);
		picPathList.clear();
		picPathList.addAll(temp);
		chatImageAdapter.notifyDataSetChanged();
		cameraPathList.add(s);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			// The album returns the full edited list, which replaces the grid contents rather than
			// being merged with them.
			ArrayList<String> tDataList = (ArrayList<String>) data.getExtras()
					.getSerializable("dataList");
			if (tDataList != null) {
				// Iterator.remove lets camera paths the user deleted in the album be dropped
				// without a ConcurrentModificationException.
				for (Iterator<String> it = cameraPathList.iterator(); it.hasNext();) {
					String p = it.next();
					if (!tDataList.contains(p)) {
						it.remove();
					}
				}
				// Same rule as in resultPhotoPath: the add tile is kept only while fewer than nine
				// pictures remain.
				if (tDataList.size() < MAX_IMG_SIZE)
					tDataList.add(FeedSendActivity.DEFAULT_ADD);
				picPathList.clear();
				picPathList.addAll(tDataList);
				chatImageAdapter.notifyDataSetChanged();
			}
		}
		// The category screen is identified by result code 2 whatever the request code, and
		// supplies both the id and the name shown.
		if (resultCode == 2) {
			friend_cate_id = data.getStringExtra("cate_id");
			friend_cate_txtview.setText(data.getStringExtra("cate_name"));
		}
	}

	private class InputLis implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Keeps the text before the change so afterTextChanged can check its length.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			editStart = feed_add_text.getSelectionStart();
			editEnd = feed_add_text.getSelectionEnd();
			// Past 255 characters, one character before the cursor through the selection end is
			// removed and the cursor restored, e.g. typing a 256th character at the end with the
			// cursor at 256 deletes range 255–256. The setText call fires this watcher again.
			if (temp.length() > 255) {
				ToastUtil.Show(context, "你输入的字数已经超过了限制！");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				feed_add_text.setText(s);
				feed_add_text.setSelection(tempSelection);
			}
			// Counter shows the current length against the 255 limit.
			count_size_textview.setText(feed_add_text.getText().toString()
					.length()
					+ "/255");
		}

	}

	/**
	 * Shared state for the text watcher (temp, editStart, editEnd) and for the grid click handler
	 * (index).
	 */
	private CharSequence temp = "";
	private int editStart;
	private int editEnd;
	private int index;
}
