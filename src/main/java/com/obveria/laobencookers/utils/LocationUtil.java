/*
 * Gets one position with a single call. It tries the last fix from GPS, then from the network
 * provider. If neither has a fix, it asks an enabled provider for one update. When no provider is
 * enabled or permission is missing, the caller gets OnFail. Every success path goes through
 * onLocation, which may add an address before calling OnSuccess.
 */
package com.obveria.laobencookers.utils;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.obveria.laobencookers.app.ShopApplication;

/**
 * 定位：先取最近一次的位置，没有就请求一次定位
 */
public class LocationUtil {

	public interface OnGetLocationLis {
		void OnSuccess(double lng, double lat, String address);

		void OnFail();
	}

	/**
	 * needAddress: look the address up with Geocoder (its coordinates as text when none is found);
	 * otherwise the address is "".
	 */
	public static void getLocation(final OnGetLocationLis lis, final boolean needAddress) {
		final Context context = ShopApplication.getInstance();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// A GPS fix is preferred; the network fix is read only when GPS has none.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				onLocation(context, location, lis, needAddress);
			} else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// When both providers are enabled, GPS is chosen.
				String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
				// The single update is delivered on the main looper, so OnSuccess runs on the main
				// thread. If no fix ever arrives, neither callback fires.
				manager.requestSingleUpdate(provider, new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						onLocation(context, location, lis, needAddress);
					}
				}, Looper.getMainLooper());
			} else {
				lis.OnFail();
			}
		} catch (SecurityException e) {
			lis.OnFail();
		}
	}

	private static void onLocation(Context context, Location location, OnGetLocationLis lis, boolean needAddress) {
		String address = "";
		if (needAddress) {
			// Fallback text puts latitude first, for example "31.2,121.5", while OnSuccess takes
			// longitude first.
			address = location.getLatitude() + "," + location.getLongitude();
			try {
				List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				// The fallback is replaced only when the geocoder returns at least one address
				// with at least one line. A max line index of -1 means no lines.
				if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0) {
					address = list.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
			}
		}
		lis.OnSuccess(location.getLongitude(), location.getLatitude(), address);
	}
}
