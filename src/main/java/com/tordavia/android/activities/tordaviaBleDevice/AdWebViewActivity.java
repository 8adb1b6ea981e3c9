package com.tordavia.android.activities.tordaviaBleDevice;

public class AdWebViewActivity {

}
