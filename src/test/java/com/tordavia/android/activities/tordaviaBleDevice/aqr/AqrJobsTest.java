/*
 * Robolectric tests that open the AQR light's skin, timing and home screens against a local API
 * stub and a fake Bluetooth link, then check what reached the cloud, what was written to the light
 * and what the stored record holds afterwards. Before each test a signed-in user and record 611,
 * with background "0", are stored. After each test closeAll is called on the
 * TordaviaBleDeviceManager singleton, so a link opened by one test is not left open for the next.
 * Canned cloud replies are registered on LocalApi before a screen is built. Bluetooth writes are
 * caught with awaitFrame and answered with answer on the gatt returned by FakeBleDevice.connect.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import static com.tordavia.android.testing.FakeBleDevice.answer;
import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** AQR aquarium light screens: what they send to the cloud and store. */
@RunWith(RobolectricTestRunner.class)
public class AqrJobsTest {
    /**
     * Record id of the stored light; requests are expected to carry it as "id=611".
     */
    private static final long DEVICE = 611L;
    /** The light's MAC as the app stores it, and its Bluetooth address. */
    private static final String MAC = "AABBCCDDEE11";
    private static final String ADDRESS = "AA:BB:CC:DD:EE:11";
    /**
     * Parses the fixture JSON into an AqrRecord with a SugarExclusionStrategy set up for
     * SugarRecord.class.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        // Signs the user in before the record is saved, so every screen opens with a signed-in
        // user.
        SignedIn.user();
        // The stored background is "0", so the background of 2 asserted later can only come from
        // the test's own tap.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Reef\",\"mac\":\"AA:BB:CC:DD:EE:11\",\"settings\":{\"background\":\"0\"},"
                + "\"relation\":{\"userId\":\"100\"}}", AqrRecord.class).save();
    }

    @Test
    public void pickingASkinStoresItAndSendsTheBackgroundIndex() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Registered before the screen is built, so the update sent after the tap gets this
            // success reply.
            api.reply("aqr/update", "{\"result\":\"success\"}");
            AqrSkinManagerActivity screen = Robolectric.buildActivity(AqrSkinManagerActivity.class,
                    AqrSkinManagerActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            RecyclerView skins = screen.findViewById(R.id.rv_aqr_skin);
            // The item may be off screen, and findViewHolderForAdapterPosition returns null until
            // the item is laid out.
            skins.scrollToPosition(2);
            // Polls until position 2 has a bound holder, so the click below never hits null.
            assertTrue(LocalApi.await(() -> skins.findViewHolderForAdapterPosition(2) != null));

            skins.findViewHolderForAdapterPosition(2).itemView.performClick();
            // The pager glides to the page; the frames after the glide end the scroll.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ViewPager pager = screen.findViewById(R.id.vp_aqr_skin);
            // Two computeScroll calls run the frames that finish the pager's scroll, and only then
            // is the request read.
            pager.computeScroll();
            pager.computeScroll();

            String request = api.request("aqr/update");
            // Spaces are stripped so the check holds however the JSON is spaced; 2 is the adapter
            // position that was clicked.
            assertTrue(request, request.contains("id=611") && request.replace(" ", "").contains("kv={\"background\":2}"));
            AqrRecord stored = AqrUtils.getAqrRecordByDeviceId(DEVICE);
            assertEquals("2", stored.getSettings().getBackground());
            // Besides the background, the skin list marks the clicked entry with select 1.
            assertEquals(1, stored.getAqrSkinList().get(2).getSelect());
        }
    }

    @After
    public void disconnect() {
        // Runs even when a test fails, so no Bluetooth link carries over to the next test.
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void lightTimerSwitchIsWrittenToTheLightAndSavedToTheCloudOnceItAccepts() throws Exception {
        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(DEVICE);
        // Stored without colons, while the fake device is reached by the colon form, ADDRESS.
        record.setMac(MAC);
        record.getSettings().setFixTimeLightRangeJson("[480,1200]");
        record.getSettings().setFixTimePumpRangeJson("[480,1200]");
        // Saved before the screen is built so the screen reads these values when it opens.
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("aqr/update", "{\"result\":\"success\"}");
            Context app = RuntimeEnvironment.getApplication();
            FakeBleDevice.grantBluetooth();
            // the link comes up as the app connects; the screen writes over it without scanning again
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 17);
            AqrTimingSettingActivity screen = Robolectric.buildActivity(AqrTimingSettingActivity.class,
                    AqrTimingSettingActivity.newIntent(app, DEVICE)).setup().get();

            // A single tap turns the light timer on.
            screen.findViewById(R.id.aq_light_timing_checkbox).performClick();

            // Timer command 221 goes to the light first; nothing is sent to the cloud yet.
            TordaviaBleMsg sent = awaitFrame(gatt, 221);
            assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
            // The cloud must not hear of the change until the light has answered.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("aqr/update")));

            // The reply reuses the sent frame's sequence; data byte 1 is the acceptance, whereas
            // the CTW3 test answers 0 for a refusal.
            answer(gatt, new TordaviaBleMsg(221, new byte[]{1}, 2, sent.getSequence()));

            String update = api.request("aqr/update");
            // Sent only after the light's reply, with fixedTimeLight 1 for the switch now on.
            assertTrue(update, update.contains("id=611") && update.replace(" ", "").contains("kv={\"fixedTimeLight\":1}"));
            assertEquals(1, AqrUtils.getAqrRecordByDeviceId(DEVICE).getSettings().getFixedTimeLight());
        }
    }

    @Test
    public void skinScreenTurnedSidewaysStillChangesThisLightsSkin() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqr/update", "{\"result\":\"success\"}");
            AqrSkinManagerActivity screen = Robolectric.buildActivity(AqrSkinManagerActivity.class,
                    AqrSkinManagerActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().recreate().get();
            RecyclerView skins = screen.findViewById(R.id.rv_aqr_skin);
            skins.scrollToPosition(2);
            assertTrue(LocalApi.await(() -> skins.findViewHolderForAdapterPosition(2) != null));

            skins.findViewHolderForAdapterPosition(2).itemView.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ViewPager pager = screen.findViewById(R.id.vp_aqr_skin);
            pager.computeScroll();
            pager.computeScroll();

            String request = api.request("aqr/update");
            assertTrue(request, request.contains("id=611") && request.replace(" ", "").contains("kv={\"background\":2}"));
            assertEquals("2", AqrUtils.getAqrRecordByDeviceId(DEVICE).getSettings().getBackground());
        }
    }

    @Test
    public void lightTimerSwitchTappedWithBluetoothOffStaysOff() {
        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(DEVICE);
        record.getSettings().setFixTimeLightRangeJson("[480,1200]");
        record.getSettings().setFixTimePumpRangeJson("[480,1200]");
        record.save();
        FakeBleDevice.grantBluetooth();
        // Permission is granted but the adapter is off, so the tap takes the enable-request path
        // instead of connecting.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AqrTimingSettingActivity screen = Robolectric.buildActivity(AqrTimingSettingActivity.class,
                AqrTimingSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
        // Runs the screen's posted work first, so the box is read after the screen has set its
        // start state.
        ShadowLooper.idleMainLooper();
        CheckBox lightTimer = screen.findViewById(R.id.aq_light_timing_checkbox);
        assertFalse(lightTimer.isChecked());

        lightTimer.performClick();

        // The app asks to turn Bluetooth on; nothing was sent, so the switch shows off.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
        // Nothing was written to the light, so the box must not stay ticked.
        assertFalse(lightTimer.isChecked());
    }

    @Test
    public void timingScreenOfALightNoLongerStoredClosesAndLeavesCleanly() {
        // The record is removed before the screen opens, so it starts for an id that has no stored
        // light.
        AqrUtils.removeAqrDevice(DEVICE);
        ActivityController<AqrTimingSettingActivity> controller = Robolectric.buildActivity(AqrTimingSettingActivity.class,
                AqrTimingSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup();
        ShadowLooper.idleMainLooper();

        // The screen finishes itself rather than showing an empty light.
        assertTrue(controller.get().isFinishing());
        // Walks the rest of the lifecycle; the test fails if teardown throws without a record.
        controller.pause().stop().destroy();
    }

    @Test
    public void firstVisitShowsTheSwipeGuideUntilTheUserSwipesAcrossAndDown() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An empty result answers the firmware check, and the guide only takes swipes once
            // that check is answered.
            api.reply("aqr/upgradeCheck", "{\"result\":{}}");
            AqrHomeActivity screen = Robolectric.buildActivity(AqrHomeActivity.class,
                    AqrHomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            View guide = screen.findViewById(R.id.ll_guide);
            // the guide takes swipes once the firmware check has answered
            assertTrue(LocalApi.await(() -> shadowOf(guide).getOnTouchListener() != null));

            // Sideways swipe: x goes from 100 to 400 at a fixed y of 500.
            swipe(guide, 100, 500, 400, 500);
            // Downward swipe: y goes from 200 to 600 at a fixed x of 300; the guide hides only
            // after both swipes.
            swipe(guide, 300, 200, 300, 600);

            assertEquals(View.GONE, guide.getVisibility());
        }
    }

    /**
     * Sends only a DOWN event at (x1, y1) and an UP event at (x2, y2) 50 ms later, with no MOVE
     * events between them, so the direction is read from the two end points alone.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
