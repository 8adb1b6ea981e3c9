/*
 * A receiver on the application context turns the three system screen broadcasts into listener
 * calls. requestScreenStateUpdate registers it at most once and reports the present state.
 * stopScreenStateUpdate unregisters it and drops the listener.
 */
package com.tordavia.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Reports the screen turning on or off and the user unlocking it.
 */
public class ScreenObserver {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private final Context context;
	private ScreenStateListener listener;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive after stopScreenStateUpdate cleared the listener are dropped.
			if (listener == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	};
	/**
	 * Tracks registration, so repeated requests don't register twice and a stop without a request
	 * doesn't unregister.
	 */
	private boolean registered;

	public ScreenObserver(Context context) {
		// The application context is kept, so the registered receiver isn't bound to the caller's
		// activity.
		this.context = context.getApplicationContext();
	}

	/** Starts reporting; the current state is reported at once. */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		this.listener = listener;
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			context.registerReceiver(receiver, filter);
			registered = true;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// When the power service is missing, the screen is taken to be on.
		if (pm == null || pm.isInteractive()) {
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}

	public void stopScreenStateUpdate() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
		listener = null;
	}
}
