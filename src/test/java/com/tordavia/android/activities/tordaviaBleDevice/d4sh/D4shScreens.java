package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.app.SugarExclusionStrategy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Setup shared by the D4sh job tests: the stored feeder and the screens a test opened. */
final class D4shScreens {
    static final long ID = 25001;
    static final Gson APP_GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    private final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Closes the screens a test opened, so their event subscriptions end with the test. */
    void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
        started.clear();
    }

    /** Stores a D4sh (typeCode 0) or D4h (typeCode 1) as the device detail reply would. */
    static void store(int typeCode, String settingsJson, String stateJson) {
        D4shUtils.storeD4shRecord(APP_GSON.fromJson("{\"id\":" + ID + ",\"typeCode\":" + typeCode + ",\"name\":\"Cam\",\"sn\":\"SN25\","
                + "\"mac\":\"AA:FF\",\"firmware\":\"300\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"settings\":" + settingsJson + ",\"state\":" + stateJson + "}", D4shDevice.class));
    }

    /** The stored record, read again. */
    static D4shRecord record(int typeCode) {
        return D4shUtils.getD4shRecordByDeviceId(ID, typeCode);
    }

    static Intent intent(Class<?> type, int typeCode) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
