/*
 * Drives the D3 settings screens under Robolectric, covering voice, surplus control, light and
 * unlinking, reminders, firmware upgrade and sharing. Each test stores a device through storeD3
 * with just the settings or state the screen reads, then registers canned replies on a LocalApi
 * before opening the screen with start. After a click or tap, it checks that the request carried
 * the expected "kv=" change or ids. Where the screen saves afterwards, it polls
 * D3Utils.getD3RecordByDeviceId(ID) until the stored record shows the new value. Screens opened
 * through start are recorded in started and taken down by closeScreens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3HomeDeviceView;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** Jobs of the D3 feeder screens. */
@RunWith(RobolectricTestRunner.class)
public class D3JobsTest {
    /**
     * Keeps every controller that start builds, in creation order, so closeScreens can tear each
     * one down after the test.
     */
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

    /**
     * The controller goes into started before setup, so a screen that throws while being created
     * is still torn down.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /**
     * Shared by the stored record, the intents, the broadcast extra and every request check, for
     * example "id=9001" on unlink.
     */
    private static final long ID = 9001;
    /**
     * Parses the device JSON in storeD3, with an exclusion strategy given SugarRecord.class.
     */
    private static final Gson APP_GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    /**
     * JUnit runs this before each test, ahead of the test's own storeD3 call.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * extraJson is appended just before the closing brace and must begin with a comma. For
     * example, ",\"settings\":{},\"state\":{}" gives
     * "...\"firmware\":\"1.5\",\"settings\":{},\"state\":{}}".
     */
    private static void storeD3(String extraJson) {
        D3Utils.storeD3RecordFromD3Device(APP_GSON.fromJson("{\"id\":" + ID + ",\"name\":\"My D3\",\"sn\":\"SN9\","
                + "\"mac\":\"AA:DD\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\","
                + "\"firmware\":\"1.5\"" + extraJson + "}", D3Device.class));
    }

    private static Intent withId(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    /**
     * The sound switch is stored off (soundEnable 0). Switching it must send soundEnable 1 and end
     * with 1 in the stored record.
     */
    @Test
    public void voicesAreListedAndTheVoiceSwitchIsSaved() throws Exception {
        storeD3(",\"settings\":{\"soundEnable\":0,\"selectedSound\":-1},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            // Two voices are returned, which is why the list is awaited until it holds at least 2
            // items.
            api.reply("d3/soundList", "{\"result\":[{\"id\":5,\"name\":\"Dinner\",\"duration\":3},{\"id\":6,\"name\":\"Come\",\"duration\":2}]}")
                    .reply("d3/updateSettings", "{\"result\":\"success\"}");
            // Robolectric's MediaPlayer rejects data sources it has no media info for, so every
            // source is given an empty MediaInfo before the screen can prepare a voice.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            SpeechSettingsActivity a = start(SpeechSettingsActivity.class, SpeechSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            RecyclerView list = a.findViewById(R.id.rv_voice_content);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2));
            a.findViewById(R.id.cb_open_voice).performClick();
            // The request must carry exactly this kv text, including the space after the colon.
            assertTrue(api.request("d3/updateSettings").contains("kv={\"soundEnable\": 1}"));
            assertTrue(LocalApi.await(() -> D3Utils.getD3RecordByDeviceId(ID).getSettings().getSoundEnable() == 1));
        }
    }

    /**
     * Surplus control is stored as 0 with an amount of 50. The "not in use" panel must show first,
     * and after tv_start the used panels must show and the record must hold 1.
     */
    @Test
    public void surplusGrainControlIsSwitchedOnAndShowsItsAmount() throws Exception {
        storeD3(",\"settings\":{\"surplusControl\":0,\"surplus\":50},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/updateSettings", "{\"result\":\"success\"}");
            SurplusGrainControlActivity a = start(SurplusGrainControlActivity.class, SurplusGrainControlActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_not_use).getVisibility());
            a.findViewById(R.id.tv_start).performClick();
            assertTrue(api.request("d3/updateSettings").contains("kv={\"surplusControl\": 1}"));
            // The panel switch follows the server reply, so the test polls for it. The later
            // record check reads without waiting.
            assertTrue(LocalApi.await(() -> a.findViewById(R.id.rl_content_two).getVisibility() == View.VISIBLE));
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_used).getVisibility());
            assertEquals(1, D3Utils.getD3RecordByDeviceId(ID).getSettings().getSurplusControl());
        }
    }

    /**
     * The qualifiers give a 360 by 780 dp xxhdpi screen for this test.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsSaveTheLightSwitchAndUnlinkReturnsHome() throws Exception {
        storeD3(",\"settings\":{\"lightMode\":0},\"state\":{\"pim\":1}");
        // The two arguments are passed as given. The screen is opened with a null third argument.
        SignedIn.owns(ID, 9);
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/updateSettings", "{\"result\":\"success\"}").reply("d3/unlink", "{\"result\":\"success\"}");
            D3SettingActivity a = start(D3SettingActivity.class, D3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            a.findViewById(R.id.feeder_light_checkbox).performClick();
            assertTrue(api.request("d3/updateSettings").contains("kv={\"lightMode\": 1}"));
            assertTrue(LocalApi.await(() -> D3Utils.getD3RecordByDeviceId(ID).getSettings().getLightMode() == 1));
            // Delete asks for confirmation first; only the positive button leads to the unlink
            // request.
            Finger.tap(a.findViewById(R.id.feeder_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d3/unlink").contains("id=" + ID));
            // peekNextStartedActivity leaves the intent in place, and the check compares the
            // target's class name with HomeActivity's.
            assertTrue(LocalApi.await(() -> {
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }));
        }
    }

    /** A reminder switched on another phone, fetched on the plan-change push, stays on when another reminder is switched here. */
    @Test
    public void notificationsKeepTheFetchedReminderWhenAnotherIsSwitched() throws Exception {
        // Both reminders are stored off. The device_detail reply has eatNotify 1, so after the
        // broadcast the stored record must change to 1 before any click.
        storeD3(",\"settings\":{\"feedNotify\":0,\"eatNotify\":0},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/device_detail", "{\"result\":{\"id\":" + ID + ",\"name\":\"My D3\",\"sn\":\"SN9\",\"mac\":\"AA:DD\","
                    + "\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\",\"firmware\":\"1.5\","
                    + "\"settings\":{\"feedNotify\":0,\"eatNotify\":1},\"state\":{}}}")
                    .reply("d3/updateSettings", "{\"result\":\"success\"}");
            D3NotificationSettingActivity a = start(D3NotificationSettingActivity.class, D3NotificationSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_D3_PLAN_CHANGED_MSG").putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID));
            assertTrue(LocalApi.await(() -> D3Utils.getD3RecordByDeviceId(ID).getSettings().getEatNotify() == 1));
            a.findViewById(R.id.d3_remind_feeding_onoff).performClick();
            assertTrue(api.request("d3/updateSettings").contains("kv={\"feedNotify\": 1}"));
            assertTrue(LocalApi.await(() -> D3Utils.getD3RecordByDeviceId(ID).getSettings().getFeedNotify() == 1));
            // Read after the feeding switch is saved. If that save wrote settings loaded before
            // the push, this would be 0 again.
            assertEquals(1, D3Utils.getD3RecordByDeviceId(ID).getSettings().getEatNotify());
        }
    }

    /**
     * The stored firmware is "1.5", and the check offers "3.0" with id "fw-30". The upgrade must
     * start with that id and end with "3.0" in the record.
     */
    @Test
    public void firmwareUpgradeRunsToTheNewVersion() throws Exception {
        storeD3(",\"settings\":{},\"state\":{\"feeding\":0}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/ota_check", "{\"result\":{\"version\":\"3.0\",\"firmwareId\":\"fw-30\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("d3/ota_status", "{\"result\":{\"status\":0}}")
                    .reply("d3/ota_start", "{\"result\":\"success\"}")
                    .reply("d3/ota_reset", "{\"result\":\"success\"}");
            D3SettingOtaActivity a = start(D3SettingOtaActivity.class, D3SettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            // Confirms the screen polled the status once on opening, while the reply still held 0.
            assertNotNull(api.request("d3/ota_status"));
            // The status reply is swapped to 3 before the click, so any status request after the
            // upgrade starts gets 3.
            api.reply("d3/ota_status", "{\"result\":{\"status\":3}}");
            a.findViewById(R.id.ota_btn).performClick();
            assertTrue(api.request("d3/ota_start").contains("firmwareId=fw-30"));
            assertTrue(LocalApi.await(() -> "3.0".equals(D3Utils.getD3RecordByDeviceId(ID).getFirmware())));
        }
    }

    @Test
    public void firmwareUpgradeIsRefusedWhileFeeding() throws Exception {
        // The same check and status replies as the upgrade test, but the state is feeding 1 and no
        // start reply is registered.
        storeD3(",\"settings\":{},\"state\":{\"feeding\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/ota_check", "{\"result\":{\"version\":\"3.0\",\"firmwareId\":\"fw-30\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("d3/ota_status", "{\"result\":{\"status\":0}}");
            D3SettingOtaActivity a = start(D3SettingOtaActivity.class, D3SettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            assertNotNull(api.request("d3/ota_status"));
            a.findViewById(R.id.ota_btn).performClick();
            // Runs the work posted to the main thread, then waits 300 ms for background work.
            // Without these, the check below could pass before a start request had any chance to
            // be sent.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(300);
            // Scans every recorded request, so a start request with any parameters fails the test.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("d3/ota_start")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void shareInviteOpensTheSystemShareWithTheCode() throws Exception {
        // Sharing must be on both in the stored record and in the SHARE_SWITCH preference before
        // the screen opens.
        storeD3(",\"settings\":{},\"state\":{}");
        D3Record shared = D3Utils.getD3RecordByDeviceId(ID);
        shared.setShareOpen(1); // sharing switched on, as the share switch stores it once the server accepts
        shared.save();
        DataHelper.setIntergerSF(RuntimeEnvironment.getApplication(), "SHARE_SWITCH", 1);
        try (LocalApi api = new LocalApi()) {
            // An empty list of invited users, and an invite code of "CODE42".
            api.reply("d3/shareInventUsers", "{\"result\":[]}").reply("cozy/createInvent", "{\"result\":\"CODE42\"}");
            D3SettingShareActivity a = start(D3SettingShareActivity.class, D3SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            Finger.tap(a.findViewById(R.id.tv_sure));
            String req = api.request("cozy/createInvent");
            // The request text is the failure message. It must contain deviceType=9 and
            // deviceId=9001.
            assertTrue(req, req.contains("deviceType=9") && req.contains("deviceId=" + ID));
            assertTrue(LocalApi.await(() -> shadowOf(a).peekNextStartedActivity() != null));
            // getNextStartedActivity takes the chooser intent. Intent.createChooser puts the
            // wrapped send intent under EXTRA_INTENT, which is where the test reads it.
            Intent chooser = shadowOf(a).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The shared text must include the code from the createInvent reply.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("CODE42"));
        }
    }
}
