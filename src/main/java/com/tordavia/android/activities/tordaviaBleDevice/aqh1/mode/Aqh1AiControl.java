package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

/**
 * Posted on EventBus when the last step of the AQH1 AI control setup is done.
 */
public class Aqh1AiControl {
}
