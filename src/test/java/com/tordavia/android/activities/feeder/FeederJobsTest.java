/*
 * Robolectric tests for the D1 Wi-Fi feeder's notice, settings, bind and upgrade screens, run
 * against a local API stub. Tests that need a feeder store one record with id 4001 through
 * storeFeeder and open screens with start, so the @After method tears them down. Each test scripts
 * the stub's reply per endpoint before acting, then checks the recorded request strings and the
 * stored feeder record. The bind tests replace the socket client held by TordaviaSocketInstance's
 * singleton, either to capture outgoing frames or to drop them. They then call the bind screen's
 * onResponse directly with a key and a JSON body, as if the feeder had sent them.
 */
package com.tordavia.android.activities.feeder;

import java.util.List;
import java.util.ArrayList;
import org.junit.After;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Jobs of the D1 Wi-Fi feeder screens. */
@RunWith(RobolectricTestRunner.class)
public class FeederJobsTest {
    /**
     * Controllers opened through start during the current test. The notice test builds its
     * controller directly, so that screen is left out of this teardown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // Lifecycle order matters here: pause, then stop, then destroy. A controller that
                // throws is skipped, and the rest still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    /**
     * Registers the controller before setup so a failing setup is still cleaned up, then returns
     * the resumed activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }


    @Test
    public void manualFeedNoticeUnlocksAfterThreeSecondsAndIsNotShownAgain() {
        SignedIn.user();
        ActivityController<FeederManualFeedChangedPromptActivity> c =
                Robolectric.buildActivity(FeederManualFeedChangedPromptActivity.class).setup();
        FeederManualFeedChangedPromptActivity a = c.get();
        TextView button = a.findViewById(R.id.prompt_btn);
        // The button starts as a countdown that reads 3 and cannot be clicked.
        assertEquals("3", button.getText().toString());
        assertFalse(button.isClickable());
        // Advancing the main looper by three seconds runs the countdown to its end. Only then does
        // the button become clickable and read I_know.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(button.isClickable());
        assertEquals(a.getString(R.string.I_know), button.getText().toString());
        button.performClick();
        assertTrue(a.isFinishing());
        // The click finishes the screen and stores SP_FEEDER_MANUAL_FEED_PROMPT as true. Because
        // false is the default passed in, the check fails if nothing was stored.
        assertTrue(CommonUtils.getSysBoolMap(a, "SP_FEEDER_MANUAL_FEED_PROMPT", false));
    }

    /**
     * The one feeder id every test in this class stores and looks for in requests.
     */
    private static final long ID = 4001;

    /**
     * extraJson goes just before the closing brace, so it must be empty or start with a comma.
     */
    private static void storeFeeder(String extraJson) throws Exception {
        FeederUtils.storeFeederRecordFromJson(new JSONObject("{\"id\":" + ID + ",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"name\":\"D1\",\"sn\":\"SN1\",\"timezone\":8,\"locale\":\"Asia/Shanghai\"" + extraJson + "}"));
    }

    /**
     * Intent to the given screen carrying the feeder id as the EXTRA_FEEDER_ID long extra.
     */
    private static Intent withFeeder(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("EXTRA_FEEDER_ID", ID);
    }

    @Test
    public void notificationSwitchIsSavedToTheFeeder() throws Exception {
        SignedIn.user();
        // Feeding reminders start off, while food and desiccant reminders start on.
        storeFeeder(",\"settings\":{\"feedNotify\":0,\"foodNotify\":1,\"desiccantNotify\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("feeder/update", "{\"result\":\"success\"}");
            FeederSettingRemindActivity a = start(FeederSettingRemindActivity.class, withFeeder(FeederSettingRemindActivity.class));
            ((CheckBox) a.findViewById(R.id.feeder_remind_feeding_onoff)).setChecked(true);
            // Turning the feed switch on is enough to send an update; nothing else is tapped.
            String req = api.request("feeder/update");
            // The update carries feedNotify 1 together with the unchanged foodNotify 1, keyed by
            // the feeder's id.
            assertTrue(req, req.contains("id=" + ID) && req.contains("\"settings.feedNotify\":1") && req.contains("\"settings.foodNotify\":1"));
            // Polled with LocalApi.await rather than read once: the stored record shows feedNotify
            // 1 only after the success reply has been handled.
            assertTrue(LocalApi.await(() -> FeederUtils.getFeederRecordByDeviceId(ID).getFeedNotify() == 1));
        }
    }

    @Test
    public void notificationSwitchRefusedByTheServerIsTurnedBack() throws Exception {
        SignedIn.user();
        storeFeeder(",\"settings\":{\"feedNotify\":0,\"foodNotify\":1,\"desiccantNotify\":1}");
        try (LocalApi api = new LocalApi()) {
            // The stub answers the update with an error object instead of a result.
            api.reply("feeder/update", "{\"error\":{\"code\":1,\"msg\":\"Offline\"}}");
            FeederSettingRemindActivity a = start(FeederSettingRemindActivity.class, withFeeder(FeederSettingRemindActivity.class));
            CheckBox feed = a.findViewById(R.id.feeder_remind_feeding_onoff);
            feed.setChecked(true);
            assertTrue(api.request("feeder/update") != null);
            // On the error reply the switch goes back to off, and the stored record keeps
            // feedNotify 0.
            assertTrue(LocalApi.await(() -> !feed.isChecked()));
            assertEquals(0, FeederUtils.getFeederRecordByDeviceId(ID).getFeedNotify());
        }
    }

    @Test
    public void lightRangeDraggedToMidnightIsSaved() throws Exception {
        SignedIn.user();
        // The light range is held in minutes of the day: 480 to 1200 is 08:00 to 20:00.
        storeFeeder(",\"settings\":{\"lightRange\":[480,1200]}");
        try (LocalApi api = new LocalApi()) {
            api.reply("feeder/update", "{\"result\":\"success\"}");
            FeederSettingLightTimeActivity a = start(FeederSettingLightTimeActivity.class, withFeeder(FeederSettingLightTimeActivity.class));
            View bar = a.findViewById(R.id.seekbar);
            // The bar is given a fixed 1000×100 size by hand, since touch positions are turned
            // into times from its width.
            bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 1000, 100);
            long t = SystemClock.uptimeMillis();
            // The test assumes a linear map of 1440 minutes over 1000 pixels. That puts the end
            // thumb at 1000 × 1200 / 1440, about 833.3.
            float highX = 1000 * 1200f / 1440f;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, highX, 50, 0));
            // Dragging to x 1000, the bar's right edge, stands for the end of the day.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 1000, 50, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1000, 50, 0));
            a.findViewById(R.id.title_right_btn).performClick();
            // Done sends only the light range, now ending at 1440.
            assertTrue(api.request("feeder/update").contains("kv={\"settings.lightRange\":[480,1440]}"));
            assertTrue(LocalApi.await(a::isFinishing));
            // The stored end time must follow the successful save.
            assertEquals(1440, FeederUtils.getFeederRecordByDeviceId(ID).getLightTimeEnd());
        }
    }

    @Test
    public void lightTimeDoneSendsTheQuarterHourTheThumbStandsOn() throws Exception {
        SignedIn.user();
        storeFeeder(",\"settings\":{\"lightRange\":[480,1200]}");
        try (LocalApi api = new LocalApi()) {
            api.reply("feeder/update", "{\"result\":\"success\"}");
            FeederSettingLightTimeActivity a = start(FeederSettingLightTimeActivity.class, withFeeder(FeederSettingLightTimeActivity.class));
            com.tordavia.android.widget.SeekBarPressure bar = a.findViewById(R.id.seekbar);
            bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 1000, 100);
            // xOf is private, so it is reached by reflection. It turns a progress value into the x
            // pixel the bar uses, which keeps the touches on the bar's own mapping instead of the
            // test's.
            java.lang.reflect.Method xOf = bar.getClass().getDeclaredMethod("xOf", double.class);
            xOf.setAccessible(true);
            // the start thumb dragged from 08:00 onto 08:15
            float from = (float) xOf.invoke(bar, bar.getProgressLow());
            // 495 minutes, 08:15, put on the bar's 0–100 progress scale: 495 × 100 / 1440 =
            // 34.375.
            float to = (float) xOf.invoke(bar, 495 * 100 / 1440.0);
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 50, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 50, 0));
            a.findViewById(R.id.title_right_btn).performClick();
            // The start moves to 495 and the end stays 1200. String.valueOf turns a missing
            // request into "null", so the check fails rather than throwing.
            assertTrue(String.valueOf(api.request("feeder/update")).contains("kv={\"settings.lightRange\":[495,1200]}"));
        }
    }

    @Test
    public void timezonePickedFromTheSettingsIsSavedToTheFeeder() throws Exception {
        SignedIn.user();
        // No extra fields are added; the record keeps timezone 8 and Asia/Shanghai.
        storeFeeder("");
        try (LocalApi api = new LocalApi()) {
            api.reply("feeder/update", "{\"result\":\"success\"}");
            com.tordavia.android.activities.feeder.setting.FeederSettingActivity settings = start(
                    com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class,
                    withFeeder(com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class));
            // The time zone row starts the picker, whose intent is read from the settings' shadow
            // and opened for real.
            settings.findViewById(R.id.feeder_timezone_view).performClick();
            FeederSettingTimezoneActivity a = start(FeederSettingTimezoneActivity.class,
                    org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity());
            ListView list = a.findViewById(R.id.list);
            // The picker lists every ID that TimeZone.getAvailableIDs returns.
            assertEquals(TimeZone.getAvailableIDs().length, list.getAdapter().getCount());
            // Makes the shadow list build its rows; otherwise getChildAt(1) would have no view to
            // click.
            org.robolectric.Shadows.shadowOf(list).populateItems();
            // The second entry, whichever zone that is on the running JVM.
            String zone = (String) list.getItemAtPosition(1);
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            // The expected offset in hours at the current instant, as a float. For example,
            // 19800000 ms gives 5.5, and a whole offset prints as 8.0, which is how it must appear
            // in the request.
            float hours = TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()) / 3600000f;
            String req = api.request("feeder/update");
            assertTrue(req, req.contains("id=" + ID) && req.contains("\"locale\":\"" + zone + "\"") && req.contains("\"timezone\":" + hours));
            assertTrue(LocalApi.await(a::isFinishing));
            // Once the save succeeds, the stored record takes the picked zone as its locale.
            assertEquals(zone, FeederUtils.getFeederRecordByDeviceId(ID).getLocale());
        }
    }

    /**
     * Bind over the hotspot, from the feeder's hello (key 110) that follows the Wi-Fi pairing: the
     * feeder is signed up and linked, then its id, secret and server go back over the socket (key 150).
     */
    @Test
    public void newFeederIsSignedUpLinkedAndGivenItsCredentialsOverTheSocket() throws Exception {
        SignedIn.user();
        // Both location permissions are granted before the bind screen opens.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every string the bind screen sends to the feeder ends up here.
        List<String> frames = new ArrayList<>();
        // Swaps the singleton's socket client for one that records each frame instead of writing
        // it.
        com.tordavia.android.activities.feeder.Utils.TordaviaSocketInstance.getInstance().mSocketClient =
                new com.tordavia.android.activities.feeder.setting.TordaviaSocketClient() {
                    @Override
                    public void sendString(String s) {
                        frames.add(s);
                    }
                };
        try (LocalApi api = new LocalApi()) {
            // Signup returns id 4101 and a secret; link returns the full feeder record.
            api.reply("feeder/signup", "{\"result\":{\"id\":4101,\"mac\":\"AA:BB\",\"secret\":\"s3\"}}")
                    .reply("feeder/link", "{\"result\":{\"id\":4101,\"mac\":\"AA:BB\",\"secret\":\"s3\",\"sn\":\"SN9\","
                            + "\"name\":\"D1\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":0,\"locale\":\"UTC\"}}");
            com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity a = start(
                    com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity.class));
            // Plays the feeder's key 110 hello as if it had arrived on the socket.
            a.onResponse(110, "{\"sn\":\"SN9\",\"mac\":\"AA:BB\",\"chipid\":\"c1\",\"hardware\":1,\"software\":\"1.0\"}");
            String signup = api.request("feeder/signup");
            // The hello's chipid comes back in the signup request as chipId, next to sn and mac.
            assertTrue(signup, signup.contains("sn=SN9") && signup.contains("mac=AA:BB") && signup.contains("chipId=c1"));
            String link = api.request("feeder/link");
            // Link reuses the id and secret from the signup reply.
            assertTrue(link, link.contains("id=4101") && link.contains("secret=s3"));
            // The reply frame is sent after both requests have been answered, so the test polls
            // for it.
            assertTrue(LocalApi.await(() -> frames.stream().anyMatch(f -> f.contains("\"key\":150"))));
            String frame = frames.stream().filter(f -> f.contains("\"key\":150")).findFirst().get();
            // The key 150 frame must carry the id as a string, the secret, and the type Feeder.
            assertTrue(frame, frame.contains("\"id\":\"4101\"") && frame.contains("\"secret\":\"s3\"") && frame.contains("\"type\":\"Feeder\""));
        }
    }

    /** The feeder reports a failed bind (key 2457): Cancel on the failed screen leaves the whole bind flow, its start screen too. */
    @Test
    public void cancelOnAFailedBindLeavesTheBindFlow() throws Exception {
        SignedIn.user();
        Activity first = start(com.tordavia.android.activities.feeder.bind.FeederBindStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.feeder.bind.FeederBindStartActivity.class));
        // Next on the start screen starts the Wi-Fi screen. Started.started returns that intent so
        // the screen can be opened for real.
        com.tordavia.android.testing.Finger.tap(first.findViewById(R.id.feeder_bind_start_next));
        com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity wifi = start(
                com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity.class,
                com.tordavia.android.testing.Started.started(com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity.class));
        // Key 2457 with an empty body makes the Wi-Fi screen start the failed screen.
        wifi.onResponse(2457, "{}");
        Intent failed = com.tordavia.android.testing.Started.started(com.tordavia.android.activities.feeder.bind.FeederBindFailedActivity.class);
        Activity a = start(com.tordavia.android.activities.feeder.bind.FeederBindFailedActivity.class, failed);

        com.tordavia.android.testing.Finger.tap(a.findViewById(R.id.feeder_bind_cancel));

        // Cancel must finish the failed screen and both screens beneath it.
        assertTrue(a.isFinishing());
        assertTrue(wifi.isFinishing());
        assertTrue(first.isFinishing());
    }

    /** A user the feeder is shared with leaves the share from the settings' delete, and goes home. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSharedUserCancelsTheShareFromTheSettings() throws Exception {
        SignedIn.user();
        // The feeder record carries a shared block.
        storeFeeder(",\"shared\":{\"ownerNick\":\"Ann\"}");
        try (LocalApi api = new LocalApi()) {
            api.reply("feeder/removemefromshare", "{\"result\":\"success\"}");
            com.tordavia.android.activities.feeder.setting.FeederSettingActivity settings = start(
                    com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class,
                    withFeeder(com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class));

            com.tordavia.android.testing.Finger.tap(settings.findViewById(R.id.tv_delete_device));
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            // The delete tap asks with the share-cancel message.
            assertEquals(settings.getString(R.string.Hint_cancel_feeder_share), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
            com.tordavia.android.testing.Finger.tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));

            String req = api.request("feeder/removemefromshare");
            assertTrue(req, req.contains("deviceId=" + ID));
            // api.requests holds every recorded request string, and none of them may be an unlink.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("feeder/unlink")));
            // The settings screen finishes after the share is left.
            assertTrue(LocalApi.await(settings::isFinishing));
        }
    }

    /** An upgrade shows its percent and minutes left, then waits greyed for the feeder; a failure found later offers Retry with its reason. */
    @Test
    public void upgradeShowsItsProgressWaitsAndOffersRetryAfterAFailure() throws Exception {
        SignedIn.user();
        storeFeeder("");
        try (LocalApi api = new LocalApi()) {
            // Replies for the version check, the upgrade status and the reset, all scripted before
            // the settings open.
            api.reply("feeder/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw2\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\"}}")
                    .reply("feeder/ota_status", "{\"result\":{\"status\":2,\"progress\":40,\"leftTime\":3}}")
                    .reply("feeder/ota_reset", "{\"result\":\"success\"}");
            com.tordavia.android.activities.feeder.setting.FeederSettingActivity settings = start(
                    com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class,
                    withFeeder(com.tordavia.android.activities.feeder.setting.FeederSettingActivity.class));
            // The upgrade row starts the OTA screen, whose intent is kept so the same screen can
            // be opened twice.
            com.tordavia.android.testing.Finger.tap(settings.findViewById(R.id.feeder_ota_view));
            Intent ota = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
            Activity a = start(com.tordavia.android.activities.feeder.setting.FeederOtaActivity.class, ota);
            TextView state = a.findViewById(R.id.ota_upgrade_state);
            // With progress 40 and leftTime 3, the state text is the upgrading format filled with
            // 40%, then, on a new line, the minutes-left format filled with 3.
            String upgrading = a.getString(R.string.Mate_otaing_format, "40%") + "\n" + a.getString(R.string.Mate_ota_left_time_mintus_format, "3");
            assertTrue(LocalApi.await(() -> upgrading.contentEquals(state.getText())));

            // The reply is changed while the screen is open. The new text can only come from a
            // later status request.
            api.reply("feeder/ota_status", "{\"result\":{\"status\":5}}");
            // Runs one second of timed main-looper work, giving the screen the chance to ask
            // again.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            TextView button = a.findViewById(R.id.ota_btn);
            assertTrue(LocalApi.await(() -> a.getString(R.string.Feeder_ota_start_offline_prompt).contentEquals(state.getText())));
            // While the offline prompt shows, the button is disabled.
            assertFalse(button.isEnabled());

            api.reply("feeder/ota_status", "{\"result\":{\"status\":4,\"reason\":\"Low battery\"}}");
            // A fresh OTA screen is opened with the same intent to read the status 4 reply.
            Activity again = start(com.tordavia.android.activities.feeder.setting.FeederOtaActivity.class, ota);
            TextView retry = again.findViewById(R.id.ota_btn);
            assertTrue(LocalApi.await(() -> "Low battery".contentEquals(((TextView) again.findViewById(R.id.ota_upgrade_state)).getText())));
            assertEquals(again.getString(R.string.Retry), retry.getText().toString());
            // The reply's reason becomes the state text, and the button reads Retry, shown and
            // enabled.
            assertTrue(retry.isShown() && retry.isEnabled());
        }
    }

    /** A feeder that reports an id the cloud holds no bind for (an empty link status) is signed up and linked. */
    @Test
    public void feederWithAnUnknownIdIsSignedUpAndLinked() throws Exception {
        SignedIn.user();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Frames are dropped here, because this test checks only the HTTP requests.
        com.tordavia.android.activities.feeder.Utils.TordaviaSocketInstance.getInstance().mSocketClient =
                new com.tordavia.android.activities.feeder.setting.TordaviaSocketClient() {
                    @Override
                    public void sendString(String s) {
                    }
                };
        try (LocalApi api = new LocalApi()) {
            // The link status answers an empty list; signup and link are scripted as the steps
            // that must follow.
            api.reply("feeder/linkstatus", "{\"result\":[]}")
                    .reply("feeder/signup", "{\"result\":{\"id\":4102,\"mac\":\"AA:CC\",\"secret\":\"s4\"}}")
                    .reply("feeder/link", "{\"result\":{\"id\":4102,\"mac\":\"AA:CC\",\"secret\":\"s4\",\"sn\":\"SN8\","
                            + "\"name\":\"D1\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":0,\"locale\":\"UTC\"}}");
            com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity a = start(
                    com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.feeder.bind.FeederBindWifiSetActivity.class));
            // This hello carries an id, which the other bind test's hello does not.
            a.onResponse(110, "{\"id\":\"4102\",\"sn\":\"SN8\",\"mac\":\"AA:CC\",\"chipid\":\"c2\",\"hardware\":1,\"software\":\"1.0\"}");
            // The id from the hello is asked about first, as ids=4102.
            assertTrue(api.request("feeder/linkstatus").contains("ids=4102"));
            String signup = api.request("feeder/signup");
            // Signup must follow the empty link status and reuse the hello's sn.
            assertTrue("no signup after the link status", signup != null && signup.contains("sn=SN8"));
            String link = api.request("feeder/link");
            // Link carries the id and secret from the signup reply.
            assertTrue(link, link.contains("id=4102") && link.contains("secret=s4"));
        }
    }

    /** A switch whose save never reaches the cloud is turned back, and the next switch sends only its own change. */
    @Test
    public void notificationSwitchThatCouldNotBeSentIsTurnedBack() throws Exception {
        SignedIn.user();
        storeFeeder(",\"settings\":{\"feedNotify\":0,\"foodNotify\":1,\"desiccantNotify\":1}");
        try (LocalApi api = new LocalApi()) {
            // No reply is scripted for update yet.
            FeederSettingRemindActivity a = start(FeederSettingRemindActivity.class, withFeeder(FeederSettingRemindActivity.class));
            CheckBox feed = a.findViewById(R.id.feeder_remind_feeding_onoff);
            // performClick toggles the switch as a tap does, so an update goes out with no reply
            // waiting for it.
            feed.performClick();
            assertTrue(api.request("feeder/update") != null);
            // Without a success, the switch is turned back to off.
            assertTrue(LocalApi.await(() -> !feed.isChecked()));

            // Updates succeed from here on.
            api.reply("feeder/update", "{\"result\":\"success\"}");
            a.findViewById(R.id.feeder_remind_food_onoff).performClick();
            // Waits until exactly two update requests are recorded: the one that went unanswered
            // and the food switch's.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("feeder/update?")).count() == 2));
            String req = api.request("feeder/update");
            // Food goes to 0, and feed is sent as 0, its stored value, not the 1 of the switch
            // that was turned back.
            assertTrue(req, req.contains("\"settings.foodNotify\":0") && req.contains("\"settings.feedNotify\":0"));
        }
    }
}
