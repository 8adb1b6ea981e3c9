/*
 * Robolectric tests that open the K2 screens for one stored device record and act on them through
 * their own views or Finger. Each test then checks the request captured by LocalApi, the stored
 * record, and what the screens show. storeDevice replaces any stored record for ID with one parsed
 * from the K2 JSON before each test. Tests that need a different server state derive it from K2
 * with string replace. Replies are registered on LocalApi before a screen opens, and withText,
 * modeItem and timeBar search the view tree for the views to tap or measure.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimeView;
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
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** K2 odor purifier screens, driven through their own views against the local API. */
@RunWith(RobolectricTestRunner.class)
public class K2JobsTest {
    /**
     * Matches the id inside K2, and open puts it in every intent, so the screens and the stored
     * record refer to the same device.
     */
    static final long ID = 7;
    /**
     * Base device JSON, used both for the record stored before each test and for device_detail
     * replies. Tests change one field with replace, such as the name Hall to Den or adding a mode
     * after power.
     */
    static final String K2 = "{\"id\":7,\"name\":\"Hall\",\"mac\":\"AA:BB\",\"sn\":\"SN7\",\"firmware\":\"1.2\","
            + "\"state\":{\"overall\":1,\"power\":1,\"liquid\":5,\"wifi\":{\"rsq\":-40}},\"settings\":{\"autoWork\":0}}";
    /**
     * Gson with SugarExclusionStrategy over SugarRecord, used to turn K2 into a K2Record that save
     * can store.
     */
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // Any record left for ID is deleted first, so each test starts from K2's values rather
        // than from what an earlier test's replies stored.
        K2Record old = BleDeviceUtils.getK2RecordByDeviceId(ID);
        if (old != null) {
            old.delete();
        }
        GSON.fromJson(K2, K2Record.class).save();
    }

    /**
     * Builds an intent carrying ID under the device id extra, runs the full setup, and returns the
     * resumed activity.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, returning null
     * when none does. contentEquals compares the CharSequence, so styled text still matches its
     * plain characters, and tile texts must include their spacing and the > sign.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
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

    /** The item of the mode row (K2HomeMenuView) with that text. */
    private static View modeItem(View root, String text) {
        // Only rows the RecyclerView has laid out are its children, so an item outside them is not
        // found and null is returned.
        RecyclerView row = root.findViewById(R.id.rv_k2_menu);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (text.contentEquals(((TextView) row.getChildAt(i).findViewById(R.id.k2_menu_text)).getText())) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeModeRowTapSendsTheModeAndShowsItSelected() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // the server's record is on mute (the stored one on auto): wait for it
            api.reply("k2/device_detail", "{\"result\":" + K2.replace("\"power\":1", "\"power\":1,\"mode\":1") + "}")
                    .reply("k2/controlDevice", "{\"result\":\"success\"}");
            K2HomeActivity home = open(K2HomeActivity.class);
            View root = home.getWindow().getDecorView();
            // Selection is judged by text colour: the selected item's label is drawn in
            // k2_main_green.
            int green = home.getResources().getColor(R.color.k2_main_green);
            // Waits until the Mute item exists and is green, so the tap below comes after the
            // server's mode 1 has been applied and cannot be overwritten by it.
            assertTrue(LocalApi.await(() -> modeItem(root, home.getString(R.string.Mute)) != null
                    && ((TextView) modeItem(root, home.getString(R.string.Mute)).findViewById(R.id.k2_menu_text)).getCurrentTextColor() == green));
            Finger.tap(modeItem(root, home.getString(R.string.Powerful)).findViewById(R.id.k2_menu_panel));

            String sent = api.request("k2/controlDevice");
            // Tapping Powerful must send a mode control for id 7 with mode_action 3.
            assertTrue(sent, sent.contains("id=7") && sent.contains("type=mode") && sent.contains("\"mode_action\": 3"));
            assertTrue(LocalApi.await(() -> ((TextView) modeItem(root, home.getString(R.string.Powerful)).findViewById(R.id.k2_menu_text)).getCurrentTextColor() == green));
            // Only one item is green at a time, so after the switch Mute must lose the colour.
            assertTrue(((TextView) modeItem(root, home.getString(R.string.Mute)).findViewById(R.id.k2_menu_text)).getCurrentTextColor() != green);
        }
    }

    @Test
    public void workTimeSwitchTurnsAutoWorkOn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/getFixTimeSetting", "{\"result\":[]}")
                    .reply("k2/updateSettings", "{\"result\":\"success\"}");
            K2WorkTimeActivity screen = open(K2WorkTimeActivity.class);
            // The stored record starts with autoWork 0, so one click of the switch must send 1 and
            // store it.
            screen.findViewById(R.id.k2_time_switch_checkbox).performClick();

            String sent = api.request("k2/updateSettings");
            assertTrue(sent, sent.contains("id=7") && sent.contains("\"autoWork\": 1"));
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getK2RecordByDeviceId(ID).getSettings().getAutoWork() == 1));
        }
    }

    @Test
    public void consumablesShowLowLiquidAndLastRefill() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("device/getConsumablesRecord", "{\"result\":{\"total\":1,\"lastRecordDate\":\"2026-12-01\",\"items\":[]}}")
                    .reply("mallYz/yzHistoryOrders", "{\"result\":{}}");
            K2ConsumablesActivity screen = open(K2ConsumablesActivity.class);

            String sent = api.request("device/getConsumablesRecord");
            // The consumables lookup names purifyLiquid for device 7 with deviceType 8.
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("name=purifyLiquid") && sent.contains("deviceType=8"));
            TextView last = screen.findViewById(R.id.tv_replace_record);
            assertTrue(LocalApi.await(() -> last.getText().toString().endsWith("2026-12-01")));
            // With the stored liquid of 5, the large title must show the T4_sand_insufficient
            // text.
            assertEquals(screen.getString(R.string.T4_sand_insufficient),
                    ((TextView) screen.findViewById(R.id.tv_consumable_state_large_title)).getText().toString());
        }
    }

    /** The home's liquid entry opens the consumables although the shop sells no purify liquid for the K2. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void consumablesOpenFromHomeWithoutALiquidProduct() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // relatedProductsInfo answers with an empty K2 entry, so the shop offers no purify
            // liquid for the screen to link to.
            api.reply("k2/device_detail", "{\"result\":" + K2 + "}")
                    .reply("device/relatedProductsInfo", "{\"result\":{\"standard\":{\"K2\":{}}}}")
                    .reply("device/getConsumablesRecord", "{\"result\":{\"total\":1,\"lastRecordDate\":\"2026-12-01\",\"items\":[]}}")
                    .reply("mallYz/yzHistoryOrders", "{\"result\":{}}");
            K2HomeActivity home = open(K2HomeActivity.class);
            // touched again until the screen opens with the shop's answer
            Intent[] next = new Intent[1];
            // next is a one-element array so the condition lambda can keep the intent it found.
            // The condition holds only once the consumables intent carries the related products
            // extra.
            assertTrue(Finger.tapUntil(() -> withText(home.getWindow().getDecorView(), "Consumables liquid  >"),
                    () -> (next[0] = com.tordavia.android.testing.Started.started(K2ConsumablesActivity.class)) != null
                            && next[0].getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR") != null));
            // The consumables screen is built from that captured intent, so it opens with the
            // shop's answer.
            K2ConsumablesActivity screen = Robolectric.buildActivity(K2ConsumablesActivity.class, next[0]).setup().get();

            TextView last = screen.findViewById(R.id.tv_replace_record);
            assertTrue(LocalApi.await(() -> last.getText().toString().endsWith("2026-12-01")));
            // With no liquid product, the set-next entry must be hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.tv_set_next).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkRemovesDeviceAndGoesHome() throws Exception {
        SignedIn.owns(ID, 8);
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/device_detail", "{\"result\":" + K2.replace("\"Hall\"", "\"Den\"") + "}")
                    .reply("k2/ota_check", "{\"result\":{}}")
                    .reply("k2/unlink", "{\"result\":\"success\"}");
            K2SettingActivity screen = open(K2SettingActivity.class);
            // the details the screen loads are stored first, so they can't bring the device back
            assertTrue(LocalApi.await(() -> "Den".equals(BleDeviceUtils.getK2RecordByDeviceId(ID).getName())));
            Finger.tap(screen.findViewById(R.id.k2_delete));
            // The delete tap opens a confirmation dialog, and only its positive button leads to
            // the unlink request.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("k2/unlink").contains("id=7"));
            // Removal of the stored record is awaited, since it happens after the unlink reply
            // arrives.
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getK2RecordByDeviceId(ID) == null));
            assertNull(BleDeviceUtils.getK2RecordByDeviceId(ID));
            // After unlinking, the next started activity must be HomeActivity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsShowTheirTitleAndTheirBackClosesThem() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/device_detail", "{\"result\":" + K2 + "}")
                    .reply("k2/ota_check", "{\"result\":{}}");
            K2SettingActivity screen = open(K2SettingActivity.class);
            TextView title = screen.findViewById(R.id.toolbar_title);
            assertTrue(LocalApi.await(() -> "Settings".contentEquals(title.getText())));

            Finger.tap(screen.findViewById(R.id.toolbar_back));
            assertTrue("back didn't close the settings", screen.isFinishing());
        }
    }

    @Test
    public void otaShowsNewVersionAndStartsUpgrade() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The check reply offers version 2.0 with firmwareId fw9, and its releaseNotes are
            // what the note view must show.
            api.reply("k2/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw9\",\"releaseNotes\":\"Faster\",\"createdAt\":\"2026-12-01T00:00:00.000+0000\"}}")
                    .reply("k2/ota_status", "{\"result\":{\"state\":0}}")
                    .reply("k2/ota_start", "{\"result\":\"success\"}");
            K2SettingOtaActivity screen = open(K2SettingOtaActivity.class);
            TextView notes = screen.findViewById(R.id.ota_upgrade_note);
            assertTrue(LocalApi.await(() -> "Faster".contentEquals(notes.getText())));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ota_upgrade).getVisibility());
            api.request("k2/ota_status");
            screen.findViewById(R.id.ota_btn).performClick();

            String sent = api.request("k2/ota_start");
            // The upgrade request must carry the firmwareId taken from the check reply together
            // with device id 7.
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("firmwareId=fw9"));
        }
    }

    @Test
    public void shareListShownAndSharingSwitchedOn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One invited user in the reply gives the share list exactly one row.
            api.reply("k2/shareInventUsers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":2}]}")
                    .reply("k2/shareopen", "{\"result\":\"success\"}");
            K2SettingShareActivity screen = open(K2SettingShareActivity.class);
            RecyclerView list = screen.findViewById(R.id.rv_share_list);
            // The adapter may be null before the list loads, so the condition checks it before
            // counting.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            screen.findViewById(R.id.share_onoff).performClick();

            assertTrue(api.request("k2/shareopen").contains("open=true"));
            // The stored shareOpen becomes 1 once the reply is applied, and the share list
            // container is then visible.
            assertTrue(LocalApi.await(() -> BleDeviceUtils.getK2RecordByDeviceId(ID).getShareOpen() == 1));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_share_list).getVisibility());
        }
    }

    @Test
    public void renameIsSentAndShown() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/device_detail", "{\"result\":" + K2.replace("\"Hall\"", "\"Den\"") + "}")
                    .reply("k2/ota_check", "{\"result\":{}}")
                    .reply("device/edit_device_name", "{\"result\":\"success\"}");
            K2SettingActivity screen = open(K2SettingActivity.class);
            // the details the screen loads are applied first, so they can't put the old name back
            assertTrue(LocalApi.await(() -> "Den".equals(BleDeviceUtils.getK2RecordByDeviceId(ID).getName())));
            // The name edit opens a popup; its EditText is filled and its confirm button clicked,
            // as a user would.
            screen.findViewById(R.id.k2_name_edit).performClick();
            android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((android.widget.EditText) window.getContentView().findViewById(R.id.feeder_device_name)).setText("Kitchen");
            window.getContentView().findViewById(R.id.feeder_sure).performClick();

            String sent = api.request("device/edit_device_name");
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("name=Kitchen") && sent.contains("deviceType=8"));
            // The new name must reach both the stored record and the name label on the screen.
            assertTrue(LocalApi.await(() -> "Kitchen".equals(BleDeviceUtils.getK2RecordByDeviceId(ID).getName())));
            assertEquals("Kitchen", ((TextView) screen.findViewById(R.id.k2_name)).getText().toString());
        }
    }

    @Test
    public void newTimerWithoutTimeIsNotSaved() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One existing timer, 480 to 600, so the work-time list gets its adapter before add is
            // tapped.
            api.reply("k2/getFixTimeSetting", "{\"result\":[{\"id\":1,\"mode\":0,\"startTime\":480,\"endTime\":600,\"repeats\":\"1,2,3\"}]}")
                    .reply("k2/saveFixTimeSetting", "{\"result\":\"success\"}");
            K2WorkTimeActivity times = open(K2WorkTimeActivity.class);
            RecyclerView list = times.findViewById(R.id.rcv_time_setting);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null));
            times.findViewById(R.id.tv_add).performClick();
            // Add starts the timer editor, and the test builds that screen from the started intent
            // itself.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            K2EditTimerActivity edit = Robolectric.buildActivity(K2EditTimerActivity.class, next).setup().get();
            // Saving with no time chosen must show the Hint_choose_work_time toast and send
            // nothing.
            edit.findViewById(R.id.tv_save).performClick();

            assertTrue(ShadowToast.showedToast(edit.getString(R.string.Hint_choose_work_time)));
            // Request strings start with the path followed by ?, so this prefix matches only save
            // requests.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("k2/saveFixTimeSetting?")));
        }
    }

    /** With ten timers (the most a device holds), a timer's row opens its editor and saving the edit sends it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void editingOneOfTenTimersIsSaved() throws Exception {
        // Builds ten timers: timer i has id i+1, starts at i*120 and lasts 60 minutes. So id 1
        // runs from 0 to 60 and id 10 runs from 1080 to 1140.
        StringBuilder timers = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            timers.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"mode\":0,\"startTime\":")
                    .append(i * 120).append(",\"endTime\":").append(i * 120 + 60).append(",\"repeats\":\"1,2,3\"}");
        }
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/getFixTimeSetting", "{\"result\":[" + timers + "]}")
                    .reply("k2/saveFixTimeSetting", "{\"result\":\"success\"}");
            K2WorkTimeActivity times = open(K2WorkTimeActivity.class);
            RecyclerView list = times.findViewById(R.id.rcv_time_setting);
            // awaitFrames is used because the rows exist only once the list has been laid out.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 0));
            Finger.tap(list.getChildAt(0).findViewById(R.id.rl_parent));
            Intent next = com.tordavia.android.testing.Started.started(K2EditTimerActivity.class);
            // The first row must open the editor at position 0.
            assertEquals(0, next.getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1));
            K2EditTimerActivity edit = Robolectric.buildActivity(K2EditTimerActivity.class, next).setup().get();
            Finger.tap(edit.findViewById(R.id.tv_save));

            String sent = api.request("k2/saveFixTimeSetting");
            // The regex accepts id=1 only when it is followed by &, a space or the end, so a
            // request for id=10 would not match. startTime=0 and endTime=60 are the times of timer
            // id 1.
            assertTrue(sent, sent != null && sent.matches("(?s).*[?&]id=1([& ].*|$)") && sent.contains("startTime=0") && sent.contains("endTime=60"));
        }
    }

    @Test
    public void timingListShowsEachTimersTimeAndMode() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One timer in mode 1 from 480 to 600. The row must show 08:00 and 10:00 and the Mute
            // label.
            api.reply("k2/getFixTimeSetting", "{\"result\":[{\"id\":1,\"mode\":1,\"startTime\":480,\"endTime\":600,\"repeats\":\"1,2,3\"}]}");
            K2TimingSettingActivity timing = open(K2TimingSettingActivity.class);
            RecyclerView list = timing.findViewById(R.id.rcv_timing_setting);
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 0));

            String time = ((TextView) list.getChildAt(0).findViewById(R.id.tv_timing_setting_time)).getText().toString();
            assertTrue(time, time.contains("08:00") && time.contains("10:00"));
            assertEquals(timing.getString(R.string.Mute), ((TextView) list.getChildAt(0).findViewById(R.id.tv_timing_setting_mode)).getText().toString());
        }
    }

    @Test
    public void homeShowsTheTimersOnTheDaysBar() throws Exception {
        // Turns autoWork on and inserts workTime [[480,720]] ahead of settings in the device JSON.
        String timed = K2.replace("\"autoWork\":0", "\"autoWork\":1").replace("\"settings\"", "\"workTime\":[[480,720]],\"settings\"");
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/device_detail", "{\"result\":" + timed + "}");
            K2HomeActivity home = open(K2HomeActivity.class);
            K2TimeView bar = timeBar(home.getWindow().getDecorView());
            // the day's bar, then the timer from 8:00 to 12:00 over it: a third to a half of the day (the stored
            // record, with autoWork 0, first draws the whole day from 0: wait for the server's timer)
            ShadowCanvas[] drawn = new ShadowCanvas[1];
            assertTrue(LocalApi.await(() -> {
                // The bitmap is at least 1 by 1, because createBitmap rejects a zero size before
                // the bar is laid out.
                Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, bar.getWidth()), Math.max(1, bar.getHeight()), Bitmap.Config.ARGB_8888));
                bar.draw(canvas);
                drawn[0] = shadowOf(canvas);
                // The condition needs a laid-out bar, exactly two round rects, and the timer's
                // rect starting away from 0, which is the state after the server's record is
                // drawn.
                return bar.getWidth() > 0 && drawn[0].getRoundRectPaintHistoryCount() == 2 && drawn[0].getDrawnRoundRect(1).left > 0;
            }));
            // 480 of 1440 minutes is a third of the width and 720 is half, each within one pixel.
            // At a width of 1080 that gives 360 and 540.
            assertEquals(bar.getWidth() / 3f, drawn[0].getDrawnRoundRect(1).left, 1);
            assertEquals(bar.getWidth() / 2f, drawn[0].getDrawnRoundRect(1).right, 1);
        }
    }

    /**
     * Depth-first search for the first K2TimeView under view, returning null if there is none. The
     * loop condition also stops at views that are not ViewGroups.
     */
    private static K2TimeView timeBar(View view) {
        if (view instanceof K2TimeView) {
            return (K2TimeView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            K2TimeView found = timeBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The temperature tile opens the unit settings; a finger on Fahrenheit saves it and the K2 home shows its temperature in F. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void temperatureTileSwitchesTheUnitToFahrenheitAndTheHomeShowsIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("k2/device_detail", "{\"result\":" + K2 + "}")
                    .reply("app/savetempunit", "{\"result\":\"success\"}");
            K2HomeActivity home = open(K2HomeActivity.class);
            // The tile is found by its exact text, including the two spaces before the > sign.
            Finger.tap(withText(home.getWindow().getDecorView(), "Temperature  >"));
            Intent unit = com.tordavia.android.testing.Started.started(com.tordavia.android.activities.feed.WeightUnitSettingActivity.class);
            // The unit screen is built from the intent that the tile started.
            Activity screen = Robolectric.buildActivity(com.tordavia.android.activities.feed.WeightUnitSettingActivity.class, unit).setup().get();

            Finger.tap(withText(screen.getWindow().getDecorView(), screen.getString(R.string.fahrenheit_temperature)));

            // Choosing Fahrenheit must save tempunit=1.
            assertTrue(api.request("app/savetempunit").contains("tempunit=1"));
            String shown = "32" + home.getString(R.string.fahrenheit_temperature) + "  0%  5%";
            // The home, still open behind the unit screen, must show the whole label with the
            // Fahrenheit sign, found by exact text.
            assertTrue(LocalApi.await(() -> withText(home.getWindow().getDecorView(), shown) != null));
        }
    }
}
