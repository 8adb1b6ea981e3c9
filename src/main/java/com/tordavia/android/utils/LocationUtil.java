/*
 * startGetLocation resets the shared state, then chooses between the freshest last known fix, live
 * updates from the network and GPS providers, and a timed fallback. finish is the single exit:
 * guarded by done, it cancels the timer, removes the updates and calls the listener.
 */
package com.tordavia.android.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One location fix from the phone: a recent enough last known fix (network or GPS) is given at
 * once, otherwise the first new fix, or a failure after TIMEOUT_MS or without permission or
 * provider. Exactly one callback is made.
 */
public class LocationUtil {

	public interface ILocationListener {
		void onReceiveLocation(Location location);

		void onReceiveLocationFail();
	}

	/**
	 * Example: a last fix taken 90 s ago (90000 ms) is under 120000 ms and is returned at once;
	 * one taken 3 min ago is not.
	 */
	private static final long MAX_AGE_MS = 2 * 60 * 1000;
	private static final long TIMEOUT_MS = 20 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationManager manager;
	private ILocationListener listener;
	private boolean done;

	private final LocationListener updateListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			finish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public void startGetLocation(Context context, ILocationListener listener) {
		this.listener = listener;
		done = false;
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			finish(null);
			return;
		}
		try {
			Location best = null;
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				// Keeps the newest fix, by fix time, across all enabled providers.
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
			if (best != null && System.currentTimeMillis() - best.getTime() < MAX_AGE_MS) {
				finish(best);
				return;
			}
			boolean requested = false;
			for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
				if (manager.isProviderEnabled(provider)) {
					manager.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
					requested = true;
				}
			}
			// With neither provider enabled, the stale fix is delivered, or a failure when it is
			// null.
			if (!requested) {
				finish(best);
				return;
			}
			// If no new fix arrives within TIMEOUT_MS, the stale best fix is delivered, or a
			// failure when there was none.
			final Location fallback = best;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish(fallback);
				}
			}, TIMEOUT_MS);
		} catch (SecurityException | IllegalArgumentException e) {
			finish(null);
		}
	}

	private void finish(Location location) {
		// Later calls, from the other provider's update or from the timer, are ignored, so the
		// listener hears only once.
		if (done) {
			return;
		}
		done = true;
		// Clears the pending timeout and stops both providers' updates before reporting.
		handler.removeCallbacksAndMessages(null);
		if (manager != null) {
			manager.removeUpdates(updateListener);
		}
		if (listener != null) {
			if (location != null) {
				listener.onReceiveLocation(location);
			} else {
				listener.onReceiveLocationFail();
			}
		}
	}
}
