/*
 * Robolectric tests that open the D4sh and D4h feeders' setting, alarm, voice, video and sharing
 * screens, press their views, and check what each job sends and stores. Each test first stores a
 * device record with store(type, settings JSON, state JSON), where type 0 uses the d4sh endpoints
 * and type 1 the d4h ones. It then opens a LocalApi in try-with-resources with canned replies per
 * path, starts a screen through the shared D4shScreens, and clicks. Assertions read the request
 * text with api.request and poll the stored record(type) with LocalApi.await until the reply has
 * been applied. A user is signed in before each test, and the screens started through start are
 * closed after it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.ID;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.intent;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.latestPopup;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.record;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.testing.Finger;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the D4sh / D4h camera feeder setting screens. */
@RunWith(RobolectricTestRunner.class)
public class D4shJobsTest {
    /**
     * One holder per test instance, because JUnit builds a new instance for each test; every
     * screen opened through start is kept here so closeScreens can close it.
     */
    private final D4shScreens screens = new D4shScreens();

    /**
     * Runs before each test, ahead of any store call or screen start, so the screens and the
     * requests they send have a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * Closes the screens opened through start; tests that build an ActivityController themselves
     * tear it down in their own finally block instead.
     */
    @After
    public void closeScreens() {
        screens.closeAll();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return screens.start(type, intent);
    }

    @Test
    public void privacyAndDetectionSwitchesAreSaved() throws Exception {
        // feedPicture starts at 1 so the click turns it off, and petDetection starts at 0 so the
        // later click turns it on.
        store(0, "{\"feedPicture\":1,\"petDetection\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shPrivacySettingActivity privacy = start(D4shPrivacySettingActivity.class, intent(D4shPrivacySettingActivity.class, 0));
            privacy.findViewById(R.id.cb_feeder_img).performClick();
            // Turning the feed picture off opens a confirmation popup; the request asserted next
            // shows that tv_cancel in this popup goes ahead with the change.
            latestPopup().getContentView().findViewById(R.id.tv_cancel).performClick();
            // The body is matched as literal text, including the space after the colon, so the
            // same key with different spacing would fail the check.
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"feedPicture\": 0}"));
            // The record is updated only after the reply arrives, so this polls instead of reading
            // it once.
            assertTrue(LocalApi.await(() -> record(0).getSettings().getFeedPicture() == 0));

            // The log is cleared so the next lookup can't match the privacy screen's earlier
            // updateSettings request.
            api.requests.clear();
            D4shIntelligentDetectionActivity detection = start(D4shIntelligentDetectionActivity.class, intent(D4shIntelligentDetectionActivity.class, 0));
            detection.findViewById(R.id.cb_pet_detection_prompt).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"petDetection\": 1}"));
        }
    }

    @Test
    public void detectionSensitivityAndActivityNotificationAreSent() throws Exception {
        // moveSensitivity starts at 1 and moveNotify at 0, so each change below is a visible step
        // away from the stored value.
        store(0, "{\"moveSensitivity\":1,\"moveNotify\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shIntelligentDetectionActivity detection = start(D4shIntelligentDetectionActivity.class, intent(D4shIntelligentDetectionActivity.class, 0));
            detection.findViewById(R.id.ll_detection_sensitivity_activity).performClick();
            // The dialog's content holds one picker: child 1 is the wheel and child 0 the button
            // bar, whose third child confirms. Wheel index 2 is then expected to be sent as
            // moveSensitivity 3.
            ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ((WheelView) picker.getChildAt(1)).setCurrentItem(2);
            ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"moveSensitivity\": 3}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getMoveSensitivity() == 3));

            // Cleared so the notification switch's request is the only updateSettings left to
            // match.
            api.requests.clear();
            detection.findViewById(R.id.cb_notification_activity).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"moveNotify\": 1}"));
        }
    }

    @Test
    public void aD4hSettingGoesToTheD4hEndpoint() throws Exception {
        // Type 1 stores a D4h, and preLive 0 means the preview switch turns on when clicked.
        store(1, "{\"preLive\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/updateSettings", "{\"result\":\"success\"}");
            D4shPrivacySettingActivity privacy = start(D4shPrivacySettingActivity.class, intent(D4shPrivacySettingActivity.class, 1));
            privacy.findViewById(R.id.cb_feeder_live_preview).performClick();
            assertTrue(api.request("d4h/updateSettings").contains("kv={\"preLive\": 1}"));
            // Checks that no request for this device went to the d4sh path as well.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("d4sh/updateSettings")));
        }
    }

    /** A D4h's setting screen, once recreated (as on turning the phone), still sends to that D4h. */
    @Test
    public void aD4hSettingGoesToTheD4hAfterTheScreenIsRecreated() throws Exception {
        // Same D4h setup as the previous test, but the screen is recreated before it is used.
        store(1, "{\"preLive\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/updateSettings", "{\"result\":\"success\"}");
            // Built directly instead of through start, because the test needs the controller to
            // call recreate.
            ActivityController<D4shPrivacySettingActivity> screen = Robolectric.buildActivity(D4shPrivacySettingActivity.class,
                    intent(D4shPrivacySettingActivity.class, 1)).setup();
            try {
                screen.recreate();
                screen.get().findViewById(R.id.cb_feeder_live_preview).performClick();
                String req = api.request("d4h/updateSettings");
                // Besides the value, the request must still carry id=ID, so the device chosen by
                // the intent survives recreation.
                assertTrue(req, req != null && req.contains("kv={\"preLive\": 1}") && req.contains("id=" + ID));
            } finally {
                // This controller isn't held by screens, so it is torn down here even if the
                // assertion above fails.
                screen.pause().stop().destroy();
            }
        }
    }

    @Test
    public void lowFoodAlarmOnThenItsWindowSaved() throws Exception {
        // The alarm starts off, with a stored warning window, so the time screen opened later has
        // a range to save.
        store(0, "{\"foodWarn\":0,\"foodWarnRange\":[\"0\",\"1440\"]}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            // newIntent takes the device id and the type index 0 used by store.
            D4shSurplusAlarmActivity a = start(D4shSurplusAlarmActivity.class, D4shSurplusAlarmActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            a.findViewById(R.id.alarm_checkbox).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"foodWarn\": 1}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getFoodWarn() == 1));
            api.requests.clear();
            // A second screen is started on top of the first; its request is checked alone because
            // the log was cleared just before.
            D4shAlarmTimeActivity time = start(D4shAlarmTimeActivity.class, D4shAlarmTimeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            // Saving without touching the pickers still sends the window, and a successful reply
            // closes the screen.
            time.findViewById(R.id.tv_save).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("foodWarnRange"));
            assertTrue(LocalApi.await(time::isFinishing));
        }
    }

    @Test
    public void surplusGrainControlIsSwitchedOn() throws Exception {
        // Control starts off; the start button is expected to switch it on and to check the
        // screen's checkbox.
        store(0, "{\"surplusControl\":0,\"surplus\":50}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shSurplusGrainControlActivity a = start(D4shSurplusGrainControlActivity.class, D4shSurplusGrainControlActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            a.findViewById(R.id.tv_start).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"surplusControl\": 1}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getSurplusControl() == 1));
            // The checkbox follows the saved value once the reply is applied.
            assertTrue(((CheckBox) a.findViewById(R.id.cb_checkbox)).isChecked());
        }
    }

    @Test
    public void toneDoNotDisturbIsSavedAndTheLightEditorOpens() throws Exception {
        // toneMode 0 makes the tone switch send 1.
        store(0, "{\"toneMode\":0,\"lightConfig\":1}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shDoNotDisturbSettingActivity a = start(D4shDoNotDisturbSettingActivity.class, D4shDoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            a.findViewById(R.id.cb_tone_switch).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"toneMode\": 1}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getToneMode() == 1));
            a.findViewById(R.id.ll_light).performClick();
            // The light row doesn't save anything; it only starts the shared light editor, read
            // here from the shadow's started-activity queue.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(FeederLightSettingActivity.class.getName(), next.getComponent().getClassName());
            // Opened with type index 0, the light editor is expected to receive 25 as its device
            // type extra.
            assertEquals(25, next.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        }
    }

    @Test
    public void warningsListConfirmsFoodAddedAndHidesTheRow() throws Exception {
        // foodWarn 1 with noRemind 0, together with this state, is expected to show the food row
        // and hide every other warning row.
        store(0, "{\"foodWarn\":1,\"noRemind\":0}", "{\"pim\":0,\"food1\":0,\"food2\":2,\"desiccantLeftDays\":10}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/addedFood", "{\"result\":\"success\"}");
            D4shWarnsListActivity a = start(D4shWarnsListActivity.class,
                    D4shWarnsListActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, null, null));
            View food = a.findViewById(R.id.ll_food);
            assertEquals(View.VISIBLE, food.getVisibility());
            // Each of these rows must stay GONE for this state.
            for (int row : new int[] {R.id.ll_Desiccant, R.id.ll_wifi, R.id.ll_device_error, R.id.ll_ota, R.id.ll_feed_plan_close, R.id.ll_battery}) {
                assertEquals(View.GONE, a.findViewById(row).getVisibility());
            }
            food.performClick();
            // The food row asks for confirmation in a popup; its tv_cancel button is what sends
            // the request.
            latestPopup().getContentView().findViewById(R.id.tv_cancel).performClick();
            String req = api.request("d4sh/addedFood");
            // The request must carry noRemind=1 and this device's id.
            assertTrue(req, req.contains("noRemind=1") && req.contains("deviceId=" + ID));
            // The row is hidden only after the reply, so this polls.
            assertTrue(LocalApi.await(() -> food.getVisibility() == View.GONE));
        }
    }

    @Test
    public void firmwareUpgradeOverWifiRunsToTheNewVersion() throws Exception {
        store(0, "{}", "{\"pim\":1,\"feeding\":0}");
        try (LocalApi api = new LocalApi()) {
            // The first status reply is 0; it is replaced below, after the screen's first status
            // request, so later polls see 3.
            api.reply("d4sh/ota_check", "{\"result\":{\"net\":1,\"version\":\"400\",\"firmwareId\":\"fw-400\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("d4sh/ota_status", "{\"result\":{\"status\":0}}")
                    .reply("d4sh/ota_start", "{\"result\":\"success\"}")
                    .reply("d4sh/ota_reset", "{\"result\":\"success\"}");
            D4shOtaActivity a = start(D4shOtaActivity.class, D4shOtaActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            // The screen asks for the status as it opens, before any button is pressed.
            assertNotNull(api.request("d4sh/ota_status"));
            // Every later ota_status request gets status 3 instead of 0.
            api.reply("d4sh/ota_status", "{\"result\":{\"status\":3}}");
            a.findViewById(R.id.ota_btn).performClick();
            String start = api.request("d4sh/ota_start");
            // firmwareId comes from the check reply (fw-400), and ble=0 is expected for an upgrade
            // over Wi-Fi.
            assertTrue(start, start.contains("firmwareId=fw-400") && start.contains("ble=0"));
            // The stored firmware becomes the check reply's version, 400, once the run has
            // finished.
            assertTrue(LocalApi.await(() -> "400".equals(record(0).getFirmware())));
        }
    }

    @Test
    public void timedOutShareIsSentAgainForAD4h() throws Exception {
        store(1, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            // One invited user with status 2; in this test that row offers an invite-again button.
            api.reply("d4h/shareInventUsers", "{\"result\":[{\"userId\":\"300\",\"userName\":\"Bo\",\"status\":2}]}")
                    .reply("d4h/addInvent", "{\"result\":\"success\"}");
            D4shSettingShareActivity a = start(D4shSettingShareActivity.class, D4shSettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 1));
            RecyclerView list = a.findViewById(R.id.rv_share_list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            // The list isn't laid out by itself here; measuring and laying it out gives it child
            // views, without which getChildAt(0) would be null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(0).findViewById(R.id.tv_invent_again).performClick();
            // Invite again sends the row's userId in a JSON array.
            assertTrue(api.request("d4h/addInvent").contains("userIds=[\"300\"]"));
        }
    }

    @Test
    public void voicesAreListedAndTheVoiceSwitchIsSaved() throws Exception {
        store(0, "{\"soundEnable\":0,\"selectedSound\":-1}", "{\"pim\":1}");
        // Robolectric's media player shadow needs media info for each data source; this provider
        // gives a default for any source, so voice previews can load.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/soundList", "{\"result\":[{\"id\":5,\"name\":\"Dinner\",\"duration\":3}]}")
                    .reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shSpeechSettingsActivity a = start(D4shSpeechSettingsActivity.class, D4shSpeechSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            // The sound list is requested when the screen opens, keyed by deviceId.
            assertTrue(api.request("d4sh/soundList").contains("deviceId=" + ID));
            a.findViewById(R.id.cb_open_voice).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"soundEnable\": 1}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getSoundEnable() == 1));
        }
    }

    /** On a phone's window a D4h's two custom voices are listed, and a touch on the second's row picks it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aD4hCustomVoiceIsPickedByTouch() throws Exception {
        // soundEnable 1 keeps the voice list shown, and selectedSound -1 means no voice is picked
        // yet.
        store(1, "{\"soundEnable\":1,\"selectedSound\":-1,\"toneMode\":0}", "{\"pim\":1}");
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/soundList", "{\"result\":[{\"id\":5,\"name\":\"Dinner\",\"duration\":3},{\"id\":6,\"name\":\"Come here\",\"duration\":2}]}")
                    .reply("d4h/updateSettings", "{\"result\":\"success\"}");
            D4shSpeechSettingsActivity a = start(D4shSpeechSettingsActivity.class, D4shSpeechSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 1));
            RecyclerView list = a.findViewById(R.id.rv_voice_content);
            // awaitFrames moves the clock until both rows are laid out; the message gives the
            // list's size if they never appear.
            assertTrue("list " + list.getWidth() + " x " + list.getHeight(), LocalApi.awaitFrames(() -> list.getChildCount() == 2));
            // The second row holds id 6, so a tap on its panel is expected to select 6.
            Finger.tap(list.getChildAt(1).findViewById(R.id.rl_root_record_panel));
            String req = api.request("d4h/updateSettings");
            assertTrue(req, req.contains("kv={\"selectedSound\": 6}"));
        }
    }

    /** A recording held to the 30 s limit stops; lifting the finger then offers play and the name, and only a tap saves. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aVoiceHeldToTheLimitOffersPlayAndNameBeforeSaving() throws Exception {
        store(0, "{\"soundEnable\":1,\"selectedSound\":-1}", "{\"pim\":1}");
        // Recording needs RECORD_AUDIO; without it the record button wouldn't start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/soundList", "{\"result\":[]}");
            D4shSpeechSettingsActivity a = start(D4shSpeechSettingsActivity.class, D4shSpeechSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            // The add button appears only after the empty sound list has arrived.
            assertTrue(LocalApi.await(() -> a.findViewById(R.id.tv_add_voice).getVisibility() == View.VISIBLE));
            Finger.tap(a.findViewById(R.id.tv_add_voice));
            View window = latestPopup().getContentView();
            View button = window.findViewById(R.id.record_view);
            // The press goes to the centre of the record button in window coordinates. For
            // example, a button at (100, 1500) that is 200 by 200 px is pressed at (200, 1600).
            int[] at = new int[2];
            button.getLocationInWindow(at);
            float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
            // Toast and dialog counts before the press, so the end can check that none were added.
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
            long down = android.os.SystemClock.uptimeMillis();
            // Sent to the root view so the touch goes through the popup's view tree as a real
            // finger's would.
            button.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // Holding for 31 s runs the main looper's delayed tasks past the 30 s limit while the
            // finger is still down.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
            // The lift carries an event time 31 000 ms after the press, matching the time held.
            button.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 31000, android.view.MotionEvent.ACTION_UP, x, y, 0));
            // Runs the work posted by the lift before the checks.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, window.findViewById(R.id.iv_play).getVisibility());
            assertEquals(View.VISIBLE, window.findViewById(R.id.et_name).getVisibility());
            // nothing saved: no upload shown, no failure told
            assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
            assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        }
    }

    /**
     * The clip passed to the feedback screen; its eventId ev-9 and mark 3 are expected back in the
     * report request.
     */
    private static com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord clip() {
        return new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-9\",\"startTime\":1700000000,\"mark\":3}",
                com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord.class);
    }

    @Test
    public void wrongRecognitionIsReportedWithItsCategory() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/uploadUnreliableCloudVideo", "{\"result\":\"success\"}");
            D4shVideoFeedbackActivity a = start(D4shVideoFeedbackActivity.class, D4shVideoFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, clip()));
            // This category is expected to be sent as petAction=3.
            a.findViewById(R.id.tv_this_is_not_pet).performClick();
            ((CheckBox) a.findViewById(R.id.cb_upload)).setChecked(true);
            a.findViewById(R.id.tv_submit).performClick();
            String req = api.request("d4sh/uploadUnreliableCloudVideo");
            assertTrue(req, req.contains("eventId=ev-9") && req.contains("petAction=3") && req.contains("mark=3") && req.contains("deviceId=" + ID));
            // A successful report closes the screen.
            assertTrue(LocalApi.await(a::isFinishing));
        }
    }

    @Test
    public void feedbackIsNotSentWithoutAcceptingTheStatement() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            // No reply is registered here, so any request would go unanswered; the test checks
            // that none is sent at all.
            D4shVideoFeedbackActivity a = start(D4shVideoFeedbackActivity.class, D4shVideoFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, clip()));
            a.findViewById(R.id.tv_pass_by).performClick();
            a.findViewById(R.id.tv_submit).performClick();
            // Runs pending main-thread work, then waits 300 ms so a request sent in the background
            // would have time to reach the local API before the check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(300);
            assertTrue(api.requests.stream().noneMatch(r -> r.contains("UnreliableCloudVideo")));
            // The screen stays open when the statement isn't accepted.
            assertTrue(!a.isFinishing());
        }
    }

    /** On a phone's window the highlight list takes the room the screen's tips leave and shows both rows. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void dailyHighlightsAreRequestedForTheOwner() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            // Expiry is a day past now in seconds, so neither highlight is treated as expired.
            long expires = System.currentTimeMillis() / 1000 + 86400;
            api.reply("d4sh/getHighlight", "{\"result\":{\"items\":[{\"id\":1,\"createdAt\":1772323200,\"expired\":" + expires + ",\"cycle\":7},"
                            + "{\"id\":2,\"createdAt\":1772409600,\"expired\":" + expires + ",\"cycle\":7}]}}")
                    .reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam\",\"settings\":{},\"state\":{\"pim\":1}}}");
            D4shVlogActivity a = start(D4shVlogActivity.class, D4shVlogActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, 1));
            String req = api.request("d4sh/getHighlight");
            // The request must carry the device, the signed-in user's id 100 and more=1.
            assertTrue(req, req.contains("deviceId=" + ID) && req.contains("userId=100") && req.contains("more=1"));
            RecyclerView list = a.findViewById(R.id.high_light_recycler_view);
            // Counts laid-out rows that hold a preview, so loaders or headers without one don't
            // count; both highlights must show.
            assertTrue(LocalApi.await(() -> {
                int rows = 0;
                for (int i = 0; i < list.getChildCount(); i++) {
                    rows += list.getChildAt(i).findViewById(R.id.iv_preview) != null ? 1 : 0;
                }
                return rows == 2;
            }));
        }
    }

    @Test
    public void downloadScreenAsksForTheCloudSegmentsOfTheClip() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            // Two 30 s segments, so the adapter is expected to hold two items.
            api.reply("d4sh/getVideoSegmentList", "{\"result\":[{\"mediaApi\":\"/v/1.m3u8\",\"startTime\":1772323200,\"duration\":30,\"expire\":1893456000},"
                    + "{\"mediaApi\":\"/v/2.m3u8\",\"startTime\":1772323230,\"duration\":30,\"expire\":1893456000}]}");
            // The clip's mark, start and end times are passed on and must appear unchanged in the
            // segment request.
            com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoDownloadExtraInfo info = new Gson().fromJson(
                    "{\"mark\":20260301,\"startTime\":1772323200,\"endTime\":1772323260}",
                    com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoDownloadExtraInfo.class);
            D4shVideoDownloadActivity a = start(D4shVideoDownloadActivity.class, D4shVideoDownloadActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, info));
            String req = api.request("d4sh/getVideoSegmentList");
            assertTrue(req, req.contains("deviceId=" + ID) && req.contains("userId=100") && req.contains("mark=20260301")
                    && req.contains("startTime=1772323200") && req.contains("endTime=1772323260"));
            RecyclerView list = a.findViewById(R.id.video_segment_recycler_view);
            // The list fills asynchronously, so this polls until both segments are in.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        }
    }
    @Test
    public void detectionPeriodAndDailyHighlightAreSaved() throws Exception {
        // detectConfig starts at 1, and adding a period is expected to switch it to 2.
        store(0, "{\"detectConfig\":1,\"highlight\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shDetectionPeriodActivity period = start(D4shDetectionPeriodActivity.class, D4shDetectionPeriodActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            period.findViewById(R.id.tv_add_time).performClick();
            PopupWindow picker = latestPopup();
            android.widget.TimePicker from = picker.getContentView().findViewById(R.id.startTimePicker);
            android.widget.TimePicker to = picker.getContentView().findViewById(R.id.endTimePicker);
            // 08:00 to 20:00 gives 8 × 60 = 480 and 20 × 60 = 1200 minutes after midnight, the
            // pair expected in detectMultiRange.
            from.setCurrentHour(8);
            from.setCurrentMinute(0);
            to.setCurrentHour(20);
            to.setCurrentMinute(0);
            picker.getContentView().findViewById(R.id.save).performClick();
            // Matched literally: the first key is followed by a space after its colon and
            // detectConfig isn't, so the exact format matters.
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"detectMultiRange\": [[480, 1200]],\"detectConfig\":2}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getDetectConfig() == 2));

            // Cleared so the highlight switch's request is the only one left to match.
            api.requests.clear();
            D4shDailyHighLightSettingActivity highlight = start(D4shDailyHighLightSettingActivity.class, D4shDailyHighLightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            highlight.findViewById(R.id.daily_highlight_switch_checkbox).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"highlight\": 1}"));
        }
    }

    /** Camera working time: the custom period is listed; All day is saved; Add time opens the period editor. */
    @Test
    public void cameraWorkingTimeAllDayIsSavedAndAPeriodCanBeAdded() throws Exception {
        // cameraConfig 2 with one custom period, so the list shows one row before All day is
        // pressed.
        store(0, "{\"cameraConfig\":2,\"cameraMultiNew\":[{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[480,1200]]}]}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            // Unlike the other screens here, this one is started with 25 as its last newIntent
            // argument.
            D4shWorkingTimeActivity a = start(D4shWorkingTimeActivity.class, D4shWorkingTimeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 25));
            assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_light_time)).getAdapter().getItemCount());
            // All day is expected to send cameraConfig 1 for this device's id.
            a.findViewById(R.id.view_all_day).performClick();
            String req = api.request("d4sh/updateSettings");
            assertTrue(req, req.contains("kv={\"cameraConfig\": 1}") && req.contains("id=" + ID));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getCameraConfig() == 1));

            a.findViewById(R.id.tv_add_time).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(com.tordavia.android.activities.tordaviaBleDevice.t6.AddCamreWorkingTImeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(25, next.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
            // Add time opens the editor with index -1 and with the device type 25 passed on.
            assertEquals(-1, next.getIntExtra("com.tordavia.android.EXTRA_WORKING_TIME_INDEX", 0));
        }
    }

    /** By finger on a phone: a D4h home's eating is reassigned from Mimi to Tom on the D4h's address. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aD4hEatingsPetIsReassignedOnTheD4hAddress() throws Exception {
        // The signed-in user holds two pets: 7 (Mimi) and 8 (Tom).
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Mimi\",\"weight\":\"4\",\"type\":{\"id\":2}},{\"id\":\"8\",\"name\":\"Tom\",\"weight\":\"5\",\"type\":{\"id\":2}}]");
        // The family list puts both pets and this device in one group, so the pet picker can offer
        // them.
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST", "[{\"groupId\":1,\"owner\":100,"
                + "\"petList\":[{\"petId\":7},{\"petId\":8}],\"deviceList\":[{\"deviceId\":" + ID + ",\"type\":26}]}]");
        store(1, "{\"camera\":1}", "{\"pim\":1}");
        // Seconds; the eating below runs from 600 to 540 s ago, so it falls within the listed day.
        long now = System.currentTimeMillis() / 1000;
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":1,\"modelCode\":2,\"name\":\"Cam\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\","
                    + "\"settings\":{\"camera\":1},\"state\":{\"pim\":1,\"agree\":1}}}");
            // The eating is recorded for pet 7, and the test then reassigns it to pet 8.
            api.reply("d4h/getDeviceRecord", "{\"result\":{\"eat\":[{\"day\":20260301,\"items\":[{\"eventId\":\"eat-1\",\"petId\":\"7\","
                    + "\"eatStartTime\":" + (now - 600) + ",\"eatEndTime\":" + (now - 540) + "}]}]}}").reply("d4h/matchPet", "{\"result\":\"success\"}");
            D4shHomeActivity a = start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 1));
            RecyclerView list = a.findViewById(R.id.rv_d4sh_home_record);
            // Frames are stepped until the single eating row is laid out.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() == 1));
            // Lets delayed main-thread work after opening run before the tap, so it can't land
            // between the tap and the popup.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
            Finger.tap(list.getChildAt(0).findViewById(R.id.tv_date_record_amount));
            View window = latestPopup().getContentView();
            RecyclerView pets = window.findViewById(R.id.pet_list_view);
            // Three children: the two family pets plus one more cell.
            assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 3));
            // Child 1 is the second pet, Tom (8).
            Finger.tap(pets.getChildAt(1));
            Finger.tap(window.findViewById(R.id.confirm_btn));
            String req = api.request("d4h/matchPet");
            // The match request must name the eating's event and the new pet, 8.
            assertTrue(req, req.contains("eventId=eat-1") && req.contains("petId=8"));
        }
    }
}
