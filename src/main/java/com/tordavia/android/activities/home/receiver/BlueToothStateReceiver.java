/*
 * Turns Bluetooth adapter state broadcasts into calls on a single listener. Once a caller has
 * registered the receiver for the state-change action and set the listener, onReceive reads the
 * new state from the intent and calls the matching callback.
 */
package com.tordavia.android.activities.home.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the Bluetooth adapter's state changes (ACTION_STATE_CHANGED) on to a listener.
 */
public class BlueToothStateReceiver extends BroadcastReceiver {

    /**
     * Only one listener is held. Setting another replaces it, and setting null silences the
     * receiver.
     */
    private OnBlueToothStateListener onBlueToothStateListener;

    public void setOnBlueToothStateListener(OnBlueToothStateListener onBlueToothStateListener) {
        this.onBlueToothStateListener = onBlueToothStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set, or that carry any other action, are
        // dropped. Nothing is kept for a listener set later.
        if (onBlueToothStateListener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing state extra reads as ERROR and falls to default like any unlisted value, so no
        // callback fires.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_OFF:
                onBlueToothStateListener.onStateOff();
                break;
            case BluetoothAdapter.STATE_ON:
                onBlueToothStateListener.onStateOn();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                onBlueToothStateListener.onStateTurningOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                onBlueToothStateListener.onStateTurningOff();
                break;
            default:
                break;
        }
    }

    public interface OnBlueToothStateListener {
        void onStateOff();

        void onStateOn();

        void onStateTurningOn();

        void onStateTurningOff();
    }
}
