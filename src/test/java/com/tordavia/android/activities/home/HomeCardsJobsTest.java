/*
 * Drives the home screen in Robolectric against a LocalApi that serves queued replies and records
 * the requests the app sends. Most tests go through home(), which queues a device roster, signs in
 * to family 55, builds HomeActivity and waits for the last device's card. card() lays the window
 * out first, so the RecyclerView has bound holders to return. Each test then acts on a card and
 * checks both the recorded request text and what the card shows. The before/after pair swaps Rx's
 * computation scheduler for a TestScheduler and restores it.
 */
package com.tordavia.android.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.adapter.holder.BannerHomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.holder.T4HomeDeviceViewHolder;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.adapter.newholder.T4HomeLargeDeviceViewHolder;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGestureDetector;

/** The device cards of the home tab: their size, their order, the T7 Lite's clean button. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsJobsTest {

    /**
     * A roster entry with id 11 and deviceTypeId 15; the drag test expects these two numbers back
     * as deviceId and deviceType in the saved order.
     */
    private static final String T4 = "{\"id\":11,\"deviceTypeId\":15,\"type\":\"t4\",\"data\":{\"name\":\"Attic T4\",\"state\":1,\"status\":{\"power\":1}}}";
    /**
     * A roster entry with id 9 and deviceTypeId 20; the drag test lists it first, so it starts at
     * position 0.
     */
    private static final String D4S = "{\"id\":9,\"deviceTypeId\":20,\"type\":\"d4s\",\"data\":{\"name\":\"Hall D4s\",\"state\":1,\"status\":{\"power\":1}}}";

    /** The home screen's foreground polling stays on a clock that only the test moves (see HomeActivityTest). */
    @Before
    public void holdTheComputationClock() {
        // Each time Rx asks for the computation scheduler it gets a fresh TestScheduler, whose
        // time moves only when a test advances it, so polling queued there does not run on its
        // own.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void releaseTheComputationClock() {
        // Passing null removes the handler, so later tests get Rx's default computation scheduler
        // again.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Signs in to family 55, opens the home with these devices and waits for their cards. */
    private static HomeActivity home(LocalApi api, String... devices) {
        // The device JSON strings are joined with commas into the roster's devices array, in the
        // order given, which becomes the cards' order.
        api.reply("discovery/device_roster_v2", "{\"result\":{\"devices\":[" + String.join(",", devices) + "]}}");
        HomePageCardsJobsTest.signedInToFamily55();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // Waits for the holder at the last index, devices.length - 1; for home(api, D4S, T4) that
        // is position 1, for a single device position 0.
        assertTrue(LocalApi.await(() -> card(home, devices.length - 1) != null));
        return home;
    }

    /** The holder at that place once the screen is laid out, or null. */
    private static RecyclerView.ViewHolder card(HomeActivity home, int position) {
        // Measures and lays out the window at 1080x1920 so the list binds rows before the lookup.
        HomeJobsTest.layout(home);
        // Gives null while no holder is bound at that adapter position.
        return ((RecyclerView) home.findViewById(R.id.rv_devices)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void cardModeSwitchShowsTheSmallCardsAndSavesTheSetting() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Queued before the click so the card mode request gets a success reply.
            api.reply("app/save_card_mode_setting", "{\"result\":\"success\"}");
            HomeActivity home = home(api, T4);
            // Before the switch the T4 card uses the large holder.
            assertTrue(card(home, 0) instanceof T4HomeLargeDeviceViewHolder);

            home.findViewById(R.id.iv_card_mode).performClick();
            // The click alone sends the new mode as cardMode=1.
            assertTrue(api.request("app/save_card_mode_setting").contains("cardMode=1"));
            // The holder changes after the reply arrives, hence the wait rather than a direct
            // check.
            assertTrue(LocalApi.await(() -> card(home, 0) instanceof T4HomeDeviceViewHolder));
            assertEquals("Attic T4", ((TextView) card(home, 0).itemView.findViewById(R.id.tv_device_name)).getText().toString());
            // The mode is also kept in the stored login result's settings, not only on screen.
            assertEquals(1, UserInforUtils.getCurrentLoginResult().getSettings().getCardMode());
        }
    }

    @Test
    public void cardDraggedBelowTheNextSavesTheNewOrder() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("app/save_card_rank", "{\"result\":\"success\"}");
            // D4S is at position 0 and T4 at position 1.
            HomeActivity home = home(api, D4S, T4);
            RecyclerView list = home.findViewById(R.id.rv_devices);
            View first = card(home, 0).itemView;
            // x and y are the centre of the first card; getTop is measured from the top of the
            // list, the same frame the list's touch events use.
            float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
            // The drag distance: with both cards 300 px tall and the first at top 0, y is 150 and
            // by is 300 + 150 = 450, so the finger ends at 600, the bottom edge of the second
            // card.
            float by = card(home, 1).itemView.getHeight() + first.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            // a long press lifts the card, then it is drawn down past the next one and let go
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Robolectric's gesture detector leaves the long press to the test: it is held long enough
            GestureDetector press = ShadowGestureDetector.getLastActiveDetector();
            // Calls the detector's listener directly with the down event it recorded, as if the
            // finger had been held, which lifts the card for dragging.
            shadowOf(press).getListener().onLongPress(shadowOf(press).getOnTouchEventMotionEvent());
            // Ten moves of by / 10 each; at i = 10 the finger reaches y + by, the same spot as the
            // release.
            for (int i = 1; i <= 10; i++) {
                // Lays the list out again between moves, so cards swapped by the drag get their
                // new positions before the next move.
                card(home, 0);
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + by * i / 10, 0));
            }
            // Letting go at the end spot ends the drag, which sends the new order.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + by, 0));

            // The recorded body is URL-encoded, so it is decoded before the JSON text is matched.
            String saved = URLDecoder.decode(api.request("app/save_card_rank"), "UTF-8");
            assertTrue(saved, saved.contains("familyId=55"));
            // T4 (11, 15) now comes before D4S (9, 20), each with virtual 0, in one cardList for
            // family 55.
            assertTrue(saved, saved.contains("cardList=[{\"virtual\":0,\"deviceId\":11,\"deviceType\":15},{\"virtual\":0,\"deviceId\":9,\"deviceType\":20}]"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void t7LiteCleanButtonSendsTheClean() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t7lite/controlDevice", "{\"result\":\"success\"}");
            // The roster is queued here directly rather than through home(), with controlSettings
            // 1 in the device data.
            api.reply("discovery/device_roster_v2", "{\"result\":{\"devices\":[{\"id\":12,\"deviceTypeId\":31,\"type\":\"t7lite\","
                    + "\"data\":{\"name\":\"Lite\",\"state\":1,\"controlSettings\":1,\"status\":{\"power\":1}}}]}}");
            HomePageCardsJobsTest.signedInToFamily55();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
            // the card as the phone's window lays it out
            View[] clean = new View[1];
            // The one-slot array lets the lambda hand the found button out; the check passes only
            // once the button exists and is shown.
            assertTrue(LocalApi.awaitFrames(() -> {
                RecyclerView.ViewHolder card = ((RecyclerView) home.findViewById(R.id.rv_devices)).findViewHolderForAdapterPosition(0);
                clean[0] = card == null ? null : card.itemView.findViewById(R.id.rl_control_device);
                return clean[0] != null && clean[0].isShown();
            }));

            Finger.tap(clean[0]);
            String sent = api.request("t7lite/controlDevice");
            assertTrue("no clean was sent", sent != null);
            sent = URLDecoder.decode(sent, "UTF-8");
            // One request must carry all three: device id 12, type=start and the kv with
            // start_action 0.
            assertTrue(sent, sent.contains("id=12") && sent.contains("type=start") && sent.contains("kv={\"start_action\":0}"));
        }
    }

    @Test
    public void heaterWithAFaultThatIsOfflineShowsOffline() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // an aquarium heater that reported too high a temperature and then left the network
            HomeActivity home = home(api, "{\"id\":14,\"deviceTypeId\":19,\"type\":\"aqh1\",\"data\":{\"id\":14,\"name\":\"Tank\",\"state\":1,"
                    + "\"status\":{\"overall\":4,\"errorCode\":\"tOV\",\"pim\":0,\"power\":1}}}");
            View card = card(home, 0).itemView;
            // The state row is shown and reads Offline, even though the status also carries an
            // error code.
            assertTrue(card.findViewById(R.id.rl_device_state).isShown());
            assertEquals(home.getString(R.string.Offline), ((TextView) card.findViewById(R.id.tv_device_state)).getText().toString());
        }
    }

    @Test
    public void theBannerCardsClickCoverTakesTheBannersHeight() {
        // A bare Activity is enough as the holder's context; no home screen is built.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BannerHomeDeviceViewHolder card = new BannerHomeDeviceViewHolder(
                LayoutInflater.from(screen).inflate(R.layout.home_card_skeleton_view_item, null), screen);
        // One empty banner object is enough for updateData to size the card.
        card.updateData(new Gson().fromJson("{\"appBanner\":[{}]}", HomeDeviceData.class));
        // The click cover's layout height must equal the banner panel's.
        assertEquals(card.parentPanel.getLayoutParams().height, card.click.getLayoutParams().height);
    }
}
