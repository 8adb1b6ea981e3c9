package com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils;

import android.app.Activity;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.T7LiteHomeActivity;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the T7 lite screens.
 */
public class T7LiteUtils {

    /**
     * Opens the home page of a T7 lite shared with the user that is not stored yet: its detail is
     * fetched and stored first. On failure the server's message shows and "T7LiteShareError" is
     * posted.
     */
    public static void startActivityForT7LiteSharedDeviceId(final Activity activity, final long deviceId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().t7LiteDeviceDetail(activity, maps, new TordaviaCallback<T7Record>() {
            @Override
            public void onSuccess(T7Record record) {
                T7LiteDataUtils.getInstance().saveT7LiteRecord(record);
                activity.startActivity(T7LiteHomeActivity.newIntent(activity, deviceId, T7LiteDataUtils.T7_LITE_TYPE));
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "T7LiteShareError");
            }
        });
    }
}
