package com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener;

/**
 * Callbacks from the daily highlight view to the screen that hosts it.
 */
public interface D4shDailyHighLightViewListener {

    /**
     * The list reached its end; the argument is the number of items shown so far.
     */
    void loadMoreHighLightRecord(int nextPage);

    void onReceiveWebViewTitle(String title);

    void knowMore();
}
