/*
 * Robolectric tests for the screens of a cozy pet bed: home, settings, rest records, OTA, sharing,
 * smart rules and Wi-Fi binding. Before each test a bed record built from COZY is saved in the
 * local database. Every screen then opens on device id 7 and talks to canned LocalApi replies. The
 * checks cover the request sent, the saved record after the reply, and what the views show. Tests
 * that must stop animation frames pause the shared Choreographer, and the @After method resumes
 * it. One test swaps RxJava's computation scheduler and restores it in its finally block.
 */
package com.tordavia.android.activities.cozy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** Cozy pet bed screens, driven through their own views against the local API. */
@RunWith(RobolectricTestRunner.class)
public class CozyJobsTest {
    /**
     * Equal to the id in COZY, so lookups by ID find the record saved before each test.
     */
    static final long ID = 7;
    /**
     * One JSON text seeds the database and also serves as the server's device_detail reply. Tests
     * vary it with String.replace, for instance "Bed" to "Sofa", so server data can be told apart
     * from stored data.
     */
    static final String COZY = "{\"id\":7,\"name\":\"Bed\",\"mac\":\"AA:BB\",\"sn\":\"SN0000000007\",\"firmware\":\"1.2\","
            // an online bed (pim 1), switched off (mode 0, not waiting: autoworkType 0), without error
            + "\"state\":{\"pim\":1,\"mode\":0,\"autoworkType\":0,\"errorLevel\":0,\"ota\":0,\"tempCtrMode\":0,"
            + "\"temp\":26,\"inTemp\":24,\"inHumi\":55},\"settings\":{\"lightMode\":0}}";
    /**
     * The same Gson parses COZY into records for saving. Its exclusion strategy is built with
     * SugarRecord.class, the library type behind the save and delete calls.
     */
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // Any record left with id 7 is deleted first, so one record per id exists and it holds
        // exactly the COZY state.
        CozyRecord old = CozyUtils.getCozyRecordByDeviceId(ID);
        if (old != null) {
            old.delete();
        }
        GSON.fromJson(COZY, CozyRecord.class).save();
    }

    @After
    public void resumeChoreographer() {
        // Choreographer pausing is static in Robolectric, so it is resumed after every test
        // whether or not the test paused it.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Every screen here takes the bed's id from the EXTRA_DEVICE_ID long extra.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void lightSwitchSavedOnSuccess() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/device_detail", "{\"result\":" + COZY.replace("Bed", "Sofa") + "}")
                    .reply("cozy/update", "{\"result\":\"success\"}");
            CozySettingActivity screen = open(CozySettingActivity.class);
            TextView name = screen.findViewById(R.id.cozy_name);
            // Waiting for Sofa means the detail load has been applied, so it cannot overwrite the
            // switch pressed next.
            assertTrue(LocalApi.await(() -> name.getText().toString().contains("Sofa")));
            screen.findViewById(R.id.cozy_light_checkbox).performClick();

            String sent = api.request("cozy/update");
            // The update carries a JSON map of the changed setting. lightMode goes from COZY's 0
            // to 1.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"setting.lightMode\":1}"));
            // The stored record changes only after the server's success reply.
            assertTrue(LocalApi.await(() -> CozyUtils.getCozyRecordByDeviceId(ID).getSettings().getLightMode() == 1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkRemovesDeviceAndCloses() throws Exception {
        SignedIn.owns(ID, 5);
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/device_detail", "{\"result\":" + COZY.replace("Bed", "Sofa") + "}")
                    .reply("aq/unlink", "{\"result\":\"success\"}");
            CozySettingActivity screen = open(CozySettingActivity.class);
            // the details the screen loads are stored first, so they can't bring the device back
            assertTrue(LocalApi.await(() -> "Sofa".equals(CozyUtils.getCozyRecordByDeviceId(ID).getName())));
            // Delete asks for confirmation first. Its positive button confirms.
            Finger.tap(screen.findViewById(R.id.cozy_delete));
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("aq/unlink").contains("id=7"));
            assertTrue(LocalApi.await(screen::isFinishing));
            // After unlinking, no record with the id is left in the database.
            assertNull(CozyUtils.getCozyRecordByDeviceId(ID));
        }
    }

    @Test
    public void restRecordOfTodayShowsTotalTime() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/device_detail", "{\"result\":" + COZY + "}")
                    .reply("cozy/restRecord", "{\"result\":{\"tt\":5430,\"petIn\":1,\"records\":[],\"stats\":[-1,-1,-1,-1]}}");
            CozyRestRecordActivity screen = open(CozyRestRecordActivity.class);

            String sent = api.request("cozy/restRecord");
            // (?s) lets .* cross line breaks in the request text. The day is sent as eight digits.
            assertTrue(sent, sent.contains("id=7") && sent.matches("(?s).*day=\\d{8}.*"));
            assertTrue(LocalApi.await(() -> {
                TextView total = screen.findViewById(R.id.tv_total_time);
                // The wait ends once the total is shown and starts with 1.
                return total != null && total.getText().toString().startsWith("1");
            }));
            TextView status = screen.findViewById(R.id.tv_cat_status);
            // petIn 1 in the reply shows the cat-in text.
            assertEquals(screen.getString(R.string.Cozy_cat_in), status.getText().toString());
        }
    }

    @Test
    public void otaShowsNewVersionAndStartsUpgrade() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw9\",\"releaseNotes\":\"Faster\",\"createdAt\":\"2026-12-01T00:00:00.000+0000\"}}")
                    .reply("aqh1/ota_status", "{\"result\":{\"state\":0}}")
                    .reply("aqh1/ota_start", "{\"result\":\"success\"}");
            CozySettingOtaActivity screen = open(CozySettingOtaActivity.class);
            TextView notes = screen.findViewById(R.id.ota_upgrade_note);
            // The release notes come from the check reply, so seeing them means the check has
            // finished.
            assertTrue(LocalApi.await(() -> "Faster".contentEquals(notes.getText())));
            // The status request is read and its result left unused, before the upgrade button is
            // pressed.
            api.request("aqh1/ota_status");
            screen.findViewById(R.id.ota_btn).performClick();

            String sent = api.request("aqh1/ota_start");
            // The firmwareId sent comes from the check reply.
            assertTrue(sent, sent.contains("7") && sent.contains("firmwareId=fw9"));
        }
    }

    @Test
    public void shareListShownAndSharingSwitchedOn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/shareInventUsers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":2}]}")
                    .reply("aqh1/shareopen", "{\"result\":\"success\"}");
            CozySettingShareActivity screen = open(CozySettingShareActivity.class);
            RecyclerView list = screen.findViewById(R.id.rv_share_list);
            // One invited user in the reply gives one row.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            screen.findViewById(R.id.share_onoff).performClick();

            assertTrue(api.request("aqh1/shareopen").contains("true"));
            // The record stores the switch as shareOpen 1 after the server agrees, and the list's
            // container becomes visible.
            assertTrue(LocalApi.await(() -> CozyUtils.getCozyRecordByDeviceId(ID).getShareOpen() == 1));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_share_list).getVisibility());
        }
    }
    @Test
    public void smartRulesSwitchedOnAndNewRuleOpensEditor() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/smartSettings", "{\"result\":[]}")
                    .reply("cozy/enableSmartSettings", "{\"result\":\"success\"}");
            CozySmartSettingActivity screen = open(CozySmartSettingActivity.class);
            // The smart switch is pressed while the rule list is empty.
            screen.findViewById(R.id.cb_smart).performClick();

            String sent = api.request("cozy/enableSmartSettings");
            assertTrue(sent, sent.contains("deviceId=7") && sent.contains("type=1") && sent.contains("enable=1"));
            screen.findViewById(R.id.tv_add_rule).performClick();
            Intent editor = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(CozyAddRuleActivity.class.getName(), editor.getComponent().getClassName());
            // The rule editor gets smart type 1, the same type the switch sent.
            assertEquals(1, editor.getIntExtra("com.tordavia.android.EXTRA_SMART_TYPE", -1));
        }
    }

    @Test
    public void bindWithoutDeviceHotspotInRangeAsksToJoinItByHand() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        // Empty scan results mean the bed's hotspot is not in range.
        org.robolectric.Shadows.shadowOf(wifi).setScanResults(new java.util.ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CozyBindWifiSetActivity.class)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
        CozyBindWifiSetActivity screen = Robolectric.buildActivity(CozyBindWifiSetActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.cozy_wifi_ssid)).setText("HomeNet");
        ((TextView) screen.findViewById(R.id.cozy_wifi_pw)).setText("secret12");
        screen.findViewById(R.id.cozy_bind_next).performClick();
        // The result is ignored; the call only lets time pass before the started activity is read.
        LocalApi.await(() -> true);

        // The next screen is read from the application's record of started activities rather than
        // from the screen's.
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CozyBindConnectApActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeNet", next.getStringExtra("ssid"));
        // The typed network name and password are handed on to the hotspot screen.
        assertEquals("secret12", next.getStringExtra("password"));
    }

    @Test
    public void lightSwitchRolledBackWhenServerRefuses() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/device_detail", "{\"result\":" + COZY.replace("Bed", "Sofa") + "}")
                    .reply("cozy/update", "{\"error\":{\"code\":500,\"msg\":\"Device busy\"}}");
            CozySettingActivity screen = open(CozySettingActivity.class);
            TextView name = screen.findViewById(R.id.cozy_name);
            assertTrue(LocalApi.await(() -> name.getText().toString().contains("Sofa")));
            CheckBox light = screen.findViewById(R.id.cozy_light_checkbox);
            light.performClick();
            api.request("cozy/update");
            // The switch is expected to flip back by itself after the refusal.
            assertTrue(LocalApi.await(() -> !light.isChecked()));

            assertFalse(light.isChecked());
            // The stored light mode keeps COZY's 0.
            assertEquals(0, CozyUtils.getCozyRecordByDeviceId(ID).getSettings().getLightMode());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homePowerTapTurnsBedOnAndRecordIconOpensRestRecordsAndItsBackClosesIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The state image spins without end once the bed turns on; frames run only when the
            // test moves the clock.
            ShadowChoreographer.setPaused(true);
            api.reply("cozy/device_detail", "{\"result\":" + COZY + "}")
                    .reply("cozy/update", "{\"result\":\"success\"}");
            CozyHomeActivity home = open(CozyHomeActivity.class);
            assertEquals("Bed", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
            // online and switched off: the home reads so, and its power is there to be pressed
            TextView state = home.findViewById(R.id.cozy_state);
            // COZY's bed is online and switched off, so the state reads as Power_off.
            assertTrue(LocalApi.awaitFrames(() -> home.getString(R.string.Power_off).contentEquals(state.getText())));
            View power = home.findViewById(R.id.cozy_action_power);
            assertTrue(power.isClickable());
            Finger.tap(power);

            String sent = api.request("cozy/update");
            // Power sends mode 1 in the same setting-map form as the light switch.
            assertTrue(sent, sent.contains("id=7") && sent.contains("{\"setting.mode\":1}"));
            Finger.tap(home.findViewById(R.id.img_cozy_record));
            Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(CozyRestRecordActivity.class.getName(), next.getComponent().getClassName());
            // The rest records screen gets the same device id as an extra.
            assertEquals(ID, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));

            Finger.tap(home.findViewById(R.id.toolbar_back));
            assertTrue("the home's back left it open", home.isFinishing());
        }
    }

    /** Fahrenheit picked in the unit settings (as the K2's temperature tile opens them) turns an open Cozy home to F. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void fahrenheitSavedInTheUnitSettingsIsShownOnTheCozysHome() throws Exception {
        // the home's state polling runs on Rx's computation clock, which moves only when the test moves it
        io.reactivex.schedulers.TestScheduler ticks = new io.reactivex.schedulers.TestScheduler();
        // Every request for RxJava's computation scheduler now returns the test scheduler.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/device_detail", "{\"result\":" + COZY + "}")
                    .reply("aqh1/devicestate", "{\"result\":{\"pim\":1,\"mode\":0,\"errorLevel\":0,\"temp\":26,\"inTemp\":24,\"inHumi\":55}}")
                    .reply("app/savetempunit", "{\"result\":\"success\"}");
            CozyHomeActivity home = open(CozyHomeActivity.class);
            // the first state fetch and the polling's first tick
            assertTrue(LocalApi.await(() -> {
                ticks.advanceTimeBy(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                return api.requests.stream().filter(r -> r.startsWith("aqh1/devicestate?")).count() >= 2;
            }));
            // The count is kept so a fetch made after the unit change can be recognised.
            long asked = api.requests.stream().filter(r -> r.startsWith("aqh1/devicestate?")).count();
            TextView indoor = home.findViewById(R.id.cozy_indoor_temp);
            // The indoor reading starts as COZY's 24 with the plain temperature symbol.
            assertTrue(LocalApi.awaitFrames(() -> ("24" + home.getString(R.string.symbol_temperature)).contentEquals(indoor.getText())));

            // The unit settings open without an intent.
            Activity units = Robolectric.buildActivity(com.tordavia.android.activities.feed.WeightUnitSettingActivity.class).setup().get();
            String fahrenheit = units.getString(R.string.fahrenheit_temperature);
            // the Fahrenheit button: its id is its unit (1) plus the column's first id (11)
            View button = units.findViewById(12);
            assertEquals(fahrenheit, ((TextView) button).getText().toString());
            Finger.tap(button);

            // Choosing Fahrenheit saves unit 1 on the server.
            assertTrue(api.request("app/savetempunit").contains("tempunit=1"));
            // The home fetches the state again after the unit change.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("aqh1/devicestate?")).count() > asked));
            // The indoor reading now ends in the Fahrenheit text.
            assertTrue(LocalApi.awaitFrames(() -> indoor.getText().toString().endsWith(fahrenheit)));
        } finally {
            // Restoring the handler gives later tests RxJava's default computation scheduler.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** A bed measuring in Celsius, read by a user who chose Fahrenheit: the indoor reading is converted too. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void indoorTemperatureShownInTheUsersFahrenheit() throws Exception {
        com.tordavia.android.api.http.apiResponse.LoginRsp.LoginResult login = SignedIn.user();
        login.getSettings().setTempUnit(1);
        // The temperature unit is saved into the stored login before the home opens, so the home
        // reads it from the start.
        com.tordavia.android.utils.UserInforUtils.updateLoginResult(login);
        try (LocalApi api = new LocalApi()) {
            ShadowChoreographer.setPaused(true);
            api.reply("cozy/device_detail", "{\"result\":" + COZY + "}");
            CozyHomeActivity home = open(CozyHomeActivity.class);
            TextView indoor = home.findViewById(R.id.cozy_indoor_temp);
            String fahrenheit = home.getString(R.string.fahrenheit_temperature);
            // 24 °C is 75 °F
            assertTrue(indoor.getText().toString(), LocalApi.awaitFrames(() -> ("75" + fahrenheit).contentEquals(indoor.getText())));
        }
    }

    /** The light time opened from the settings, its start thumb touched where it stands: Done sends the times shown. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void lightTimeDoneSendsTheQuarterHourTheThumbStandsOn() throws Exception {
        // lightMode 1 turns the light on and makes its time row visible. In minutes from midnight,
        // 495 is 8 h 15 min and 1200 is 20 h, the 08:15 to 20:00 shown.
        String lit = COZY.replace("{\"lightMode\":0}", "{\"lightMode\":1,\"lightRange\":[\"495\",\"1200\"]}");
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/device_detail", "{\"result\":" + lit + "}")
                    .reply("cozy/update", "{\"result\":\"success\"}");
            CozySettingActivity screen = open(CozySettingActivity.class);
            View row = screen.findViewById(R.id.cozy_setting_light_time_view);
            assertTrue(LocalApi.await(() -> row.getVisibility() == View.VISIBLE));
            Finger.tap(row);
            Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(CozySettingLightRangeActivity.class.getName(), next.getComponent().getClassName());
            CozySettingLightRangeActivity range = Robolectric.buildActivity(CozySettingLightRangeActivity.class, next).setup().get();

            // 08:15 to 20:00: a down and an up on the start thumb's centre
            com.tordavia.android.widget.SeekBarPressure bar = range.findViewById(R.id.seekbar);
            // getDeclaredMethod finds only methods declared in the bar's own class. setAccessible
            // lets a private xOf be called. xOf maps a progress value to an x offset in the bar.
            java.lang.reflect.Method xOf = bar.getClass().getDeclaredMethod("xOf", double.class);
            xOf.setAccessible(true);
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            // The thumb's offset is moved into window coordinates, since the events go to the root
            // view.
            float x = at[0] + (float) xOf.invoke(bar, bar.getProgressLow());
            float y = at[1] + bar.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            View window = bar.getRootView();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // A down and an up at one point, 50 ms apart, with no move in between, leave the thumb
            // where it stands.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            Finger.tap(range.findViewById(R.id.toolbar_right_text));

            // The wait ends once an update carrying lightRange is seen. The values must still be
            // the stored 495 and 1200.
            assertTrue(LocalApi.await(() -> api.request("cozy/update").contains("setting.lightRange")));
            String sent = api.request("cozy/update");
            assertTrue(sent, sent.contains("id=7") && sent.contains("[495, 1200]"));
        }
    }

    /** A bed set up on the Sunday before this week: swiping the records back to that day brings its week to the strip. */
    @Test
    public void restRecordsSwipedBackToASundayStartShowThatWeek() throws Exception {
        // Takes this week's Monday in UTC, or today if today is Monday, then one day less. On a
        // Wednesday, for example, that is the Monday two days back, so the Sunday three days back.
        java.time.LocalDate sunday = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
                .with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).minusDays(1);
        // All stored records are removed, so the only one left is the bed with this start day.
        CozyRecord.deleteAll(CozyRecord.class);
        // createdAt is inserted ahead of the firmware key, set at noon UTC on that Sunday.
        GSON.fromJson(COZY.replace("\"firmware\"", "\"createdAt\":\"" + sunday + "T12:00:00.000+0000\",\"firmware\""), CozyRecord.class).save();
        try (LocalApi api = new LocalApi()) {
            api.reply("cozy/restRecord", "{\"result\":{\"tt\":0,\"petIn\":0,\"records\":[],\"stats\":[-1,-1,-1,-1]}}");
            CozyRestRecordActivity screen = open(CozyRestRecordActivity.class);
            androidx.viewpager.widget.ViewPager records = screen.findViewById(R.id.cozy_record_pager);
            androidx.viewpager.widget.ViewPager weeks = screen.findViewById(R.id.cozy_week_pager);
            // a swipe a day, back to the first
            for (int day = records.getCurrentItem() - 1; day >= 0; day--) {
                records.setCurrentItem(day);
                LocalApi.await(() -> true);
            }
            com.tordavia.android.activities.cozy.widget.CozyWeekPagerAdapter strip =
                    (com.tordavia.android.activities.cozy.widget.CozyWeekPagerAdapter) weeks.getAdapter();
            // The day the strip marks in its current week.
            String shown = strip.getWeekDays(weeks.getCurrentItem()).get(strip.getCurrentDayIndex());
            // The strip writes days as eight digits, so the ISO date loses its dashes.
            assertEquals(sunday.toString().replace("-", ""), shown);
            // and a swipe of the strip to the next week goes to today, which is highlighted
            weeks.setCurrentItem(weeks.getCurrentItem() + 1);
            LocalApi.await(() -> true);
            // Moving the strip one week forward takes the records to their last page, which is
            // today.
            assertEquals(records.getAdapter().getCount() - 1, records.getCurrentItem());
            String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString().replace("-", "");
            // That day is also the one the strip marks.
            assertEquals(today, strip.getWeekDays(weeks.getCurrentItem()).get(strip.getCurrentDayIndex()));
        }
    }
}
