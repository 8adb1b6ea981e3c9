package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import static org.robolectric.Shadows.shadowOf;

/** T5/T6 screens by finger on a phone, as their presenters answer the box and the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class T6PresenterJobsTest {

    /** An online box of this type (T6 27, T5 21) that the signed-in user owns. */
    private static T6Record ownedBox(long id, int deviceType) {
        SignedIn.user();
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(id, deviceType == 27 ? T6Utils.T6_TYPE : T6Utils.T5_TYPE);
        record.setName("Box");
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getSettings().setCameraConfig(1);
        record.save();
        SignedIn.owns(id, deviceType);
        return record;
    }

    /** A box's setting changed elsewhere (a camera schedule saved) while its basic settings are open: they stay and show the box's switches. */
    @Test
    public void aSettingSavedElsewhereKeepsTheBasicSettingsOfTheT6Shown() throws Exception {
        T6Record record = ownedBox(401, 27);
        record.getSettings().setNight(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            T6BasicSettingsActivity screen = Robolectric.buildActivity(T6BasicSettingsActivity.class,
                    T6BasicSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), 401, 27)).setup().get();

            EventBus.getDefault().post(new D4shUpdateSettingEvent());
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertTrue(((CheckBox) screen.findViewById(R.id.cb_night_vision_mode)).isChecked());
            assertTrue(!screen.isFinishing());
        }
    }

    /** Pet notifications switched on and the screen left at once: the switch is still stored, and nothing breaks. */
    @Test
    public void petNotificationsSwitchedOnJustBeforeLeavingAreStillStored() throws Exception {
        T6Record record = ownedBox(402, 27);
        record.getSettings().setPetDetection(1);
        record.save();
        // what reaches the app's main thread uncaught ends the app
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            ActivityController<T6NotificationSettingActivity> controller = Robolectric.buildActivity(T6NotificationSettingActivity.class,
                    T6NotificationSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 402, 27)).setup();

            controller.get().findViewById(R.id.t6_pet_event_checkbox).performClick();
            controller.pause().stop().destroy();

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=402") && sent.contains("kv={\"petNotify\": 1}"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(402, 0).getSettings().getPetNotify() == 1));
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** A T6 whose waste box waits for a bag, its bagging not yet reported: the home opens and shows the warning. */
    @Test
    public void aT6WaitingForABagWithNoBaggingReportedShowsItsWarning() throws Exception {
        T6Record record = ownedBox(403, 27);
        record.getState().setPackState(1);
        record.getState().setBoxStoreState(2);
        record.save();
        try (LocalApi api = new LocalApi()) {
            T6HomeActivity screen = Robolectric.buildActivity(T6HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), T6HomeActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 403L)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27)).setup().get();

            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_warn).getVisibility());
        }
    }

    /** Home mode refused by the cloud: its message shows and the spinner goes, so the screen can be used again. */
    @Test
    public void aRefusedHomeModeTakesTheSpinnerAway() throws Exception {
        ownedBox(404, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"error\":{\"code\":1001,\"msg\":\"Device busy\"}}");
            T6HomeModeSettingActivity screen = Robolectric.buildActivity(T6HomeModeSettingActivity.class,
                    T6HomeModeSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 404, 0)).setup().get();

            Finger.tap(screen.findViewById(R.id.tv_open_home_mode));

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=404") && sent.contains("kv={\"homeMode\": 1}"));
            assertTrue(LocalApi.await(() -> org.robolectric.shadows.ShadowToast.showedToast("Device busy")));
            assertTrue("the spinner stays", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The T5 reports an event of another kind: a moment later its home asks the day's events again. */
    @Test
    public void anOtherEventOfTheT5RefreshesItsHomesEvents() throws Exception {
        ownedBox(405, 21);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/getEventList", "{\"result\":{\"timestamp\":\"-1\",\"list\":[]}}");
            Robolectric.buildActivity(T5HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), T5HomeActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 405L)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 21)).setup();
            assertTrue(api.request("t5/getEventList") != null);
            // what the home asks on opening is in
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            LocalApi.await(() -> true);
            int asked = api.requests.size();

            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                    new Intent("BROADCAST_T5_EVENT_OTHER").putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 405L));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            assertTrue(api.requests.toString(), LocalApi.await(() -> api.requests.subList(asked, api.requests.size()).stream()
                    .anyMatch(r -> r.startsWith("t5/getEventList?"))));
        }
    }
}
