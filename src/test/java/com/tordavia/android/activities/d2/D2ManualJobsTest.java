package com.tordavia.android.activities.d2;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.d2.mode.D2Device;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.D2PlanItemEditActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job: feed a D2 now from its home screen. */
@RunWith(RobolectricTestRunner.class)
public class D2ManualJobsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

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

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    private static final long ID = 6001;

    @Before
    public void signIn() {
        SignedIn.as("\"dogs\":[{\"id\":\"p1\",\"name\":\"Rex\",\"type\":{\"id\":1},\"createdAt\":\"2026-01-01T00:00:00.000+0000\"}]");
    }

    private static void storeD2(String stateJson, String extraJson) {
        D2Utils.storeD2RecordFromD2Device(new Gson().fromJson("{\"id\":" + ID + ",\"sn\":\"SN0000000012345678\",\"mac\":\"AA:EE\","
                + "\"firmware\":\"1.2\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"owner\":{\"userId\":100,\"petId\":\"p1\"},\"settings\":{\"lightMode\":0,\"manualLock\":0},"
                + "\"state\":" + stateJson + extraJson + "}", D2Device.class));
    }

    private static Intent withId(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The meal's day is today in the feeder's own time zone (locale Asia/Shanghai), not the phone's. */
    @Test
    public void homeFeedsNowWithTheDefaultAmountForToday() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            api.reply("feedermini/save_dailyfeed", "{\"result\":{\"time\":36000,\"amount\":10}}");
            D2HomeActivity a = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            a.findViewById(R.id.d2_maunal_icon).performClick();
            PopupWindow window = latestPopup();
            assertTrue(window.isShowing());
            window.getContentView().findViewById(R.id.tv_confirm).performClick();
            String req = api.request("feedermini/save_dailyfeed");
            assertTrue(req, req.contains("amount=10") && req.contains("time=-1")
                    && req.contains("day=" + CommonUtils.getDateStringByOffset(0, java.util.TimeZone.getTimeZone("Asia/Shanghai"))) && req.contains("deviceId=" + ID));
            assertTrue(LocalApi.await(() -> !window.isShowing()));
        }
    }

}
