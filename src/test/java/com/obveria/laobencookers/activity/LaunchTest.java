/*
 * Tests the app's launch path. The splash stays for about a second, then opens the guide on first
 * launch and the tab home afterwards. The launch helper advances the main looper in two steps,
 * which fixes the delay between 950 and 1050 ms. Both launches run in one test, because the
 * guide's shown-once flag persists between them.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.fragment.TabMainActivity;
import com.obveria.network.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** MainActivity's launch: splash, then the guide once per version, else the tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** Starts MainActivity and returns what it opens once the splash's delay has passed (none before). */
	private static Intent launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.findViewById(R.id.splash_img).isShown());
		// Nothing starts by 950 ms, but by 1050 ms the next screen has started and the splash is
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950));
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(main.isFinishing());
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void firstLaunchShowsTheGuideOnceThenLaterLaunchesGoHome() {
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
		// The first launch also saves the welcome image path as a drawable reference to
		// R.drawable.loading.
		assertEquals("drawable://" + R.drawable.loading, BaseApplication.BASE_SHAREPREFERENCE.readWelcomePath());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.guide_start_btn).performClick();
		assertEquals(TabMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// After the first launch has shown the guide, the next launch goes straight to the tabs.
		assertEquals(TabMainActivity.class.getName(), launch().getComponent().getClassName());
	}
}
