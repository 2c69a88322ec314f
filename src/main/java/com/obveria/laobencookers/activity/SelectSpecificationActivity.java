/*
 * Web page screen with a fixed title that loads the address from the "url" extra.
 */
package com.obveria.laobencookers.activity;

/**
 * 选择规格网页：extra "url"
 */
public class SelectSpecificationActivity extends WebViewActivity {
	@Override
	protected String getWebTitle() {
		return "选择规格";
	}

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("url");
	}
}
