/*
 * Robolectric tests for the W7h camera fountain screens: language, home, settings, cleaning
 * guides, consumables, highlights and auto-upgrade. Each test signs a user in, stores a W7hRecord
 * through storeRecord and registers canned server answers on a LocalApi. It then opens one screen
 * with its newIntent and drives it by clicks, taps, a swipe or a picked time. The checks read the
 * requests the server received, the texts and charts shown, the activities started, and the record
 * kept in W7hDataUtils. W7hDataUtils keeps guide texts and product info between screens, so some
 * tests clear them first to force a fresh fetch.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.Windows.topWindow;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.oversea.R;

import java.util.List;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayBarChartView;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** W7h camera fountain screens. */
@RunWith(RobolectricTestRunner.class)
public class W7hJobsTest {

    /**
     * Parses the settings JSON with Gson into the record and stores it in W7hDataUtils under id,
     * so any screen opened with that id reads these settings. The record is returned so a test can
     * use its time zone or change its state.
     */
    private static W7hRecord storeRecord(long id, String settingsJson) {
        W7hRecord record = new W7hRecord();
        record.setDeviceId(id);
        record.setName("W7h");
        record.setSettings(new Gson().fromJson(settingsJson, W7hRecord.Settings.class));
        W7hDataUtils.getInstance().updateRecord(id, record);
        return record;
    }

    @Test
    public void choosingAVoiceLanguageSendsItAndClosesTheScreen() throws Exception {
        SignedIn.user();
        // Two languages give two rows. en_US is current, so picking row 1 must send de_DE.
        storeRecord(31, "{\"language\":\"en_US\",\"languages\":[\"en_US\",\"de_DE\"]}");
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/updateSettings", "{\"result\":\"success\"}");
            W7hDeviceLanguageActivity screen = Robolectric.buildActivity(W7hDeviceLanguageActivity.class,
                    W7hDeviceLanguageActivity.newIntent(RuntimeEnvironment.getApplication(), 31, 21)).setup().get();

            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Waits until both rows are laid out before the second one is clicked.
            assertTrue(LocalApi.await(() -> list.getChildCount() == 2));
            list.getChildAt(1).performClick();

            String sent = api.request("w7h/updateSettings");
            // Only the changed key is sent, as a JSON object in kv, together with the device id
            // 31.
            assertTrue(sent, sent.contains("id=31") && sent.contains("kv={\"language\":\"de_DE\"}"));
            // The screen must close by itself once the success answer arrives.
            assertTrue(LocalApi.await(screen::isFinishing));
            // The stored record must hold the new language after the update.
            assertEquals("de_DE", W7hDataUtils.getInstance().getRecord(31).getSettings().getLanguage());
        }
    }

    @Test
    public void theHomeShowsTheLivePictureTodaysDrinkingEventsHighlightsAndCharts() throws Exception {
        SignedIn.user();
        storeRecord(41, "{}");
        try (LocalApi api = new LocalApi()) {
            // Each later reply feeds one part of the home. device_detail supplies the toolbar name
            // Kitchen, checked further down.
            api.reply("w7h/device_detail", "{\"result\":{\"id\":41,\"name\":\"Kitchen\",\"state\":{\"pim\":1,\"heatRealTemp\":36.5}}}");
            // drinkCount 3 and drinkTimeAvg 25 are expected to show as the texts 3 and 25s.
            api.reply("w7h/refreshHomeV2", "{\"result\":{\"devices\":[{\"id\":41,\"data\":{\"drinkCount\":3,\"drinkTimeAvg\":25}}]}}");
            // Two events give the text 2 times, and Mimi, the first entry, is the pet name shown.
            api.reply("w7h/getDeviceRecord", "{\"result\":{\"list\":[{\"eventId\":\"e2\",\"petName\":\"Mimi\",\"timestamp\":1767229200},"
                    + "{\"eventId\":\"e1\",\"petName\":\"Tom\",\"timestamp\":1767225600}]}}");
            api.reply("w7h/getDeviceRecordWithVideo", "{\"result\":{\"list\":[{\"eventId\":\"e2\",\"petName\":\"Mimi\","
                    + "\"timestamp\":1767229200,\"mediaApi\":\"http://127.0.0.1:1/e2.mp4\"}]}}");
            api.reply("w7h/getHighlight", "{\"result\":{\"items\":[{\"id\":5,\"createdAt\":1767225600},{\"id\":6,\"createdAt\":1767139200}]}}");
            // The two timestamps are 3600 seconds apart, so they fall into different quarter-hour
            // slots and the chart has exactly two non-zero bars.
            api.reply("w7h/getPetDrinkGraph", "{\"result\":[{\"petName\":\"Mimi\",\"timestamp\":1767229200,\"duration\":20},"
                    + "{\"petName\":\"Tom\",\"timestamp\":1767225600,\"duration\":30}]}");
            api.reply("w7h/tempStatistic", "{\"result\":{\"temps\":[35.5,36.0]}}");
            W7hHomeActivity screen = Robolectric.buildActivity(W7hHomeActivity.class,
                    W7hHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 41)).setup().get();

            // No reply is registered for start/live; only the request to start the live picture
            // for device 41 is checked.
            assertTrue(api.request("w7h/start/live").contains("deviceId=41"));
            assertTrue(api.request("w7h/tempStatistic").contains("deviceId=41"));
            TextView drink = screen.findViewById(R.id.tv_today_drink);
            assertTrue(drink.getText().toString(), LocalApi.await(() -> "3".equals(drink.getText().toString())));
            // Not awaited: the test relies on this text being set along with the drink count
            // awaited just above.
            assertEquals("25s", ((TextView) screen.findViewById(R.id.tv_avg_duration)).getText().toString());
            TextView events = screen.findViewById(R.id.tv_today_event);
            assertTrue(LocalApi.await(() -> "2 times".equals(events.getText().toString())));
            assertEquals("Mimi", ((TextView) screen.findViewById(R.id.tv_pet_name)).getText().toString());
            TextView pets = screen.findViewById(R.id.tv_pet_name2);
            // Pet names come from the drink graph, joined with a comma and a space in answer
            // order.
            assertTrue(LocalApi.await(() -> "Mimi, Tom".equals(pets.getText().toString())));
            TodayBarChartView drinkChart = (TodayBarChartView) ((ViewGroup) screen.findViewById(R.id.ll_data_stats)).getChildAt(0);
            assertEquals(2, drinkChart.getBarChartDataList().stream().filter(v -> v > 0).count());
            RecyclerView highlights = screen.findViewById(R.id.rv_highlights);
            // Two highlight items must give the adapter two entries.
            assertTrue(LocalApi.await(() -> highlights.getAdapter().getItemCount() == 2));
            TextView title = screen.findViewById(R.id.toolbar_title);
            assertTrue(LocalApi.await(() -> "Kitchen".equals(title.getText().toString())));

            TextView videoPet = screen.findViewById(R.id.tv_pop_pet_name);
            // The video pop-up takes its pet from the getDeviceRecordWithVideo answer. Once it
            // shows, clicking the event icon must open the player with that mediaApi path in its
            // path-list extra.
            assertTrue(LocalApi.await(() -> "Mimi".equals(videoPet.getText().toString())));
            screen.findViewById(R.id.iv_today_event).performClick();
            Intent video = shadowOf(screen).getNextStartedActivity();
            assertEquals(MediaDisplayActivity.class.getName(), video.getComponent().getClassName());
            assertTrue(video.getStringExtra("com.tordavia.android.EXTRA_LOCAL_ALBUM_VIDEO_PATH_LIST").contains("e2.mp4"));
        }
    }

    /** A finger drawn from right to left across the view's middle, through its window. */
    private static void swipeLeft(View view) {
        // The location is taken in window coordinates because the events are dispatched to the
        // root view rather than to the view itself.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        // The finger goes down at 90% of the width and moves in ten 20 ms steps of 8% each; step
        // 10 is at 10%. It lifts at 220 ms at 10%, a leftward drag over 80% of the view.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() * (0.9f - 0.08f * i), y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 220, android.view.MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        // Advances the main looper by one second of fake time so the pager can settle on the next
        // page before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * A fixed screen size gives the pager a real width and height, which the swipe and the
     * on-screen checks depend on.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSwipeOnTheLivePictureShowsTheStatePageWhoseFilterAndDirtyBoxOpenTheirConsumables() throws Exception {
        SignedIn.user();
        storeRecord(45, "{}");
        try (LocalApi api = new LocalApi()) {
            // State values for the pager's state page: filter days 12, clean and waste tank
            // states, and a water temperature of 36.6.
            api.reply("w7h/device_detail", "{\"result\":{\"id\":45,\"name\":\"Hall\",\"state\":{\"pim\":1,\"overall\":1,"
                    + "\"cwtInstall\":1,\"cwtState\":1,\"wtInstall\":1,\"wtState\":2,\"stgInstall\":1,\"liftValveState\":1,"
                    + "\"filterLeftDays\":12,\"heatRealTemp\":36.6}}}");
            W7hHomeActivity screen = Robolectric.buildActivity(W7hHomeActivity.class,
                    W7hHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 45)).setup().get();
            TextView title = screen.findViewById(R.id.toolbar_title);
            // Waiting for the name from device_detail shows that the state has arrived before the
            // swipe.
            assertTrue(LocalApi.awaitFrames(() -> "Hall".equals(title.getText().toString())));

            ViewGroup pager = screen.findViewById(R.id.vp_live_panel);
            swipeLeft(pager);
            TextView filter = pager.findViewById(R.id.tv_filter);
            // getGlobalVisibleRect must be true, so the page is actually on screen and not only
            // attached as an offscreen page.
            assertTrue("the state page isn't shown", filter != null && filter.isShown() && filter.getGlobalVisibleRect(new android.graphics.Rect()));
            assertEquals("Antibacterial Module:12 days", filter.getText().toString());
            assertEquals("Clean water tank:T4 sand adequate", ((TextView) pager.findViewById(R.id.tv_clean_water_box)).getText().toString());
            assertEquals("Waste water tank:Box full", ((TextView) pager.findViewById(R.id.tv_dirty_water_box)).getText().toString());
            // 36.6 must be shown rounded to 37, followed by the temperature symbol from resources.
            assertEquals("Current:37" + screen.getString(R.string.symbol_temperature),
                    ((TextView) pager.findViewById(R.id.tv_temperature)).getText().toString());
            // The pump error icon is expected to show for this state.
            assertTrue(pager.findViewById(R.id.iv_pump_error).isShown());

            // Tapping the filter row must open consumables with kind 3, the same kind the
            // antibacterial module tests pass to newIntent.
            Finger.tap(pager.findViewById(R.id.rl_filter));
            Intent consumable = shadowOf(screen).getNextStartedActivity();
            assertEquals(W7hConsumablesActivity.class.getName(), consumable.getComponent().getClassName());
            assertEquals(3, consumable.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0));
            // The waste box must open kind 2, the kind the waste tank guide test opens.
            Finger.tap(pager.findViewById(R.id.rl_dirty_water_box));
            consumable = shadowOf(screen).getNextStartedActivity();
            assertEquals(W7hConsumablesActivity.class.getName(), consumable.getComponent().getClassName());
            assertEquals(2, consumable.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void withFahrenheitChosenTheStatePageShowsTheMeasuredWaterTemperatureInFahrenheit() throws Exception {
        // SignedIn.user returns the login result, so its settings can be changed. Unit 1 is stored
        // back through updateLoginResult before the screen opens.
        com.tordavia.android.api.http.apiResponse.LoginRsp.LoginResult login = SignedIn.user();
        login.getSettings().setTempUnit(1);
        com.tordavia.android.utils.UserInforUtils.updateLoginResult(login);
        storeRecord(46, "{}");
        try (LocalApi api = new LocalApi()) {
            // The heater is set to 40 °C (104 °F) while the water measures 36.6 °C (97.9 °F).
            api.reply("w7h/device_detail", "{\"result\":{\"id\":46,\"name\":\"Porch\",\"settings\":{\"heaterTemp\":40},"
                    + "\"state\":{\"pim\":1,\"overall\":1,\"filterLeftDays\":12,\"heatRealTemp\":36.6}}}");
            W7hHomeActivity screen = Robolectric.buildActivity(W7hHomeActivity.class,
                    W7hHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 46)).setup().get();
            TextView title = screen.findViewById(R.id.toolbar_title);
            assertTrue(LocalApi.awaitFrames(() -> "Porch".equals(title.getText().toString())));

            ViewGroup pager = screen.findViewById(R.id.vp_live_panel);
            swipeLeft(pager);
            TextView temperature = pager.findViewById(R.id.tv_temperature);
            assertTrue("the state page isn't shown", temperature != null && temperature.isShown());
            // 36.6 × 9/5 + 32 = 97.88, which shows as 98. A reading of 104 would mean the heater
            // setting had been used.
            assertEquals("Current:98" + screen.getString(R.string.fahrenheit_temperature), temperature.getText().toString());
        }
    }

    @Test
    public void aDrinkAt1905ShowsOnTheHomeChartsQuarterHourFrom1900() throws Exception {
        SignedIn.user();
        // The calendar uses the record's own time zone, so 19:05 there is the moment the chart
        // must place. Milliseconds are left as they are, and the division by 1000 drops them.
        java.util.Calendar at = java.util.Calendar.getInstance(storeRecord(43, "{}").getActualTimeZone());
        at.set(2026, 0, 1, 19, 5, 0);
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/getPetDrinkGraph", "{\"result\":[{\"petName\":\"Mimi\",\"timestamp\":" + at.getTimeInMillis() / 1000 + "}]}");
            W7hHomeActivity screen = Robolectric.buildActivity(W7hHomeActivity.class,
                    W7hHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 43)).setup().get();

            TextView pets = screen.findViewById(R.id.tv_pet_name2);
            assertTrue(LocalApi.await(() -> "Mimi".equals(pets.getText().toString())));
            List<Integer> slots = ((TodayBarChartView) ((ViewGroup) screen.findViewById(R.id.ll_data_stats)).getChildAt(0)).getBarChartDataList();
            // 96 slots are the quarter hours of a day. 19:05 falls between 19:00 and 19:15, which
            // is slot 19 × 4 = 76.
            assertEquals(96, slots.size());
            assertTrue(slots.get(19 * 4) > 0);
        }
    }

    @Test
    public void theHomeDrinkChartShowsBarsOnlyInQuartersWithDrinkings() throws Exception {
        SignedIn.user();
        java.util.Calendar at = java.util.Calendar.getInstance(storeRecord(44, "{}").getActualTimeZone());
        at.set(2026, 0, 1, 8, 0, 0);
        long eight = at.getTimeInMillis() / 1000;
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/getPetDrinkGraph", "{\"result\":[{\"petName\":\"Mimi\",\"timestamp\":" + eight + "},"
                    + "{\"petName\":\"Tom\",\"timestamp\":" + (eight + 300) + "},{\"petName\":\"Tom\",\"timestamp\":" + (eight + 11 * 3600) + "}]}");
            W7hHomeActivity screen = Robolectric.buildActivity(W7hHomeActivity.class,
                    W7hHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 44)).setup().get();
            TextView pets = screen.findViewById(R.id.tv_pet_name2);
            assertTrue(LocalApi.await(() -> "Mimi, Tom".equals(pets.getText().toString())));

            TodayBarChartView chart = (TodayBarChartView) ((ViewGroup) screen.findViewById(R.id.ll_data_stats)).getChildAt(0);
            List<Float> bars = new java.util.ArrayList<>();
            // onDraw is handed a canvas that records the height of each drawRect, one per slot, so
            // bar heights are read without rendering.
            chart.onDraw(new android.graphics.Canvas() {
                @Override
                public void drawRect(android.graphics.RectF rect, android.graphics.Paint paint) {
                    bars.add(rect.height());
                }
            });
            assertEquals(96, bars.size());
            for (int i = 0; i < 96; i++) {
                // Only slots 32 and 76 may have a height above zero.
                assertTrue(i + ": " + bars.get(i), i == 8 * 4 || i == 19 * 4 ? bars.get(i) > 0 : bars.get(i) == 0);
            }
            // Slot 32 holds two drinks and slot 76 holds one, so the earlier bar must be taller.
            assertTrue(bars.get(8 * 4) > bars.get(19 * 4));
        }
    }

    @Test
    public void theWaterChangeRowOpensItsSettingWhichSavesTheSwitchAndThePickedTime() throws Exception {
        SignedIn.user();
        // waterChangeTime counts seconds after midnight: 36000 = 10 × 3600, which shows as 10:00.
        storeRecord(42, "{\"autoWaterChange\":0,\"waterChangeTime\":36000}");
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/updateSettings", "{\"result\":\"success\"}");
            W7hSettingActivity settings = Robolectric.buildActivity(W7hSettingActivity.class,
                    W7hSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 42, 29)).setup().get();
            settings.findViewById(R.id.tv_drank_water_setting).performClick();
            // Clicking the water change row must start W7hChangeWaterSettingActivity, which is
            // then built from that same intent.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(W7hChangeWaterSettingActivity.class.getName(), next.getComponent().getClassName());
            W7hChangeWaterSettingActivity screen = Robolectric.buildActivity(W7hChangeWaterSettingActivity.class, next).setup().get();
            TextView time = screen.findViewById(R.id.tv_change_water_time);
            assertEquals("10:00", time.getText().toString());

            screen.findViewById(R.id.cb_auto).performClick();
            String sent = api.request("w7h/updateSettings");
            // Checking the box sends only autoWaterChange 1 for device 42.
            assertTrue(sent, sent.contains("id=42") && sent.contains("kv={\"autoWaterChange\":1}"));
            assertTrue(LocalApi.await(() -> W7hDataUtils.getInstance().getRecord(42).getSettings().getAutoWaterChange() == 1));

            time.performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
            // updateTime sets the picker before its positive button confirms it.
            picker.updateTime(7, 30);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(LocalApi.await(() -> "07:30".equals(time.getText().toString())));
            // 07:30 is stored as 7 × 3600 + 30 × 60 = 27000 seconds.
            assertEquals(27000, W7hDataUtils.getInstance().getRecord(42).getSettings().getWaterChangeTime());
        }
    }

    @Test
    public void pickingACleaningGuideOpensItsInstructionsAfterLoadingTheGuideTexts() throws Exception {
        SignedIn.user();
        storeRecord(32, "{}");
        // the guides are kept for the app's run: another screen may have loaded them
        W7hDataUtils.getInstance().setW7hAllGif(null);
        try (LocalApi api = new LocalApi()) {
            W7hCleaningInstructionActivity screen = Robolectric.buildActivity(W7hCleaningInstructionActivity.class,
                    W7hCleaningInstructionActivity.newIntent(RuntimeEnvironment.getApplication(), 32, 29)).setup().get();
            // No reply is registered; the test only needs the guide texts to have been requested
            // before the click.
            assertTrue(api.request("w7h/getCopywritingGifVideo") != null);

            screen.findViewById(R.id.tv_waste_water_tank).performClick();

            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(W7hCleaningInstructionDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(32, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // The waste water tank row must pass the device id and INSTRUCTION_TYPE_1 to the
            // detail screen.
            assertEquals(W7hCleaningInstructionDetailActivity.INSTRUCTION_TYPE_1, next.getIntExtra("instructionType", 0));
        }
    }

    @Test
    public void resettingTheAntibacterialModuleSendsTheResetAndReloadsTheFountain() throws Exception {
        SignedIn.user();
        storeRecord(33, "{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/filterReset", "{\"result\":\"success\"}");
            W7hConsumablesActivity screen = Robolectric.buildActivity(W7hConsumablesActivity.class,
                    W7hConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), 33, 3)).setup().get();

            // tv_btn opens a menu window, and its first item confirms the reset.
            screen.findViewById(R.id.tv_btn).performClick();
            topWindow().findViewById(R.id.tv_menu_one).performClick();

            assertTrue(api.request("w7h/filterReset").contains("deviceId=33"));
            // After the successful reset, the fountain must be fetched again with the same id.
            assertTrue(api.request("w7h/device_detail").contains("id=33"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aHighlightDeletedInThePlayerLeavesTheHighlightsList() throws Exception {
        SignedIn.user();
        storeRecord(46, "{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/getHighlight", "{\"result\":{\"items\":[{\"id\":5,\"createdAt\":1767225600,\"videoUrl\":\"http://127.0.0.1:1/5.mp4\"},"
                    + "{\"id\":6,\"createdAt\":1767139200,\"videoUrl\":\"http://127.0.0.1:1/6.mp4\"}]}}");
            W7hVlogActivity screen = Robolectric.buildActivity(W7hVlogActivity.class,
                    W7hVlogActivity.newIntent(RuntimeEnvironment.getApplication(), 46, 0)).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_highlights);
            // Both highlights must be laid out as rows before the first preview is tapped.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() == 2));

            Finger.tap(list.getChildAt(0).findViewById(R.id.iv_preview));
            org.robolectric.shadows.ShadowActivity.IntentForResult played = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MediaDisplayActivity.class.getName(), played.intent.getComponent().getClassName());
            // the player deleted it and answers 4
            api.reply("w7h/getHighlight", "{\"result\":{\"items\":[{\"id\":6,\"createdAt\":1767139200,\"videoUrl\":\"http://127.0.0.1:1/6.mp4\"}]}}");
            // Delivering result code 4 to the screen must make it fetch the highlights again,
            // which now returns only id 6.
            shadowOf(screen).receiveResult(played.intent, 4, null);
            assertTrue(LocalApi.awaitFrames(() -> list.getAdapter().getItemCount() == 1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theWasteTanksReplaceGuideShowsItsStepsTheFirstTime() throws Exception {
        SignedIn.user();
        storeRecord(47, "{}");
        // Cleared so that this screen fetches the guide texts itself.
        W7hDataUtils.getInstance().setW7hAllGif(null);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/relatedProductsInfo", "{\"result\":{\"standard\":{\"W7h\":{\"wasteStorage\":{\"title\":\"Waste tank\"}}}}}");
            // The first step's description must become the guide screen's title.
            api.reply("w7h/getCopywritingGifVideo", "{\"result\":{\"wasteCleanGuide\":[{\"stepDesc\":\"Empty the tank\",\"stepNotice\":\"Rinse it\"}]}}");
            W7hConsumablesActivity screen = Robolectric.buildActivity(W7hConsumablesActivity.class,
                    W7hConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), 47, 2)).setup().get();
            TextView title = screen.findViewById(R.id.tv_content);
            assertTrue(LocalApi.awaitFrames(() -> "Waste tank".equals(title.getText().toString())));
            assertTrue("the guides weren't fetched", api.request("w7h/getCopywritingGifVideo") != null);
            // The result is not asserted; this only waits until the fetched guides are stored
            // before the tap.
            LocalApi.awaitFrames(() -> W7hDataUtils.getInstance().getW7hAllGif() != null);

            Finger.tap(screen.findViewById(R.id.tv_replace_guide));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(W7hCleaningInstructionDetailActivity.class.getName(), next.getComponent().getClassName());
            W7hCleaningInstructionDetailActivity guide = Robolectric.buildActivity(W7hCleaningInstructionDetailActivity.class, next).setup().get();
            assertEquals("Empty the tank", ((TextView) guide.findViewById(R.id.tv_tip_title)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theAntibacterialModuleGuideShowsATitleWithAPercentSignAndStopsLoadingWhenItsAnimationFails() throws Exception {
        SignedIn.user();
        storeRecord(49, "{}");
        // Both caches are cleared, so the product info and guide texts answered below are the ones
        // the screens use.
        W7hDataUtils.getInstance().setRelativeProductInfo(null);
        W7hDataUtils.getInstance().setW7hAllGif(null);
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/getCopywritingGifVideo", "{\"result\":{}}");
            // The title holds a literal 99% and a %@ placeholder. The guide must put the button
            // text Reset in place of %@ and keep 99% as written.
            api.reply("device/relatedProductsInfo", "{\"result\":{\"standard\":{\"W7h\":{\"filterElement\":{\"guide\":{"
                    + "\"title\":\"It removes 99% of germs. Tap %@ after a change\",\"button\":\"Reset\",\"guideUrl\":\"http://127.0.0.1:1/guide.gif\"}}}}}}");
            W7hConsumablesActivity screen = Robolectric.buildActivity(W7hConsumablesActivity.class,
                    W7hConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), 49, 3)).setup().get();
            // Waits until both answers are stored, so the tap opens the guide with this title and
            // guideUrl.
            assertTrue(LocalApi.awaitFrames(() -> W7hDataUtils.getInstance().getRelativeProductInfo() != null
                    && W7hDataUtils.getInstance().getW7hAllGif() != null));

            Finger.tap(screen.findViewById(R.id.tv_replace_guide));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(W7hCleaningInstructionDetailActivity.class.getName(), next.getComponent().getClassName());
            W7hCleaningInstructionDetailActivity guide = Robolectric.buildActivity(W7hCleaningInstructionDetailActivity.class, next).setup().get();
            assertEquals("It removes 99% of germs. Tap Reset after a change", ((TextView) guide.findViewById(R.id.tv_tip_title)).getText().toString());
            // the animation can't be fetched: its error image is left without the spinner over it
            View loading = guide.findViewById(R.id.iv_loading);
            assertTrue(LocalApi.awaitFrames(() -> loading.getVisibility() == View.GONE));
        }
    }

    /** The reset confirmed and the screen left before the answer: nothing breaks. */
    @Test
    public void leavingTheAntibacterialModuleWhileItsResetIsSentBreaksNothing() throws Exception {
        SignedIn.user();
        storeRecord(50, "{}");
        // what reaches the app's main thread uncaught ends the app
        List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors that RxJava routes to its global handler are collected instead, so the test can
        // assert that none arrived.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/filterReset", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<W7hConsumablesActivity> controller = Robolectric.buildActivity(W7hConsumablesActivity.class,
                    W7hConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), 50, 3)).setup();

            controller.get().findViewById(R.id.tv_btn).performClick();
            topWindow().findViewById(R.id.tv_menu_one).performClick();
            // The screen is destroyed right after the confirmation, before the reset answer is
            // handled.
            controller.pause().stop().destroy();

            assertTrue(api.request("w7h/filterReset").contains("deviceId=50"));
            // the answer comes within a second
            long end = System.currentTimeMillis() + 1000;
            // Stops at the first collected error or after one second, whichever comes first.
            LocalApi.await(() -> !crashes.isEmpty() || System.currentTimeMillis() > end);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restores RxJava's default error handling so later tests are not affected.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void theAntibacterialModuleShowsItsDaysWhenTheProductInfoFails() throws Exception {
        SignedIn.user();
        // filterLeftDays 20 is set on the stored record's state. No relatedProductsInfo reply is
        // registered, so that request fails, and the days must still show as 20 days.
        storeRecord(48, "{}").getState().filterLeftDays = 20;
        try (LocalApi api = new LocalApi()) {
            W7hConsumablesActivity screen = Robolectric.buildActivity(W7hConsumablesActivity.class,
                    W7hConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), 48, 3)).setup().get();
            assertTrue(api.request("device/relatedProductsInfo") != null);
            TextView days = screen.findViewById(R.id.tv_state);
            assertTrue(days.getText().toString(), LocalApi.awaitFrames(() -> "20 days".equals(days.getText().toString())));
        }
    }

    @Test
    public void switchingOnAutoUpgradeOfAW7hGoesThroughTheW7hServiceAndIsStored() throws Exception {
        SignedIn.user();
        storeRecord(91, "{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/updateSettings", "{\"result\":\"success\"}");
            // The T6 OTA setting screen is opened for W7h device 91 with type 29. Its auto-upgrade
            // switch must still go through w7h/updateSettings.
            android.app.Activity screen = Robolectric.buildActivity(
                    com.tordavia.android.activities.tordaviaBleDevice.t6.T6OtaSettingActivity.class,
                    com.tordavia.android.activities.tordaviaBleDevice.t6.T6OtaSettingActivity.newIntent(
                            RuntimeEnvironment.getApplication(), 91, 29)).setup().get();

            screen.findViewById(R.id.ota_auto_update_checkbox).performClick();

            String sent = api.request("w7h/updateSettings");
            // The expected kv text has a space after the colon, unlike the other settings requests
            // here, and is matched exactly.
            assertTrue(sent, sent.contains("id=91") && sent.contains("kv={\"autoUpgrade\": 1}"));
            // The stored record's autoUpgrade must become 1 once the success answer is in.
            assertTrue(LocalApi.await(() -> W7hDataUtils.getInstance().getRecord(91).getAutoUpgrade() == 1));
        }
    }
}
