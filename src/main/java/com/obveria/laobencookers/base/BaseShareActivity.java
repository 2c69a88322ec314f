/*
 * Sharing on top of BaseActivity through the Umeng social SDK. Each beginShare variant opens a
 * share board limited to four platforms, with fixed text, the given image, a title and the url
 * with an a parameter appended. All variants report to one listener that toasts on success.
 * onActivityResult forwards results to UMShareAPI, so the SDK receives the results of activities
 * it started.
 */
package com.obveria.laobencookers.base;

import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

public class BaseShareActivity extends BaseActivity {

	/**
	 * Shared callback for every share opened here; success shows a toast except for
	 * WEIXIN_FAVORITE, while errors and cancels are ignored silently.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			if(!platform.name().equals("WEIXIN_FAVORITE")){
				Toast.makeText(BaseShareActivity.this,"分享成功", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(BaseShareActivity.this).setPlatform(share_media)
					.setCallback(umShareListener)
					.withText("分享")
					.share();

		}
	};

	/**
	 * Product share; &a is appended directly, so url should already hold a query string: one
	 * ending in ?id=5 becomes ?id=5&a.
	 */
	public void beginShare(String url,String name, UMImage image){
		new ShareAction(BaseShareActivity.this)
				.setDisplayList(SHARE_MEDIA.SINA,  SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText("我在老笨厨具发现了一个不错的商品，快来看看吧~")
				.withMedia(image)
				.withTitle(name)
				.withTargetUrl( url + "&a" )
				.setCallback(umShareListener)
				.open();
	}

	/**
	 * Unlike the others this appends ?&a, so a url with no query, ending in /event, becomes
	 * /event?&a.
	 */
	public void beginShare_City(String url,String name, UMImage image){
		new ShareAction(BaseShareActivity.this)
				.setDisplayList(SHARE_MEDIA.SINA,  SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText("我在老笨厨具发现了一个不错的活动，快来看看吧~")
				.withMedia(image)
				.withTitle(name)
				.withTargetUrl( url + "?&a" )
				.setCallback(umShareListener)
				.open();
	}

	/**
	 * The title is a fixed string rather than name; the url gets &a as in beginShare.
	 */
	public void beginShare_friend(String url,String name, UMImage image){
		new ShareAction(BaseShareActivity.this)
				.setDisplayList(SHARE_MEDIA.SINA,  SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText("我在老笨厨具写的评论，大家快来看看吧~")
				.withMedia(image)
				.withTitle("老笨厨具用户端")
				.withTargetUrl( url + "&a" )
				.setCallback(umShareListener)
				.open();
	}

	/**
	 * Service share; it differs from beginShare only in its text.
	 */
	public void beginShare_service(String url,String name, UMImage image){
		new ShareAction(BaseShareActivity.this)
				.setDisplayList(SHARE_MEDIA.SINA,  SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.withText("我在老笨厨具发现了一个不错的服务，快来看看吧~")
				.withMedia(image)
				.withTitle(name)
				.withTargetUrl( url + "&a" )
				.setCallback(umShareListener)
				.open();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data);
		// The parent handles the result first, then the share SDK gets the same request and result
		// codes.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
	}


}
