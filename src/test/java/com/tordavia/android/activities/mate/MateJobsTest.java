/*
 * Tests the camera device screens under Robolectric: renaming, opening or downloading the
 * companion app, weekday sharing, storing the video mode, the call screen and the settings link to
 * video mode. Each test starts from device m1, which signInWithMate stores through HsConsts.
 * Screens look that device up by id, and several tests read it back to check what a screen stored.
 * Network calls go to canned LocalApi replies, and the tests wait with await or awaitFrames where
 * a result appears only after a reply is handled.
 */
package com.tordavia.android.activities.mate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.common.AppUpgradeService;
import com.tordavia.android.activities.mate.setting.MateShareManagerActivity;
import com.tordavia.android.activities.mate.setting.MateUpdateNickActivity;
import com.tordavia.android.activities.mate.setting.MateWifiDeveloperModeActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.mate.utils.LinphoneManager;
import com.tordavia.android.api.http.apiResponse.HsDeviceRsp;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** Mate camera screens and the call to the Mate. */
@RunWith(RobolectricTestRunner.class)
public class MateJobsTest {
    /**
     * Set before each test to the Robolectric application, which serves as the context for
     * intents, the package manager and the stored device list.
     */
    Application app;

    @Before
    public void signInWithMate() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        // Stores one owned device, m1 named Hall cam, which the screens and assertions below find
        // by that id.
        HsConsts.addDeviceList(app, new Gson().fromJson(
                "{\"ownerDevices\":[{\"id\":\"m1\",\"name\":\"Hall cam\",\"mac\":\"M1\"}]}", HsDeviceRsp.HsDeviceResult.class));
    }

    @Test
    public void renameSentAndStored() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("mate/updatename", "{\"result\":\"success\"}");
            Intent intent = new Intent(app, MateUpdateNickActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", "m1").putExtra("com.tordavia.android.EXTRA_TAG_ID", "0");
            MateUpdateNickActivity screen = Robolectric.buildActivity(MateUpdateNickActivity.class, intent).setup().get();
            EditText name = screen.findViewById(R.id.mate_nick_editxt);
            // The edit field starts out filled with the stored name.
            assertEquals("Hall cam", name.getText().toString());
            name.setText("Porch cam");
            screen.findViewById(R.id.title_right_btn).performClick();

            String sent = api.request("mate/updatename");
            assertTrue(sent, sent.contains("deviceId=m1") && sent.contains("name=Porch cam"));
            // The screen finishes only after the reply is handled, so this waits for it. The
            // result is then RESULT_OK, and the stored device carries the new name, so later
            // lookups of m1 see it.
            assertTrue(LocalApi.await(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("Porch cam", HsConsts.getOwnerDeviceByID(app, "m1").getName());
        }
    }

    @Test
    public void companionAppOpenedWithTheSession() {
        // A fake package is marked as installed, and a launcher entry is registered for it, so a
        // MAIN and LAUNCHER intent limited to that package resolves to a component.
        PackageInfo mate = new PackageInfo();
        mate.packageName = "com.tordavia.mate";
        shadowOf(app.getPackageManager()).installPackage(mate);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tordavia.mate";
        launcher.activityInfo.name = "com.tordavia.mate.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tordavia.mate"), launcher);

        Intent intent = new Intent(app, MateDownloadActivity.class).putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", "m1");
        MateDownloadActivity screen = Robolectric.buildActivity(MateDownloadActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_mate_download_btn).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tordavia.mate", opened.getComponent().getPackageName());
        assertEquals(SignedIn.SESSION_ID, opened.getStringExtra("X-Session"));
        assertEquals(SignedIn.USER_ID, opened.getStringExtra("SHARED_USER_ID"));
        // The incoming extra held only the bare id m1, while the outgoing extra is JSON that
        // includes that id.
        assertTrue(opened.getStringExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS").contains("\"id\":\"m1\""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void companionAppDownloadStartsWhenItIsNotInstalled() throws Exception {
        // No package is installed here, so the tap takes the download path: it checks for updates
        // and then starts AppUpgradeService with the reply's file url.
        try (LocalApi api = new LocalApi()) {
            api.reply("app/checkupdates", "{\"result\":{\"version\":\"1.2\",\"file\":{\"url\":\"https://example.com/mate.apk\"}}}");
            Intent intent = new Intent(app, MateDownloadActivity.class).putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", "m1");
            MateDownloadActivity screen = Robolectric.buildActivity(MateDownloadActivity.class, intent).setup().get();
            screen.findViewById(R.id.tv_mate_download_btn).performClick();

            assertTrue(api.request("app/checkupdates").contains("appId=tordavia-android-mate"));
            // The service starts only after the reply is handled. peek leaves the intent in place,
            // so getNextStartedService below still returns it.
            assertTrue(LocalApi.await(() -> shadowOf(app).peekNextStartedService() != null));
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(AppUpgradeService.class.getName(), download.getComponent().getClassName());
            assertEquals("https://example.com/mate.apk", download.getStringExtra("downloadUrl"));
        }
    }

    @Test
    public void sharingWeekdayAddedIsSentAndStored() throws Exception {
        // m1 is stored again, this time with sharing open and days 2 and 3 chosen.
        HsConsts.addDeviceList(app, new Gson().fromJson("{\"ownerDevices\":[{\"id\":\"m1\",\"name\":\"Hall cam\",\"mac\":\"M1\","
                + "\"shareStatus\":{\"open\":1,\"week\":\"2,3\",\"friendAuthority\":{}}}]}", HsDeviceRsp.HsDeviceResult.class));
        try (LocalApi api = new LocalApi()) {
            // reply returns the LocalApi, so both canned replies are set in one chain.
            api.reply("mate/shareusers2", "{\"result\":[]}").reply("mate/shareweek", "{\"result\":\"success\"}");
            Intent intent = new Intent(app, MateShareManagerActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_HS_DEVICE", HsConsts.getOwnerDeviceByID(app, "m1"))
                    .putExtra("com.tordavia.android.EXTRA_HS_SHARE_STYLE", 0);
            MateShareManagerActivity screen = Robolectric.buildActivity(MateShareManagerActivity.class, intent).setup().get();
            // Share style 0 from the intent is sent as friendOrFamily=0 when the screen opens.
            assertTrue(api.request("mate/shareusers2").contains("friendOrFamily=0"));
            // The view week3 adds day 4 to the existing 2,3, so the list sent is 2,3,4.
            screen.findViewById(R.id.week3).performClick();

            String sent = api.request("mate/shareweek");
            assertTrue(sent, sent.contains("deviceId=m1") && sent.contains("week=2,3,4"));
            // The stored device picks up the new list once the reply is handled.
            assertTrue(LocalApi.await(() -> "2,3,4".equals(HsConsts.getOwnerDeviceByID(app, "m1").getShareStatus().getWeek())));
        }
    }

    @Test
    public void hdModeChosenIsStoredForTheMate() {
        Intent intent = new Intent(app, MateWifiDeveloperModeActivity.class).putExtra(MateWifiDeveloperModeActivity.MATE_ID, "m1");
        MateWifiDeveloperModeActivity screen = Robolectric.buildActivity(MateWifiDeveloperModeActivity.class, intent).setup().get();
        screen.findViewById(R.id.clear_mode).findViewById(R.id.mode1_radiobtn).performClick();

        // The choice is stored as 2 under a per-device key that convertToMateString builds from m1
        // and CLEAR_MODE.
        assertEquals(2, CommonUtils.getSysIntMap(app, HsConsts.convertToMateString("m1", HsConsts.CLEAR_MODE, null), 3));
    }

    @Test
    public void callScreenShowsTheMenuCells() {
        Intent intent = new Intent(app, InCallActivity.class)
                .putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", HsConsts.getOwnerDeviceByID(app, "m1"));
        InCallActivity screen = Robolectric.buildActivity(InCallActivity.class, intent).setup().get();

        View speaker = screen.findViewById(R.id.mate_menu_speaker);
        // Before any call, the speaker cell is enabled and its prompt text is empty.
        assertTrue(speaker.isEnabled());
        assertEquals("", ((TextView) speaker.findViewById(R.id.call_menu_cell_prompt)).getText().toString());
    }

    @Test
    public void callReachesTheMateEachTimeTheCallScreenOpens() throws Exception {
        // The connecting dots drift for 80 s; frames run only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        try (LocalApi api = new LocalApi()) {
            // The reply gives the device's SIP username and the app's SIP username on the same SIP
            // server.
            api.reply("mate/callinfo", "{\"result\":{\"callInfo\":{\"status\":2,\"username\":\"mate-m1\",\"sipServer\":\"sip.mate.test\"},"
                    + "\"session\":{\"ID\":\"s1\",\"username\":\"app-u1\",\"sipServer\":\"sip.mate.test\"}}}");
            // The screen opens as the Mate card opens it; the second time, after the first screen
            // cleared the SIP accounts on closing.
            for (int visit = 0; visit < 2; visit++) {
                Intent intent = new Intent(app, InCallActivity.class)
                        .putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", HsConsts.getOwnerDeviceByID(app, "m1"));
                ActivityController<InCallActivity> controller = Robolectric.buildActivity(InCallActivity.class, intent).setup();
                InCallActivity screen = controller.get();
                // Tapping the state image starts the call.
                screen.findViewById(R.id.call_state_img).performClick();

                TextView state = screen.findViewById(R.id.call_state_text);
                // Frames advance until the state text reads the connecting string; contentEquals
                // compares against the text's CharSequence directly.
                assertTrue("visit " + visit, LocalApi.awaitFrames(() -> app.getString(R.string.Mate_connect_loading).contentEquals(state.getText())));
                // This is checked on both visits, so the call must still reach the device after
                // the first screen's teardown.
                assertTrue(LinphoneManager.getLc().isIncall());
                // Running pause, stop and destroy carries the screen through its closing steps
                // before the next visit opens a new one.
                controller.pause().stop().destroy();
            }
        } finally {
            // Frames are resumed in finally, so a failed assertion does not leave them paused.
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void theMateSettingsOpenTheVideoModeOfThisMate() {
        // The stored m1 is read and passed whole as the details extra.
        com.tordavia.android.model.MateDevice mate = HsConsts.getOwnerDeviceByID(app, "m1");
        Intent intent = new Intent(app, com.tordavia.android.activities.mate.setting.MateDetailsActivity.class)
                .putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", mate);
        Activity screen = Robolectric.buildActivity(com.tordavia.android.activities.mate.setting.MateDetailsActivity.class, intent).setup().get();

        com.tordavia.android.testing.Finger.tap(screen.findViewById(R.id.mate_video_mode_view));

        Intent next = com.tordavia.android.testing.Started.started(MateWifiDeveloperModeActivity.class);
        // Tapping video mode has to start MateWifiDeveloperModeActivity with this device's id
        // under MATE_ID.
        assertEquals("m1", next.getStringExtra(MateWifiDeveloperModeActivity.MATE_ID));
    }
}
