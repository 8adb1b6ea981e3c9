/*
 * Robolectric tests of the T4 litter box screens, each run against a local HTTP stub that records
 * requests and serves canned replies. Before each test a signed-in user and one T4 record are
 * stored, and a test may replace that record through store() to change its settings or state. It
 * then opens a screen, taps views found by id or by withText, and checks the request sent, the
 * stored record, the result code or the next started activity. Helpers find the first record row,
 * swipe a row, read the chart's current page and find text anywhere under a view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4HomeHistoryRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.KidLockActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.ToiletCleanGuideActivity;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.Finger;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** T4 litter box screens, driven through their own views against the local API. */
@RunWith(RobolectricTestRunner.class)
public class T4JobsTest {
    /**
     * Equals the id in T4 and in every stubbed detail, so lookups by ID find the saved record and
     * requests are expected to carry 7.
     */
    static final long ID = 7;
    /**
     * Baseline box: named Box, overall state 1 with a wifi reading, autoWork 0 and kitten 0. Tests
     * derive variants from it with String.replace, such as POWERED and the kitten, workState,
     * sandType and deviceShared variants below.
     */
    static final String T4 = "{\"id\":7,\"name\":\"Box\",\"mac\":\"AA:BB\",\"sn\":\"SN7\",\"firmware\":\"1.2\",\"typeCode\":1,"
            + "\"state\":{\"overall\":1,\"wifi\":{\"rsq\":-40}},\"settings\":{\"autoWork\":0,\"kitten\":0}}";
    /** A box switched on and idle: the home lists all its actions above the entries. */
    static final String POWERED = T4.replace("\"overall\":1", "\"overall\":1,\"power\":1");
    /**
     * Gson with the app's exclusion strategy for SugarRecord, used to fill T4Record and
     * FamilyInfor. The plain new Gson() calls below are used only for RelatedProductsInfor.
     */
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // Every test starts from the plain T4 record; tests that need another state call store()
        // again, which replaces it.
        store(T4);
    }

    static void store(String json) {
        // Deleting before saving keeps a single record under ID holding exactly the given JSON,
        // even when a test stores twice.
        T4Record old = T4Utils.getT4RecordByDeviceId(ID);
        if (old != null) {
            old.delete();
        }
        GSON.fromJson(json, T4Record.class).save();
    }

    private static Intent intent(Class<? extends Activity> type) {
        // The long extra the screens here read as the device id; tests chain other extras onto it.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are laid out and clickable when it is returned.
        return Robolectric.buildActivity(type, intent(type)).setup().get();
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals text
     * exactly and that is shown, meaning it and each ancestor are visible; null if nothing
     * matches. contentEquals compares against the CharSequence, so styled text still matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // A matching TextView is returned before its children are searched; the others are
        // descended only when they are ViewGroups.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first row of the home's record list (T4HomeHistoryRecordAdapter's rows), once laid out. */
    static View visitRow(View root) {
        // findViewById returns the first tv_history_record_time in the tree, so only the first row
        // is considered.
        View time = root.findViewById(R.id.tv_history_record_time);
        // Climbs from the time text until its parent is the RecyclerView, which leaves time
        // holding the row's item view.
        while (time != null && !(time.getParent() instanceof RecyclerView)) {
            time = (View) time.getParent();
        }
        // only a record's row
        return time != null && ((RecyclerView) time.getParent()).getChildViewHolder(time)
                instanceof T4HomeHistoryRecordAdapter.HistoryRecordViewHolder ? time : null;
    }

    /** Whether the home shows the box's detail (its name heads the state), which a visit's tap needs. */
    static boolean detailShown(View root) {
        // Matches the name Box from T4 followed by a line break, so a box renamed to something
        // else, such as Den, would not count.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith("Box\n")) {
            return true;
        }
        // The loop condition includes the instanceof check, so a plain view ends the loop at once
        // and the method returns false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (detailShown(((ViewGroup) root).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A visit of a known pet, of 95 s. */
    static final String VISIT = "{\"eventType\":10,\"petId\":\"11\",\"timestamp\":1765800200,\"content\":{\"timeIn\":1765800000,\"timeOut\":1765800095,\"petWeight\":4200}}";

    /** A finger drawn from right to left across the view's middle (scrolled in first), through its window. */
    static void swipeLeft(View view) {
        // Scrolls the row fully on screen first (immediate, with no animation), then runs the main
        // looper for 100 ms so the new position is laid out before it is read.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        // Window coordinates are used because the events go to the root view, not to the row
        // itself.
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Down at 90% of the row's width, ten moves 20 ms apart each 8% further left, and up at
        // 10%. On a 1080-px row the finger goes 972, 885.6, … 108 px over 220 ms, the last move
        // landing where the up is sent.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() * (0.9f - 0.08f * i), y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 220, android.view.MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        // A second of looper time lets the row settle after the release before a test looks for
        // its delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The chart's page of the current period (T4HistogramPagerAdapter's). */
    static com.tordavia.android.activities.tordaviaBleDevice.BaseBarView todaysBars(androidx.viewpager.widget.ViewPager chart) {
        // Same as T4HomeJobsTest's recentBars: null until the adapter exists, otherwise the
        // adapter's bar view of the current period.
        return chart.getAdapter() == null ? null : ((com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4HistogramPagerAdapter) chart.getAdapter()).getRecentT4BarView();
    }

    private static PopupWindow latestPopup() {
        // Robolectric keeps the popup shown last; tests read it right after the tap that should
        // open one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void boxCleanRecordsListedWithTotal() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Two items with total 2; the list's item count and the total text must both come from
            // this reply.
            api.reply("t4/getCleanRecord", "{\"result\":{\"list\":{\"total\":2,\"items\":["
                    + "{\"id\":1,\"cleanTime\":\"2026-12-10 08:00\",\"type\":1},{\"id\":2,\"cleanTime\":\"2026-12-11 08:00\",\"type\":1}]}}}");
            Intent intent = intent(T4BoxCleanRecordActivity.class).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 15);
            T4BoxCleanRecordActivity screen = Robolectric.buildActivity(T4BoxCleanRecordActivity.class, intent).setup().get();

            String sent = api.request("t4/getCleanRecord");
            // The first page is asked for: offset 0 and limit 20, for device 7.
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("offset=0") && sent.contains("limit=20"));
            RecyclerView list = screen.findViewById(R.id.rv_replace_record);
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 2));
            assertTrue(((TextView) screen.findViewById(R.id.tv_sum_record_num)).getText().toString().contains("2"));
        }
    }

    @Test
    public void smartSettingAutoCleanSwitchSaved() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // getFixTimeSetting answers an empty list; only the updateDevice request is checked.
            api.reply("t4/getFixTimeSetting", "{\"result\":[]}")
                    .reply("t4/updateDevice", "{\"result\":\"success\"}");
            T4SmartSettingActivity screen = open(T4SmartSettingActivity.class);
            // The stored autoWork is 0, so one click turns the switch on.
            screen.findViewById(R.id.t4_auto_checkbox).performClick();

            String sent = api.request("t4/updateDevice");
            // The settings are matched as the exact text {"autoWork": 1}, including the space
            // after the colon.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"autoWork\": 1}"));
            // The stored record must follow once the reply has arrived, read back through T4Utils.
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID).getSettings().getAutoWork() == 1));
        }
    }

    @Test
    public void kittenProtectionKeepsAutoCleanOff() throws Exception {
        // The same box with kitten set to 1, the state under test.
        store(T4.replace("\"kitten\":0", "\"kitten\":1"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/getFixTimeSetting", "{\"result\":[]}");
            T4SmartSettingActivity screen = open(T4SmartSettingActivity.class);
            CheckBox auto = screen.findViewById(R.id.t4_auto_checkbox);
            auto.performClick();
            // The condition is never true and the result is ignored, so this spends the whole wait
            // and gives any request the click causes time to be recorded before the null check.
            LocalApi.await(() -> false);

            // The click must not stick: the switch stays off and no updateDevice request exists.
            assertFalse(auto.isChecked());
            assertNull(api.request("t4/updateDevice"));
        }
    }

    @Test
    public void emptyLitterGuideConfirmsThreeStepsThenReturnsEmptyCommand() {
        T4EmptyCatLitterPromptActivity screen = open(T4EmptyCatLitterPromptActivity.class);
        String next = screen.getString(R.string.Next);
        // Three Next taps step through the guide, each found afresh by text in the window, before
        // the confirm popup's action.
        for (int i = 0; i < 3; i++) {
            withText(screen.getWindow().getDecorView(), next).performClick();
            LocalApi.await(() -> true);
        }
        latestPopup().getContentView().findViewById(R.id.pop_action).performClick();

        // The action returns result 103 and the guide closes itself.
        assertEquals(103, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void maintenanceGuideShowsT5TextsForT5AndSaveReturns101() {
        // Two instances are opened: one with type 21, which must show the T5_dump_box text, and
        // one with no type extra, which must show Add_cat_litter.
        Intent intent = intent(T4MaintenanceModeIntroduceActivity.class).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 21);
        T4MaintenanceModeIntroduceActivity screen = Robolectric.buildActivity(T4MaintenanceModeIntroduceActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.T5_dump_box), ((TextView) screen.findViewById(R.id.tv_title_str2)).getText().toString());

        T4MaintenanceModeIntroduceActivity t4 = open(T4MaintenanceModeIntroduceActivity.class);
        assertEquals(t4.getString(R.string.Add_cat_litter), ((TextView) t4.findViewById(R.id.tv_title_str2)).getText().toString());
        // Save on the plain instance must return result 101 and close it.
        t4.findViewById(R.id.tv_save).performClick();
        assertEquals(101, shadowOf(t4).getResultCode());
        assertTrue(t4.isFinishing());
    }

    @Test
    public void recordTagsHiddenWhenSwitchedOff() {
        T4TagSettingActivity screen = open(T4TagSettingActivity.class);
        CheckBox tag = screen.findViewById(R.id.cb_tag);
        // The tag switch starts checked before anything is stored for this device.
        assertTrue(tag.isChecked());
        tag.performClick();

        // The choice is read back through CommonUtils under D4_TAG plus the device id, here
        // D4_TAG7; the true passed in is only the value used when the key is missing.
        assertFalse(CommonUtils.getSysBoolMap(screen, "D4_TAG" + ID, true));
        assertEquals(screen.getString(R.string.T4_tag_close_prompt),
                ((TextView) screen.findViewById(R.id.tv_tag_show_content)).getText().toString());
    }

    @Test
    public void otaShowsNewVersionAndStartsUpgrade() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The check offers version 2.0 with firmware id fw9 and notes Faster; the status
            // (state 0) and the start are stubbed too.
            api.reply("t4/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw9\",\"releaseNotes\":\"Faster\",\"createdAt\":\"2026-12-01T00:00:00.000+0000\"}}")
                    .reply("t4/ota_status", "{\"result\":{\"state\":0}}")
                    .reply("t4/ota_start", "{\"result\":\"success\"}");
            T4SettingOtaActivity screen = open(T4SettingOtaActivity.class);
            TextView notes = screen.findViewById(R.id.ota_upgrade_note);
            // The notes appear once the check's reply is shown, which marks the screen as ready
            // for the tap.
            assertTrue(LocalApi.await(() -> "Faster".contentEquals(notes.getText())));
            // The status request is read off before the tap; its value is not used.
            api.request("t4/ota_status");
            screen.findViewById(R.id.ota_btn).performClick();

            String sent = api.request("t4/ota_start");
            // The start must name device 7 and the offered firmware id fw9.
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("firmwareId=fw9"));
        }
    }

    @Test
    public void otaRefusedWhileBoxIsWorking() throws Exception {
        // workState {"workMode":0} is added inside the state object, next to overall; with it the
        // upgrade tap must be refused.
        store(T4.replace("\"overall\":1", "\"overall\":1,\"workState\":{\"workMode\":0}"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw9\",\"releaseNotes\":\"Faster\",\"createdAt\":\"2026-12-01T00:00:00.000+0000\"}}")
                    .reply("t4/ota_status", "{\"result\":{\"state\":0}}");
            T4SettingOtaActivity screen = open(T4SettingOtaActivity.class);
            api.request("t4/ota_status");
            screen.findViewById(R.id.ota_btn).performClick();
            LocalApi.await(() -> false);

            // The refusal is the T3_working_prompt toast, and no start request may be recorded.
            assertTrue(ShadowToast.showedToast(screen.getString(R.string.T3_working_prompt)));
            assertNull(api.request("t4/ota_start"));
        }
    }

    @Test
    public void shareListShownAndSharingSwitchedOn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One shared user, Ann. The user list is served from the aqh1 path, while sharing is
            // switched through t4/shareopen.
            api.reply("aqh1/shareusers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":2}]}")
                    .reply("t4/shareopen", "{\"result\":\"success\"}");
            T4SettingShareActivity screen = open(T4SettingShareActivity.class);
            RecyclerView list = screen.findViewById(R.id.rv_share_list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            screen.findViewById(R.id.share_onoff).performClick();

            // open=true is sent, then the stored shareOpen becomes 1 and the share list panel is
            // visible.
            assertTrue(api.request("t4/shareopen").contains("open=true"));
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID).getShareOpen() == 1));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_share_list).getVisibility());
        }
    }
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsUnlinkRemovesDeviceAndGoesHome() throws Exception {
        // The user is made owner of ID with 15, the same type number the family lists below give
        // the T4 boxes.
        SignedIn.owns(ID, 15);
        try (LocalApi api = new LocalApi()) {
            // The detail comes back renamed Den while the stored record starts as Box, so a stored
            // Den shows the loaded detail has been saved.
            api.reply("t4/device_detail", "{\"result\":" + T4.replace("\"Box\"", "\"Den\"") + "}")
                    .reply("t4/unlink", "{\"result\":\"success\"}");
            T4SettingActivity screen = open(T4SettingActivity.class);
            // the details the screen loads are stored first, so they can't bring the device back
            assertTrue(LocalApi.await(() -> "Den".equals(T4Utils.getT4RecordByDeviceId(ID).getName())));
            Finger.tap(screen.findViewById(R.id.t4_delete));
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            // Unlink must carry id=7; after it the record is gone and the home screen is the next
            // started activity.
            assertTrue(api.request("t4/unlink").contains("id=7"));
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID) == null));
            assertNull(T4Utils.getT4RecordByDeviceId(ID));
            assertEquals(com.tordavia.android.activities.home.HomeActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
    @Test
    public void litterTypeChangeSaved() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDeviceSettings", "{\"result\":\"success\"}");
            T4ChangeCatLitterActivity screen = open(T4ChangeCatLitterActivity.class);
            // A tap on the tofu panel must send sandType 2 for device 7.
            screen.findViewById(R.id.cat_litter_panel_tofu).performClick();

            String sent = api.request("t4/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"sandType\":2}"));
        }
    }

    @Test
    public void deodorantResetSentAndConfirmed() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/deodorantReset", "{\"result\":30}");
            // View type 4 opens the page whose reset calls t4/deodorantReset. The reply's 30 must
            // become the stored deodorantLeftDays.
            Intent intent = intent(T4ConsumablesActivity.class).putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 4);
            T4ConsumablesActivity screen = Robolectric.buildActivity(T4ConsumablesActivity.class, intent).setup().get();
            screen.findViewById(R.id.tv_consumable_state_reset).performClick();

            assertTrue(api.request("t4/deodorantReset").contains("deviceId=7"));
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID).getState().getDeodorantLeftDays() == 30));
        }
    }
    @Test
    public void homeLightTapSendsStartLightCommand() throws Exception {
        // The same text as POWERED, both stored and served by the detail stub.
        store(T4.replace("\"overall\":1", "\"overall\":1,\"power\":1"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4.replace("\"overall\":1", "\"overall\":1,\"power\":1") + "}")
                    .reply("t4/controlDevice", "{\"result\":\"success\"}");
            T4HomeActivity home = open(T4HomeActivity.class);
            // The label has two spaces before the arrow; withText needs the exact text.
            View light = withText(home.getWindow().getDecorView(), "Light  >");
            light.performClick();

            String sent = api.request("t4/controlDevice");
            // The light tap must send type=start with start_action 7 for device 7.
            assertTrue(sent, sent.contains("id=7") && sent.contains("type=start") && sent.contains("{\"start_action\":7}"));
        }
    }

    @Test
    public void manualCleanRecordAddedForPickedDay() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The list starts empty; the add is followed by a second list request, checked at the
            // end.
            api.reply("t4/getCleanRecord", "{\"result\":{\"list\":{\"total\":0,\"items\":[]}}}")
                    .reply("t4/addCleanRecord", "{\"result\":\"success\"}");
            T4BoxCleanRecordActivity screen = Robolectric.buildActivity(T4BoxCleanRecordActivity.class,
                    intent(T4BoxCleanRecordActivity.class).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 15)).setup().get();
            screen.findViewById(R.id.tv_manual_record).performClick();
            // The popup's save is clicked with whatever date it shows, so only the date's shape is
            // checked.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save).performClick();

            String added = api.request("t4/addCleanRecord");
            // (?s) lets . match line breaks anywhere in the recorded request; the date must read
            // as four, two and two digits joined by slashes.
            assertTrue(added, added.contains("deviceId=7") && added.matches("(?s).*date=\\d{4}/\\d{2}/\\d{2}.*"));
            // At least two list requests: the first load and the reload after the add.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("t4/getCleanRecord?")).count() >= 2));
        }
    }

    @Test
    public void litterCalibrationSendsStartAndClosesOnSuccess() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/controlDevice", "{\"result\":\"success\"}");
            T4CalibrateLitterActivity screen = open(T4CalibrateLitterActivity.class);
            for (int step = 0; step < 2; step++) {
                // Idling first lets the fragment of the current step attach before its view is
                // read.
                shadowOf(Looper.getMainLooper()).idle();
                List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
                // The last fragment in the manager is taken as the step on screen.
                View page = shown.get(shown.size() - 1).getView();
                page.findViewById(R.id.cb_checkbox).performClick();
                page.findViewById(R.id.tv_set_next).performClick();
            }

            // The second step's Next sends start_action 6, but the screen must stay open until the
            // success broadcast arrives.
            String sent = api.request("t4/controlDevice");
            assertTrue(sent, sent.contains("id=7") && sent.contains("type=start") && sent.contains("{\"start_action\":6}"));
            assertFalse(screen.isFinishing());
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_T4_CALIBRATION_SUCCESS_MSG"));
            // After the local broadcast, 600 ms of looper time must be enough for the screen to be
            // finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void k3BoundToAnotherT4IsLinkedAfterConfirming() throws Exception {
        // The family holds boxes 7 and 8 (type 15) and K3 41 (type 16). Box 8 is stored already
        // linked to K3 41, which is named Hall K3.
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":7,\"type\":15},"
                + "{\"deviceId\":8,\"type\":15},{\"deviceId\":41,\"type\":16}]}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        GSON.fromJson("{\"id\":8,\"name\":\"Attic box\",\"k3Id\":41,\"state\":{},\"settings\":{}}", T4Record.class).save();
        K3Record k3 = K3Utils.getOrCreateK3RecordByDeviceId(41);
        k3.setName("Hall K3");
        k3.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("k3/relateT4", "{\"result\":\"success\"}");
            T4AssociatedWithK3Activity screen = open(T4AssociatedWithK3Activity.class);
            RecyclerView list = screen.findViewById(R.id.rv_k3_devices);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            // The first row names the box the K3 is linked to now, Attic box.
            assertEquals("Attic box", ((TextView) row.findViewById(R.id.tv_t4_device_name)).getText().toString());
            // A tap on the row's menu panel opens a dialog; its positive button sends the link.
            row.findViewById(R.id.rl_menu_panel).performClick();
            android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            String sent = api.request("k3/relateT4");
            // k3Id=41 with id=7 links the K3 to this box, and the picker must then close.
            assertTrue(sent, sent.contains("k3Id=41") && sent.contains("id=7"));
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void uninterruptedRotationGuideOpensFromSettings() throws Exception {
        // A family with owner 100 and no devices is saved before the settings open.
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            T4SettingActivity settings = open(T4SettingActivity.class);
            settings.findViewById(R.id.ll_uninterrupted_rotation).performClick();

            // The next started intent is built into the guide, so the guide receives the extras
            // the settings put on it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            UninterruptedRotationActivity guide = Robolectric.buildActivity(UninterruptedRotationActivity.class, next).setup().get();
            TextView warning = guide.findViewById(R.id.tv_content_two_two);
            // The second content text must end with the seventh introduce string.
            assertTrue(warning.getText().toString().endsWith(guide.getString(R.string.T4_uninterrupted_rotation_introduce_seven)));
        }
    }

    @Test
    public void unknownVisitAsksForThePetWithItsWeight() throws Exception {
        // the device roster the home page stored
        CommonUtils.addSysMap("SP_DEVICE_ROSTER", "{\"result\":{\"cat\":{\"days\":7}}}");
        try (LocalApi api = new LocalApi()) {
            // This visit carries no petId, unlike VISIT; its petWeight 4200 is what the pet picker
            // must show.
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}")
                    .reply("t4/getDeviceRecord", "{\"result\":[{\"eventType\":10,\"timestamp\":1765800000,"
                            + "\"content\":{\"timeIn\":1765800000,\"timeOut\":1765800095,\"petWeight\":4200}}]}");
            T4HomeActivity home = open(T4HomeActivity.class);
            // The tap waits for both the first row and the box detail to be on screen.
            assertTrue(LocalApi.await(() -> visitRow(home.getWindow().getDecorView()) != null && detailShown(home.getWindow().getDecorView())));
            visitRow(home.getWindow().getDecorView()).performClick();

            TextView weight = latestPopup().getContentView().findViewById(R.id.current_pet_weight);
            // The weight is passed to Select_pet_binding_tips as the raw text 4200, not converted.
            assertEquals(home.getString(R.string.Select_pet_binding_tips, "4200"), weight.getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheHomesGuideEntriesOpensTheirGuides() throws Exception {
        store(POWERED);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + POWERED + "}");
            T4HomeActivity home = open(T4HomeActivity.class);

            // Both labels end in two spaces and an arrow; each tap must start its guide.
            Finger.tap(withText(home.getWindow().getDecorView(), "Empty cat litter  >"));
            assertTrue("the empty-litter guide didn't open", Started.started(T4EmptyCatLitterPromptActivity.class) != null);
            Finger.tap(withText(home.getWindow().getDecorView(), "Maintenance mode introduce  >"));
            assertTrue("the maintenance guide didn't open", Started.started(T4MaintenanceModeIntroduceActivity.class) != null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnAnUnknownVisitGivesItThePetPicked() throws Exception {
        // The signed-in user has one pet, Milo with id 11, who is expected in the picker's first
        // row.
        SignedIn.as("\"dogs\":[{\"id\":\"11\",\"name\":\"Milo\",\"weight\":\"4.1\",\"familyId\":1,\"type\":{\"id\":2}}]");
        SignedIn.owns(ID, 15);
        CommonUtils.addSysMap("SP_DEVICE_ROSTER", "{\"result\":{\"cat\":{\"days\":7}}}");
        store(POWERED);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + POWERED + "}")
                    .reply("t4/getDeviceRecord", "{\"result\":[{\"eventType\":10,\"timestamp\":1765800000,"
                            + "\"content\":{\"timeIn\":1765800000,\"timeOut\":1765800095,\"petWeight\":4200}}]}")
                    .reply("pet/data_update_record", "{\"result\":\"0\"}");
            T4HomeActivity home = open(T4HomeActivity.class);
            assertTrue(LocalApi.await(() -> visitRow(home.getWindow().getDecorView()) != null && detailShown(home.getWindow().getDecorView())));

            Finger.tap(visitRow(home.getWindow().getDecorView()));
            PopupWindow window = latestPopup();
            assertTrue("the pet choice didn't open", window != null && window.isShowing());
            View choice = window.getContentView();
            RecyclerView pets = choice.findViewById(R.id.pet_list_view);
            // Picking Milo and confirming must send device 7, pet 11 and the visit's timeOut, 95 s
            // after its timeIn.
            Finger.tap(pets.findViewHolderForAdapterPosition(0).itemView);
            Finger.tap(choice.findViewById(R.id.confirm_btn));

            String sent = api.request("pet/data_update_record");
            assertTrue("no pet was sent for the visit", sent != null);
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("petId=11") && sent.contains("timeOut=1765800095"));
        }
    }

    @Test
    public void aPetOfAnotherBoxShowsAsBoundInThisBoxsPetList() {
        SignedIn.as("\"dogs\":[{\"id\":\"112\",\"name\":\"Milo\",\"type\":{\"id\":2}},"
                + "{\"id\":\"12\",\"name\":\"Bean\",\"type\":{\"id\":2}}]");
        // Box 8, owned by user 100, lists pet 112 among its related pets.
        GSON.fromJson("{\"id\":8,\"name\":\"Hall box\",\"ownerId\":100,\"relation\":{\"relatedPets\":[{\"id\":\"112\"}]}}",
                T4Record.class).save();
        com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity pets = Robolectric.buildActivity(
                com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity.class,
                com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity.newIntent(
                        RuntimeEnvironment.getApplication(), ID, 15, false, true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Milo (112) goes with the hall box, so he is listed among the pets with a device, not the free ones;
        // Bean (12) is free, though his id is part of Milo's
        RecyclerView bound = pets.findViewById(R.id.rv_pet_with_device);
        RecyclerView free = pets.findViewById(R.id.rv_pet_without_device);
        for (View list : new View[]{bound, free}) {
            // The lists are measured and laid out by hand at exactly 1080 × 1920 px, so their rows
            // exist as children for getChildCount.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(1, bound.getChildCount());
        assertEquals(2, free.getChildCount()); // Bean, then the cell that creates a pet
        assertEquals("Bean", ((TextView) free.getChildAt(0).findViewById(R.id.dog_name)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theCleanGuidesBuyBrushOpensTheBrushesShopPage() throws Exception {
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        // the shop's products of the T4, as the home hands them to its settings: a brush with its guide video
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T4\":{\"cleaningBrush\":{\"urlType\":1,"
                + "\"title\":\"Brush\",\"tips\":\"Brush the drum weekly\",\"shareUrl\":\"https://shop.example/t4-brush\","
                + "\"guide\":{\"guideUrl\":\"https://cloud.example/t4/brush.mp4\"}}}}}", RelatedProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            // The products ride on the settings intent. The brush has both a shareUrl and a guide
            // video, and the buy button must use the shareUrl.
            T4SettingActivity settings = Robolectric.buildActivity(T4SettingActivity.class, intent(T4SettingActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", products)).setup().get();
            Finger.tap(settings.findViewById(R.id.tv_clear_guide));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // tv_clear_guide must open the cleaning guide, which is built here from that same
            // intent.
            assertEquals(ToiletCleanGuideActivity.class.getName(), next.getComponent().getClassName());
            ToiletCleanGuideActivity guide = Robolectric.buildActivity(ToiletCleanGuideActivity.class, next).setup().get();

            Finger.tap(guide.findViewById(R.id.tv_buy_brush));

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the brush's page didn't open", shop != null);
            assertEquals(WebviewActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/t4-brush", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aTapOnTheKidLockSwitchLocksTheBoxsButtons() throws Exception {
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        try (LocalApi api = new LocalApi()) {
            // Detail renamed Den again, so the wait below shows the loaded detail is stored before
            // the lock is sent.
            api.reply("t4/device_detail", "{\"result\":" + T4.replace("\"Box\"", "\"Den\"") + "}")
                    .reply("t4/updateDeviceSettings", "{\"result\":\"success\"}");
            T4SettingActivity settings = open(T4SettingActivity.class);
            // the details the screen loads are stored first, so they can't undo the lock
            assertTrue(LocalApi.await(() -> "Den".equals(T4Utils.getT4RecordByDeviceId(ID).getName())));
            Finger.tap(settings.findViewById(R.id.ll_lock));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(KidLockActivity.class.getName(), next.getComponent().getClassName());
            KidLockActivity lock = Robolectric.buildActivity(KidLockActivity.class, next).setup().get();

            Finger.tap(lock.findViewById(R.id.iv_lock));

            String sent = api.request("t4/updateDeviceSettings");
            assertTrue("the lock wasn't sent", sent != null);
            // The lock is sent as manualLock 1 with clickOkEnable 0, matched as exact text with a
            // space after each colon and after the comma.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"manualLock\": 1, \"clickOkEnable\": 0}"));
            // The stored record must hold manualLock 1 afterwards.
            assertTrue(LocalApi.await(() -> T4Utils.getT4RecordByDeviceId(ID).getSettings().getManualLock() == 1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeRowsDescribeACleanAndAnErrorAndARowIsDeleted() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Three records: VISIT, a type 5 event with result 0, and a type 6 event with result 2
            // and err full. The two non-visit records must show up as the full dumping error and
            // the manual clean complete prompts.
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}")
                    .reply("t4/getDeviceRecord", "{\"result\":[" + VISIT + ",{\"eventType\":5,\"timestamp\":1765800100,"
                            + "\"content\":{\"result\":0,\"startReason\":2,\"startTime\":1765800000,\"timeOut\":1765800100}},"
                            + "{\"eventType\":6,\"timestamp\":1765800000,\"content\":{\"result\":2,\"err\":\"full\"}}]}")
                    .reply("t4/removeRecord", "{\"result\":\"success\"}");
            T4HomeActivity home = open(T4HomeActivity.class);
            View root = home.getWindow().getDecorView();
            // The first prompt is awaited, since rows appear only after the records reply; the
            // second is then checked at once.
            assertTrue(LocalApi.await(() -> withText(root, home.getString(R.string.T3_history_record_dumping_full_error_prompt)) != null));
            assertTrue(withText(root, home.getString(R.string.T3_history_record_manual_clean_complete_prompt)) != null);

            // a visit's delete is revealed by a swipe
            swipeLeft(visitRow(root));
            // visitRow is looked up again after the swipe, and the delete is confirmed through the
            // alert's positive button.
            Finger.tap(visitRow(root).findViewById(R.id.tv_del));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String sent = api.request("t4/removeRecord");
            // The delete must name device 7 and the visit's timeOut; String.valueOf gives a
            // readable message when nothing was sent.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("deviceId=7") && sent.contains("timeOut=1765800095"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeWeekTabAsksTheWeekAndTheChartShowsWeeks() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            T4HomeActivity home = open(T4HomeActivity.class);
            View root = home.getWindow().getDecorView();
            androidx.viewpager.widget.ViewPager chart = root.findViewById(R.id.vp_k3_bar);
            assertTrue(LocalApi.await(() -> chart.getAdapter() != null));

            // W is the week tab: a statistic request with type=1 must follow, and the adapter's
            // dataType must become 1.
            Finger.tap(withText(root, "W"));
            // This recorded request is used only as the failure message.
            String sent = api.request("t4/statistic");
            assertTrue(String.valueOf(sent), LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith("t4/statistic?") && r.contains("type=1"))));
            assertEquals(1, ((com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4HistogramPagerAdapter) chart.getAdapter()).dataType);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeDayWithTwoPetsVisitsDrawsTheirBarsInAChartAsTallAsItsPage() throws Exception {
        // Today in yyyyMMdd with US digits, the same day the stub reports as its statisticTime.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}")
                    .reply("t4/statistic", "{\"result\":{\"statisticTime\":\"" + today + "\",\"times\":2,\"statisticInfo\":[{\"petId\":\"11\",\"petName\":\"Milo\","
                            + "\"xTime\":480,\"petTimes\":1,\"petTotalTime\":90},{\"petId\":\"12\",\"petName\":\"Bean\",\"xTime\":1200,\"petTimes\":1,\"petTotalTime\":60}]}}");
            T4HomeActivity home = open(T4HomeActivity.class);
            androidx.viewpager.widget.ViewPager chart = home.findViewById(R.id.vp_k3_bar);
            // The day page's request carries type=0.
            assertTrue(api.request("t4/statistic").contains("type=0"));

            assertTrue("the day's bars aren't drawn", LocalApi.awaitFrames(() -> todaysBars(chart) != null
                    && todaysBars(chart).getBarChartDataList().size() == 2));
            // The bar view must fill the chart page's full height.
            assertEquals(chart.getHeight(), todaysBars(chart).getHeight());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeDayAnsweredWithoutStatisticsShowsAnEmptyChartAndNoPlaceholderRow() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}")
                    .reply("t4/statistic", "{\"result\":{\"statisticTime\":\"" + today + "\",\"times\":0}}")
                    .reply("t4/getDeviceRecord", "{\"result\":[]}");
            T4HomeActivity home = open(T4HomeActivity.class);
            androidx.viewpager.widget.ViewPager chart = home.findViewById(R.id.vp_k3_bar);
            assertTrue(api.request("t4/statistic").contains("type=0"));
            api.request("t4/getDeviceRecord");

            // the day's answer shown (its totals), the chart redrawn from it
            assertTrue("the chart isn't shown", LocalApi.awaitFrames(() -> withText(home.getWindow().getDecorView(), today + "\n0  0s  0s") != null
                    && todaysBars(chart) != null));
            // The chart is still drawn, with no bars rather than none at all.
            assertEquals(0, todaysBars(chart).getBarChartDataList().size());
            assertFalse(home.isFinishing());
            // Neither literal text may be found anywhere in the window, which is how the test
            // rules out a row drawn without a record.
            assertNull(withText(home.getWindow().getDecorView(), "Tv history record time"));
            assertNull(withText(home.getWindow().getDecorView(), "Tv del"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSharedBoxsRowsOfferNoDelete() throws Exception {
        // deviceShared is inserted right after typeCode, giving
        // …"typeCode":1,"deviceShared":{"ownerId":300,"ownerNick":"Ann"},"state"… in the stored
        // and served text.
        String shared = T4.replace("\"typeCode\":1,", "\"typeCode\":1,\"deviceShared\":{\"ownerId\":300,\"ownerNick\":\"Ann\"},");
        store(shared);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + shared + "}")
                    .reply("t4/getDeviceRecord", "{\"result\":[" + VISIT + "]}");
            T4HomeActivity home = open(T4HomeActivity.class);
            View root = home.getWindow().getDecorView();
            assertTrue(LocalApi.await(() -> visitRow(root) != null));

            swipeLeft(visitRow(root));
            // getGlobalVisibleRect returns false when no part of the delete is visible on screen
            // after the swipe.
            assertFalse("a shared box's row offers its delete", visitRow(root).findViewById(R.id.tv_del).getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void litterPageOpensWhenTheShopHasNoT4Products() throws Exception {
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        // the shop's products as the home hands them on, in a region that sells only the T3's
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T3\":{\"catLitter\":{\"urlType\":1,"
                + "\"title\":\"Sand\",\"shareUrl\":\"https://shop.example/t3-sand\"}}}}", RelatedProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            // The products list only T3 items, so the T4 litter page has no product to offer.
            T4SettingActivity settings = Robolectric.buildActivity(T4SettingActivity.class, intent(T4SettingActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", products)).setup().get();
            Finger.tap(settings.findViewById(R.id.t4_cat_litter));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T4ConsumablesActivity.class.getName(), next.getComponent().getClassName());

            T4ConsumablesActivity litter = Robolectric.buildActivity(T4ConsumablesActivity.class, next).setup().get();

            assertEquals(litter.getString(R.string.Toilet_cat_litter), litter.getTitle().toString());
            // The page must open with the litter title but without a buy button.
            assertFalse("a buy button without a T4 product", litter.findViewById(R.id.tv_set_next).isShown());
        }
    }

    @Test
    public void aNewCleanTimeTurnedWithThePhoneIsStillSavedForTheBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/getFixTimeSetting", "{\"result\":[]}")
                    .reply("t4/updateDeviceSettings", "{\"result\":\"success\"}")
                    .reply("t4/saveFixTimeSetting", "{\"result\":\"success\"}");
            // Opened with an empty timer list; confirm must start the timer editor.
            T4RegularCleanSettingActivity timers = Robolectric.buildActivity(T4RegularCleanSettingActivity.class,
                    T4RegularCleanSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, new java.util.ArrayList<>())).setup().get();
            Finger.tap(timers.findViewById(R.id.tv_confirm));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T4EditTimerActivity.class.getName(), next.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T4EditTimerActivity> editor =
                    Robolectric.buildActivity(T4EditTimerActivity.class, next).setup();

            // the phone turned: the editor is made again from its saved state
            editor.recreate();
            // get() after recreate returns the rebuilt editor, which must stay open with its
            // Add_time title.
            T4EditTimerActivity turned = editor.get();
            assertFalse("the editor closed", turned.isFinishing());
            assertEquals(turned.getString(R.string.Add_time), turned.getTitle().toString());
            Finger.tap(turned.findViewById(R.id.tv_save));

            String sent = api.request("t4/saveFixTimeSetting");
            assertTrue("the time wasn't saved", sent != null);
            // The new timer is saved for device 7 with all seven repeat days, 1 to 7 joined by
            // commas.
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("repeats=1,2,3,4,5,6,7"));
        }
    }

    @Test
    public void cleanRecordsTurnedWithThePhoneAreAskedForTheBoxAgain() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/getCleanRecord", "{\"result\":{\"list\":{\"total\":1,\"items\":[{\"id\":1,\"cleanTime\":\"2026-12-10 08:00\",\"type\":1}]}}}");
            org.robolectric.android.controller.ActivityController<T4BoxCleanRecordActivity> records = Robolectric.buildActivity(
                    T4BoxCleanRecordActivity.class, T4BoxCleanRecordActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 15)).setup();
            // The first load for device 7 is checked before the recreate.
            assertTrue(api.request("t4/getCleanRecord").contains("deviceId=7"));

            // the phone turned: the list is made again from its saved state
            records.recreate();

            // At least two list requests show that the rebuilt screen asked again.
            assertTrue("the records weren't asked again", LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("t4/getCleanRecord?")).count() >= 2));
            String sent = api.request("t4/getCleanRecord");
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("offset=0"));
        }
    }

    @Test
    public void bindingABoxSetToBentoniteSendsBentoniteOnNext() throws Exception {
        // sandType 1 is added to the settings after kitten, as the litter the box already reports.
        store(T4.replace("\"kitten\":0", "\"kitten\":0,\"sandType\":1"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDeviceSettings", "{\"result\":\"success\"}");
            com.tordavia.android.activities.device.DeviceSetInfoActivity binding = Robolectric.buildActivity(
                    com.tordavia.android.activities.device.DeviceSetInfoActivity.class,
                    com.tordavia.android.activities.device.DeviceSetInfoActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 15, true)).setup().get();
            // Idling attaches the binding screen's fragments before they are searched.
            shadowOf(Looper.getMainLooper()).idle();

            // the litter step of the binding, for a box that reports bentonite already
            Fragment litter = binding.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.tordavia.android.activities.tordaviaBleDevice.OverseaToiletLitterSettingFragment).findFirst().get();
            // Optional.get() above fails the test if the litter fragment is absent; its Next must
            // send sandType 1.
            litter.getView().findViewById(R.id.tv_next_step).performClick();

            String sent = api.request("t4/updateDeviceSettings");
            assertTrue("no litter was sent", sent != null);
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"sandType\":1}"));
        }
    }

    @Test
    public void litterCalibrationTurnedWithThePhoneOnItsSecondStepStartsTheBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/controlDevice", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<T4CalibrateLitterActivity> wizard = Robolectric.buildActivity(
                    T4CalibrateLitterActivity.class, T4CalibrateLitterActivity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // content_fragment holds the current step, so the first step's views are found inside
            // it.
            View first = wizard.get().findViewById(R.id.content_fragment);
            Finger.tap(first.findViewById(R.id.cb_checkbox));
            Finger.tap(first.findViewById(R.id.tv_set_next));
            shadowOf(Looper.getMainLooper()).idle();

            // the phone turned on the second step: the wizard is made again from its saved state
            wizard.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // After the recreate, the last fragment is taken as the second step.
            List<Fragment> shown = wizard.get().getSupportFragmentManager().getFragments();
            View second = shown.get(shown.size() - 1).getView();
            Finger.tap(second.findViewById(R.id.cb_checkbox));
            Finger.tap(second.findViewById(R.id.tv_set_next));

            String sent = api.request("t4/controlDevice");
            assertTrue("no start was sent", sent != null);
            // The start must still name device 7 with start_action 6 after the rebuild.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"start_action\":6}"));
        }
    }
    @Test
    public void avoidRepeatedCleaningTurnedWithThePhoneIsStillSwitchedForTheBox() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDeviceSettings", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<AvoidRepeatedCleaningActivity> avoid = Robolectric.buildActivity(
                    AvoidRepeatedCleaningActivity.class, AvoidRepeatedCleaningActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 15)).setup();

            // the phone turned: the screen is made again from its saved state
            avoid.recreate();
            // The switch is clicked only on the rebuilt screen; the sent settings must name
            // avoidRepeat for device 7.
            avoid.get().findViewById(R.id.cb_avoid_repeated_cleaning).performClick();

            String sent = api.request("t4/updateDeviceSettings");
            assertTrue("the switch wasn't sent", sent != null);
            assertTrue(sent, sent.contains("id=7") && sent.contains("avoidRepeat"));
        }
    }

    @Test
    public void aK3PickedAfterThePhoneTurnedIsLinkedToThisBox() throws Exception {
        // Same family and links as the earlier linking test: box 8 is stored holding K3 41.
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":7,\"type\":15},"
                + "{\"deviceId\":8,\"type\":15},{\"deviceId\":41,\"type\":16}]}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        GSON.fromJson("{\"id\":8,\"name\":\"Attic box\",\"k3Id\":41,\"state\":{},\"settings\":{}}", T4Record.class).save();
        K3Record k3 = K3Utils.getOrCreateK3RecordByDeviceId(41);
        k3.setName("Hall K3");
        k3.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("k3/relateT4", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<T4AssociatedWithK3Activity> pick = Robolectric.buildActivity(
                    T4AssociatedWithK3Activity.class, T4AssociatedWithK3Activity.newIntent(RuntimeEnvironment.getApplication(), ID)).setup();

            // the phone turned: the list is made again from its saved state
            pick.recreate();
            RecyclerView list = pick.get().findViewById(R.id.rv_k3_devices);
            shadowOf(Looper.getMainLooper()).idle();
            // Row 0's menu panel, then the dialog's positive button, must send the link from the
            // rebuilt picker.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_menu_panel).performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            String sent = api.request("k3/relateT4");
            assertTrue("no link was sent", sent != null);
            assertTrue(sent, sent.contains("k3Id=41") && sent.contains("id=7"));
        }
    }
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void blockPageWithoutT4ProductsOpensAndItsCardTapStaysThere() throws Exception {
        FamilyInfor family = GSON.fromJson("{\"groupId\":1,\"owner\":100}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        // the shop's products as the home hands them on, in a region that sells only the T3's
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T3\":{\"catLitter\":{\"urlType\":1,"
                + "\"title\":\"Sand\",\"shareUrl\":\"https://shop.example/t3-sand\"}}}}", RelatedProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}");
            // The settings get the T3-only products.
            T4SettingActivity settings = Robolectric.buildActivity(T4SettingActivity.class, intent(T4SettingActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", products)).setup().get();
            Finger.tap(settings.findViewById(R.id.ll_block));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T4ConsumablesActivity.class.getName(), next.getComponent().getClassName());
            T4ConsumablesActivity block = Robolectric.buildActivity(T4ConsumablesActivity.class, next).setup().get();
            // The block page must open with the Deodoration_block title.
            assertEquals(block.getString(R.string.Deodoration_block), block.getTitle().toString());

            Finger.tap(block.findViewById(R.id.rl_consumable_state));

            assertFalse(block.isFinishing());
            // The earlier getNextStartedActivity call removed the block page's intent, so null
            // here means the card tap started nothing.
            assertNull("a shop page opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
