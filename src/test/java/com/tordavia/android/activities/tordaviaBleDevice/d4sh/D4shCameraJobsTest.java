/*
 * Checks D4sh screens that read MMKV, namely the camera settings, the time zone list and the
 * settings hub, for what they send to the API and what they store. Each test stores a record at
 * index 0 through D4shScreens.store, opens screens through start so closeScreens can shut them,
 * and polls with LocalApi.await for the saved record or the next screen. signIn runs before each
 * test.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.ID;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.intent;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.latestPopup;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.record;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

/** D4sh jobs whose screens read MMKV (camera settings, settings hub). */
@RunWith(RobolectricTestRunner.class)
public class D4shCameraJobsTest {
    /**
     * Holds the controllers of every screen opened in a test, so closeScreens can close them all.
     */
    private final D4shScreens screens = new D4shScreens();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Goes through screens so the screen is registered for closing.
        return screens.start(type, intent);
    }

    @Test
    public void cameraNightVisionSwitchIsSaved() throws Exception {
        // night starts at 0, so one click on the switch should send and store 1.
        store(0, "{\"night\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shCameraSettingActivity camera = start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            camera.findViewById(R.id.cb_night_vision_mode).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"night\": 1}"));
            // The record is re-read at index 0 after the reply, and night should now be 1.
            assertTrue(LocalApi.await(() -> record(0).getSettings().getNight() == 1));

        }
    }

    @Test
    public void cameraSettingsShowAHalfHourTimeZone() {
        store(0, "{}", "{\"pim\":1}");
        D4shRecord india = record(0);
        // 5.5 hours is five hours and half of sixty minutes, so the screen should show "5:30".
        india.setTimezone(5.5f);
        india.save();
        D4shCameraSettingActivity camera = start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
        String shown = ((TextView) camera.findViewById(R.id.tv_set_the_time_zone)).getText().toString();
        assertTrue(shown, shown.contains("5:30"));
    }

    @Test
    public void timeZoneListOpensOnAKoreanPhone() {
        Locale phone = Locale.getDefault();
        // The default locale is switched to Korean for this test only and is restored in finally,
        // so later tests run under the old locale.
        Locale.setDefault(Locale.KOREA);
        try {
            store(0, "{}", "{\"pim\":1}");
            D4shCameraSettingActivity camera = start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            camera.findViewById(R.id.ll_set_time_zone).performClick();
            D4shTimezoneActivity zones = start(D4shTimezoneActivity.class, shadowOf(camera).getNextStartedActivity());
            // The list view is taken from the fragment's mListView field, since the list lives
            // inside the fragment rather than the activity layout.
            ListView list = ((TimezoneFragment) zones.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).mListView;
            // the zones are listed 300 ms after the screen opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // awaitFrames polls until the list has laid out more than one row.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 1));
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsRenameAndUnlinkGoesHome() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        // The rename request carries the type code given here, deviceType=25.
        SignedIn.owns(ID, 25);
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
            assertTrue(LocalApi.await(() -> "Kitchen cam".equals(record(0).getName())));
            Finger.tap(a.findViewById(R.id.feeder_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d4sh/unlink").contains("id=" + ID));
            assertTrue(LocalApi.await(() -> {
                // peekNextStartedActivity reads the next intent without consuming it, so repeated
                // polls see the same intent until it is the HomeActivity one.
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            // Unlinking also deletes the stored record at index 0.
            assertNull(D4shUtils.getD4shRecordByDeviceId(ID, 0));
        }
    }

}
