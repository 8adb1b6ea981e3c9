/*
 * Robolectric tests that drive the D1 feeder home and the settings screen reached from it against
 * a local API stub. Each test signs a user in, stores one feeder record with id 4001 (extended by
 * JSON the test passes in), opens screens through start, taps views, and then reads the requests
 * the stub recorded. A screen reached by a tap is opened by handing the intent the previous screen
 * started back to start. Every controller start creates goes into one list, which the @After
 * method walks to close each screen. One test moves the JVM's default time zone and puts it back
 * in a finally block.
 */
package com.tordavia.android.activities.feeder;

import java.util.List;
import java.util.ArrayList;
import org.junit.After;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.setting.FeederSettingLightTimeActivity;
import com.tordavia.android.activities.feeder.setting.FeederSettingRemindActivity;
import com.tordavia.android.activities.feeder.setting.FeederSettingTimezoneActivity;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Jobs of the D1 feeder home: manual feed and door repair. */
@RunWith(RobolectricTestRunner.class)
public class FeederHomeJobsTest {
    /**
     * Controllers of every screen start opened during the current test. closeScreens walks this
     * list after each test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // Pauses, stops and destroys in the lifecycle's order. Catching per controller
                // means one that throws does not stop the others from closing.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    /**
     * The controller is registered before setup, so it is still torn down if setup throws. setup
     * takes the activity through create, start and resume, and the activity is then returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }


    /**
     * Id of the single feeder record every test stores. withFeeder puts it in the intent, and the
     * assertions look for it in request parameters.
     */
    private static final long ID = 4001;

    /**
     * extraJson is pasted right after the locale field and before the closing brace, so it must be
     * empty or begin with a comma, as in ",\"state\":{...}".
     */
    private static void storeFeeder(String extraJson) throws Exception {
        FeederUtils.storeFeederRecordFromJson(new JSONObject("{\"id\":" + ID + ",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"name\":\"D1\",\"sn\":\"SN1\",\"timezone\":8,\"locale\":\"Asia/Shanghai\"" + extraJson + "}"));
    }

    /**
     * The screens find their feeder through the EXTRA_FEEDER_ID long extra. The intent targets the
     * given class within the test application.
     */
    private static Intent withFeeder(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("EXTRA_FEEDER_ID", ID);
    }

    /** On first use the home shows its tips over the day's page; the user feeds by finger, then closes them. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeFeedsTodayNowWithTheDefaultAmount() throws Exception {
        SignedIn.user();
        storeFeeder(",\"state\":{\"overall\":1}");
        try (LocalApi api = new LocalApi()) {
            // The reply is scripted before the screen opens, so the feed request sent by the
            // confirm tap finds it.
            api.reply("feeder/save_dailyfeed", "{\"result\":{\"time\":36000,\"amount\":20}}");
            FeederHomeActivity a = start(FeederHomeActivity.class, withFeeder(FeederHomeActivity.class));
            // Opening the home asks for the feeder's details by its id.
            assertTrue(api.request("feeder/device_detail").contains("id=" + ID));
            assertNotNull("no first-use tips", a.findViewById(R.id.feed_close));
            // Other layouts of the screen hold the same id; the bottom bar's icon is the one in use.
            Finger.tap(a.findViewById(R.id.bottom_view_id).findViewById(R.id.feeder_maunal_icon));
            // The manual feed window is a PopupWindow, so it is found through the application's
            // shadow rather than the activity's view tree.
            android.widget.PopupWindow window = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("no manual feed window", window);
            Finger.tap(window.getContentView().findViewById(R.id.tv_confirm));
            String req = api.request("feeder/save_dailyfeed");
            // The default amount of 20 must go out with time -1 and the device id. The reply's own
            // time and amount are not what is checked.
            assertTrue(req, req.contains("amount=20") && req.contains("time=-1") && req.contains("deviceId=" + ID));
            // Waits for the window to close after the reply before the tips are touched.
            assertTrue(LocalApi.await(() -> !window.isShowing()));
            Finger.tap(a.findViewById(R.id.feed_close));
            // Closing removes the tips' view from the hierarchy, so its id is no longer found.
            assertNull("the first-use tips are still open", a.findViewById(R.id.feed_close));
        }
    }

    @Test
    public void homeGearOpensTheSettingsWithTheDesiccantDaysLeft() throws Exception {
        SignedIn.user();
        storeFeeder(",\"state\":{\"overall\":1,\"desiccantLeftDays\":12}");
        try (LocalApi api = new LocalApi()) {
            FeederHomeActivity home = start(FeederHomeActivity.class, withFeeder(FeederHomeActivity.class));
            // The gear in the title bar starts the settings screen. The intent it started is taken
            // from the home's shadow and used to open that screen for real.
            home.findViewById(R.id.title_right_image1).performClick();
            Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            com.tordavia.android.activities.feeder.setting.FeederSettingActivity a =
                    start(com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class, next);
            String left = ((TextView) a.findViewById(R.id.feeder_desiccant_left)).getText().toString();
            // The stored desiccantLeftDays of 12 must show as 12, a space, and the days unit
            // string.
            assertTrue(left, left.contains("12 " + a.getString(R.string.Unit_days)));
        }
    }

    /** The settings' desiccant row opens the consumables page of the desiccant with the products the home fetched. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsDesiccantRowOpensTheConsumablesWithTheRelatedProducts() throws Exception {
        SignedIn.user();
        storeFeeder(",\"state\":{\"overall\":1,\"desiccantLeftDays\":12}");
        try (LocalApi api = new LocalApi()) {
            // One promoted product. Its share URL is checked at the end, after it has passed from
            // the home through the settings to the consumables page.
            api.reply("device/relatedProductsInfo", "{\"result\":{\"promote\":[{\"stickerCopy\":\"Desiccant\",\"shareUrl\":\"https://shop.example/d\",\"imageUrl\":\"https://img.example/d.png\"}]}}");
            FeederHomeActivity home = start(FeederHomeActivity.class, withFeeder(FeederHomeActivity.class));
            api.request("device/relatedProductsInfo");
            // the products are in when the home's days pager holds them
            androidx.viewpager.widget.ViewPager days = home.findViewById(R.id.pager);
            // The home's pager adapter keeps the fetched products in relatedProductsInfor. The
            // test waits on that field before opening the settings, whose desiccant row must later
            // pass the products on.
            assertTrue(LocalApi.awaitFrames(() -> ((com.tordavia.android.activities.feeder.adapter.FeederHomeFragmentAdapter) days.getAdapter()).relatedProductsInfor != null));
            Finger.tap(home.findViewById(R.id.title_right_image1));
            Intent next = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            com.tordavia.android.activities.feeder.setting.FeederSettingActivity a =
                    start(com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class, next);

            Finger.tap(a.findViewById(R.id.feeder_desiccant_view));

            Intent page = com.tordavia.android.testing.Started.started(com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity.class);
            assertNotNull("the desiccant row opened no consumables page", page);
            // The page must get device type 4 and this feeder's id. 0 is the fallback for a
            // missing extra, so a missing extra fails both checks.
            assertEquals(4, page.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
            assertEquals(ID, page.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor products =
                    (com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor) page.getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            // The products travel as a Serializable extra, and the first promoted item's share URL
            // must match the stubbed reply.
            assertEquals("https://shop.example/d", products.getPromote().get(0).getShareUrl());
        }
    }

    /** While the feeder feeds, its icon cancels the feed of the feeder's today, not of the phone's. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void cancellingAFeedNamesTheFeedersToday() throws Exception {
        // Keeps the phone's zone for the finally block, because TimeZone.setDefault is
        // process-wide and would otherwise leak into later tests.
        TimeZone phone = TimeZone.getDefault();
        // the phone a day behind the feeder, whatever the hour
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Pago_Pago"));
        try (LocalApi api = new LocalApi()) {
            SignedIn.user();
            // The feeder sits at UTC+14 in Pacific/Kiritimati and the phone at UTC-11. That is 25
            // hours apart, so the two calendar dates always differ. With state overall 3, the
            // manual icon opens an alert dialog instead of the feed window.
            FeederUtils.storeFeederRecordFromJson(new JSONObject("{\"id\":" + ID + ",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                    + "\"name\":\"D1\",\"sn\":\"SN1\",\"timezone\":14,\"locale\":\"Pacific/Kiritimati\",\"state\":{\"overall\":3}}"));
            api.reply("feeder/cancel_realtime_feed", "{\"result\":\"success\"}");
            FeederHomeActivity a = start(FeederHomeActivity.class, withFeeder(FeederHomeActivity.class));
            Finger.tap(a.findViewById(R.id.bottom_view_id).findViewById(R.id.feeder_maunal_icon));
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("no cancel prompt", dialog);
            Finger.tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));

            String req = api.request("feeder/cancel_realtime_feed");
            assertNotNull("no cancel sent", req);
            // The day sent must be today's date computed in the feeder's zone by
            // getDateStringByOffset with offset 0. The phone's date would be one day earlier and
            // fail the check.
            assertTrue(req, req.contains("deviceId=" + ID)
                    && req.contains("day=" + CommonUtils.getDateStringByOffset(0, TimeZone.getTimeZone("Pacific/Kiritimati"))));
        } finally {
            // Runs even when an assertion fails, so the default zone is always restored.
            TimeZone.setDefault(phone);
        }
    }
}
