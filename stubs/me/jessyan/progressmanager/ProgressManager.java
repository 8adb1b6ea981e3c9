// Stands in for ProgressManager (me.jessyan.progressmanager). The app only hands it its OkHttp
// builder and registers no progress listeners, so there is no body to watch: with() returns the
// builder unchanged.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
