package com.tordavia.android.activities.d2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.tordavia.android.activities.d2.mode.D2Device;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.testing.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Set-up shared by the D2 job tests: the owner signed in with pet p1, a D2 feeder stored for them,
 * and the screens a test started, closed after it.
 */
abstract class D2Fixture {
    static final long ID = 6001;

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        SignedIn.as("\"dogs\":[{\"id\":\"p1\",\"name\":\"Rex\",\"type\":{\"id\":1},\"createdAt\":\"2026-01-01T00:00:00.000+0000\"}]");
    }

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Stores feeder ID with this state object; extraJson adds top-level fields (starting with a comma, or empty). */
    static void storeD2(String stateJson, String extraJson) {
        D2Utils.storeD2RecordFromD2Device(new Gson().fromJson("{\"id\":" + ID + ",\"sn\":\"SN0000000012345678\",\"mac\":\"AA:EE\","
                + "\"firmware\":\"1.2\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"owner\":{\"userId\":100,\"petId\":\"p1\"},\"settings\":{\"lightMode\":0,\"manualLock\":0},"
                + "\"state\":" + stateJson + extraJson + "}", D2Device.class));
    }

    static Intent withId(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
