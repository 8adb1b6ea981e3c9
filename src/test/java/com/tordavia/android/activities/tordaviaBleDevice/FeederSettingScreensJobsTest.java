/*
 * Robolectric tests that drive the light and do-not-disturb setting screens of three feeder record
 * types through their own views. Each test stores a device record under ID, opens a screen with
 * newIntent, taps add or all day, fills the popup's two time pickers through pick, and taps save.
 * It then checks the request captured by LocalApi and the stored record. Screens opened through
 * start are kept in started so closeScreens tears them down after each test. Two tests build their
 * controller by hand, one to rotate the screen and one to close it early.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import android.content.Intent;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Jobs of the feeder light and do-not-disturb screens shared by the feeder models. */
@RunWith(RobolectricTestRunner.class)
public class FeederSettingScreensJobsTest {
    /**
     * Controllers of the screens opened through start, in opening order. closeScreens walks this
     * list after each test, and a test that builds its own controller adds it here to get the same
     * teardown.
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
     * Builds the screen from the intent, records its controller for closeScreens, and runs setup,
     * so the returned activity is created, started and resumed with its views laid out.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /**
     * Device id written into every stored record and passed to every screen intent, so each screen
     * loads the record the test just stored.
     */
    private static final long ID = 40003;

    /**
     * Runs before each test, ahead of any screen being opened, so the screens start with a
     * signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * The popup most recently shown in the application. After add is tapped, this is the time
     * window that pick fills.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Times are minutes since midnight, split into hour and minute for each picker: 480 gives 8:00
     * and 1200 gives 20:00. Save is clicked last, so the window is saved with both times already
     * set.
     */
    private static void pick(PopupWindow window, int startMinute, int endMinute) {
        TimePicker start = window.getContentView().findViewById(R.id.startTimePicker);
        TimePicker end = window.getContentView().findViewById(R.id.endTimePicker);
        start.setCurrentHour(startMinute / 60);
        start.setCurrentMinute(startMinute % 60);
        end.setCurrentHour(endMinute / 60);
        end.setCurrentMinute(endMinute % 60);
        window.getContentView().findViewById(R.id.save).performClick();
    }

    @Test
    public void lightCanBeAllDayOrAFirstCustomPeriod() throws Exception {
        // The record starts on the custom light config (lightConfig 2), so tapping all day is a
        // real change to 1.
        D4Utils.storeD4RecordFromD4Device(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"D4\",\"timezone\":8.0,"
                + "\"settings\":{\"lightConfig\":2},\"state\":{}}", D4Device.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            FeederLightSettingActivity a = start(FeederLightSettingActivity.class, FeederLightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 11));
            a.findViewById(R.id.rl_all_day).performClick();
            assertTrue(api.request("d4/updateSettings").contains("kv={\"lightConfig\": 1}"));
            // The stored record is checked through LocalApi.await, so the test passes once the
            // reply has been applied rather than needing it at the moment of the click.
            assertTrue(LocalApi.await(() -> D4Utils.getD4RecordByDeviceId(ID).getSettings().getLightConfig() == 1));
            assertTrue(((CheckBox) a.findViewById(R.id.cb_all_day)).isChecked());

            // Forgets the all-day request, so the next lookup of d4/updateSettings can only match
            // the request sent when the custom period is saved.
            api.requests.clear();
            a.findViewById(R.id.tv_add_time).performClick();
            pick(latestPopup(), 480, 1200);
            // A first period from 480 to 1200 goes out as a one-element range list together with
            // lightConfig 2, which switches the feeder back from all day to custom.
            assertTrue(api.request("d4/updateSettings").contains("kv={\"lightMultiRange\": [[480, 1200]],\"lightConfig\":2}"));
            assertTrue(LocalApi.await(() -> D4Utils.getD4RecordByDeviceId(ID).getSettings().getLightConfig() == 2));
            assertEquals(Arrays.asList(480, 1200), D4Utils.getD4RecordByDeviceId(ID).getSettings().getLightMultiRange().get(0));
        }
    }

    /** The D4s light with four periods: add, by finger, opens the time window for a fifth, and the back at the top closes the screen. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFifthLightPeriodIsAddedUnderFourAndTheBackClosesTheScreen() throws Exception {
        // Four stored periods, each an hour long and two hours apart, fill the list before the
        // fifth is added.
        D4sUtils.storeD4sRecord(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"D4s\",\"timezone\":8.0,\"firmware\":\"1.149\","
                + "\"settings\":{\"lightConfig\":2,\"lightMultiRange\":[[0,60],[120,180],[240,300],[360,420]]},\"state\":{}}", D4sDevice.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/updateSettings", "{\"result\":\"success\"}");
            FeederLightSettingActivity a = start(FeederLightSettingActivity.class, FeederLightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 20));
            assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_light_time)).getAdapter().getItemCount());
            Finger.tap(a.findViewById(R.id.tv_add_time));
            PopupWindow window = latestPopup();
            assertNotNull("add opened no time window", window);
            assertTrue(window.isShowing());
            pick(window, 480, 1200);
            String sent = api.request("d4s/updateSettings");
            // The new period is appended after the four stored ones, in their stored order, in the
            // same request that keeps lightConfig 2.
            assertTrue(sent, sent.contains("kv={\"lightMultiRange\": [[0, 60], [120, 180], [240, 300], [360, 420], [480, 1200]],\"lightConfig\":2}"));
            assertTrue(LocalApi.await(() -> D4sUtils.getD4sRecordByDeviceId(ID).getSettings().getLightMultiRange().size() == 5));

            Finger.tap(a.findViewById(R.id.ib_back));
            // isFinishing turns true as soon as finish is called, so the check holds before the
            // controller is destroyed.
            assertTrue("the light screen's back left it open", a.isFinishing());
        }
    }

    /** After a rotation the light screen still belongs to its feeder: add, by finger, still adds a period to it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aLightPeriodIsStillAddedAfterTheScreenIsRotated() throws Exception {
        D4Utils.storeD4RecordFromD4Device(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"D4\",\"timezone\":8.0,"
                + "\"settings\":{\"lightConfig\":2,\"lightMultiRange\":[[0,60]]},\"state\":{}}", D4Device.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            // Built by hand rather than through start, so recreate can be chained before get; it
            // is still added to started for teardown.
            ActivityController<FeederLightSettingActivity> c = Robolectric.buildActivity(FeederLightSettingActivity.class,
                    FeederLightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 11));
            started.add(c);
            // recreate destroys the screen and builds a new instance, as a configuration change
            // does. The variable a holds that new instance, whose list must still show the one
            // stored period.
            FeederLightSettingActivity a = c.setup().recreate().get();
            assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_light_time)).getAdapter().getItemCount());
            Finger.tap(a.findViewById(R.id.tv_add_time));
            pick(latestPopup(), 480, 1200);
            String sent = api.request("d4/updateSettings");
            // The request must carry the stored [0, 60] followed by the new period, showing that
            // the rebuilt screen still works on the record of ID.
            assertTrue(sent, sent.contains("kv={\"lightMultiRange\": [[0, 60], [480, 1200]],\"lightConfig\":2}"));
        }
    }

    /** The light screen closed while a new period is being saved: the period is still stored and nothing breaks. */
    @Test
    public void aLightPeriodSavedAfterTheScreenClosedIsStillStored() throws Exception {
        D4Utils.storeD4RecordFromD4Device(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"D4\",\"timezone\":8.0,"
                + "\"settings\":{\"lightConfig\":2,\"lightMultiRange\":[[0,60]]},\"state\":{}}", D4Device.class));
        // what reaches the app's main thread uncaught ends the app
        List<Throwable> crashes = new ArrayList<>();
        // Routes RxJava errors that no subscriber handles into crashes instead of the default
        // handler, so the final check can see them.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            // Not added to started, because the test destroys this screen itself right after
            // saving.
            ActivityController<FeederLightSettingActivity> c = Robolectric.buildActivity(FeederLightSettingActivity.class,
                    FeederLightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 11));
            FeederLightSettingActivity a = c.setup().get();
            a.findViewById(R.id.tv_add_time).performClick();
            pick(latestPopup(), 480, 1200);
            // The screen is destroyed right after save, while the update reply may still be on its
            // way; this is the case the test covers.
            c.pause().stop().destroy();

            // Two stored periods, the old [0, 60] and the new [480, 1200], mean the save completed
            // even though its screen was gone.
            assertTrue(LocalApi.await(() -> D4Utils.getD4RecordByDeviceId(ID).getSettings().getLightMultiRange().size() == 2));
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restores default error handling in finally, so a failing assertion cannot leave this
            // handler in place for later tests.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void doNotDisturbPeriodIsAddedToTheList() throws Exception {
        // The do-not-disturb periods are stored as a JSON string inside settings, here one period
        // from 0 to 360.
        D3Utils.storeD3RecordFromD3Device(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"D3\",\"timezone\":8.0,"
                + "\"settings\":{\"disturbMultiTimeJson\":\"[[0,360]]\"},\"state\":{}}", D3Device.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/updateSettings", "{\"result\":\"success\"}");
            FeederDoNotDisturbSettingActivity a = start(FeederDoNotDisturbSettingActivity.class, FeederDoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 9));
            RecyclerView list = a.findViewById(R.id.rv_do_not_disturb);
            assertEquals(1, list.getAdapter().getItemCount());
            a.findViewById(R.id.tv_add_time).performClick();
            // 1440 - 60 is 1380, so the new period runs from 22:00 to 23:00 and the stored list
            // grows from one period to two.
            pick(latestPopup(), 1320, 1440 - 60);
            assertTrue(api.request("d3/updateSettings").contains("kv={\"distrubMultiRange\": [[0, 360], [1320, 1380]],\"disturbConfig\":2}"));
            assertTrue(LocalApi.await(() -> D3Utils.getD3RecordByDeviceId(ID).getSettings().getDisturbMultiTime().size() == 2));
            // The same list view fetched before the add now counts two items, so the screen
            // refreshes its list in place.
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }
}
