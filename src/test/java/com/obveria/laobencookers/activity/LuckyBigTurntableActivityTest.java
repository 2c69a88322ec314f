/*
 * Tests that the turntable screen asks the server for the game's address and loads it with the
 * saved user id as u_id. A wait dialog is shown during the request. Whether the request succeeds
 * or fails, the dialog is closed.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** The lucky turntable: the game's URL from the server (a_game_url) with the user id, in its WebView. */
@RunWith(RobolectricTestRunner.class)
public class LuckyBigTurntableActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void loadsTheServersGameUrlForTheUser() {
		ShopApplication.UserPF.saveUserId("1");
		LuckyBigTurntableActivity activity = Robolectric.buildActivity(LuckyBigTurntableActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.lucky_big_turntable_web);
		// The URL arrives from a server reply on another thread, so the test polls until the
		// WebView has loaded something.
		ServerRule.await(() -> shadowOf(web).getLastLoadedUrl() != null);
		// u_id=1 comes from the user id saved above.
		assertEquals("http://127.0.0.1:18080/page/turntable?u_id=1", shadowOf(web).getLastLoadedUrl());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedRequestClosesTheWaitDialog() {
		// Without the a_game_url key the request fails, and the only visible effect is the closed
		// dialog.
		ShopServer.data.remove("a_game_url");
		Robolectric.buildActivity(LuckyBigTurntableActivity.class).setup();
		ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
