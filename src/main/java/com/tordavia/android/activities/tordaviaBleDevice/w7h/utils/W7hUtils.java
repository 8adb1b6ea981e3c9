package com.tordavia.android.activities.tordaviaBleDevice.w7h.utils;

import android.app.Activity;
import android.content.Intent;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the W7h screens.
 */
public class W7hUtils {

    /** Whether the heater of the W7h on show is switched on, so that its temperature is shown. */
    public boolean heatSwitch;

    public static W7hUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final W7hUtils INSTANCE = new W7hUtils();
    }

    private W7hUtils() {
    }

    public boolean getHeatSwitch() {
        return heatSwitch;
    }

    public void setHeatSwitch(boolean heatSwitch) {
        this.heatSwitch = heatSwitch;
    }

    /** The heater module reports a fault, so no water temperature can be shown. */
    public boolean heatModuleFault(W7hRecord record) {
        return record != null && record.getState().getHeatModuleFault() != 0;
    }

    /**
     * Whether the minute of the day lies in one of the camera's working ranges ([start, end]
     * minutes; a range whose end is before its start runs over midnight).
     */
    public boolean isInCameraMultiRange(CameraMultiNew cameraMulti, int minute) {
        if (cameraMulti == null || cameraMulti.getTime() == null) {
            return false;
        }
        for (List<Integer> range : cameraMulti.getTime()) {
            if (range == null || range.size() < 2) {
                continue;
            }
            int start = range.get(0), end = range.get(1);
            if (start <= end ? minute >= start && minute <= end : minute >= start || minute <= end) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a screen of a W7h shared with the user, once its record has been fetched and stored.
     */
    public void startActivityForW7hSharedDeviceId(final Activity activity, final Class targetActivity, final long deviceId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().w7hDeviceDetail(activity, maps, new TordaviaCallback<W7hRecord>() {
            @Override
            public void onSuccess(W7hRecord record) {
                W7hDataUtils.getInstance().updateRecord(deviceId, record);
                Intent intent = new Intent(activity, targetActivity);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "W7hShareError");
            }
        });
    }
}
