/*
 * Follows a recharge from the web page's JavaScript bridge to the payment screen and back. pay
 * saves a logged-in user, opens the page and calls the bridge's zhifucard as the page would. It
 * then waits for the server's charge to start WXPayEntryActivity for a result, runs that activity
 * and feeds its result back. Each test checks the outcome for the value WXPayEntryActivity.result
 * selects.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Recharge: the page's bridge -> postZhiFu -> the payment stand-in -> the answer handled. */
@RunWith(RobolectricTestRunner.class)
public class ChargWebViewActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Opens the recharge page, lets its bridge ask to pay 100, runs the payment and hands its result back. */
	private ChargWebViewActivity pay() {
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveIsLogin(true);
		ChargWebViewActivity activity = Robolectric.buildActivity(ChargWebViewActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.activity_webview);
		// The page URL carries the saved user id as u_id.
		assertEquals("http://shop-api.example/action/ac_shop/cz_card?u_id=1", shadowOf(web).getLastLoadedUrl());
		((ChargWebViewActivity.androidinterface) shadowOf(web).getJavascriptInterface("android"))
				.zhifucard("alipay", "1", "100", "100");
		// The bridge call goes to the server first, so the payment screen starts only after the
		// charge answer arrives.
		ServerRule.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent charge = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(WXPayEntryActivity.class.getName(), charge.getComponent().getClassName());
		// The server's charge JSON travels in the intent; its id "ch_1" shows it came from that
		// answer.
		assertTrue(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"ch_1\""));
		Activity payment = Robolectric.buildActivity(WXPayEntryActivity.class, charge).setup().get();
		// The payment activity finishes at once and leaves a result chosen by its static result
		// field.
		assertTrue(payment.isFinishing());
		shadowOf(activity).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		return activity;
	}

	@Test
	public void cancelledPaymentShowsCancelMessage() {
		ChargWebViewActivity activity = pay();
		// With result left at "cancel", a dialog shows the cancel string and the page stays open.
		assertEquals(activity.getString(R.string.pay_cancel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void paidRechargeRefreshesMoneyAndShowsSuccess() {
		// The static field is shared across tests, so finally puts back "cancel", which the cancel
		// test relies on.
		WXPayEntryActivity.result = "success";
		try {
			ChargWebViewActivity activity = pay();
			ServerRule.await(activity::isFinishing);
			// A paid recharge refreshes the balance and points from the server.
			assertEquals("128.50", ShopApplication.UserPF.readBalance());
			assertEquals("320", ShopApplication.UserPF.readUserPayPoint());
			Intent done = shadowOf(activity).getNextStartedActivity();
			assertEquals(FourInfoActivity.class.getName(), done.getComponent().getClassName());
			assertEquals("100", done.getStringExtra("saleprice"));
			// Success goes straight to FourInfoActivity with the amount, and no dialog is shown.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			WXPayEntryActivity.result = "cancel";
		}
	}
}
