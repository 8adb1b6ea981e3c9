package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;

import com.tordavia.android.activities.community.WebviewActivity;

/**
 * The web page of a store or support link (e.g. a device's consumables in the store): the
 * app's web page screen, opened with a title and the link to load.
 */
public class AdWebViewActivity extends WebviewActivity {

    public static Intent newIntent(Context context, String title, String loadPath) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        return intent;
    }
}
