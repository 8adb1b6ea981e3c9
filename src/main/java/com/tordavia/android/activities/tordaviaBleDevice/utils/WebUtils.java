package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordavia.android.activities.community.WebviewActivity;

public class WebUtils {

    /**
     * The extras use the full "com.tordavia.android.EXTRA_LOAD_*" keys, so the receiving activity
     * must read the same names.
     */
    public static Intent getWebViewIntent(Context context, String loadPath, String loadTitle, boolean showRightTs) {
        Intent intent = new Intent(context, WebviewActivity.class);
        Bundle args = new Bundle();
        args.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        args.putString("com.tordavia.android.EXTRA_LOAD_TITLE", loadTitle);
        intent.putExtras(args);
        return intent;
    }

}
