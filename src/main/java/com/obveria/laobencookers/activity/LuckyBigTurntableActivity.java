/*
 * Shows the lucky big turntable page: it asks the server for the page address through AppAction,
 * then loads that address in an in-app WebView with the signed-in user's id attached. initView
 * must run before initDate, because initDate configures and loads the WebView that initView looks
 * up.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.LuckyBigTurntableEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 开心大转盘
 *
 */
public class LuckyBigTurntableActivity extends BaseActivity implements View.OnClickListener {

    private TextView name;

    private WebView webView;

    private Context context = this;

    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_big_turntable);
        initView();
        initDate();
    }

    private void initDate() {

        // JavaScript is off by default in a WebView, so scripts on the loaded page run only
        // because of this setting.
        webView.getSettings().setJavaScriptEnabled(true);

        name.setText("开心大转盘");

        bindExit();

        showProgressDialog(R.string.please_wait);

        // The progress dialog shown just above is dismissed in both the success and the finish
        // callbacks.
        AppAction.getInstance().getLuckBigTurntable(context, new HttpResponseHandler() {
            @Override
            public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                LuckyBigTurntableEntity entity = FastJsonUtils.parseObject(baseJson.getObj(), LuckyBigTurntableEntity.class);
                dismissProgressDialog();
                url = entity.getUrl();
                // The user id is appended as a u_id query parameter; for example, a returned url
                // of X and a user id of 42 loads X?u_id=42.
                webView.loadUrl(url + "?u_id=" + ShopApplication.UserPF.readUserId());

            }

            @Override
            public void onResponesefinish() {
                dismissProgressDialog();
            }
        });

    }

    private void initView() {
        name = (TextView) findViewById(R.id.window_head_name);
        webView = (WebView) findViewById(R.id.lucky_big_turntable_web);

        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to an external browser.
        webView.setWebViewClient(new WebViewClient());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
