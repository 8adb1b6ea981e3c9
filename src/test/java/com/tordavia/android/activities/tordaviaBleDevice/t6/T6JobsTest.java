/*
 * Drives the litter box camera screens for T6, T5 and W7h records under Robolectric, each test
 * playing one user flow against a local fake server and checking both the request that went out
 * and what ended up stored. A test signs a user in, then saves a device record through storeRecord
 * or onlineRecord before building any screen, so the record is in storage when the screen starts.
 * It registers canned replies with LocalApi and taps views by performClick or Finger.tap. Requests
 * are checked as strings of the form path?params, through api.request or the polling helpers sent
 * and indexOf, and stored state is reread through T6Utils; each LocalApi is opened in
 * try-with-resources so it closes even when an assertion throws.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;

import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.Windows.topWindow;

import java.util.List;

/** T5/T6 camera litter box screens. */
@RunWith(RobolectricTestRunner.class)
public class T6JobsTest {

    /**
     * Creates or reuses the stored record for this id and type code, names it Box and saves it, so
     * a screen built afterwards and any later T6Utils lookup find it; the home test reads that
     * name back from the toolbar title. Callers that change settings or state on the returned
     * record must call save again, as the tests here do.
     */
    private static T6Record storeRecord(long id, int typeCode) {
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(id, typeCode);
        record.setName("Box");
        record.save();
        return record;
    }

    /**
     * Builds an explicit intent to screen with the device id and type code extras, for screens the
     * tests open without a newIntent factory. T6SettingActivity callers pass 0 as the type code
     * and add the device type extra on top of this intent.
     */
    private static Intent intent(Class<?> screen, long id, int typeCode) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id)
                .putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
    }

    /**
     * The phone-sized qualifiers give the activity a real window size, so the consent window gets
     * laid out and Finger.tap has a position on Confirm to touch.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void turningOnUrinePhDetectionAfterConsentSavesItOnTheT6() throws Exception {
        SignedIn.user();
        T6Record record = storeRecord(61, T6Utils.T6_TYPE);
        // The still time is changed on the returned record and saved again, so the screen built
        // below starts from a record holding it.
        record.getSettings().setStillTime(300);
        record.save();
        // The fake server is closed when the block ends, whether the assertions pass or throw.
        try (LocalApi api = new LocalApi()) {
            // The update path is the one given a reply; the kv the screen sends and the stored
            // switch are both checked once it has answered.
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            // setup() takes the activity through create, start and resume, so its views and
            // listeners are ready before the first tap.
            AiPhActivity screen = Robolectric.buildActivity(AiPhActivity.class,
                    intent(AiPhActivity.class, 61, T6Utils.T6_TYPE)).setup().get();

            Finger.tap(screen.findViewById(R.id.t7_ai_ph));
            // the consent window is shown over the screen and laid out, its Confirm within reach
            View consent = topWindow();
            // The top window differing from the screen's own decor view is what shows that a
            // separate consent window opened over it.
            assertTrue("the consent window isn't shown", consent != screen.getWindow().getDecorView());
            View confirm = consent.findViewById(R.id.tv_right);
            assertTrue("the consent window isn't laid out", consent.isLaidOut() && confirm.isLaidOut());
            assertTrue("Confirm has no size", confirm.getWidth() > 0 && confirm.getHeight() > 0);
            Finger.tap(confirm);

            // api.request gives the recorded request for the path, used as the assertion message
            // so a failure prints what was actually sent; the kv is matched with a space after the
            // colon, as the screen formats it.
            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=61") && sent.contains("kv={\"phDetection\": 1}"));
            // The stored switch is polled until the reply has been handled and it turns 1, then
            // read once more as a plain equality.
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(61, 0).getSettings().getPhDetection() == 1));
            assertEquals(1, T6Utils.getT6RecordByDeviceId(61, 0).getSettings().getPhDetection());
        }
    }

    /**
     * Clicks by performClick without screen qualifiers: the listeners run without any layout,
     * unlike the Finger.tap flow above.
     */
    @Test
    public void turningOnVoicePromptsAfterConsentSavesItOnTheT6() throws Exception {
        SignedIn.user();
        storeRecord(62, T6Utils.T6_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            // The intent comes from AiVoiceActivity.newIntent, so this flow also covers the extras
            // that factory writes.
            AiVoiceActivity screen = Robolectric.buildActivity(AiVoiceActivity.class,
                    AiVoiceActivity.newIntent(RuntimeEnvironment.getApplication(), 62, T6Utils.T6_TYPE)).setup().get();

            // performClick runs the switch's listener directly; the consent's Confirm is tv_right
            // in the window on top.
            screen.findViewById(R.id.t7_ai_voice).performClick();
            topWindow().findViewById(R.id.tv_right).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            // Spaces are dropped before matching, so the kv check holds whether or not the screen
            // writes a space after the colon.
            assertTrue(sent, sent.contains("id=62") && sent.replace(" ", "").contains("kv={\"voice\":1}"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(62, 0).getSettings().getVoice() == 1));
        }
    }

    /**
     * Reads the latest toast's message from the tv_message view inside a custom toast layout
     * first, because the text a custom view shows is not the toast's own text; when there is no
     * toast, no view or no such child, it falls back to ShadowToast's text of the latest toast.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tv_message) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gives the position of the first request whose string starts with path followed by ?, the ?
     * keeping a longer path that shares the prefix from matching. With no match it returns the
     * list size, so requests.subList(indexOf(...), size) is empty instead of throwing; for [x?a,
     * t6/purificationReset?deviceId=73, t6/device_detail?id=73] and the reset path it returns 1,
     * and the sublist holds the reset and the detail request.
     */
    private static int indexOf(List<String> requests, String path) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).startsWith(path + "?")) return i;
        }
        return requests.size();
    }

    /**
     * Stores a T6 record with power 1, overall 1 and camera config 1 as the starting point for
     * most flows here. The offline test takes this record and changes only overall to 2 to get its
     * refusal, so in these tests overall is what separates a box the screens control from one they
     * refuse.
     */
    private static T6Record onlineRecord(long id) {
        T6Record record = storeRecord(id, T6Utils.T6_TYPE);
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getSettings().setCameraConfig(1);
        record.save();
        return record;
    }

    /**
     * No confirm window is tapped: the home mode button alone is followed by the kv check on the
     * update request.
     */
    @Test
    public void turningOnHomeModeSavesItOnTheDevice() throws Exception {
        SignedIn.user();
        onlineRecord(64);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6HomeModeSettingActivity screen = Robolectric.buildActivity(T6HomeModeSettingActivity.class,
                    T6HomeModeSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 64, 0)).setup().get();

            screen.findViewById(R.id.tv_open_home_mode).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=64") && sent.contains("kv={\"homeMode\": 1}"));
        }
    }

    /**
     * No reply is registered, so any request that reached the fake server would show in
     * api.requests and fail the noneMatch check.
     */
    @Test
    public void anOfflineBoxRefusesHomeModeWithoutAsking() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(65);
        // Overall 2 is the one change from the online record, so the refusal below follows from
        // it.
        record.getState().setOverall(2);
        record.save();
        try (LocalApi api = new LocalApi()) {
            T6HomeModeSettingActivity screen = Robolectric.buildActivity(T6HomeModeSettingActivity.class,
                    T6HomeModeSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 65, 0)).setup().get();

            screen.findViewById(R.id.tv_open_home_mode).performClick();

            // The toast must equal the screen's own offline string, read through the screen's
            // resources so it matches the same locale.
            assertEquals(screen.getString(R.string.Cant_controll_now_offline), toastText());
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("t6/")));
        }
    }

    /**
     * Reads the stored record and sets a work state parsed from JSON with the given workProcess
     * and workMode, without saving it: the record object itself is what the tests post on the
     * EventBus. For working(66, 10, 8) the state carries process 10 and mode 8, the same 8 as the
     * start_action the bagging guide has just sent.
     */
    private static T6Record working(long id, int process, int mode) {
        T6Record record = T6Utils.getT6RecordByDeviceId(id, T6Utils.T6_TYPE);
        record.getState().setWorkState(new Gson().fromJson(
                "{\"workProcess\":" + process + ",\"workMode\":" + mode + "}", WorkState.class));
        return record;
    }

    /**
     * The guide first sends start and then waits; the posted working record is what makes it open
     * the progress screen and finish, so the request check comes before the post.
     */
    @Test
    public void confirmingBaggingStartsItAndOpensTheProgressOnceTheBoxBags() throws Exception {
        SignedIn.user();
        onlineRecord(66);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6PackGuideActivity screen = Robolectric.buildActivity(T6PackGuideActivity.class,
                    T6PackGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 66)).setup().get();

            screen.findViewById(R.id.tv_know).performClick();
            String sent = api.request("t6/controlDevice");
            // type=start and start_action 8 both have to be in the request; 8 is also the mode the
            // posted work state carries below.
            assertTrue(sent, sent.contains("id=66") && sent.contains("type=start") && sent.contains("kv={\"start_action\":8}"));

            // The record goes out on the default EventBus with process 10 and mode 8, which is
            // what moves the guide to T6PackActivity.
            EventBus.getDefault().post(working(66, 10, 8));
            // getNextStartedActivity takes the oldest activity start off Robolectric's queue, so
            // that start must be the progress screen with the same device id.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T6PackActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(66, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * The same start-then-post flow as bagging, with start_action 1 and a posted mode 1 leading to
     * T6SandDumpingActivity instead.
     */
    @Test
    public void confirmingLitterDumpingStartsItAndOpensTheDumpingScreen() throws Exception {
        SignedIn.user();
        onlineRecord(67);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6SandGuideActivity screen = Robolectric.buildActivity(T6SandGuideActivity.class,
                    T6SandGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 67)).setup().get();

            screen.findViewById(R.id.tv_know).performClick();
            String sent = api.request("t6/controlDevice");
            assertTrue(sent, sent.contains("id=67") && sent.contains("kv={\"start_action\":1}"));

            EventBus.getDefault().post(working(67, 10, 1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T6SandDumpingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(67, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    /**
     * Weight state 1 is saved first so there is a warning to clear; the screen's related products
     * are parsed from JSON with empty T6 and T5 standard entries.
     */
    @Test
    public void resettingTheBucketWeightAsksThenSendsAndClearsTheWeightWarning() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(68);
        record.getState().setWeightState(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/resetWeight", "{\"result\":\"success\"}");
            BucketAddWeightActivity screen = Robolectric.buildActivity(BucketAddWeightActivity.class,
                    BucketAddWeightActivity.newIntent(RuntimeEnvironment.getApplication(), 68, 27,
                            new Gson().fromJson("{\"standard\":{\"T6\":{},\"T5\":{}}}", RelatedProductsInfor.class))).setup().get();

            // The reset link is a ClickableSpan inside the text of tv_one_content, so its onClick
            // is called directly with the TextView; performClick on the TextView would not reach a
            // span.
            TextView link = screen.findViewById(R.id.tv_one_content);
            ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class)[0].onClick(link);
            // tv_ok is looked up in the window on top, the confirmation the link opened.
            topWindow().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("t6/resetWeight");
            assertTrue(sent, sent.contains("deviceId=68"));
            // The weight state is read back after a local broadcast with this action, and idling
            // the main looper delivers it to its receivers before the stored state is checked for
            // 0.
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS"));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(0, T6Utils.getT6RecordByDeviceId(68, 0).getState().getWeightState());
        }
    }

    /**
     * A record stored with T5_TYPE sends through the t5 path, so t5/updateDeviceSettings is the
     * path answered and checked.
     */
    @Test
    public void switchingNightVisionOnAT5SendsItToTheT5Service() throws Exception {
        SignedIn.user();
        storeRecord(81, T6Utils.T5_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/updateDeviceSettings", "{\"result\":\"success\"}");
            T6BasicSettingsActivity screen = Robolectric.buildActivity(T6BasicSettingsActivity.class,
                    T6BasicSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), 81, 21)).setup().get();

            screen.findViewById(R.id.cb_night_vision_mode).performClick();

            String sent = api.request("t5/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=81") && sent.contains("kv={\"night\": 1}"));
        }
    }

    /**
     * The request carries open=true as a plain parameter rather than a kv, and the stored
     * shareOpen field becomes 1 once it is answered.
     */
    @Test
    public void openingSharingOfAT6SendsItAndStoresTheSwitch() throws Exception {
        SignedIn.user();
        onlineRecord(85);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/shareopen", "{\"result\":\"success\"}");
            T6SettingShareActivity screen = Robolectric.buildActivity(T6SettingShareActivity.class,
                    T6SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), 85, 27)).setup().get();

            // share_onoff is clicked once, turning sharing on from the record's starting state.
            screen.findViewById(R.id.share_onoff).performClick();

            String sent = api.request("t6/shareopen");
            assertTrue(sent, sent.contains("deviceId=85") && sent.contains("open=true"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(85, 0).getShareOpen() == 1));
        }
    }

    /**
     * The check reply supplies the firmware id; fw-9 appearing in the start request shows that the
     * upgrade button uses the id from the check answer.
     */
    @Test
    public void anAvailableFirmwareIsShownAndUpgradeStartsWithItsId() throws Exception {
        SignedIn.user();
        onlineRecord(86);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/ota_check", "{\"result\":{\"version\":\"1.2\",\"firmwareId\":\"fw-9\","
                    + "\"releaseNotes\":\"Quieter motor\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\"}}");
            api.reply("t6/ota_start", "{\"result\":\"success\"}");
            T6SettingOtaActivity screen = Robolectric.buildActivity(T6SettingOtaActivity.class,
                    T6SettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), 86, 27)).setup().get();
            // The check request is already recorded right after setup, before any tap.
            assertTrue(api.request("t6/ota_check").contains("deviceId=86"));
            TextView notes = screen.findViewById(R.id.ota_upgrade_note);
            // Polled because the notes are filled from the check reply; contentEquals compares the
            // CharSequence the TextView holds without converting it.
            assertTrue(LocalApi.await(() -> "Quieter motor".contentEquals(notes.getText())));

            // ota_btn is clicked only after the notes show, when the check reply has been handled.
            screen.findViewById(R.id.ota_btn).performClick();

            String sent = api.request("t6/ota_start");
            assertTrue(sent, sent.contains("deviceId=86") && sent.contains("firmwareId=fw-9"));
        }
    }

    /**
     * The family list written to shared preferences makes owner 100 hold device 87; the highlight
     * request's userId=100 matches that owner field.
     */
    @Test
    public void theDailyHighlightsLoadForTheSignedInOwnerOnceTheBoxIsKnown() throws Exception {
        SignedIn.user();
        onlineRecord(87);
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":87,\"type\":27}]}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/device_detail", "{\"result\":{\"id\":87,\"name\":\"Box\"}}");
            api.reply("t6/getHighlight", "{\"result\":{\"items\":[]}}");
            Robolectric.buildActivity(T6VlogActivity.class,
                    T6VlogActivity.newIntent(RuntimeEnvironment.getApplication(), 87, 27, 5)).setup();

            // device_detail is asked for the same box, and the highlight request carries deviceId,
            // userId and more=1.
            assertTrue(api.request("t6/device_detail").contains("id=87"));
            String sent = api.request("t6/getHighlight");
            assertTrue(sent, sent.contains("deviceId=87") && sent.contains("userId=100") && sent.contains("more=1"));
        }
    }

    @Test
    public void pickingTofuLitterSavesItsTypeOnTheT6() throws Exception {
        SignedIn.user();
        onlineRecord(70);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6ChangeCatLitterActivity screen = Robolectric.buildActivity(T6ChangeCatLitterActivity.class,
                    T6ChangeCatLitterActivity.newIntent(RuntimeEnvironment.getApplication(), 70, 27, null)).setup().get();
            // idle() runs everything setup left queued on the main looper before the tofu panel is
            // tapped.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            screen.findViewById(R.id.cat_litter_panel_tofu).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            // Tofu is sent as sandType 2, written without a space after the colon, and stored as 2
            // once answered.
            assertTrue(sent, sent.contains("id=70") && sent.contains("kv={\"sandType\":2}"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(70, 0).getSettings().getSandType() == 2));
        }
    }

    /**
     * Bury is saved as 1 first, so the tap switches it off; no window is tapped before the request
     * is checked.
     */
    @Test
    public void switchingOffAuxiliaryBurialSendsItWithoutAskingAndStoresIt() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(71);
        record.getSettings().setBury(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6SmartSettingActivity screen = Robolectric.buildActivity(T6SmartSettingActivity.class,
                    T6SmartSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 71, 27)).setup().get();

            screen.findViewById(R.id.auxiliary_burial_checkbox).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=71") && sent.contains("kv={\"bury\": 0}"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(71, 0).getSettings().getBury() == 0));
        }
    }

    /**
     * The package serial and secret saved on the state are what the ignore request must carry,
     * next to the device id.
     */
    @Test
    public void aSingleBagWarningIsListedAndIgnoringItSendsTheBagPackAndCloses() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(72);
        record.getState().setPackageSn("PK-1");
        record.getState().setPackageSecret("s3");
        record.save();
        // One packbox warning is handed to the list through newIntent; its text shows in
        // tv_error_name2.
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError> errors = new java.util.ArrayList<>();
        errors.add(new com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError("packbox", "Few bags left"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/ignoreRemainingBags", "{\"result\":\"success\"}");
            T6WarnsListActivity screen = Robolectric.buildActivity(T6WarnsListActivity.class,
                    T6WarnsListActivity.newIntent(RuntimeEnvironment.getApplication(), 72, 27, errors, null)).setup().get();

            TextView name = screen.findViewById(R.id.tv_error_name2);
            assertEquals("Few bags left", name.getText().toString());
            // tv_one sends the ignore; the screen then finishes and the record's package ignore
            // state becomes 1.
            screen.findViewById(R.id.tv_one).performClick();

            String sent = api.request("t6/ignoreRemainingBags");
            assertTrue(sent, sent.contains("deviceId=72") && sent.contains("packageSn=PK-1") && sent.contains("packageSecret=s3"));
            assertTrue(LocalApi.await(() -> screen.isFinishing()));
            assertEquals(1, T6Utils.getT6RecordByDeviceId(72, 0).getPackageIgnoreState());
        }
    }

    /**
     * tv_btn opens the reset menu and tv_menu_one confirms it; device_detail has no reply
     * registered, only its request is looked for.
     */
    @Test
    public void resettingTheN60PurifierAsksThenSendsTheResetAndReloadsTheBox() throws Exception {
        SignedIn.user();
        onlineRecord(73);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/purificationReset", "{\"result\":\"success\"}");
            T6ConsumablesActivity screen = Robolectric.buildActivity(T6ConsumablesActivity.class,
                    T6ConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), 73, 27, 4, null)).setup().get();

            screen.findViewById(R.id.tv_btn).performClick();
            topWindow().findViewById(R.id.tv_menu_one).performClick();

            assertTrue(api.request("t6/purificationReset").contains("deviceId=73"));
            // The reload has to come after the reset: the search starts at the reset's position in
            // the request list, so a device_detail asked during setup would not count.
            assertTrue(LocalApi.await(() -> api.requests.subList(indexOf(api.requests, "t6/purificationReset"), api.requests.size())
                            .stream().anyMatch(r -> r.startsWith("t6/device_detail?id=73"))));
        }
    }

    @Test
    public void theVisitsBeforeACleaningAreAskedFromItsStartAndListed() throws Exception {
        SignedIn.user();
        onlineRecord(74);
        com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo event = new Gson().fromJson(
                "{\"eventType\":5,\"timestamp\":1767229200,\"content\":{\"startTime\":1767225600}}",
                com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/toilet/record/by/clean", "{\"result\":[{\"eventId\":\"e1\",\"timestamp\":1767222000},"
                    + "{\"eventId\":\"e2\",\"timestamp\":1767224000}]}");
            CleanEventTimePointActivity screen = Robolectric.buildActivity(CleanEventTimePointActivity.class,
                    CleanEventTimePointActivity.newIntent(RuntimeEnvironment.getApplication(), event, 74, 0)).setup().get();

            // The request carries the event content's startTime, not the event's own timestamp.
            String sent = api.request("t6/toilet/record/by/clean");
            assertTrue(sent, sent.contains("deviceId=74") && sent.contains("startTime=1767225600"));
            androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rv_toilet_time);
            // Both visits in the reply become rows, so the adapter count reaches 2.
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 2));
        }
    }

    /**
     * The device type extra 27 is what the rename request carries as deviceType, and the text
     * typed into the window's EditText goes out as name.
     */
    @Test
    public void renamingAT6SendsTheNameAndStoresIt() throws Exception {
        SignedIn.user();
        onlineRecord(75);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            T6SettingActivity screen = Robolectric.buildActivity(T6SettingActivity.class,
                    intent(T6SettingActivity.class, 75, 0).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27))
                    .setup().get();

            // t6_name_edit opens the rename window, and both the field and feeder_sure are looked
            // up in that window, not in the screen.
            screen.findViewById(R.id.t6_name_edit).performClick();
            View window = topWindow();
            ((android.widget.EditText) window.findViewById(R.id.feeder_device_name)).setText("Bath box");
            window.findViewById(R.id.feeder_sure).performClick();

            String sent = api.request("device/edit_device_name");
            assertTrue(sent, sent.contains("deviceId=75") && sent.contains("deviceType=27") && sent.contains("name=Bath box"));
            assertTrue(LocalApi.await(() -> "Bath box".equals(T6Utils.getT6RecordByDeviceId(75, 0).getName())));
        }
    }

    /**
     * Sand type 2 is saved before the screen opens, so the tofu panel tapped below is the type
     * already chosen.
     */
    @Test
    public void tappingTheChosenLitterAgainOnlyAsksToPickOneAndSendsNothing() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(76);
        record.getSettings().setSandType(2);
        record.save();
        try (LocalApi api = new LocalApi()) {
            T6ChangeCatLitterActivity screen = Robolectric.buildActivity(T6ChangeCatLitterActivity.class,
                    T6ChangeCatLitterActivity.newIntent(RuntimeEnvironment.getApplication(), 76, 27, null)).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();

            screen.findViewById(R.id.cat_litter_panel_tofu).performClick();

            // The screen answers with the Set_cat_litter_type_tip toast, no update request is
            // recorded, and the stored type stays 2.
            assertEquals(screen.getString(R.string.Set_cat_litter_type_tip), ShadowToast.getTextOfLatestToast());
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("t6/updateDeviceSettings")));
            assertEquals(2, T6Utils.getT6RecordByDeviceId(76, 0).getSettings().getSandType());
        }
    }

    /**
     * The reply is an error with code 1001 and message Device busy; the screen shows that message
     * as a toast, stays open and leaves the ignore state at 0.
     */
    @Test
    public void aRefusedIgnoreShowsTheServersMessageAndKeepsTheWarning() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(77);
        record.getState().setPackageSn("PK-2");
        record.getState().setPackageSecret("s4");
        record.save();
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError> errors = new java.util.ArrayList<>();
        errors.add(new com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError("packbox", "Few bags left"));
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/ignoreRemainingBags", "{\"error\":{\"code\":1001,\"msg\":\"Device busy\"}}");
            T6WarnsListActivity screen = Robolectric.buildActivity(T6WarnsListActivity.class,
                    T6WarnsListActivity.newIntent(RuntimeEnvironment.getApplication(), 77, 27, errors, null)).setup().get();

            // The same ignore tap as in the single warning test, now meeting the error reply.
            screen.findViewById(R.id.tv_one).performClick();

            assertTrue(api.request("t6/ignoreRemainingBags").contains("deviceId=77"));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Device busy")));
            assertTrue(!screen.isFinishing());
            assertEquals(0, T6Utils.getT6RecordByDeviceId(77, 0).getPackageIgnoreState());
        }
    }

    /**
     * A copy-writing map with one cleanBox step is added to the system map before the screen
     * opens, and the warning given is box_state_destroy.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aWasteBinWarningOpensAWindowWithTheServiceLinkAndKnowMore() throws Exception {
        SignedIn.user();
        onlineRecord(79);
        com.tordavia.android.utils.CommonUtils.addSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO",
                "{\"cleanBox\":[{\"stepName\":\"Waste bin\",\"stepDesc\":\"Empty the bin\"}]}");
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError> errors = new java.util.ArrayList<>();
        errors.add(new com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError("box_state_destroy", "Bin full"));
        try (LocalApi api = new LocalApi()) {
            T6WarnsListActivity screen = Robolectric.buildActivity(T6WarnsListActivity.class,
                    T6WarnsListActivity.newIntent(RuntimeEnvironment.getApplication(), 79, 27, errors, null)).setup().get();
            // One-element array, since the lambda below cannot assign a local variable; it keeps
            // the row found in the last frame for the tap.
            View[] row = new View[1];
            // awaitFrames keeps running frames until the row exists and is shown, so Finger.tap
            // touches a laid-out view.
            assertTrue(LocalApi.awaitFrames(() -> (row[0] = screen.findViewById(R.id.tv_error_name)) != null && row[0].isShown()));

            Finger.tap(row[0]);
            View window = topWindow();
            TextView service = window.findViewById(R.id.tv_contact_customer_service);
            assertTrue("no service link", service != null && service.isShown());
            // The service link text and the pop action text are both compared exactly.
            assertEquals("Contact tordavia service>", service.getText().toString());
            assertEquals("Know more", ((TextView) window.findViewById(R.id.pop_action)).getText().toString());
        }
    }

    /**
     * The home is paused and stopped before the pH screen is built from the intent the home
     * started, so the pH flow runs on the extras the home put in.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theHomeOpensAiVoiceAndAiPhWhoseAffirmSendsPhDetectionOn() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(81);
        record.getSettings().setStillTime(300);
        record.save();
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":81,\"type\":27}]}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            ActivityController<T6HomeActivity> home = Robolectric.buildActivity(T6HomeActivity.class,
                    T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 81, 27)).setup();

            Finger.tap(home.get().findViewById(R.id.ll_voice));
            // Started.started gives the intent of the voice screen the home started, which must
            // carry device id 81.
            Intent voice = Started.started(AiVoiceActivity.class);
            assertTrue("AI voice didn't open", voice != null && voice.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == 81);
            Finger.tap(home.get().findViewById(R.id.ll_ai_ph));
            Intent ph = Started.started(AiPhActivity.class);
            assertTrue("AI pH didn't open", ph != null);
            home.pause().stop();

            AiPhActivity screen = Robolectric.buildActivity(AiPhActivity.class, ph).setup().get();
            // The consent flow is the same as in the first test: the switch, then tv_right in the
            // window on top.
            Finger.tap(screen.findViewById(R.id.t7_ai_ph));
            Finger.tap(topWindow().findViewById(R.id.tv_right));
            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=81") && sent.contains("kv={\"phDetection\": 1}"));
        }
    }

    /**
     * The toolbar shows Box, the name storeRecord saved, and the clean button sends start with
     * start_action 0.
     */
    @Test
    public void theHomeShowsTheBoxAndTappingCleanStartsACleaning() throws Exception {
        SignedIn.user();
        onlineRecord(78);
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":78,\"type\":27}]}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            ActivityController<T6HomeActivity> home = Robolectric.buildActivity(T6HomeActivity.class,
                    T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 78, 27)).setup();
            T6HomeActivity screen = home.get();
            assertEquals("Box", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());

            screen.findViewById(R.id.ll_clean).performClick();

            String sent = api.request("t6/controlDevice");
            assertTrue(sent, sent.contains("id=78") && sent.contains("type=start") && sent.contains("kv={\"start_action\":0}"));
            // leaving the home stops its live picture
            home.pause();
        }
    }

    /** Whether a control command with this kv reached path. */
    private static boolean sent(LocalApi api, String path, String kv) {
        // Polls until any recorded request starts with path plus ? and contains kv= followed by
        // kv, so a command sent earlier still counts after later requests; it returns what await
        // returns.
        return LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith(path + "?") && r.contains("kv=" + kv)));
    }

    /** Taps the item at position of the home's control grid. */
    private static void tapControl(android.app.Activity screen, int position) {
        // The grid is looked up inside bottom_view, so an rv_option elsewhere on the screen is not
        // picked.
        androidx.recyclerview.widget.RecyclerView grid = screen.findViewById(R.id.bottom_view).findViewById(R.id.rv_option);
        // the grid sits below the fold of the plain layout: give it room to lay out its items
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // Laid out at 1080 by 600 after the exact measure, the grid creates its item views;
        // getChildAt(position) then picks the laid-out child at that index, which matches the
        // adapter position while the grid shows its first items.
        grid.layout(0, 0, 1080, 600);
        // The click goes to the item's iv image, not to the row itself.
        grid.getChildAt(position).findViewById(R.id.iv).performClick();
    }

    /**
     * A saved seal door state of 1 and a work state of process 10, mode 0 are what the home starts
     * from; the pause button sends stop_action 0.
     */
    @Test
    public void theT6HomesControlsPauseTheCleaningAndSendTheDoorFlattenAndReset() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(88);
        record.getState().setSealDoorState(1);
        record.getState().setWorkState(new Gson().fromJson("{\"workProcess\":10,\"workMode\":0}", WorkState.class));
        record.save();
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":88,\"type\":27}]}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6HomeActivity screen = Robolectric.buildActivity(T6HomeActivity.class,
                    T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 88, 27)).setup().get();

            screen.findViewById(R.id.btn_pause).performClick();
            assertTrue(sent(api, "t6/controlDevice", "{\"stop_action\":0}"));
            // The three grid items send start_action 11, 4 and 3 in turn, the door, flatten and
            // reset of the test name; each is polled with sent before the next tap.
            tapControl(screen, 0);
            assertTrue(sent(api, "t6/controlDevice", "{\"start_action\":11}"));
            tapControl(screen, 1);
            assertTrue(sent(api, "t6/controlDevice", "{\"start_action\":4}"));
            tapControl(screen, 2);
            assertTrue(sent(api, "t6/controlDevice", "{\"start_action\":3}"));
            // The final api.request reads one control request, which must also carry id=88.
            assertTrue(api.request("t6/controlDevice").contains("id=88"));
        }
    }

    /**
     * With process 20 saved and the family list giving type 21, the T5 home's continue button
     * sends continue_action 0 through the t5 path.
     */
    @Test
    public void theT5HomesControlsContinueTheCleaningDumpAndDeodorize() throws Exception {
        SignedIn.user();
        T6Record record = storeRecord(89, T6Utils.T5_TYPE);
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getState().setWorkState(new Gson().fromJson("{\"workProcess\":20,\"workMode\":0}", WorkState.class));
        record.save();
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":89,\"type\":21}]}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/controlDevice", "{\"result\":\"success\"}");
            T5HomeActivity screen = Robolectric.buildActivity(T5HomeActivity.class,
                    T5HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 89, 21)).setup().get();

            screen.findViewById(R.id.btn_continue).performClick();
            assertTrue(sent(api, "t5/controlDevice", "{\"continue_action\":0}"));
            // On the T5 grid, items 0 and 1 send start_action 1 and 2.
            tapControl(screen, 0);
            assertTrue(sent(api, "t5/controlDevice", "{\"start_action\":1}"));
            tapControl(screen, 1);
            assertTrue(sent(api, "t5/controlDevice", "{\"start_action\":2}"));
            assertTrue(api.request("t5/controlDevice").contains("id=89"));
        }
    }

    /**
     * SignedIn.owns gives the user device 87 instead of a family list written by hand.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheT6HomesCleanStartsACleaningThenPausesAndContinuesIt() throws Exception {
        SignedIn.user();
        onlineRecord(87);
        SignedIn.owns(87, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6HomeActivity screen = Robolectric.buildActivity(T6HomeActivity.class,
                    T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 87, 27)).setup().get();

            Finger.tap(screen.findViewById(R.id.ll_clean));
            // sent polls for the start kv; api.request then checks id and type on a control
            // request.
            assertTrue(sent(api, "t6/controlDevice", "{\"start_action\":0}"));
            String start = api.request("t6/controlDevice");
            assertTrue(start, start.contains("id=87") && start.contains("type=start"));
            // pause acts on the work state that the start's answer leaves in the record
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(87, 0).getState().getWorkState() != null));
            // a running cleaning offers pause, a paused one continue
            assertTrue(LocalApi.awaitFrames(() -> screen.findViewById(R.id.btn_pause).isShown()));

            // After pause sends stop_action 0, the test waits for btn_continue to be shown before
            // touching it, and that tap must send continue_action 0; both checks print the whole
            // request list on failure.
            Finger.tap(screen.findViewById(R.id.btn_pause));
            assertTrue(api.requests.toString(), sent(api, "t6/controlDevice", "{\"stop_action\":0}"));
            assertTrue(LocalApi.awaitFrames(() -> screen.findViewById(R.id.btn_continue).isShown()));
            Finger.tap(screen.findViewById(R.id.btn_continue));
            assertTrue(api.requests.toString(), sent(api, "t6/controlDevice", "{\"continue_action\":0}"));
        }
    }

    /** A large widget's clean tap opens the T6 home with its action (as the home tab hands it over): the clean is sent. */
    @Test
    public void theWidgetsCleanTapStartsACleaningOnTheT6() throws Exception {
        // No tap happens: the widget JSON in the extra, with click true and clear 1 for device 88,
        // is followed by a check for start_action 0 sent while the home sets up.
        SignedIn.user();
        onlineRecord(88);
        SignedIn.owns(88, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo tap = new com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo();
            tap.setDeviceId(88);
            tap.setClick(true);
            tap.setClear(1);
            Robolectric.buildActivity(T6HomeActivity.class, T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 88, 27)
                    .putExtra("APP_WIDGET_EXTRA_DATA", new Gson().toJson(tap))).setup();

            // The request list is the failure message, so a missing start shows what was sent
            // instead.
            assertTrue(api.requests.toString(), sent(api, "t6/controlDevice", "{\"start_action\":0}"));
            String start = api.request("t6/controlDevice");
            assertTrue(start, start.contains("id=88") && start.contains("type=start"));
        }
    }

    /**
     * Device 85 is stored as a T5 at process 20 and owned with type 21; the finger on btn_continue
     * must send continue_action 0 with id=85.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheT5HomesContinueGoesOnWithThePausedCleaning() throws Exception {
        SignedIn.user();
        T6Record record = storeRecord(85, T6Utils.T5_TYPE);
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getState().setWorkState(new Gson().fromJson("{\"workProcess\":20,\"workMode\":0}", WorkState.class));
        record.save();
        SignedIn.owns(85, 21);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/controlDevice", "{\"result\":\"success\"}");
            T5HomeActivity screen = Robolectric.buildActivity(T5HomeActivity.class,
                    T5HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 85, 21)).setup().get();

            Finger.tap(screen.findViewById(R.id.btn_continue));

            assertTrue(api.requests.toString(), sent(api, "t5/controlDevice", "{\"continue_action\":0}"));
            assertTrue(api.request("t5/controlDevice").contains("id=85"));
        }
    }

    /**
     * The list is hosted in a bare activity by eventList; the request's type=0 comes from the load
     * type argument that helper sets.
     */
    @Test
    public void theToiletEventsOfTheBoxAreAskedAndListed() throws Exception {
        SignedIn.user();
        onlineRecord(79);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventList", "{\"result\":{\"timestamp\":\"-1\",\"list\":[{\"eventId\":\"e1\","
                    + "\"eventType\":5,\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0}}]}}");
            // The request is read right after the fragment is added, with no wait.
            T6EventListFragment fragment = eventList(79);

            String sent = api.request("t6/getEventList");
            assertTrue(sent, sent.contains("deviceId=79") && sent.contains("type=0"));
            androidx.recyclerview.widget.RecyclerView list = fragment.getView().findViewById(R.id.rv_event_list);
            // getInforList holds the events the adapter was given: one for the one-event reply,
            // with event id e1.
            assertTrue(LocalApi.await(() -> ((com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6EventAdapter)
                    list.getAdapter()).getInforList().size() == 1));
            assertEquals("e1", ((com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6EventAdapter)
                    list.getAdapter()).getInforList().get(0).getEventId());
        }
    }

    /** The box's toilet event list (load type 0), hosted as a screen hosts it. */
    private static T6EventListFragment eventList(long deviceId) {
        // Defaults the device type argument to 27.
        return eventList(deviceId, 27);
    }

    /**
     * Hosts the fragment in a plain FragmentActivity under android.R.id.content, with the device
     * id, device type and load type 0 as arguments.
     */
    private static T6EventListFragment eventList(long deviceId, int deviceType) {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class)
                .setup().get();
        T6EventListFragment fragment = new T6EventListFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putInt("T6_EVENT_LOAD_TYPE", 0);
        fragment.setArguments(args);
        // commitNow adds the fragment before returning, so callers can use getView() and its list
        // at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * By finger on a phone, a T5's events: a clean refused in maintenance reads the T5 text, an
     * underweight clean links to its setting, and a toilet visit in do-not-disturb tells why it
     * wasn't cleaned, links to the clean settings and, its pet's voice abnormal, is marked and opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aT5sEventRowsTellWhyAndLinkToTheirSettings() throws Exception {
        // Device 97 is stored as a T5 with power and overall 1; the three events of the reply fill
        // rows 0, 1 and 2.
        SignedIn.user();
        T6Record record = storeRecord(97, T6Utils.T5_TYPE);
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            // c5 carries result 5 and becomes the maintenance row, c6 carries result 6 and links
            // to the underweight setting, and t1 is a visit of type 10 with autoClear 5 and
            // petVoice 1 that reads the do-not-disturb prompt and shows the voice mark.
            api.reply("t5/getEventList", "{\"result\":{\"timestamp\":\"-1\",\"list\":["
                    + "{\"eventId\":\"c5\",\"eventType\":5,\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":5,\"startReason\":0}},"
                    + "{\"eventId\":\"c6\",\"eventType\":5,\"timestamp\":1767225500,\"content\":{\"startTime\":1767225500,\"result\":6,\"startReason\":0}},"
                    + "{\"eventId\":\"t1\",\"eventType\":10,\"timestamp\":1767225400,\"content\":{\"startTime\":1767225400,"
                    + "\"timeIn\":1767225400,\"timeOut\":1767225460,\"autoClear\":5,\"petVoice\":1}}]}}");
            T6EventListFragment fragment = eventList(97, 21);
            androidx.recyclerview.widget.RecyclerView rows = fragment.getView().findViewById(R.id.rv_event_list);
            assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(0) != null));
            android.content.Context context = fragment.requireContext();

            TextView maintenance = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_event_name);
            // Row 0 reads the maintenance string in full and shows no voice mark.
            assertEquals(context.getString(R.string.T4_history_record_auto_clean_error_when_maintenance_mode), maintenance.getText().toString());
            assertFalse(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_voice_error).isShown());

            // Each row is scrolled to and waited for before use, since the layout manager returns
            // null for a position it has not laid out.
            rows.scrollToPosition(1);
            assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(1) != null));
            Finger.tap(rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_clean_setting));
            assertTrue("the underweight setting didn't open",
                    Started.started(com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity.class) != null);

            rows.scrollToPosition(2);
            assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(2) != null));
            View toilet = rows.getLayoutManager().findViewByPosition(2);
            // The toilet row's name ends with the do-not-disturb prompt, so the check allows any
            // text in front of it.
            assertTrue(((TextView) toilet.findViewById(R.id.tv_event_name)).getText().toString()
                    .endsWith(context.getString(R.string.T4_history_record_pet_into_disturb_prompt)));
            Finger.tap(toilet.findViewById(R.id.tv_clean_setting));
            Intent settings = Started.started(T6SmartSettingActivity.class);
            assertTrue("the clean settings didn't open", settings != null);
            // The clean settings open for the event's own device 97.
            assertEquals(97, settings.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // The voice mark on the same row opens the record player.
            Finger.tap(toilet.findViewById(R.id.tv_voice_error));
            assertTrue("the marked event didn't open", Started.started(T6RecordVIdeoPlayActivity.class) != null);
        }
    }

    /** By finger on a phone: an event played from the full screen's list is marked there. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFullScreensListMarksTheEventItPlays() throws Exception {
        // Only getEventLeftList is answered, with events e1 to e3 built by the events helper.
        SignedIn.user();
        onlineRecord(99);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventLeftList", events("-1", 1, 3));
            T6LiveFullscreenActivity screen = Robolectric.buildActivity(T6LiveFullscreenActivity.class,
                    T6LiveFullscreenActivity.newIntent(RuntimeEnvironment.getApplication(), 99, 27)).setup().get();
            // tv_video_event opens the event list inside the full screen.
            Finger.tap(screen.findViewById(R.id.tv_video_event));
            androidx.recyclerview.widget.RecyclerView[] rows = {null};
            // Each frame looks through the screen's fragments for a visible
            // T6FullScreenListFragment and keeps its list; the wait ends once row 1 is laid out.
            boolean shown = LocalApi.awaitFrames(() -> {
                for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    if (f instanceof T6FullScreenListFragment && f.isVisible()) {
                        rows[0] = f.getView().findViewById(R.id.rv_list);
                    }
                }
                return rows[0] != null && rows[0].getLayoutManager().findViewByPosition(1) != null;
            });
            assertTrue("the list isn't shown", shown);

            // Tapping row 1 starts the record player and marks that row, checked through
            // isSelected and the blue event name colour, while row 0 stays unmarked.
            Finger.tap(rows[0].getLayoutManager().findViewByPosition(1));

            assertTrue("the event didn't play", Started.started(T6RecordVIdeoPlayActivity.class) != null);
            assertTrue(LocalApi.awaitFrames(() -> rows[0].getLayoutManager().findViewByPosition(1).isSelected()));
            assertFalse(rows[0].getLayoutManager().findViewByPosition(0).isSelected());
            assertEquals(screen.getColor(R.color.t3_main_blue), ((TextView) rows[0].getLayoutManager().findViewByPosition(1)
                    .findViewById(R.id.tv_event_name)).getCurrentTextColor());
        }
    }

    /** By finger on a phone: the full screen's calendar, whose days couldn't be fetched, takes a tap on its arrow. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFullScreensCalendarTakesATapOnItsArrowWhenItsDaysCantBeFetched() throws Exception {
        // No reply is registered at all, so the calendar's request to a pet/data_picker/ path goes
        // unanswered.
        SignedIn.user();
        onlineRecord(96);
        try (LocalApi api = new LocalApi()) {
            T6LiveFullscreenActivity screen = Robolectric.buildActivity(T6LiveFullscreenActivity.class,
                    T6LiveFullscreenActivity.newIntent(RuntimeEnvironment.getApplication(), 96, 27)).setup().get();
            Finger.tap(screen.findViewById(R.id.tv_video_event));
            View today = screen.findViewById(R.id.iv_today_event);
            // iv_today_event being shown marks the list as open.
            assertTrue("the list isn't shown", LocalApi.awaitFrames(today::isShown));

            Finger.tap(today);
            View picker = screen.findViewById(R.id.date_picker);
            // The calendar counts as shown once it is visible and its days request has been
            // recorded.
            assertTrue("the calendar isn't shown", LocalApi.awaitFrames(() -> picker.isShown()
                    && api.requests.stream().anyMatch(r -> r.startsWith("pet/data_picker/"))));
            Finger.tap(picker.findViewById(R.id.iv_right));
            // The picker is still shown after the arrow tap, with its days missing.
            assertTrue(picker.isShown());
        }
    }

    /** A page of the box's events e{from}..e{to}, all with their clip ready, and the cursor of the next page. */
    private static String events(String next, int from, int to) {
        // Builds a reply with events e{from} to e{to}, each of event type 20 with media and upload
        // 1 and a clip and preview path named after its id; a comma goes before every event but
        // the first. For events("-1", 1, 3) the list holds e1, e2 and e3, and e3's clip path ends
        // in e3.mp4, the clip the third-event test expects to play.
        StringBuilder list = new StringBuilder();
        for (int i = from; i <= to; i++) {
            list.append(i == from ? "" : ",").append("{\"eventId\":\"e").append(i).append("\",\"eventType\":20,"
                    + "\"timestamp\":1767225600,\"media\":1,\"upload\":1,\"expire\":4102444800,"
                    + "\"mediaApi\":\"https://cloud.example/t6/e").append(i).append(".mp4\",\"preview\":\"https://cloud.example/t6/e")
                    .append(i).append(".jpg\",\"content\":{\"startTime\":1767225600,\"result\":0}}");
        }
        // next becomes the reply's timestamp field, which the pull-up test expects back as the
        // timestamp parameter of the next page request.
        return "{\"result\":{\"timestamp\":\"" + next + "\",\"list\":[" + list + "]}}";
    }

    /** Scrolls the list down to its last event and taps that row by finger; opens the record player it starts. */
    private static ActivityController<T6RecordVIdeoPlayActivity> openLastEvent(androidx.recyclerview.widget.RecyclerView rows) {
        // Position 9 is the tenth event row; the one caller loads e1 to e10, so it is that page's
        // last event.
        rows.scrollToPosition(9);
        assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(9) != null));
        Finger.tap(rows.getLayoutManager().findViewByPosition(9));
        Intent opened = Started.started(T6RecordVIdeoPlayActivity.class);
        assertTrue("the record player didn't open", opened != null);
        // Builds the player from the intent the row started and runs it through setup.
        return Robolectric.buildActivity(T6RecordVIdeoPlayActivity.class, opened).setup();
    }

    /**
     * By finger on a phone: the last event row opens the record player on its event, with the swipe
     * guide the first time only; a pull-up there asks the events after it from the list's timestamp
     * and adds their pages.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void pullingUpOnThePlayersLastEventLoadsTheNextEvents() throws Exception {
        // The first page of ten events carries the cursor 1767220000, which the pull-up must send
        // back.
        SignedIn.user();
        onlineRecord(94);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventList", events("1767220000", 1, 10));
            T6EventListFragment fragment = eventList(94);
            androidx.recyclerview.widget.RecyclerView rows = fragment.getView().findViewById(R.id.rv_event_list);
            // The adapter is waited on until it holds more than ten items, after the ten events
            // arrive.
            assertTrue(LocalApi.awaitFrames(() -> rows.getAdapter().getItemCount() > 10));

            ActivityController<T6RecordVIdeoPlayActivity> player = openLastEvent(rows);
            T6RecordVIdeoPlayActivity screen = player.get();
            androidx.viewpager2.widget.ViewPager2 pages = screen.findViewById(R.id.viewPager);
            // The player opens on page 9 of a 10-page pager, the tapped event.
            assertTrue(LocalApi.awaitFrames(() -> pages.getCurrentItem() == 9 && pages.getAdapter().getItemCount() == 10));
            assertTrue("the swipe guide isn't shown", screen.findViewById(R.id.tv_d4sh_guide_tip).isShown());
            // The guide's next tip dismisses the swipe guide.
            Finger.tap(screen.findViewById(R.id.tv_d4sh_guide_next_tip));
            assertFalse(screen.findViewById(R.id.tv_d4sh_guide_tip).isShown());

            // The second page e11 and e12 is registered only now, and asked marks how many
            // requests existed, so the check below looks only at requests sent after the drag.
            api.reply("t6/getEventList", events("1767210000", 11, 12));
            int asked = api.requests.size();
            // a finger drags up from low on the last page, through the window
            int[] at = new int[2];
            pages.getLocationInWindow(at);
            // x is the pager's horizontal middle in window coordinates; the finger goes down at
            // 80% of its height.
            float x = at[0] + pages.getWidth() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            View window = pages.getRootView();
            // Events go to the root view, so the touch travels the whole view tree from the window
            // down, as a finger's would.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, at[1] + pages.getHeight() * 0.8f, 0));
            // Ten moves 16 ms apart climb 5% of the height each, so move i is at 0.8 - 0.05i of
            // the height: move 1 at 75%, move 10 at 30%, where the finger lifts at 180 ms.
            for (int i = 1; i <= 10; i++) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 16, android.view.MotionEvent.ACTION_MOVE,
                        x, at[1] + pages.getHeight() * (0.8f - i * 0.05f), 0));
            }
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 180, android.view.MotionEvent.ACTION_UP, x, at[1] + pages.getHeight() * 0.3f, 0));

            // The next page request must carry the first page's cursor as timestamp, and the
            // device id.
            assertTrue("no next events were asked", LocalApi.awaitFrames(() -> api.requests.subList(asked, api.requests.size()).stream()
                    .anyMatch(r -> r.startsWith("t6/getEventList?") && r.contains("timestamp=1767220000") && r.contains("deviceId=94"))));
            // The two new events join the pager, giving 12 pages.
            assertTrue(LocalApi.awaitFrames(() -> pages.getAdapter().getItemCount() == 12));
            // The first player is destroyed before the row is tapped again, so the second open
            // builds a new activity, whose swipe guide must stay hidden.
            player.pause().stop().destroy();

            T6RecordVIdeoPlayActivity again = openLastEvent(rows).get();
            assertFalse("the swipe guide shows again", again.findViewById(R.id.tv_d4sh_guide_tip).isShown());
        }
    }

    /** By finger on a phone: the third event row opens the record player on that event, whose clip plays. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theRecordPlayerOpenedOnTheThirdEventPlaysItsClip() throws Exception {
        // A service status of 1 and a subscribed cloud product are saved, the setup under which
        // the third event's clip is expected to play.
        SignedIn.user();
        T6Record record = onlineRecord(95);
        record.setServiceStatus(1);
        record.setCloudProduct(new Gson().fromJson("{\"subscribe\":1,\"workIndate\":\"4102444800\"}",
                com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CloudProduct.class));
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventList", events("-1", 1, 3));
            T6EventListFragment fragment = eventList(95);
            androidx.recyclerview.widget.RecyclerView rows = fragment.getView().findViewById(R.id.rv_event_list);
            assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(2) != null));
            Finger.tap(rows.getLayoutManager().findViewByPosition(2));
            Intent opened = Started.started(T6RecordVIdeoPlayActivity.class);
            assertTrue("the record player didn't open", opened != null);
            T6RecordVIdeoPlayActivity screen = Robolectric.buildActivity(T6RecordVIdeoPlayActivity.class, opened).setup().get();

            android.view.ViewGroup[] dynamic = {null};
            assertTrue("the third event's page has no player", LocalApi.awaitFrames(() -> {
                // ViewPager2's fragment adapter tags its fragments f plus the item id, so with
                // default ids f2 is the page at position 2, the third event.
                androidx.fragment.app.Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f2");
                dynamic[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rl_dynamic);
                return dynamic[0] != null && dynamic[0].getChildCount() > 0 && dynamic[0].getChildAt(0)
                        instanceof com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
            }));
            com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer player =
                    (com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer) dynamic[0].getChildAt(0);
            // Nothing draws a surface in the test, so the texture view's listener is called with a
            // new SurfaceTexture at 1080 by 675 to let the player start.
            player.getPlayerView().getTextureView().getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 675);
            assertTrue("the clip isn't started", LocalApi.awaitFrames(() -> player.getPlayerView().getCurrentPlayingVideoData() != null));
            // The playing data's url is the third event's clip from the events helper.
            assertEquals("https://cloud.example/t6/e3.mp4", player.getPlayerView().getCurrentPlayingVideoData().getUrl());
        }
    }

    /**
     * Tone mode 1 is saved first; the flow expects no request, so no LocalApi is opened.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void withTheToneModeOnTheSpeechSettingsOpenDoNotDisturb() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(96);
        record.getSettings().setToneMode(1);
        record.save();
        T6SpeechSettingsActivity screen = Robolectric.buildActivity(T6SpeechSettingsActivity.class,
                T6SpeechSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), 96, 27)).setup().get();

        Finger.tap(screen.findViewById(R.id.ll_dont_disturb));

        Intent opened = Started.started(T6SpeechDoNotDisturbSettingActivity.class);
        assertTrue("do-not-disturb didn't open", opened != null);
        assertEquals(96, opened.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
    }

    /**
     * The base gateway in the system map is set to an EU host before the screens open, and the
     * detail reply carries cameraLight 0.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void onTheEuGatewayTheCameraWorkingTimeShowsNoCameraLight() throws Exception {
        SignedIn.user();
        com.tordavia.android.utils.CommonUtils.addSysMap(com.tordavia.android.utils.Constants.SHARED_BASE_GATEWAY,
                "https://api-eu.tordavia.example/latest/");
        onlineRecord(91);
        SignedIn.owns(91, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/device_detail", "{\"result\":{\"id\":91,\"name\":\"Box\",\"state\":{\"power\":1,\"overall\":1},"
                    + "\"settings\":{\"camera\":1,\"cameraConfig\":1,\"cameraLight\":0}}}");
            T6SettingActivity settings = Robolectric.buildActivity(T6SettingActivity.class,
                    intent(T6SettingActivity.class, 91, 0).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27))
                    .setup().get();
            assertTrue(api.request("t6/device_detail").contains("id=91"));
            View workingTime = settings.findViewById(R.id.ll_working_time);
            // The working time row is waited on until shown with a height, so the finger tap lands
            // on it.
            assertTrue(LocalApi.awaitFrames(() -> workingTime.isShown() && workingTime.getHeight() > 0));

            Finger.tap(workingTime);
            // The working time screen is built from the intent the settings row started, and
            // idle() runs its queued work before visibility is checked.
            T6WorkingTimeActivity screen = Robolectric.buildActivity(T6WorkingTimeActivity.class,
                    Started.started(T6WorkingTimeActivity.class)).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // All three camera light views are hidden: its label, its prompt and its checkbox.
            assertFalse(screen.findViewById(R.id.tv_camera_light).isShown());
            assertFalse(screen.findViewById(R.id.tv_camera_light_prompt).isShown());
            assertFalse(screen.findViewById(R.id.cb_camera_light).isShown());
        }
    }

    /**
     * Camera config 2 and ten periods are saved before the screen opens.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void withTenCameraPeriodsAddAndTheCameraLightAreStillReachedByFinger() throws Exception {
        SignedIn.user();
        com.tordavia.android.utils.CommonUtils.addSysMap(com.tordavia.android.utils.Constants.SHARED_BASE_GATEWAY,
                "https://api.tordavia.example/latest/");
        T6Record record = onlineRecord(93);
        record.getSettings().setCameraConfig(2);
        StringBuilder periods = new StringBuilder();
        // Period i runs from i * 120 to i * 120 + 60 on all seven days: i = 0 gives [[0,60]] and i
        // = 9 gives [[1080,1140]].
        for (int i = 0; i < 10; i++) {
            periods.append(i == 0 ? "[" : ",").append("{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[")
                    .append(i * 120).append(",").append(i * 120 + 60).append("]]}");
        }
        // The loop opens the array with [ at i = 0, so only the closing ] is added here.
        record.getSettings().setCameraMultiTimeJson(periods + "]");
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6WorkingTimeActivity screen = Robolectric.buildActivity(T6WorkingTimeActivity.class,
                    T6WorkingTimeActivity.newIntent(RuntimeEnvironment.getApplication(), 93, 27)).setup().get();

            // ten is the most a box takes: add answers with the limit
            Finger.tap(screen.findViewById(R.id.tv_add_time));
            // Add answers with the Most_create string filled with 10, read through toastText since
            // the message may sit in a custom view.
            assertEquals(screen.getString(R.string.Most_create, "10"), toastText());
            Finger.tap(screen.findViewById(R.id.cb_camera_light));
            String sent = api.request("t6/updateDeviceSettings");
            // The camera light checkbox still sends a cameraLight update for box 93.
            assertTrue(sent, sent.contains("id=93") && sent.contains("cameraLight"));
        }
    }

    /** By finger on a phone: in home mode with the camera off, all day is refused with the tip and not sent. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void inHomeModeWithTheCameraOffAWorkingTimeChangeIsRefusedWithTheTip() throws Exception {
        // Home mode and camera off are both saved on, with camera config 2 and one period.
        SignedIn.user();
        com.tordavia.android.utils.CommonUtils.addSysMap(com.tordavia.android.utils.Constants.SHARED_BASE_GATEWAY,
                "https://api.tordavia.example/latest/");
        T6Record record = onlineRecord(98);
        record.getSettings().setHomeMode(1);
        record.getSettings().setCameraOff(1);
        record.getSettings().setCameraConfig(2);
        record.getSettings().setCameraMultiTimeJson("[{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[60,120]]}]");
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6WorkingTimeActivity screen = Robolectric.buildActivity(T6WorkingTimeActivity.class,
                    T6WorkingTimeActivity.newIntent(RuntimeEnvironment.getApplication(), 98, 27)).setup().get();

            Finger.tap(screen.findViewById(R.id.view_all_day));

            // The tip window on top holds Home_mode_can_not_open_camera_tip in tv_content1; the
            // all day checkbox stays unchecked and no update request is recorded.
            View tip = topWindow();
            assertTrue("no tip is shown", tip != screen.getWindow().getDecorView());
            assertEquals(screen.getString(R.string.Home_mode_can_not_open_camera_tip),
                    ((TextView) tip.findViewById(R.id.tv_content1)).getText().toString());
            assertFalse(((android.widget.CheckBox) screen.findViewById(R.id.cb_all_day)).isChecked());
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("t6/updateDeviceSettings")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingAnOwnedT6RemovesItAndReturnsHome() throws Exception {
        SignedIn.user();
        // The box is owned through SignedIn.owns before the settings screen opens.
        onlineRecord(69);
        SignedIn.owns(69, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/unlink", "{\"result\":\"success\"}");
            T6SettingActivity screen = Robolectric.buildActivity(T6SettingActivity.class,
                    intent(T6SettingActivity.class, 69, 0).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27))
                    .setup().get();

            Finger.tap(screen.findViewById(R.id.t6_delete));
            // The delete confirmation is the latest AlertDialog, and its positive button confirms.
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("t6/unlink").contains("id=69"));
            // The stored record is gone once the unlink reply is handled, so the lookup returns
            // null.
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(69, 0) == null));
            Intent next;
            // Started activities are drained oldest first until one whose class name ends with
            // .HomeActivity; the leading dot keeps T6HomeActivity and T5HomeActivity from
            // matching.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && !next.getComponent().getClassName().endsWith(".HomeActivity")) {
                // screens opened earlier
            }
            // A null here means the queue ran out without a home screen being started.
            assertTrue(next != null);
        }
    }

    /**
     * By finger on a phone: a stool picture whose outline's coordinates arrive before the picture
     * itself shows the outline (a mask of the picture's size) once the picture comes.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi", shadows = ShadowShitDrawUtils.class)
    public void aStoolOutlineWhoseCoordinatesCameFirstIsDrawnOnThePicture() throws Exception {
        // The config swaps in ShadowShitDrawUtils, and the picture and coordinates come from
        // content URIs so their order can be forced.
        SignedIn.user();
        onlineRecord(93);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The picture is a 40 by 30 RGB PNG, the size the drawn mask must have.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // the picture is held until the coordinates have been drawn for
        java.util.concurrent.CountDownLatch picture = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean coordinates = new java.util.concurrent.atomic.AtomicBoolean();
        org.robolectric.shadows.ShadowContentResolver files = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Opening the picture URI through the content resolver blocks on the latch for up to 20
        // seconds, so the picture arrives after the test releases it.
        files.registerInputStreamSupplier(android.net.Uri.parse("content://stool/p1.png"), () -> {
            try {
                picture.await(20, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the bytes are returned.
                Thread.currentThread().interrupt();
            }
            return new java.io.ByteArrayInputStream(png.toByteArray());
        });
        // Opening the coordinates URI records that they were fetched and returns four bytes, which
        // the shadow's mask drawing never reads.
        files.registerInputStreamSupplier(android.net.Uri.parse("content://stool/p1.bin"), () -> {
            coordinates.set(true);
            return new java.io.ByteArrayInputStream(new byte[]{1, 2, 3, 4});
        });
        try (LocalApi api = new LocalApi()) {
            // The reply's one event carries a stool picture whose shitPicture and shitCoord fields
            // are the two URIs registered above.
            api.reply("t6/getEventList", "{\"result\":{\"timestamp\":\"-1\",\"list\":[{\"eventId\":\"s1\",\"eventType\":5,"
                    + "\"timestamp\":1767225600,\"media\":1,\"upload\":1,\"expire\":4102444800,\"content\":{\"startReason\":1,\"result\":0},"
                    + "\"shitPictures\":[{\"picId\":\"p1\",\"phState\":1,\"shitPicture\":\"content://stool/p1.png\",\"shitCoord\":\"content://stool/p1.bin\"}]}]}}");
            T6EventListFragment fragment = eventList(93);
            androidx.recyclerview.widget.RecyclerView rows = fragment.getView().findViewById(R.id.rv_event_list);
            assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(0) != null));
            // iv_shit on the event row opens the record player on the stool pictures.
            Finger.tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_shit));
            Intent opened = Started.started(T6RecordVIdeoPlayActivity.class);
            assertTrue("the stool pictures didn't open", opened != null);
            T6RecordVIdeoPlayActivity screen = Robolectric.buildActivity(T6RecordVIdeoPlayActivity.class, opened).setup().get();

            // The coordinates have to be fetched first, while the picture is still held.
            assertTrue("the coordinates weren't fetched", LocalApi.awaitFrames(coordinates::get));
            // About 1.5 seconds of frames run before the picture is released, so the screen has
            // done what it does with the coordinates; the result of that wait is not checked.
            long until = System.currentTimeMillis() + 1500;
            LocalApi.awaitFrames(() -> System.currentTimeMillis() > until);
            picture.countDown();

            com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ShitMapView[] view = {null};
            java.util.List<android.graphics.Bitmap> masks = new java.util.ArrayList<>();
            // This canvas draws nothing and records each bitmap passed to drawBitmap with a left
            // and top position, so the test can see what the view draws.
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1080, android.graphics.Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(android.graphics.Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
                    masks.add(bitmap);
                }
            };
            // Success needs the view's drawable to be a BitmapDrawable and a 40 by 30 bitmap drawn
            // that is not the drawable's own bitmap, which is the mask the shadow wrote.
            assertTrue("no outline is drawn on the picture", LocalApi.awaitFrames(() -> {
                view[0] = screen.findViewById(R.id.iv_shit);
                if (view[0] == null) {
                    return false;
                }
                // The list is emptied before each draw so only the bitmaps of this frame count.
                masks.clear();
                view[0].draw(canvas);
                // the picture itself and, over it, a mask of its size
                return view[0].getDrawable() instanceof android.graphics.drawable.BitmapDrawable && masks.stream().anyMatch(m -> m.getWidth() == 40
                        && m.getHeight() == 30 && m != ((android.graphics.drawable.BitmapDrawable) view[0].getDrawable()).getBitmap());
            }));
            assertTrue(view[0].isShown());
        }
    }

    /** The stool outline's native drawing library isn't here: a plain mask of the size asked. */
    @org.robolectric.annotation.Implements(com.tordavia.android.activities.tordaviaBleDevice.t6.utils.ShitDrawUtils.class)
    public static class ShadowShitDrawUtils {
        /**
         * An empty __staticInitializer__ replaces the class's static initializer under
         * Robolectric, so it does not run in these tests.
         */
        @org.robolectric.annotation.Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * Writes a grayscale PNG of the requested width and height to outputPath, all pixels zero,
         * and returns whether ImageIO found a writer; the bin file and threshold are not read.
         */
        @org.robolectric.annotation.Implementation
        protected static boolean drawMaskFromBinNative(String binFilePath, String outputPath, int width, int height, int threshold) throws java.io.IOException {
            java.awt.image.BufferedImage mask = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            return javax.imageio.ImageIO.write(mask, "png", new java.io.File(outputPath));
        }
    }

    /**
     * By finger on a phone: the event player's Download full video (an event whose own clip is gone) opens
     * the download page, which lists the event's segments; one chosen and downloaded shows in the download manager.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSegmentChosenOnTheDownloadPageShowsInTheDownloadManager() throws Exception {
        // A service status of 1 and a subscribed cloud product are saved for device 88, and the
        // preference under TRAFFIC_DOWNLOADED_NO_REMIND is set to true before the download page
        // opens.
        SignedIn.user();
        T6Record record = onlineRecord(88);
        record.setServiceStatus(1);
        record.setCloudProduct(new Gson().fromJson("{\"subscribe\":1,\"workIndate\":\"4102444800\"}",
                com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CloudProduct.class));
        record.save();
        com.jess.arms.utils.DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "com.tordavia.android.TRAFFIC_DOWNLOADED_NO_REMIND", true);
        // a phone with its storage mounted and room for the video
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The external storage directory reports 100000 blocks in total, free and available.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        try (LocalApi api = new LocalApi()) {
            // Two 30-second segments are offered, and reply returns the LocalApi, so the first
            // segment's own path s1.m3u8 is answered in the same statement.
            api.reply("t6/getFullVideoList", "{\"result\":[{\"mediaApi\":\"cloud/t6/s1.m3u8\",\"expire\":4102444800,\"startTime\":1767225600,\"duration\":30},"
                    + "{\"mediaApi\":\"cloud/t6/s2.m3u8\",\"expire\":4102444800,\"startTime\":1767225630,\"duration\":30}]}").reply("cloud/t6/s1.m3u8", "{}");
            com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo event = new Gson().fromJson("{\"eventId\":\"e1\",\"eventType\":20,"
                    + "\"timestamp\":1767225600,\"expire\":4102444800,\"content\":{\"startTime\":1767225600}}",
                    com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo.class);
            T6EventPlayerActivity player = Robolectric.buildActivity(T6EventPlayerActivity.class,
                    T6EventPlayerActivity.newIntent(RuntimeEnvironment.getApplication(), event, 88, 27)).setup().get();
            // The full video list is asked when the player opens; the pager adapter being set
            // shows the segments are in.
            assertTrue(api.request("t6/getFullVideoList") != null);
            // the segments are in when the player's pager has them
            assertTrue(LocalApi.awaitFrames(() -> ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.view_pager)).getAdapter() != null));
            // iv_more_action opens a menu on top, and its options2 entry starts the download page.
            Finger.tap(player.findViewById(R.id.iv_more_action));
            Finger.tap(topWindow().findViewById(R.id.options2_text_view));

            // The download page is built from the intent the menu started.
            T6DownLoadActivity page = Robolectric.buildActivity(T6DownLoadActivity.class, Started.started(T6DownLoadActivity.class)).setup().get();
            androidx.recyclerview.widget.RecyclerView rows = page.findViewById(R.id.rv_list);
            assertTrue(LocalApi.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(0) != null));
            assertEquals(2, rows.getAdapter().getItemCount());
            for (int i = 0; i < 2; i++) {
                View row = rows.getLayoutManager().findViewByPosition(i);
                // Each of the two rows lies within the list's bounds and is shorter than the list,
                // so both show at once.
                assertTrue("segment row " + i + " isn't within the list", row != null && row.getTop() >= 0
                        && row.getBottom() <= rows.getHeight() && row.getHeight() < rows.getHeight());
            }
            // Only the first segment's check box is ticked before download.
            Finger.tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_segment_check_box));
            Finger.tap(page.findViewById(R.id.tv_download));
            // Robolectric records a started service without running it, so the service is built
            // from the recorded intent and given create and a start command with flags 0 and start
            // id 1.
            Robolectric.buildService(com.tordavia.android.activities.tordaviaBleDevice.download.service.MediaDownloadService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            Finger.tap(page.findViewById(R.id.tv_download_manage));

            com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity manager = Robolectric.buildActivity(
                    com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity.class,
                    Started.started(com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity.class)).setup().get();
            androidx.recyclerview.widget.RecyclerView list = manager.findViewById(R.id.rv_download_record);
            // The manager lists exactly one record, and the download manager finds a type 1 record
            // for the first segment's url.
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager
                    .getVideoDownloadRecordByUrlAndType(com.tordavia.android.media.video.player.ijkplayer.VideoUtils.getVideoUrl("cloud/t6/s1.m3u8"), 1) != null);
        }
    }

    /** A message's event with its own clip opens the event player over the T6 home, which plays the clip with the cloud service on. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void anEventWithItsOwnClipOpenedFromTheHomePlaysIt() throws Exception {
        // The home is opened with the event id e1 and the event's media info is answered; the
        // event player it starts is awaited below.
        SignedIn.user();
        T6Record record = onlineRecord(89);
        record.setServiceStatus(1);
        record.setCloudProduct(new Gson().fromJson("{\"subscribe\":1,\"workIndate\":\"4102444800\"}",
                com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CloudProduct.class));
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventMediaInfo", "{\"result\":{\"eventId\":\"e1\",\"eventType\":20,\"timestamp\":1767225600,"
                    + "\"expire\":4102444800,\"mediaApi\":\"cloud/t6/e1.m3u8\",\"content\":{\"startTime\":1767225600}}}");
            api.reply("t6/getFullVideoList", "{\"result\":[{\"mediaApi\":\"cloud/t6/s1.m3u8\",\"expire\":4102444800,\"startTime\":1767225600,\"duration\":30}]}");
            Robolectric.buildActivity(T6HomeActivity.class, T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 89, 27, "e1")).setup();
            Intent[] opened = new Intent[1];
            // The intent is kept in a one-element array so the lambda can hand it out.
            assertTrue("the event player didn't open", LocalApi.await(() -> (opened[0] = Started.started(T6EventPlayerActivity.class)) != null));
            T6EventPlayerActivity player = Robolectric.buildActivity(T6EventPlayerActivity.class, opened[0]).setup().get();
            assertTrue(api.request("t6/getFullVideoList") != null);
            android.view.ViewGroup clip = player.findViewById(R.id.rl_dynamic);
            // The clip shows as an EventVideoPlayer at index 1 of rl_dynamic.
            assertTrue("the clip isn't played", LocalApi.awaitFrames(() -> clip.getChildCount() > 1
                    && clip.getChildAt(1) instanceof com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer));
        }
    }

    /** By finger on the event player: the full-video tab plays the event's full video in the segment pager's page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFullVideoTabPlaysTheFullVideoInItsPage() throws Exception {
        // The full video list holds one segment with a preview; the event is built from JSON and
        // handed to the player's newIntent.
        SignedIn.user();
        T6Record record = onlineRecord(90);
        record.setServiceStatus(1);
        record.setCloudProduct(new Gson().fromJson("{\"subscribe\":1,\"workIndate\":\"4102444800\"}",
                com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CloudProduct.class));
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getFullVideoList", "{\"result\":[{\"mediaApi\":\"cloud/t6/s1.m3u8\",\"preview\":\"cloud/t6/s1.jpg\","
                    + "\"expire\":4102444800,\"startTime\":1767225600,\"duration\":30}]}");
            com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo event = new Gson().fromJson("{\"eventId\":\"e1\",\"eventType\":20,"
                    + "\"timestamp\":1767225600,\"expire\":4102444800,\"content\":{\"startTime\":1767225600}}",
                    com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo.class);
            T6EventPlayerActivity player = Robolectric.buildActivity(T6EventPlayerActivity.class,
                    T6EventPlayerActivity.newIntent(RuntimeEnvironment.getApplication(), event, 90, 27)).setup().get();
            assertTrue(api.request("t6/getFullVideoList") != null);
            androidx.viewpager.widget.ViewPager pager = player.findViewById(R.id.view_pager);
            assertTrue(LocalApi.awaitFrames(() -> pager.getAdapter() != null));
            // Child 1 of the tab strip is the full-video tab; after the tap, the pager's current
            // page must hold an EventVideoPlayer as its second child.
            Finger.tap(((android.view.ViewGroup) player.findViewById(R.id.tab_vew_pager)).getChildAt(1));
            assertTrue("the full video isn't played", LocalApi.awaitFrames(() -> pager.getChildAt(pager.getCurrentItem()) instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) pager.getChildAt(pager.getCurrentItem())).getChildAt(1)
                    instanceof com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer));
        }
    }

    /** Switching timed spray on with no times yet opens the time editor once, when the box has taken it. */
    @Test
    public void switchingTimedSprayOnWithNoTimesOpensTheTimeEditorOnce() throws Exception {
        // The times reply is an empty list, so the switch is turned on with no times set.
        SignedIn.user();
        storeRecord(102, T6Utils.T5_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/getFixTimeSetting", "{\"result\":[]}");
            api.reply("t5/updateDeviceSettings", "{\"result\":\"success\"}");
            T5RegularDeodorizationActivity screen = Robolectric.buildActivity(T5RegularDeodorizationActivity.class,
                    T5RegularDeodorizationActivity.newIntent(RuntimeEnvironment.getApplication(), 102, 21, new java.util.ArrayList<>())).setup().get();
            androidx.recyclerview.widget.RecyclerView times = screen.findViewById(R.id.rcv_regular_deodorization);
            // The adapter being set shows the times reply has been handled.
            assertTrue("the times don't arrive", LocalApi.await(() -> times.getAdapter() != null));

            screen.findViewById(R.id.t4_regular_deodorization_checkbox).performClick();

            String sent = api.request("t5/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=102") && sent.contains("kv={\"fixedTimeSpray\": 1}"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(102, T6Utils.T5_TYPE).getSettings().getFixedTimeSpray() == 1));
            // idle() runs what the update reply queued on the main looper before the editor starts
            // are counted.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            int editors = 0;
            // The loop stops only when Started.started returns null, so each call takes one
            // started time editor; exactly one must have been started.
            while (Started.started(T6EditTimerActivity.class) != null) {
                editors++;
            }
            assertEquals(1, editors);
        }
    }

    /** When the times can't be fetched, a tap on timed spray still sends the switch to the T5. */
    @Test
    public void withTheTimesNotFetchedTimedSprayIsStillSwitched() throws Exception {
        // The times get no reply, only the update does, and the checkbox must still send
        // fixedTimeSpray 1 for box 103.
        SignedIn.user();
        storeRecord(103, T6Utils.T5_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/updateDeviceSettings", "{\"result\":\"success\"}");
            T5RegularDeodorizationActivity screen = Robolectric.buildActivity(T5RegularDeodorizationActivity.class,
                    T5RegularDeodorizationActivity.newIntent(RuntimeEnvironment.getApplication(), 103, 21, new java.util.ArrayList<>())).setup().get();

            screen.findViewById(R.id.t4_regular_deodorization_checkbox).performClick();

            String sent = api.request("t5/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=103") && sent.contains("kv={\"fixedTimeSpray\": 1}"));
        }
    }

    /** Once home mode with the sound off reaches the open basic settings, the microphone is refused with the tip. */
    @Test
    public void afterHomeModeWithoutSoundArrivesTheMicrophoneIsRefusedWithTheTip() throws Exception {
        // The screen opens on the plain online record; home mode and no sound are saved
        // afterwards.
        SignedIn.user();
        onlineRecord(104);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6BasicSettingsActivity screen = Robolectric.buildActivity(T6BasicSettingsActivity.class,
                    T6BasicSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), 104, 27)).setup().get();
            T6Record record = T6Utils.getT6RecordByDeviceId(104, T6Utils.T6_TYPE);
            record.getSettings().setHomeMode(1);
            record.getSettings().setNoSound(1);
            record.save();
            // The saved change reaches the open screen through T6UpdateSettingEvent, and idle()
            // lets it be handled before the tap.
            EventBus.getDefault().post(new com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent());
            shadowOf(android.os.Looper.getMainLooper()).idle();

            screen.findViewById(R.id.cb_camera_microphone).performClick();

            // The tip window on top holds Home_mode_can_not_control_voice_tip, and the microphone
            // checkbox stays unchecked.
            View tip = topWindow();
            assertTrue("no tip is shown", tip != screen.getWindow().getDecorView());
            assertEquals(screen.getString(R.string.Home_mode_can_not_control_voice_tip),
                    ((TextView) tip.findViewById(R.id.tv_content1)).getText().toString());
            assertFalse(((android.widget.CheckBox) screen.findViewById(R.id.cb_camera_microphone)).isChecked());
            // The looper is idled again so any send queued by the tap would be recorded before the
            // request list is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("t6/updateDeviceSettings")));
        }
    }

    /** By finger on a phone: a new camera period the box refused, confirmed again, is sent once. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aRefusedNewCameraPeriodConfirmedAgainIsSentOnce() throws Exception {
        // The update path answers every request with an error, so the first confirm ends in the
        // Device busy toast.
        SignedIn.user();
        com.tordavia.android.utils.CommonUtils.addSysMap(com.tordavia.android.utils.Constants.SHARED_BASE_GATEWAY,
                "https://api.tordavia.example/latest/");
        T6Record record = onlineRecord(105);
        record.getSettings().setCameraConfig(2);
        record.getSettings().setCameraMultiTimeJson("[{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[60,120]]}]");
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"error\":{\"code\":1001,\"msg\":\"Device busy\"}}");
            T6WorkingTimeActivity times = Robolectric.buildActivity(T6WorkingTimeActivity.class,
                    T6WorkingTimeActivity.newIntent(RuntimeEnvironment.getApplication(), 105, 27)).setup().get();
            // Add on the working time screen starts the period editor, which is built from the
            // started intent.
            Finger.tap(times.findViewById(R.id.tv_add_time));
            AddCamreWorkingTImeActivity screen = Robolectric.buildActivity(AddCamreWorkingTImeActivity.class,
                    Started.started(AddCamreWorkingTImeActivity.class)).setup().get();

            Finger.tap(screen.findViewById(R.id.tv_confirm));
            assertTrue(api.request("t6/updateDeviceSettings") != null);
            assertTrue(LocalApi.await(() -> "Device busy".equals(toastText())));
            // The second confirm comes 400 ms of real time after the toast.
            Thread.sleep(400);
            Finger.tap(screen.findViewById(R.id.tv_confirm));

            // Exactly two update requests must be recorded, one per confirm.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("t6/updateDeviceSettings?")).count() == 2));
            String sent = api.request("t6/updateDeviceSettings");
            // split with limit -1 gives one more piece than there are occurrences, so 2 means the
            // last request holds two time entries, the saved period and the new one; a new period
            // added at each confirm would make three.
            assertEquals(sent, 2, sent.split("\"time\"", -1).length - 1);
        }
    }

    /** Turned while open, the bucket weight screen still resets the weight of its own box. */
    @Test
    public void afterTurningTheBucketWeightScreenResetsItsOwnBox() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(106);
        record.getState().setWeightState(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/resetWeight", "{\"result\":\"success\"}");
            ActivityController<BucketAddWeightActivity> controller = Robolectric.buildActivity(BucketAddWeightActivity.class,
                    BucketAddWeightActivity.newIntent(RuntimeEnvironment.getApplication(), 106, 27,
                            new Gson().fromJson("{\"standard\":{\"T6\":{},\"T5\":{}}}", RelatedProductsInfor.class))).setup();
            // recreate destroys the activity and builds a new one from the same intent and saved
            // state, and get() returns the new instance, whose reset must still go to device 106.
            controller.recreate();
            BucketAddWeightActivity screen = controller.get();

            TextView link = screen.findViewById(R.id.tv_one_content);
            ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class)[0].onClick(link);
            topWindow().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("t6/resetWeight");
            assertTrue(sent, sent.contains("deviceId=106"));
        }
    }

    /** Turned while open, the voice prompts screen still switches the voice of its own T6. */
    @Test
    public void afterTurningTheVoicePromptsScreenSwitchesItsOwnBox() throws Exception {
        SignedIn.user();
        storeRecord(107, T6Utils.T6_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            ActivityController<AiVoiceActivity> controller = Robolectric.buildActivity(AiVoiceActivity.class,
                    AiVoiceActivity.newIntent(RuntimeEnvironment.getApplication(), 107, T6Utils.T6_TYPE)).setup();
            // The recreated voice screen must still send id=107.
            controller.recreate();
            AiVoiceActivity screen = controller.get();

            screen.findViewById(R.id.t7_ai_voice).performClick();
            topWindow().findViewById(R.id.tv_right).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=107") && sent.replace(" ", "").contains("kv={\"voice\":1}"));
        }
    }

    /** By finger on a phone: with no camera app, taking a cat face photo tells of the error and keeps the screen. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void withNoCameraAppTakingACatFacePhotoKeepsTheScreen() throws Exception {
        // The signed-in user carries one pet with id 12, which the screen is opened for.
        SignedIn.as("\"dogs\":[{\"id\":\"12\",\"name\":\"Kiki\",\"type\":{\"id\":2}}]");
        // Camera permission is granted and the cat face example preference set to true before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        com.jess.arms.utils.DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "CAT_FACE_EXAMPLE", true);
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent no
        // activity resolves, so there is no camera app to take the photo.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try (LocalApi api = new LocalApi()) {
            AddCatPhotoActivity screen = Robolectric.buildActivity(AddCatPhotoActivity.class,
                    AddCatPhotoActivity.newIntent(RuntimeEnvironment.getApplication(),
                            com.tordavia.android.utils.UserInforUtils.getPetById("12"))).setup().get();
            androidx.recyclerview.widget.RecyclerView faces = screen.findViewById(R.id.rv_cat_face);
            // The first face item is waited on until laid out with a height, so Finger.tap can
            // touch it.
            assertTrue(LocalApi.awaitFrames(() -> faces.getChildCount() > 0 && faces.getChildAt(0).getHeight() > 0));

            Finger.tap(faces.getChildAt(0));
            View menu = topWindow();
            assertTrue("the photo menu isn't shown", menu != screen.getWindow().getDecorView());
            // The first entry of menu_list asks for the photo, which ends in the Photo error toast
            // while the screen stays open.
            Finger.tap(((android.view.ViewGroup) menu.findViewById(R.id.menu_list)).getChildAt(0));

            assertEquals("Photo error", toastText());
            assertFalse(screen.isFinishing());
        }
    }

    /** By finger on a phone: a W7h's first camera period, which holds the auto flush, is saved without the flush tip. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aW7hsFirstCameraPeriodHoldingTheFlushIsSavedWithoutTheFlushTip() throws Exception {
        SignedIn.user();
        // The W7h record is built in memory with auto flush on and two periods, [[0,600]] and
        // [[660,1200]], and handed to W7hDataUtils rather than saved like the T6 records.
        com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord record = new com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord();
        record.setDeviceId(108);
        record.setName("W7h");
        record.setSettings(new Gson().fromJson("{\"autoFlush\":1,\"flushTime\":18000,\"cameraMultiRange\":["
                + "{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[0,600]]},{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[660,1200]]}]}",
                com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord.Settings.class));
        com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils.getInstance().updateRecord(108, record);
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/updateSettings", "{\"result\":\"success\"}");
            // The editor opens on period 0, the first one.
            AddCamreWorkingTImeActivity screen = Robolectric.buildActivity(AddCamreWorkingTImeActivity.class,
                    AddCamreWorkingTImeActivity.newIntent(RuntimeEnvironment.getApplication(), 108, 29, 0)).setup().get();

            Finger.tap(screen.findViewById(R.id.rl_repeat));
            Intent repeat = Started.started(com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shWorkTimeRepeatActivity.class);
            // The repeat screen's result is delivered by hand with days 1 to 5, as that screen
            // would return it.
            shadowOf(screen).receiveResult(repeat, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("com.tordavia.android.EXTRA_STRING", "1,2,3,4,5"));
            Thread.sleep(400);
            Finger.tap(screen.findViewById(R.id.tv_confirm));

            // No window sits over the screen after confirm, so no tip was shown; the request keeps
            // the first period's times and carries the new days.
            assertTrue("a tip is shown", topWindow() == screen.getWindow().getDecorView());
            String sent = api.request("w7h/updateSettings");
            assertTrue(api.requests.toString(), sent != null && sent.contains("[[0,600]]") && sent.contains("\"rpt\":\"1,2,3,4,5\""));
        }
    }

    /** By finger on a phone: a W7h camera period changed and then left without saving keeps its days. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aW7hCameraPeriodLeftWithoutSavingKeepsItsDays() throws Exception {
        SignedIn.user();
        // The stored W7h has one period on all seven days.
        com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord record = new com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord();
        record.setDeviceId(109);
        record.setName("W7h");
        record.setSettings(new Gson().fromJson("{\"cameraMultiRange\":[{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[0,600]]}]}",
                com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord.Settings.class));
        com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils.getInstance().updateRecord(109, record);
        try (LocalApi api = new LocalApi()) {
            AddCamreWorkingTImeActivity screen = Robolectric.buildActivity(AddCamreWorkingTImeActivity.class,
                    AddCamreWorkingTImeActivity.newIntent(RuntimeEnvironment.getApplication(), 109, 29, 0)).setup().get();

            Finger.tap(screen.findViewById(R.id.rl_repeat));
            Intent repeat = Started.started(com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shWorkTimeRepeatActivity.class);
            shadowOf(screen).receiveResult(repeat, android.app.Activity.RESULT_OK,
                    new Intent().putExtra("com.tordavia.android.EXTRA_STRING", "1,2,3,4,5"));
            Thread.sleep(400);
            // Back asks before leaving; tv_ok in that window leaves without saving, so the stored
            // days stay 1 to 7.
            Finger.tap(screen.findViewById(R.id.ib_back));
            View leave = topWindow();
            assertTrue("leaving isn't asked", leave != screen.getWindow().getDecorView());
            leave.findViewById(R.id.tv_ok).performClick();

            assertTrue(screen.isFinishing());
            assertEquals("1,2,3,4,5,6,7", com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils.getInstance()
                    .getRecord(109).getSettings().getCameraMultiRange().get(0).getRpt());
        }
    }

    /** By finger on a phone: the screen light switched after the settings screen fetched the T6 keeps what was fetched. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void switchingTheScreenLightKeepsTheFetchedT6() throws Exception {
        SignedIn.user();
        onlineRecord(110);
        SignedIn.owns(110, 27);
        try (LocalApi api = new LocalApi()) {
            // renamed on another phone
            api.reply("t6/device_detail", "{\"result\":{\"id\":110,\"name\":\"Bath box\",\"state\":{\"power\":1,\"overall\":1},"
                    + "\"settings\":{\"camera\":1,\"cameraConfig\":1}}}");
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6SettingActivity screen = Robolectric.buildActivity(T6SettingActivity.class,
                    intent(T6SettingActivity.class, 110, 0).putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27))
                    .setup().get();
            // The detail reply names the box Bath box, and the test waits until that name is
            // stored before touching the light.
            assertTrue(LocalApi.await(() -> "Bath box".equals(T6Utils.getT6RecordByDeviceId(110, 0).getName())));
            View light = screen.findViewById(R.id.t6_screen_checkbox);
            assertTrue(LocalApi.awaitFrames(() -> light.isShown() && light.getHeight() > 0));

            Finger.tap(light);

            // The light switch sends a lightMode update; once it is stored as 1, the name must
            // still be the fetched Bath box.
            assertTrue(api.request("t6/updateDeviceSettings").contains("lightMode"));
            assertTrue(LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(110, 0).getSettings().getLightMode() == 1));
            assertEquals("Bath box", T6Utils.getT6RecordByDeviceId(110, 0).getName());
        }
    }

    /** On a phone set to 12 hours, a camera period from noon given a later end is saved from noon. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void onATwelveHourPhoneACameraPeriodFromNoonKeepsItsStart() throws Exception {
        SignedIn.user();
        // The system's 12/24 hour setting is set to 12 before the editor opens.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.TIME_12_24, "12");
        T6Record record = onlineRecord(111);
        record.getSettings().setCameraConfig(2);
        // The saved period runs from 720 to 1080, noon to 06:00 PM by the comment below.
        record.getSettings().setCameraMultiTimeJson("[{\"enable\":1,\"rpt\":\"1,2,3,4,5,6,7\",\"time\":[[720,1080]]}]");
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            AddCamreWorkingTImeActivity screen = Robolectric.buildActivity(AddCamreWorkingTImeActivity.class,
                    AddCamreWorkingTImeActivity.newIntent(RuntimeEnvironment.getApplication(), 111, 27, 0)).setup().get();

            // the end is turned from 06:00 PM to 07:00 PM, half an hour at a time
            android.widget.NumberPicker end = screen.findViewById(R.id.wheelview2);
            // NumberPicker.setValue does not call the value change listener, so each step calls it
            // by hand with the old and new value; two half-hour steps take the end from 1080 to
            // 1140.
            for (int i = 0; i < 2; i++) {
                int from = end.getValue();
                end.setValue(from + 1);
                shadowOf(end).getOnValueChangeListener().onValueChange(end, from, from + 1);
            }
            // with the four wheels of a 12-hour clock, Confirm lies below a phone's window
            screen.findViewById(R.id.tv_confirm).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            // The start stays 720, and the end is 1080 + 2 × 30 = 1140.
            assertTrue(api.requests.toString(), sent != null && sent.contains("[[720,1140]]"));
        }
    }
}
