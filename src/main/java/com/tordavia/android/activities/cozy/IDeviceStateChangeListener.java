package com.tordavia.android.activities.cozy;

import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import java.util.HashMap;

/**
 * What the bed's dashboard asks of its screen: send changed device settings (as kv pairs) to the
 * device, and the last firmware check.
 */
public interface IDeviceStateChangeListener {

    void onDeviceStateChanged(HashMap<String, String> kv);

    /** As above, then callback is told the outcome. */
    void onDeviceStateChanged(HashMap<String, String> kv, TordaviaCallback<String> callback);

    /** The last firmware check, null before one finished. */
    OtaCheckResult getOtaResult();
}
