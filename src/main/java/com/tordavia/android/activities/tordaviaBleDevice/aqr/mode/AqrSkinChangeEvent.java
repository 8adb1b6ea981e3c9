package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

/**
 * Posted on EventBus when the AQR appearance (skin) was changed, so the settings screen closes.
 */
public class AqrSkinChangeEvent {
}
