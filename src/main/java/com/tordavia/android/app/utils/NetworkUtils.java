package com.tordavia.android.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns request failures into text for the user.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * A failure of the connection or of the HTTP exchange reads as the network hint; any other
     * error (e.g. the server's message carried in it) reads as its own message.
     */
    public static String convertHttpExceptionToString(Throwable t) {
        Context context = CommonUtils.getAppContext();
        String networkHint = context == null ? "network error" : context.getString(R.string.Hint_network_failed);
        if (t instanceof IOException || t instanceof HttpException || TextUtils.isEmpty(t.getMessage())) {
            return networkHint;
        }
        return t.getMessage();
    }
}
