/*
 * Tests the T3 litter box screens under Robolectric. Before each test a user is signed in and a
 * T3Record for device 7 is parsed from the T3 JSON and saved. Each test opens a screen with that
 * device id as an extra and gives canned replies through LocalApi. It then drives the screen's own
 * views and checks the query strings that were sent and the stored record afterwards. Helpers
 * replace the stored record (store), open a screen (open), find the visible page (shownPage), and
 * walk the scale calibration to its confirm page (calibrationAtConfirmPage). Screens that poll or
 * listen for events are destroyed at the end of their test.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.T3HistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeJobsTest;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** T3 litter box screens, driven through their own views against the local API. */
@RunWith(RobolectricTestRunner.class)
public class T3JobsTest {
    /**
     * Matches the "id":7 in T3; the tests check for id=7 or deviceId=7 in the queries the screens
     * send.
     */
    static final long ID = 7;
    /**
     * The base box JSON. Tests build variants with String.replace on exact pieces of it such as
     * "\"overall\":1", "\"Box\"" or "\"firmware\"". If such a piece stops matching, replace
     * returns the text unchanged and the variant quietly becomes the base box.
     */
    static final String T3 = "{\"id\":7,\"name\":\"Box\",\"mac\":\"AA:BB\",\"sn\":\"SN7\",\"firmware\":\"1.2\","
            + "\"state\":{\"overall\":1,\"wifi\":{\"rsq\":-40}},\"settings\":{\"sandType\":1,\"languages\":[\"en_US\"],\"language\":\"en_US\"}}";
    /**
     * Parses the box JSON into T3Record with the app's SugarExclusionStrategy set for SugarRecord.
     */
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    /**
     * Runs before every test, so each test starts with a signed-in user and a box stored from the
     * unchanged T3 JSON. Tests that need a different box call store again or delete the record.
     */
    @Before
    public void storeDevice() {
        SignedIn.user();
        store(T3);
    }

    /**
     * Deletes whatever record is stored under ID before saving the parsed one, so at most one
     * record for the box exists. The lookup always uses ID, whatever id the given JSON holds.
     */
    static void store(String json) {
        T3Record old = BleDeviceUtils.getT3RecordByDeviceId(ID);
        if (old != null) {
            old.delete();
        }
        GSON.fromJson(json, T3Record.class).save();
    }

    /**
     * setup() runs create, start and resume before the activity is returned. The controller is
     * dropped, so screens opened this way are never destroyed by the test.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the fragment on top (the last one added and not hidden). */
    private static View shownPage(FragmentActivity activity) {
        // Walks from the last fragment to the first and returns the first one that is not hidden
        // and has a view. It returns null when no fragment qualifies, and callers call
        // findViewById on the result directly.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) {
                return fragments.get(i).getView();
            }
        }
        return null;
    }

    /**
     * Walks the three checklist pages: on each one it ticks the checkbox, presses next and idles
     * the main looper so the page change is done before the next page is looked up. For example,
     * the loop with i from 0 to 2 moves through pages one, two and three and lands on the confirm
     * page.
     */
    private static ActivityController<T3ScaleCalibrationActivity> calibrationAtConfirmPage() {
        ActivityController<T3ScaleCalibrationActivity> controller = Robolectric.buildActivity(T3ScaleCalibrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), T3ScaleCalibrationActivity.class)
                        .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID)).setup();
        T3ScaleCalibrationActivity screen = controller.get();
        for (int i = 0; i < 3; i++) {
            View page = shownPage(screen);
            page.findViewById(R.id.cb_checkbox).performClick();
            page.findViewById(R.id.tv_set_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lets six seconds of main-looper time pass, so anything posted with a delay up to then
        // has run before a test uses the confirm page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return controller;
    }

    @Test
    public void scaleCalibrationAfterThreeChecklistsStartsAndShowsProgress() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // getCorrectResult answers with an empty result, so the progress page gets no finished
            // result while the test checks it.
            api.reply("t3/startCorrect", "{\"result\":\"1765700000\"}")
                    .reply("t3/getCorrectResult", "{\"result\":{}}");
            ActivityController<T3ScaleCalibrationActivity> controller = calibrationAtConfirmPage();
            T3ScaleCalibrationActivity screen = controller.get();
            // Pressing next on the confirm page is what sends the start request checked below.
            shownPage(screen).findViewById(R.id.tv_set_next).performClick();

            assertTrue(api.request("t3/startCorrect").contains("id=7"));
            // The progress fragment must be present and not hidden.
            assertTrue(LocalApi.await(() -> shownPage(screen) != null && screen.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof T3ScaleCalibrationProgressFragment && !f.isHidden())));
            // The toolbar back arrow is gone while calibration is in progress.
            assertEquals(View.GONE, screen.findViewById(R.id.toolbar_back).getVisibility());
            // leaving the screen ends its polling, which would otherwise go on into the next tests
            controller.pause().stop().destroy();
        }
    }

    /**
     * After calibration has started, back must leave the fragment stack as it is, with the
     * progress page on top.
     */
    @Test
    public void scaleCalibrationBackWhileInProgressStaysOnTheProgressPage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/startCorrect", "{\"result\":\"1765700000\"}")
                    .reply("t3/getCorrectResult", "{\"result\":{}}");
            ActivityController<T3ScaleCalibrationActivity> controller = calibrationAtConfirmPage();
            T3ScaleCalibrationActivity screen = controller.get();
            shownPage(screen).findViewById(R.id.tv_set_next).performClick();
            assertTrue(LocalApi.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof T3ScaleCalibrationProgressFragment)));

            // Idling the looper after back lets any fragment change the press queued take effect
            // before the fragments are checked.
            screen.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // the confirm page stays under the progress page, and the third page stays hidden
            assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof T3ScaleCalibrationConfirmFragment));
            assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                    .noneMatch(f -> f instanceof T3ScaleCalibration03Fragment && !f.isHidden()));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void scaleCalibrationRefusedWhileOffline() throws Exception {
        // The box is stored with overall 2 in place of 1, the state this test treats as offline.
        store(T3.replace("\"overall\":1", "\"overall\":2"));
        try (LocalApi api = new LocalApi()) {
            T3ScaleCalibrationActivity screen = calibrationAtConfirmPage().get();
            shownPage(screen).findViewById(R.id.tv_set_next).performClick();
            // The condition never becomes true, so this waits out its full time and its result is
            // ignored; it gives a request or toast the time to appear.
            LocalApi.await(() -> false);

            // another toast may come in after it on a slower machine
            assertTrue(ShadowToast.showedToast(screen.getString(R.string.Device_off_line_tip)));
            // Null here means no startCorrect request was recorded at all.
            assertNull(api.request("t3/startCorrect"));
        }
    }

    @Test
    public void changeLitterTypeSaved() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/updateDevice", "{\"result\":\"success\"}");
            ChangeCatLitterActivity screen = open(ChangeCatLitterActivity.class);
            // Tapping the tofu litter panel is what should save sand type 2; the stored box starts
            // at sandType 1.
            shownPage(screen).findViewById(R.id.cat_litter_panel_tofu).performClick();

            String sent = api.request("t3/updateDevice");
            // The body is matched as exact text, {"sandType":2} with no space after the colon.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"sandType\":2}"));
            // The stored record must change from 1 to 2 once the reply arrives, so the test waits
            // for it.
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getT3RecordByDeviceId(ID).getSettings().getSandType() == 2));
        }
    }

    @Test
    public void otaShowsNewVersionAndStartsUpgrade() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The check reply gives version 2.0 with firmwareId fw9; the start request must carry
            // that id.
            api.reply("t3/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw9\",\"releaseNotes\":\"Faster\",\"createdAt\":\"2026-12-01T00:00:00.000+0000\"}}")
                    .reply("t3/ota_status", "{\"result\":{\"state\":0}}")
                    .reply("t3/ota_start", "{\"result\":\"success\"}");
            T3SettingOtaActivity screen = open(T3SettingOtaActivity.class);
            TextView notes = screen.findViewById(R.id.ota_upgrade_note);
            assertTrue(LocalApi.await(() -> "Faster".contentEquals(notes.getText())));
            // The status request is read, its result unused, before the upgrade button is pressed.
            api.request("t3/ota_status");
            screen.findViewById(R.id.ota_btn).performClick();

            String sent = api.request("t3/ota_start");
            // The upgrade request names the device as deviceId, not id.
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("firmwareId=fw9"));
        }
    }

    @Test
    public void shareListShownAndSharingSwitchedOn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One shared user, so the list adapter must report exactly one item.
            api.reply("t3/shareInventUsers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":2}]}")
                    .reply("t3/shareopen", "{\"result\":\"success\"}");
            T3SettingShareActivity screen = open(T3SettingShareActivity.class);
            RecyclerView list = screen.findViewById(R.id.rv_share_list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            // Sharing starts off in the stored box, so this click turns it on.
            screen.findViewById(R.id.share_onoff).performClick();

            assertTrue(api.request("t3/shareopen").contains("open=true"));
            // The stored record's shareOpen becomes 1 after the reply.
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getT3RecordByDeviceId(ID).getShareOpen() == 1));
            // The share list container must be visible once sharing is on.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_share_list).getVisibility());
        }
    }
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsUnlinkRemovesDeviceAndGoesHome() throws Exception {
        SignedIn.owns(ID, 7);
        try (LocalApi api = new LocalApi()) {
            // The details reply renames the box from Box to Den, so the test can tell when the
            // fetched details have been stored.
            api.reply("t3/device_detail", "{\"result\":" + T3.replace("\"Box\"", "\"Den\"") + "}")
                    .reply("t3/unlink", "{\"result\":\"success\"}");
            T3SettingActivity screen = open(T3SettingActivity.class);
            // the details the screen loads are stored first, so they can't bring the device back
            assertTrue(LocalApi.await(() -> "Den".equals(BleDeviceUtils.getT3RecordByDeviceId(ID).getName())));
            // The delete entry opens a confirm dialog; only its positive button sends the unlink.
            Finger.tap(screen.findViewById(R.id.t3_delete));
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("t3/unlink").contains("id=7"));
            // Waits until the stored record is gone, and then checks again that it has not come
            // back.
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getT3RecordByDeviceId(ID) == null));
            assertNull(BleDeviceUtils.getT3RecordByDeviceId(ID));
            // After unlinking, the next activity started is the home screen.
            assertEquals(com.tordavia.android.activities.home.HomeActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
    @Test
    public void childLockSwitchedAfterTheDetailsCameKeepsTheNameTheyBrought() throws Exception {
        SignedIn.owns(ID, 7);
        String den = T3.replace("\"Box\"", "\"Den\"");
        try (LocalApi api = new LocalApi()) {
            // The first details reply carries the name Den and no manualLock.
            api.reply("t3/device_detail", "{\"result\":" + den + "}")
                    .reply("t3/updateDevice", "{\"result\":\"success\"}");
            T3SettingActivity screen = open(T3SettingActivity.class);
            assertTrue(LocalApi.await(() -> "Den".equals(BleDeviceUtils.getT3RecordByDeviceId(ID).getName())));
            // from now on the server has the lock on as well
            api.reply("t3/device_detail", "{\"result\":" + den.replace("\"sandType\":1", "\"sandType\":1,\"manualLock\":1") + "}");
            // Clicking the child lock checkbox sends the update.
            screen.findViewById(R.id.t3_child_lock_checkbox).performClick();

            String sent = api.request("t3/updateDevice");
            // Unlike the sand type body, this body is matched with a space after the colon:
            // {"manualLock": 1}.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"manualLock\": 1}"));
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getT3RecordByDeviceId(ID).getSettings().getManualLock() == 1));
            // The name fetched with the earlier details must still be Den after the lock update
            // has been stored.
            assertEquals("Den", BleDeviceUtils.getT3RecordByDeviceId(ID).getName());
        }
    }
    @Test
    public void smartSettingAutoCleanSwitchSaved() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An empty fixed-time list gives the smart settings screen no timers.
            api.reply("t3/getFixTimeSetting", "{\"result\":[]}")
                    .reply("t3/updateDevice", "{\"result\":\"success\"}");
            T3SmartSettingActivity screen = open(T3SmartSettingActivity.class);
            screen.findViewById(R.id.t3_auto_checkbox).performClick();

            String sent = api.request("t3/updateDevice");
            // The body is matched as {"autoWork": 1}, with a space, and the stored autoWork must
            // then read 1.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"autoWork\": 1}"));
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getT3RecordByDeviceId(ID).getSettings().getAutoWork() == 1));
        }
    }
    @Test
    public void homeOnOffTapSendsPowerCommand() throws Exception {
        // The box is stored and replied as powered on, so the On off action should send a
        // power-off command.
        String on = T3.replace("\"overall\":1", "\"overall\":1,\"power\":1");
        store(on);
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/device_detail", "{\"result\":" + on + "}")
                    .reply("t3/controlDevice", "{\"result\":\"success\"}");
            T3HomeActivity home = open(T3HomeActivity.class);
            // The label is matched exactly, including the two spaces before ">".
            K2JobsTest.withText(home.getWindow().getDecorView(), "On off  >").performClick();

            String sent = api.request("t3/controlDevice");
            // power_action 0 with type=power is the command expected for a box that is on.
            assertTrue(sent, sent.contains("id=7") && sent.contains("type=power") && sent.contains("{\"power_action\":0}"));
        }
    }

    /** Opened for the deodorant (view type 3); destroyed after the test so it stops listening for events. */
    private static org.robolectric.android.controller.ActivityController<T3ConsumablesActivity> deodorantScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), T3ConsumablesActivity.class)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID).putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 3);
        return Robolectric.buildActivity(T3ConsumablesActivity.class, intent).setup();
    }

    @Test
    public void deodorantResetSendsCommandAndClearsShortage() throws Exception {
        // Firmware 1.5 with liquidLack set: the reset should be sent and the shortage cleared.
        store(T3.replace("\"firmware\":\"1.2\"", "\"firmware\":\"1.5\"").replace("\"overall\":1", "\"overall\":1,\"liquidLack\":true"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/controlDevice", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<T3ConsumablesActivity> opened = deodorantScreen();
            T3ConsumablesActivity screen = opened.get();
            screen.findViewById(R.id.tv_consumable_state_reset).performClick();
            // tv_menu_one in the popup is the choice that confirms the reset.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_menu_one).performClick();

            String sent = api.request("t3/controlDevice");
            // The reset goes out as type=start with start_action 6.
            assertTrue(sent, sent.contains("id=7") && sent.contains("type=start") && sent.contains("{\"start_action\":6}"));
            // The stored state's liquidLack must turn false after the reply.
            assertTrue(LocalApi.await(() -> !BleDeviceUtils.getT3RecordByDeviceId(ID).getState().isLiquidLack()));
            opened.destroy();
        }
    }

    /**
     * The screen is recreated, as when the screen is turned, before the reset, and the reset must
     * still be sent with id=7.
     */
    @Test
    public void deodorantResetAfterTurningTheScreenSendsItForTheDevice() throws Exception {
        store(T3.replace("\"firmware\":\"1.2\"", "\"firmware\":\"1.5\""));
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/controlDevice", "{\"result\":\"success\"}");
            // recreate() destroys the activity and builds a new one with the same intent;
            // opened.get() then returns the new instance.
            org.robolectric.android.controller.ActivityController<T3ConsumablesActivity> opened = deodorantScreen().recreate();
            T3ConsumablesActivity screen = opened.get();
            screen.findViewById(R.id.tv_consumable_state_reset).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_menu_one).performClick();

            String sent = api.request("t3/controlDevice");
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"start_action\":6}"));
            opened.destroy();
        }
    }

    @Test
    public void editTimerTurnedWhileEditingStillShowsThatTimer() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One timer repeating on days 2 to 6 with type 0 and time 450; the editor must label
            // those repeats as every work day.
            api.reply("t3/getFixTimeSetting", "{\"result\":[{\"repeats\":\"2,3,4,5,6\",\"type\":0,\"time\":450}]}");
            RegularCleanSettingActivity list = open(RegularCleanSettingActivity.class);
            RecyclerView rows = list.findViewById(R.id.rcv_regular_clean);
            assertTrue(LocalApi.awaitFrames(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null));
            Finger.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_regular_clean));

            // Tapping the row started the editor; its intent is taken here and used to build the
            // editor.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The editor is recreated right after setup, so the label checked must survive that
            // rebuild.
            ActivityController<T3EditTimerActivity> editor = Robolectric.buildActivity(T3EditTimerActivity.class, next).setup().recreate();
            TextView repeat = editor.get().findViewById(R.id.tv_repeat);
            assertEquals(editor.get().getString(R.string.Every_work_day), repeat.getText().toString());
            editor.destroy();
        }
    }

    /**
     * With the base box's firmware 1.2, the reset popup must offer the firmware update and send no
     * control command.
     */
    @Test
    public void deodorantResetOnOldFirmwareOffersTheUpdateInstead() throws Exception {
        try (LocalApi api = new LocalApi()) {
            org.robolectric.android.controller.ActivityController<T3ConsumablesActivity> opened = deodorantScreen();
            T3ConsumablesActivity screen = opened.get();
            screen.findViewById(R.id.tv_consumable_state_reset).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_scan_device_fail_scan).performClick();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T3SettingOtaActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(ID, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // Checks the recorded requests directly, so it fails on any control command that was
            // sent.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("t3/controlDevice?")));
            opened.destroy();
        }
    }

    @Test
    public void boxScreenOfABoxNotYetStoredFetchesItAndShowsItsLastClean() throws Exception {
        // the box isn't stored on this phone yet
        BleDeviceUtils.getT3RecordByDeviceId(ID).delete();
        try (LocalApi api = new LocalApi()) {
            // Both the box details and its last clean record are answered, because the box is not
            // stored at first.
            api.reply("t3/device_detail", "{\"result\":" + T3 + "}")
                    .reply("t3/getCleanRecord", "{\"result\":{\"lastRecordDate\":\"2026-01-02 10:00\"}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), T3ConsumablesActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID).putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 2);
            ActivityController<T3ConsumablesActivity> opened = Robolectric.buildActivity(T3ConsumablesActivity.class, intent).setup();

            assertTrue(api.request("t3/getCleanRecord").contains("deviceId=7"));
            TextView clean = opened.get().findViewById(R.id.tv_clean_record);
            // The clean label must end with the returned lastRecordDate, whatever text comes
            // before it.
            assertTrue(LocalApi.await(() -> clean.getText().toString().endsWith("2026-01-02 10:00")));
            // The details fetched for the missing box must end up stored.
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getT3RecordByDeviceId(ID) != null));
            opened.destroy();
        }
    }

    @Test
    public void homeWhileCleaningOffersPauseAndSendsIt() throws Exception {
        // Powered on with workMode 0 and workProcess 10, the box is treated as cleaning, so Pause
        // clean is offered in place of Clean up.
        String cleaning = T3.replace("\"overall\":1", "\"overall\":1,\"power\":1,\"workState\":{\"workMode\":0,\"workProcess\":10}");
        store(cleaning);
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/device_detail", "{\"result\":" + cleaning + "}")
                    .reply("t3/controlDevice", "{\"result\":\"success\"}");
            T3HomeActivity home = open(T3HomeActivity.class);
            // withText returns null when no view shows the text, so the clean action must be
            // absent.
            assertNull(K2JobsTest.withText(home.getWindow().getDecorView(), "Clean up  >"));
            // the home's state, when it lands, lays out its actions anew: one touched while it does
            // is touched again, as a user would
            assertTrue("nothing was sent", Finger.tapUntil(() -> K2JobsTest.withText(home.getWindow().getDecorView(), "Pause clean  >"),
                    () -> api.requests.stream().anyMatch(r -> r.startsWith("t3/controlDevice?"))));

            String sent = api.request("t3/controlDevice");
            // Pausing goes out as type=stop with stop_action 0.
            assertTrue(sent, sent.contains("id=7") && sent.contains("type=stop") && sent.contains("{\"stop_action\":0}"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeWeekChoiceAsksTheWeekAndTheChartShowsWeeks() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/device_detail", "{\"result\":" + T3 + "}");
            // Only the details reply is set; the statistic request is only looked for in the
            // recorded requests.
            T3HomeActivity home = open(T3HomeActivity.class);
            View root = home.getWindow().getDecorView();
            androidx.viewpager.widget.ViewPager chart = root.findViewById(R.id.vp_k3_bar);
            assertTrue(LocalApi.await(() -> chart.getAdapter() != null));

            // "W" is the week choice on the home chart.
            Finger.tap(K2JobsTest.withText(root, "W"));
            // Week statistics are asked with type=1, and the recorded requests are shown if none
            // is found.
            assertTrue(api.requests.toString(), LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith("t3/statistic?") && r.contains("type=1"))));
            // The chart adapter's dataType becomes 1 for weeks.
            assertEquals(1, ((com.tordavia.android.activities.tordaviaBleDevice.adapter.T3HistogramPagerAdapter) chart.getAdapter()).dataType);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeCentreShowsTheLastUse() throws Exception {
        // sandPercent 85 and lastOutTime 125 are put into the JSON. 125 splits as 2 × 60 + 5,
        // which gives the "02:05" expected below.
        String used = T3.replace("\"overall\":1", "\"overall\":1,\"sandPercent\":85").replace("\"firmware\"", "\"lastOutTime\":125,\"firmware\"");
        store(used);
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/device_detail", "{\"result\":" + used + "}");
            T3HomeActivity home = open(T3HomeActivity.class);
            View root = home.getWindow().getDecorView();
            assertTrue(LocalApi.await(() -> K2JobsTest.withText(root, "02:05") != null));
            // The last-use label must be shown next to the time.
            assertTrue(K2JobsTest.withText(root, home.getString(R.string.Recent_time)) != null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeDayPickedOverTheWeeksMovesTheDayChartToThatDayAndAsksItsStatistics() throws Exception {
        // createdAt is put into the JSON so that the date picker has a range reaching back to the
        // month before.
        String since = T3.replace("\"firmware\"", "\"createdAt\":\"2024-01-01T00:00:00.000+0000\",\"firmware\"");
        store(since);
        try (LocalApi api = new LocalApi()) {
            // The data_picker reply is empty, so no days are marked in the picker.
            api.reply("t3/device_detail", "{\"result\":" + since + "}").reply("pet/data_picker", "{\"result\":[]}");
            T3HomeActivity home = open(T3HomeActivity.class);
            View root = home.getWindow().getDecorView();
            androidx.viewpager.widget.ViewPager chart = root.findViewById(R.id.vp_k3_bar);
            assertTrue(LocalApi.await(() -> chart.getAdapter() != null));
            // the weeks are shown when a day is picked
            Finger.tap(K2JobsTest.withText(root, "W"));
            Finger.tap(K2JobsTest.withText(root, "Date picker  >"));
            View[] window = new View[1];
            // topWindow may throw while the picker is not yet showing, and that counts as not open
            // yet. Open means a window with a view pager and a cell for day 1.
            assertTrue("the date picker isn't open", LocalApi.awaitFrames(() -> {
                try {
                    window[0] = com.tordavia.android.testing.Windows.topWindow();
                } catch (Exception e) {
                    return false;
                }
                return window[0].findViewById(R.id.view_pager) != null && T6HomeJobsTest.dayCell(window[0], "1") != null;
            }));
            // the first day of the month before: always in the past
            T6HomeJobsTest.monthBack(window[0]);
            // The first of the month before is formatted as yyyyMMdd, the same form the startDate
            // is checked in.
            java.util.Calendar first = java.util.Calendar.getInstance();
            first.add(java.util.Calendar.MONTH, -1);
            first.set(java.util.Calendar.DAY_OF_MONTH, 1);
            String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(first.getTime());
            // Counts days from today to that first, which gives a negative number. For example, on
            // the 15th of a month that follows a 28-day month, back is −14 − 28 = −42.
            int back = (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                    java.time.LocalDate.of(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1, 1));
            // Records how many requests exist before the tap, so the final check only looks at
            // requests sent after it.
            int asked = api.requests.size();
            // the month's counts may land while the finger is on the day and redraw the month's
            // cells, which loses that touch: the day is touched again, as a user would
            boolean moved = Finger.tapUntil(() -> window[0].isAttachedToWindow() ? T6HomeJobsTest.dayCell(window[0], "1") : null,
                    () -> chart.getCurrentItem() == chart.getAdapter().getCount() - 1 + back);
            assertTrue("page " + chart.getCurrentItem() + " of " + chart.getAdapter().getCount() + ", " + back + " days back", moved);
            // Picking a day switches the chart from weeks back to days, which is dataType 0.
            assertEquals(0, ((com.tordavia.android.activities.tordaviaBleDevice.adapter.T3HistogramPagerAdapter) chart.getAdapter()).dataType);
            // the chart glides there; the frames after the glide end the scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            chart.computeScroll();
            chart.computeScroll();
            // The statistics for the picked day must be asked with type=0 and a startDate equal to
            // that day.
            assertTrue(api.requests.toString(), LocalApi.awaitFrames(() -> api.requests.subList(asked, api.requests.size()).stream()
                    .anyMatch(r -> r.startsWith("t3/statistic?") && r.contains("type=0") && r.contains("startDate=" + day))));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeDayWithTwoPetsVisitsDrawsTheirBarsInAChartAsTallAsItsPage() throws Exception {
        // Today's date in yyyyMMdd, the form the statistic reply uses.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        try (LocalApi api = new LocalApi()) {
            // Two visits by different pets on the same day, so the day's bar chart must hold
            // exactly two entries.
            api.reply("t3/device_detail", "{\"result\":" + T3 + "}")
                    .reply("t3/statistic", "{\"result\":{\"statisticTime\":\"" + today + "\",\"times\":2,\"statisticInfo\":[{\"petId\":\"11\",\"petName\":\"Milo\","
                            + "\"xTime\":480,\"petTimes\":1,\"petTotalTime\":90},{\"petId\":\"12\",\"petName\":\"Bean\",\"xTime\":1200,\"petTimes\":1,\"petTotalTime\":60}]}}");
            T3HomeActivity home = open(T3HomeActivity.class);
            androidx.viewpager.widget.ViewPager chart = home.findViewById(R.id.vp_k3_bar);
            // Opening the home screen asks for day statistics, type=0.
            assertTrue(api.request("t3/statistic").contains("type=0"));

            // A supplier is used so that each poll reads the adapter's current bar view, which may
            // still be null or be replaced while the chart settles.
            java.util.function.Supplier<BaseBarView> bars = () -> ((T3HistogramPagerAdapter) chart.getAdapter()).getRecentT4BarView();
            assertTrue("the day's bars aren't drawn", LocalApi.awaitFrames(() -> chart.getAdapter() != null && bars.get() != null
                    && bars.get().getBarChartDataList().size() == 2));
            // The bar view must be as tall as the chart's page.
            assertEquals(chart.getHeight(), bars.get().getHeight());
        }
    }

    @Test
    public void quietTimesOfABoxNoLongerStoredCloseTheirScreen() throws Exception {
        // the box was removed elsewhere while its smart settings were open
        BleDeviceUtils.getT3RecordByDeviceId(ID).delete();
        try (LocalApi api = new LocalApi()) {
            // The screen is built for ID after its record has been deleted.
            ActivityController<T3DoNotDisturbSettingActivity> quiet = Robolectric.buildActivity(T3DoNotDisturbSettingActivity.class,
                    T3DoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();

            // With no stored box, the screen must already be finishing once setup returns.
            assertTrue(quiet.get().isFinishing());
            // The screen is still destroyed so it does not stay around for later tests.
            quiet.pause().stop().destroy();
        }
    }

    @Test
    public void notificationsOfABoxNoLongerStoredCloseTheirScreen() throws Exception {
        // the box was removed elsewhere while its settings were open
        BleDeviceUtils.getT3RecordByDeviceId(ID).delete();
        try (LocalApi api = new LocalApi()) {
            ActivityController<T3NotificationSettingActivity> notifications = Robolectric.buildActivity(T3NotificationSettingActivity.class,
                    T3NotificationSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();

            // As with the quiet times screen, the missing box must leave this screen finishing
            // right after setup.
            assertTrue(notifications.get().isFinishing());
            notifications.pause().stop().destroy();
        }
    }
}
