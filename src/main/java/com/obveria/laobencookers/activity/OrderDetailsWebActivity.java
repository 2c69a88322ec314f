/*
 * Web page screen that takes its title and address from the "title" and "message_url" extras
 * instead of the base class keys.
 */
package com.obveria.laobencookers.activity;

/**
 * 订单详情网页：extra "message_url"，标题为 extra "title"
 */
public class OrderDetailsWebActivity extends WebViewActivity {
	@Override
	protected String getWebTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("message_url");
	}
}
