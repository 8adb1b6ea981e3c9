package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

/**
 * Implemented by the AI-control screens that host the step fragments (feed, light time, fish):
 * a fragment moves the flow to another step or back to the previous one.
 */
public interface Aqh1PromptListener {

    void onClickNext(int currentStep);

    void backLastView();
}
