/*
 * Shows one local event. The image and distance come straight from the intent extras, while the
 * title and content come from postCityWideDetails through PostDetailsData. The header's share
 * button shares shareUrl together with the current title text and the image from the extra url.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.base.BaseShareActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.umeng.socialize.media.UMImage;

/**
 * 同城活动详情（extra "id"、"url" 图片、"share_url"、"distance"），可分享。
 */
public class CityWideDetailsActivity extends BaseShareActivity implements View.OnClickListener {
	private Context context = this;
	private ImageView img;
	private TextView title, distance, content;
	private String url, shareUrl;
	private PostDetailsData postDetailsData = new PostDetailsData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_wide_details);
		url = getIntent().getStringExtra("url");
		shareUrl = getIntent().getStringExtra("share_url");
		initView();
		initInfo();
		initLis();
		// Sent last, after initView has bound title and content, because the handler writes into
		// those views.
		AppAction.getInstance().postCityWideDetails(context, getIntent().getStringExtra("id"), postDetailsData);
	}

	private void initView() {
		bindExit();
		setHeadName("活动详情");
		img = (ImageView) findViewById(R.id.city_wide_details_img);
		title = (TextView) findViewById(R.id.city_wide_details_title);
		distance = (TextView) findViewById(R.id.city_wide_details_distance);
		content = (TextView) findViewById(R.id.city_wide_details_content);
	}

	private void initInfo() {
		ImageLoader.getInstance().displayImage(url, img, ImageLoaderUtil.getPoints());
		distance.setText(getIntent().getStringExtra("distance"));
	}

	private void initLis() {
		setHeadTextClick(R.string.head_share, this);
	}

	@Override
	public void onClick(View v) {
		// The title is read from the view at tap time, so a share made before the answer arrives
		// carries whatever text the view held then.
		beginShare_City(shareUrl, title.getText().toString(), new UMImage(context, url));
	}

	private class PostDetailsData extends HttpResponseHandler {
		@Override
		public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
			// Only the title and content come from the server; the image and distance stay those
			// of the extras.
			title.setText(FastJsonUtils.getStr(baseJson.getObj(), "title"));
			content.setText(FastJsonUtils.getStr(baseJson.getObj(), "content"));
		}

		@Override
		public void onResponeseFail(Throwable reason, String e) {
			// On failure the views keep their initial text and the message e is toasted.
			super.onResponeseFail(reason, e);
			ToastUtil.Show(context, e);
		}
	}
}
