/*
 * Edits the user's avatar, nickname and sex on the server and mirrors accepted values into the
 * stored user data. The form starts from the stored values. Tapping the picture starts the camera
 * flow of the base class, which hands back a file path that is uploaded at once. Saving sends the
 * nickname and sex, and the stored copies change only after the server reports success, so a
 * failed request leaves local data as it was.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BasePictureActivity;
import com.obveria.laobencookers.utils.ValidateUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 个人信息：头像（拍照上传），昵称和性别（"1" 男，"2" 女）
 */
public class MyInfoActivity extends BasePictureActivity implements View.OnClickListener {
	private Context context = this;
	private ImageView my_info_pic;
	private EditText my_info_nick_edittext;
	private RadioButton my_info_sex_man, my_info_sex_woman;
	private Button my_info_save_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		my_info_pic = (ImageView) findViewById(R.id.my_info_pic);
		my_info_nick_edittext = (EditText) findViewById(R.id.my_info_nick_edittext);
		my_info_sex_man = (RadioButton) findViewById(R.id.my_info_sex_man);
		my_info_sex_woman = (RadioButton) findViewById(R.id.my_info_sex_woman);
		my_info_save_btn = (Button) findViewById(R.id.my_info_save_btn);
	}

	private void initInfo() {
		bindExit();
		setHeadName("个人信息");
		my_info_nick_edittext.setText(ShopApplication.UserPF.readUserNickName());
		// Only "2" checks woman; "1", empty or any other value shows as man, and saving will then
		// send "1".
		if ("2".equals(ShopApplication.UserPF.readSex())) {
			my_info_sex_woman.setChecked(true);
		} else {
			my_info_sex_man.setChecked(true);
		}
		// An empty stored URL leaves the layout's default image.
		if (!ShopApplication.UserPF.readUserImg().equals("")) {
			ImageLoader.getInstance().displayImage(ShopApplication.UserPF.readUserImg(), my_info_pic, ImageLoaderUtil.getPoints());
		}
	}

	private void initLis() {
		my_info_pic.setOnClickListener(this);
		my_info_save_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_info_pic:
			// The base class takes the photo and later calls resultPhotoPath with its file path.
			startCamera(my_info_pic);
			break;
		case R.id.my_info_save_btn:
			// Saving needs a nonempty nickname; the trimmed text is sent, so leading and trailing
			// spaces are dropped.
			if (ValidateUtil.inNotNull(my_info_nick_edittext, "昵称")) {
				String nick = my_info_nick_edittext.getText().toString().trim();
				String sex = my_info_sex_woman.isChecked() ? "2" : "1";
				AppAction.getInstance().updateUserInfo(context, nick, sex, new InfoHandler(nick, sex));
			}
			break;
		}
	}

	// 拍照得到的头像上传
	@Override
	protected void resultPhotoPath(ImageView v, String path) {
		// The ImageView argument is not used; the picture on screen changes only after the upload
		// succeeds.
		AppAction.getInstance().uploadHeadImg(context, path, new HeadHandler());
	}

	private class InfoHandler extends HttpResponseHandler {
		/**
		 * Copies of what was sent, saved only when the server accepts them.
		 */
		private String nick, sex;

		InfoHandler(String nick, String sex) {
			this.nick = nick;
			this.sex = sex;
		}

		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			ShopApplication.UserPF.saveUserNickName(nick);
			ShopApplication.UserPF.saveSex(sex);
			ToastUtil.Show(context, baseJson.getMessage());
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}

	private class HeadHandler extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			// The new avatar URL is the "pic" field of the response object; it is stored and then
			// displayed.
			String pic = FastJsonUtils.getStr(baseJson.getObj(), "pic");
			ShopApplication.UserPF.saveUserImg(pic);
			ImageLoader.getInstance().displayImage(pic, my_info_pic, ImageLoaderUtil.getPoints());
			ToastUtil.Show(context, baseJson.getMessage());
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}
}
