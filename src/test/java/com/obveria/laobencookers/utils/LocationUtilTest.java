/*
 * Calls LocationUtil.getLocation with a listener that records what it hears in answer, as
 * longitude, latitude and address separated by spaces, or "fail". With true, something follows the
 * coordinates. With false, the address is empty. After Screens.noLocation, only OnFail is called.
 */
package com.obveria.laobencookers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obveria.laobencookers.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's location as the home and city-wide lists ask for it. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {
	private final StringBuilder answer = new StringBuilder();
	private final LocationUtil.OnGetLocationLis lis = new LocationUtil.OnGetLocationLis() {
		@Override
		public void OnSuccess(double lng, double lat, String address) {
			answer.append(lng).append(' ').append(lat).append(' ').append(address);
		}

		@Override
		public void OnFail() {
			answer.append("fail");
		}
	};

	@Test
	public void aKnownLocationIsHandedOnWithAnAddressAndNoProviderFails() {
		Screens.locate(121.5, 31.25);
		LocationUtil.getLocation(lis, true);
		// Double's toString gives "121.5" and "31.25", so the prefix can be matched as text.
		assertTrue(answer.toString(), answer.toString().startsWith("121.5 31.25 "));
		assertTrue(answer.length() > "121.5 31.25 ".length());

		// Cleared between calls, so each check sees only one answer.
		answer.setLength(0);
		LocationUtil.getLocation(lis, false);
		assertEquals("121.5 31.25 ", answer.toString());

		answer.setLength(0);
		Screens.noLocation();
		LocationUtil.getLocation(lis, true);
		assertEquals("fail", answer.toString());
	}
}
