package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;

/** D4sh jobs whose screens read MMKV (camera settings, settings hub). */
@RunWith(RobolectricTestRunner.class)
public class D4shCameraJobsTest {
    private static final long ID = 25001;
    private static final Gson APP_GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    /** Closes the screens a test opened, so their event subscriptions end with the test. */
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

    /** Stores a D4sh (typeCode 0) or D4h (typeCode 1) as the device detail reply would. */
    private static void store(int typeCode, String settingsJson, String stateJson) {
        D4shUtils.storeD4shRecord(APP_GSON.fromJson("{\"id\":" + ID + ",\"typeCode\":" + typeCode + ",\"name\":\"Cam\",\"sn\":\"SN25\","
                + "\"mac\":\"AA:FF\",\"firmware\":\"300\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"settings\":" + settingsJson + ",\"state\":" + stateJson + "}", D4shDevice.class));
    }

    private static Intent intent(Class<?> type, int typeCode) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static D4shRecordView record(int typeCode) {
        return new D4shRecordView(typeCode);
    }

    /** Reads the stored record again. */
    private static final class D4shRecordView {
        final com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord r;

        D4shRecordView(int typeCode) {
            r = D4shUtils.getD4shRecordByDeviceId(ID, typeCode);
        }
    }

    @Test
    public void cameraNightVisionSwitchIsSaved() throws Exception {
        store(0, "{\"night\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shCameraSettingActivity camera = start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            camera.findViewById(R.id.cb_night_vision_mode).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"night\": 1}"));
            assertTrue(LocalApi.await(() -> record(0).r.getSettings().getNight() == 1));

        }
    }

    @Test
    public void settingsRenameAndUnlinkGoesHome() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}").reply("d4sh/unlink", "{\"result\":\"success\"}");
            D4shSettingActivity a = start(D4shSettingActivity.class,
                    D4shSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, null));
            a.findViewById(R.id.feeder_name_edit).performClick();
            PopupWindow edit = latestPopup();
            ((EditText) edit.getContentView().findViewById(R.id.feeder_device_name)).setText("Kitchen cam");
            edit.getContentView().findViewById(R.id.feeder_sure).performClick();
            String rename = api.request("device/edit_device_name");
            assertTrue(rename, rename.contains("name=Kitchen cam") && rename.contains("deviceType=25"));
            assertTrue(LocalApi.await(() -> "Kitchen cam".equals(record(0).r.getName())));
            a.findViewById(R.id.feeder_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d4sh/unlink").contains("id=" + ID));
            assertTrue(LocalApi.await(() -> {
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            assertNull(D4shUtils.getD4shRecordByDeviceId(ID, 0));
        }
    }

}
