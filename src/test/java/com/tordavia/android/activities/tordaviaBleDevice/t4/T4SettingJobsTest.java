/*
 * Drives each T4 setting screen through Robolectric against the LocalApi stub. A T4 record with id
 * 7 is stored, canned replies are queued per path, and views are clicked. The test then checks the
 * requests the screen sent or the record it saved. storeDevice runs before every test: it signs
 * in, stores the record and saves a one-family list, so each test starts from the same device.
 * Twelve of the fourteen tests rebuild their activity with recreate() to check that a screen
 * rebuilt, as after a rotation, still works on device 7. opened and startedCount read the starts
 * recorded by Started to follow the screens that a click opens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** T4 setting screens, driven through their own views against the local API. */
@RunWith(RobolectricTestRunner.class)
public class T4SettingJobsTest {
    /**
     * Device id shared by the stored record, the intent extra and the id=7 checks on sent
     * requests. store deletes by this id, so every JSON stored here must carry id 7 or an older
     * record would stay behind.
     */
    static final long ID = 7;
    /**
     * Base record JSON. Tests derive variants by string replace, for example swapping "rsq":-40
     * for -80 or adding light fields after "kitten":0, so these exact substrings must stay in it.
     */
    static final String T4 = "{\"id\":7,\"name\":\"Box\",\"mac\":\"AA:BB\",\"sn\":\"SN7\",\"firmware\":\"1.2\",\"typeCode\":1,"
            + "\"state\":{\"overall\":1,\"wifi\":{\"rsq\":-40,\"ssid\":\"Home\"}},\"settings\":{\"autoWork\":0,\"kitten\":0}}";
    /**
     * Parses record and family JSON through the app's SugarExclusionStrategy over SugarRecord, the
     * same setup the free package test uses.
     */
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    /**
     * Runs before each test. The user is signed in first, then device 7 is stored and a family
     * with groupId 1 and owner 100 is saved through FamilyUtils, so every screen finds both a
     * device and a family.
     */
    @Before
    public void storeDevice() {
        SignedIn.user();
        store(T4);
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
    }

    /**
     * Replaces the record of device 7. Any stored one is deleted before the parsed JSON is saved,
     * so a later lookup by id finds only the newest. It always deletes by ID, whatever id the json
     * itself holds.
     */
    static void store(String json) {
        T4Record old = T4Utils.getT4RecordByDeviceId(ID);
        if (old != null) {
            old.delete();
        }
        GSON.fromJson(json, T4Record.class).save();
    }

    /**
     * Intent for a screen that reads the device id as a long extra. The key text must match the
     * one the screens read.
     */
    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    /** The screen the app started last of the given type, set up as the app shows it. */
    private static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // Takes the last recorded start of that type. Null means the click before it opened
        // nothing, and the assertion then fails with the screen's simple name.
        Intent next = Started.started(type);
        assertNotNull(type.getSimpleName() + " didn't open", next);
        // setup() runs the activity through create, start, resume and visible with the intent the
        // app built, so the screen gets exactly the extras it was given.
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Counts starts of a type by draining them. The loop ends only when Started.started yields
     * null, so it relies on each call taking one start off the record. Afterwards none of that
     * type are left for later checks.
     */
    private static int startedCount(Class<?> type) {
        int count = 0;
        while (Started.started(type) != null) {
            count++;
        }
        return count;
    }

    @Test
    public void settingsShowAWeakSignalInsteadOfTheNetwork() throws Exception {
        // Both the stored record and the detail reply get a signal of -80 instead of -40, so the
        // screen sees the weak value whichever source it reads.
        String faint = T4.replace("\"rsq\":-40", "\"rsq\":-80");
        store(faint);
        try (LocalApi api = new LocalApi()) {
            // The reply renames the box to Den. Waiting for Den in the name view proves the detail
            // reply was applied before the wifi line is checked.
            api.reply("t4/device_detail", "{\"result\":" + faint.replace("\"Box\"", "\"Den\"") + "}");
            T4SettingActivity settings = Robolectric.buildActivity(T4SettingActivity.class, intent(T4SettingActivity.class)).setup().get();
            TextView name = settings.findViewById(R.id.t4_name);
            assertTrue(LocalApi.await(() -> name.getText().toString().contains("Den")));

            // With the weak signal, the wifi line must show the Signal_weak text rather than the
            // ssid Home.
            assertEquals(settings.getString(R.string.Signal_weak), ((TextView) settings.findViewById(R.id.t4_wifi_name)).getText().toString());
        }
    }

    @Test
    public void settingsTurnedStayOnTheirBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            // recreate() destroys and rebuilds the activity as a configuration change does. The
            // new instance must still find device 7 from its intent.
            ActivityController<T4SettingActivity> screen = Robolectric.buildActivity(T4SettingActivity.class, intent(T4SettingActivity.class)).setup();
            screen.recreate();
            T4SettingActivity settings = screen.get();
            // The condition never holds, so the call serves only as a wait before the asserts; its
            // result is ignored.
            LocalApi.await(() -> false);

            // A rebuilt screen that closed itself, or lost its device, fails here or on the
            // missing AA:BB mac below.
            assertFalse("the settings closed when turned", settings.isFinishing());
            assertTrue(((TextView) settings.findViewById(R.id.t4_mac)).getText().toString().contains("AA:BB"));
        }
    }

    @Test
    public void homeTurnedStaysOnItsBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            ActivityController<T4HomeActivity> screen = Robolectric.buildActivity(T4HomeActivity.class, intent(T4HomeActivity.class)).setup();
            // Requests of the first instance are cleared, so the device_detail request read below
            // can only come from the recreated home, and it must carry id=7.
            api.requests.clear();
            screen.recreate();
            LocalApi.await(() -> false);

            assertFalse("the home closed when turned", screen.get().isFinishing());
            assertTrue(String.valueOf(api.request("t4/device_detail")), api.request("t4/device_detail").contains("id=7"));
        }
    }

    @Test
    public void regularDeodorizationSwitchedOnOpensTheTimerEditorOnce() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The timer list answers empty, and every update answers success.
            api.reply("t4/getFixTimeSetting", "{\"result\":[]}")
                    .reply("t4/updateDevice", "{\"result\":\"success\"}");
            T4SmartSettingActivity smart = Robolectric.buildActivity(T4SmartSettingActivity.class, intent(T4SmartSettingActivity.class)).setup().get();
            // The row click must start the deodorization screen, which opened then builds from the
            // recorded intent.
            smart.findViewById(R.id.rl_regular_deodorization).performClick();
            T4RegularDeodorizationActivity screen = opened(T4RegularDeodorizationActivity.class).get();
            RecyclerView list = screen.findViewById(R.id.rcv_regular_deodorization);
            // The checkbox is clicked only once the list has an adapter, which this test takes as
            // the sign that the screen has loaded.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null));

            screen.findViewById(R.id.t4_regular_deodorization_checkbox).performClick();
            String sent = api.request("t4/updateDevice");
            // The switch must reach t4/updateDevice for id 7 with the kv text exactly
            // {"fixedTimeRefresh": 1}, including the space after the colon.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("{\"fixedTimeRefresh\": 1}"));
            // The local record of device 7 must also hold fixedTimeRefresh 1, not only the
            // request.
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID).getSettings().getFixedTimeRefresh() == 1));
            LocalApi.await(() -> false);

            // Exactly one editor start is allowed. A switch that opened T4EditTimerActivity twice,
            // or not at all, fails, and counting drains those starts.
            assertEquals(1, startedCount(T4EditTimerActivity.class));
        }
    }

    @Test
    public void regularCleanSwitchedOnWhileItsTimersDidNotLoadIsSavedWithoutACrash() throws Exception {
        // what the app's main thread would die of
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions on this thread, which Robolectric runs as the main thread, are
        // collected instead of ending the run. A crash from a posted task therefore shows up as a
        // failed assertion.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (LocalApi api = new LocalApi()) {
            // the timers can't be had; the switch still can be set
            api.reply("t4/updateDevice", "{\"result\":\"success\"}");
            T4SmartSettingActivity smart = Robolectric.buildActivity(T4SmartSettingActivity.class, intent(T4SmartSettingActivity.class)).setup().get();
            smart.findViewById(R.id.rl_regular_clean).performClick();
            T4RegularCleanSettingActivity screen = opened(T4RegularCleanSettingActivity.class).get();
            api.request("t4/getFixTimeSetting");

            // With no reply for the timers, the switch must still send fixedTimeClear 1 for id 7
            // and save it to the local record.
            screen.findViewById(R.id.t4_regular_clean_checkbox).performClick();
            String sent = api.request("t4/updateDevice");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("{\"fixedTimeClear\": 1}"));
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID).getSettings().getFixedTimeClear() == 1));
            // The empty wait gives delayed tasks their chance to run, and to crash, before the
            // list of crashes is checked.
            LocalApi.await(() -> false);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // The previous handler is restored whatever happens, so later tests don't report into
            // this list.
            main.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void tagSettingTurnedSwitchesThisBoxsTags() {
        ActivityController<T4TagSettingActivity> screen = Robolectric.buildActivity(T4TagSettingActivity.class, intent(T4TagSettingActivity.class)).setup();
        screen.recreate();
        screen.get().findViewById(R.id.cb_tag).performClick();

        // Clicking cb_tag on the rebuilt screen must store false under D4_TAG plus the id, here
        // D4_TAG7. Because true is passed as the default, a key that was never written reads as on
        // and fails.
        assertFalse(CommonUtils.getSysBoolMap(screen.get(), "D4_TAG" + ID, true));
    }

    @Test
    public void lightSettingTurnedSendsAllDayForThisBox() throws Exception {
        // The stored record gains light fields after kitten (lightMode 1, lightConfig 2 and one
        // range), so the screen opens with a config other than the value 1 that the all-day row
        // must send.
        store(T4.replace("\"kitten\":0", "\"kitten\":0,\"lightMode\":1,\"lightConfig\":2,\"lightMultiRange\":[[480,1200]]"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDevice", "{\"result\":\"success\"}");
            // The screen's own newIntent builds the intent, so its extras are the ones the screen
            // defines.
            ActivityController<T4LightSettingActivity> screen = Robolectric.buildActivity(T4LightSettingActivity.class,
                    T4LightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();
            screen.recreate();
            screen.get().findViewById(R.id.rl_all_day).performClick();

            String sent = api.request("t4/updateDevice");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("{\"lightConfig\": 1}"));
        }
    }

    @Test
    public void smartSettingTurnedSavesAutoCleanForThisBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/getFixTimeSetting", "{\"result\":[]}")
                    .reply("t4/updateDevice", "{\"result\":\"success\"}");
            ActivityController<T4SmartSettingActivity> screen = Robolectric.buildActivity(T4SmartSettingActivity.class,
                    intent(T4SmartSettingActivity.class)).setup();
            screen.recreate();
            // The stored settings have autoWork 0. One click on the rebuilt smart screen must send
            // autoWork 1 for id 7.
            screen.get().findViewById(R.id.t4_auto_checkbox).performClick();

            String sent = api.request("t4/updateDevice");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("{\"autoWork\": 1}"));
        }
    }

    @Test
    public void uninterruptedRotationTurnedSendsTheSwitchForThisBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}")
                    .reply("t4/updateDevice", "{\"result\":\"success\"}");
            T4SettingActivity settings = Robolectric.buildActivity(T4SettingActivity.class, intent(T4SettingActivity.class)).setup().get();
            settings.findViewById(R.id.ll_uninterrupted_rotation).performClick();
            ActivityController<UninterruptedRotationActivity> screen = opened(UninterruptedRotationActivity.class);
            screen.recreate();
            CheckBox box = screen.get().findViewById(R.id.t4_uninterrupted_rotation_checkbox);
            // The switch must open unchecked on the rebuilt screen, so the one click turns it on
            // and sends downpos 1 for id 7.
            assertFalse(box.isChecked());
            box.performClick();

            String sent = api.request("t4/updateDevice");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("{\"downpos\": 1}"));
        }
    }

    @Test
    public void maintenanceGuideTurnedKeepsTheT5Texts() {
        // Opened with false, device 7 and 21, the number the T6 tests use for a T5. After
        // rebuilding, the title must still be the T5_dump_box text.
        ActivityController<T4MaintenanceModeIntroduceActivity> screen = Robolectric.buildActivity(T4MaintenanceModeIntroduceActivity.class,
                T4MaintenanceModeIntroduceActivity.newIntent(RuntimeEnvironment.getApplication(), false, ID, 21)).setup();
        screen.recreate();

        assertEquals(screen.get().getString(R.string.T5_dump_box), ((TextView) screen.get().findViewById(R.id.tv_title_str2)).getText().toString());
    }

    @Test
    public void otaSettingTurnedSendsAutoUpdateForThisBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDeviceSettings", "{\"result\":\"success\"}");
            ActivityController<T4OtaSettingActivity> screen = Robolectric.buildActivity(T4OtaSettingActivity.class,
                    T4OtaSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();
            screen.recreate();
            screen.get().findViewById(R.id.ota_auto_update_checkbox).performClick();

            String sent = api.request("t4/updateDeviceSettings");
            // OTA goes to t4/updateDeviceSettings, not updateDevice. Only the id and the presence
            // of autoUpgrade are checked, not its value.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("autoUpgrade"));
        }
    }

    @Test
    public void notificationSettingTurnedSendsThisBoxsSwitch() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDevice", "{\"result\":\"success\"}");
            ActivityController<T4NotificationSettingActivity> screen = Robolectric.buildActivity(T4NotificationSettingActivity.class,
                    T4NotificationSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();
            screen.recreate();
            // The cat-in switch, whose view id carries a t3 prefix, must send petInNotify 1 for id
            // 7.
            screen.get().findViewById(R.id.t3_cat_into_checkbox).performClick();

            String sent = api.request("t4/updateDevice");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("id=7") && sent.contains("{\"petInNotify\": 1}"));
        }
    }

    @Test
    public void shareTurnedSwitchesSharingOfThisBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/shareusers", "{\"result\":[]}")
                    .reply("t4/shareopen", "{\"result\":\"success\"}");
            ActivityController<T4SettingShareActivity> screen = Robolectric.buildActivity(T4SettingShareActivity.class,
                    T4SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();
            screen.recreate();
            screen.get().findViewById(R.id.share_onoff).performClick();

            String sent = api.request("t4/shareopen");
            // The share list answers empty. This path names the box deviceId rather than id, and
            // switching on must send open=true.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("deviceId=7") && sent.contains("open=true"));
        }
    }

    @Test
    public void k3IntroduceTurnedStillShowsTheK3Owned() {
        // Opened with the owned flag true and a null last argument. After rebuilding, the bind
        // state must still read Have_k3.
        ActivityController<T4WithK3IntroduceActivity> screen = Robolectric.buildActivity(T4WithK3IntroduceActivity.class,
                T4WithK3IntroduceActivity.newIntent(RuntimeEnvironment.getApplication(), ID, true, null)).setup();
        screen.recreate();

        assertEquals(screen.get().getString(R.string.Have_k3), ((TextView) screen.get().findViewById(R.id.tv_k3_bind_state)).getText().toString());
    }

    @Test
    public void replaceGuideTurnedStillShowsTheUrinalsGuide() {
        // Parsed with a plain Gson: one urinal entry under standard and T4, whose guide text is
        // what the screen must show.
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T4\":{\"urinal\":{\"title\":\"Urinal\","
                + "\"guide\":{\"guideDesc\":\"Lift the tray out\",\"guideUrl\":\"https://cloud.example/t4/urinal.gif\"}}}}}", RelatedProductsInfor.class);
        // Index 2 goes with the products to newIntent. After rebuilding, tv_replace must still
        // show the guideDesc, Lift the tray out.
        ActivityController<T4ReplaceGuideActivity> screen = Robolectric.buildActivity(T4ReplaceGuideActivity.class,
                T4ReplaceGuideActivity.newIntent(RuntimeEnvironment.getApplication(), ID, products, 2)).setup();
        screen.recreate();

        assertEquals("Lift the tray out", ((TextView) screen.get().findViewById(R.id.tv_replace)).getText().toString());
    }
}
