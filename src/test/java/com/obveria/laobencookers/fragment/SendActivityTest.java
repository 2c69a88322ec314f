/*
 * Builds SendActivity by itself under Robolectric, with no server rule, and checks the features
 * page in both login states within one test. Logged out, send_friend and send_city_wide open their
 * screens while the four other entries open LoginActivity with the prompt toast. Once a login is
 * saved, pause().resume() makes the page pick it up, and every entry opens its own screen. tap
 * clicks an entry and asserts the class of the next started Intent.
 */
package com.obveria.laobencookers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.activity.CaptureActivity;
import com.obveria.laobencookers.activity.CityWideActivity;
import com.obveria.laobencookers.activity.FeedActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.LuckyBigTurntableActivity;
import com.obveria.laobencookers.activity.OneGoodsActivity;
import com.obveria.laobencookers.activity.YyWebViewactivity;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The features page: which entries ask for a login, and where each goes once logged in. */
@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {
	@Test
	public void entriesAskForLoginUntilLoggedIn() {
		ActivityController<SendActivity> controller = Robolectric.buildActivity(SendActivity.class).setup();
		SendActivity send = controller.get();
		// The forum and distribution entries are hidden.
		assertEquals(View.GONE, send.findViewById(R.id.send_forum).getVisibility());
		assertEquals(View.GONE, send.findViewById(R.id.send_distribution).getVisibility());
		tap(send, R.id.send_friend, FeedActivity.class);
		tap(send, R.id.send_city_wide, CityWideActivity.class);
		for (int entry : new int[] { R.id.send_code, R.id.send_gold, R.id.send_shake, R.id.send_turntable }) {
			// Cleared before each tap, so the prompt is proven for this entry and not left over
			// from an earlier one.
			ShadowToast.reset();
			tap(send, entry, LoginActivity.class);
			assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		}

		// A login made elsewhere counts when the page shows again.
		ShopApplication.UserPF.saveUserId("42");
		ShopApplication.UserPF.saveIsLogin(true);
		// Pausing and resuming is what makes the page see the login saved in the prefs.
		controller.pause().resume();
		tap(send, R.id.send_friend, FeedActivity.class);
		tap(send, R.id.send_code, CaptureActivity.class);
		tap(send, R.id.send_gold, OneGoodsActivity.class);
		tap(send, R.id.send_shake, YyWebViewactivity.class);
		tap(send, R.id.send_turntable, LuckyBigTurntableActivity.class);
		tap(send, R.id.send_city_wide, CityWideActivity.class);
		// No Intent is left queued, so each tap above started exactly one screen.
		assertNull(shadowOf(send).getNextStartedActivity());
	}

	private static Intent tap(SendActivity send, int entry, Class<?> opens) {
		send.findViewById(entry).performClick();
		Intent intent = shadowOf(send).getNextStartedActivity();
		// Pops the oldest started Intent and checks that it names the expected class.
		assertEquals(opens.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
