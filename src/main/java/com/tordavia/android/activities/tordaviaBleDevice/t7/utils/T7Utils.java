package com.tordavia.android.activities.tordaviaBleDevice.t7.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ContentInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the T7 screens. The event texts and pictures of a T7 have the T6 form, so they go
 * through T6Utils.
 */
public class T7Utils {

    /**
     * True for the errors of the litter at the bottom of the box ("liter_" codes), which leave
     * the device able to clean.
     */
    public static boolean bottomFilter(String errorCode) {
        return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("liter_");
    }

    public static String getClearContent(Context context, T6ContentInfo contentInfo) {
        return T6Utils.getClearContent(context, contentInfo, 0);
    }

    public static String getPetWeight(Context context, T7EventInfo eventInfo) {
        return T6Utils.getPetWeight(context, eventInfo, eventInfo.getPetName());
    }

    public static Bitmap getRotateBitmap(String path, String code) {
        return T6Utils.getRotateBitmap(path, code);
    }

    /**
     * Opens the home screen of a T7 shared with the user that is not stored yet: its detail is
     * fetched and stored first. On failure the server's message shows and "T7ShareError" is
     * posted.
     */
    public static void startActivityForT7SharedDeviceId(final Activity activity, final long deviceId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().t7DeviceDetail(activity, maps, new TordaviaCallback<T7Record>() {
            @Override
            public void onSuccess(T7Record t7Record) {
                T7DataUtils.getInstance().saveT7Record(t7Record);
                activity.startActivity(T7HomeActivity.newIntent(activity, deviceId, T7DataUtils.T7_TYPE));
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "T7ShareError");
            }
        });
    }
}
