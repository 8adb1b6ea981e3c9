/*
 * Robolectric tests of HomeActivity, from the launcher with no session through the signed-in tab
 * shell and its side effects. Covered are tabs, family and device lists, update checks, policy
 * dialogs, rating, logout, session refresh, BLE data upload, demo device data, nearby-device
 * prompts and push or invite links. In each test a LocalApi answers named requests with canned
 * JSON via reply() and hands back what was sent via request() or requests. SignedIn stores a user
 * before the activity is built. Work that finishes later is awaited with LocalApi.await or by
 * moving the main looper's clock with later(). Rx computation work runs on a held TestScheduler,
 * installed before each test and removed after it.
 */
package com.tordavia.android.activities.home;

import static com.tordavia.android.testing.Started.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.AppUpdateCheckService;
import com.tordavia.android.activities.common.UpgradeDialogActivity;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.model.AppUpdateResult;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** The app's start: the launcher screen checks the stored session and builds the tab shell. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The home screen polls every 2 s whether the app is in front (on Rx's computation clock), and
     * its screens are never destroyed here, so the polling would go on into later tests, where it
     * reads "not in front" between tests and closes their relayed Bluetooth links. Here that clock
     * moves only when a test moves it.
     */
    private final TestScheduler ticks = new TestScheduler();

    @Before
    public void holdTheComputationClock() {
        // The handler ignores the default scheduler it is given and returns ticks, so
        // computation-scheduled timers and intervals fire only on advanceTimeBy or triggerActions.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
    }

    @After
    public void releaseTheComputationClock() {
        // A null handler restores Rx's own computation scheduler for tests in other classes.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static Intent home() {
        // An explicit intent for HomeActivity; tests add extras such as "tab" or link data before
        // building the activity.
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }


    /** Moves the main looper's clock on, running what was posted for that time. */
    private static void later(long millis) {
        // Robolectric's paused main looper runs delayed work only when its clock moves;
        // later(100), for example, runs everything posted for up to 100 ms ahead.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    private static DialogFragment awaitPrivacyDialog(HomeActivity home) {
        // A one-element array lets the lambda hand its last lookup back out.
        DialogFragment[] dialog = new DialogFragment[1];
        LocalApi.await(() -> {
            // Each attempt moves the clock 100 ms, so a dialog shown after a posted delay can
            // appear.
            later(100);
            dialog[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
            // The view must exist as well as the fragment, because callers read the dialog's
            // buttons and text right away.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        return dialog[0];
    }

    private static Intent awaitStarted(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        // The assignment inside the check keeps the non-null intent that ends the wait, so it can
        // be returned.
        LocalApi.await(() -> (found[0] = started(type)) != null);
        return found[0];
    }

    @Test
    public void withoutSessionTheLauncherSendsTheUserToSignIn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Robolectric built the manifest's application class, so the app's own start-up code
            // has run before the activity.
            assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

            // getNextStartedActivity removes and returns the oldest recorded start; with no stored
            // session, that must be the sign-in screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void signedInStartShowsTheTabsAndTheTabAskedFor() throws Exception {
        try (LocalApi api = new LocalApi()) {
            SignedIn.user();
            // The "tab" extra chooses the tab selected at start.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home().putExtra("tab", HomeActivity.TAB_MINE)).setup().get();

            assertEquals(HomeActivity.TAB_MINE, home.getCurrentTab());
            TextView homeName = home.findViewById(R.id.tab_home).findViewById(R.id.tab_name);
            assertEquals(home.getString(R.string.Homepage_manager), homeName.getText().toString());
            // region US: the shop tab is offered
            assertEquals(View.VISIBLE, home.findViewById(R.id.tab_shop).getVisibility());
            // Finds the Me tab's fragment by type among the added fragments. If it is missing, me
            // stays null and the next assertion fails with a NullPointerException.
            MyselfFragment me = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyselfFragment) {
                    me = (MyselfFragment) f;
                }
            }
            // Tab switching shows and hides fragments, so the hidden flag tells which tab is in
            // front.
            assertFalse(me.isHidden());
            assertEquals("Tester", ((TextView) me.getView().findViewById(R.id.tv_nick)).getText().toString());

            home.findViewById(R.id.tab_home).performClick();
            // later(1) runs work the click posted before the tab is read.
            later(1);
            assertEquals(HomeActivity.TAB_HOME, home.getCurrentTab());
            assertTrue(me.isHidden());
        }
    }

    @Test
    public void aFamilyWithoutAPictureEntryLeavesTheHomeOpenedOnTheMeTabThere() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One family, 55, with no devices or users, and a background answer with one default
            // picture and an empty familyPic list.
            api.reply("group/family/list", "{\"result\":[{\"groupId\":55,\"owner\":100,\"name\":\"Ann's home\",\"deviceList\":[],\"userList\":[]}]}")
                    .reply("user/background", "{\"result\":{\"defaultPic\":[\"https://example.com/d.jpg\"],\"familyPic\":[]}}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home().putExtra("tab", HomeActivity.TAB_MINE)).setup().get();

            assertNotNull(api.request("group/family/list"));
            assertNotNull(api.request("user/background"));
            com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils families = com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils.getInstance();
            // Waits until FamilyUtils holds family 55 and a non-empty wall list, even though
            // familyPic came back empty.
            assertTrue(LocalApi.await(() -> families.getFamilyInfor(home, 55) != null && !families.getFamilyWallPager(home).isEmpty()));
            later(100);
            // Once the family is loaded, the pets row on the Me tab must start PetsListActivity.
            Finger.tap(home.findViewById(R.id.ll_pets));
            assertNotNull(started(PetsListActivity.class));
        }
    }

    @Test
    public void signedInStartChecksForANewAppVersionAndOffersIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An answer with a version number and popupPrompt set to 1.
            api.reply("app/checkupdates", "{\"result\":{\"version\":\"99.0.0\",\"popupPrompt\":1,\"file\":{\"url\":\"https://example.com/app.apk\"}}}");
            SignedIn.user();
            Robolectric.buildActivity(HomeActivity.class, home()).setup();

            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            Intent check = null;
            // Drains every recorded service start and keeps the last one aimed at
            // AppUpdateCheckService; if none matches, check stays null.
            for (Intent next; (next = app.getNextStartedService()) != null; ) {
                check = AppUpdateCheckService.class.getName().equals(next.getComponent().getClassName()) ? next : check;
            }
            // Robolectric records started services but does not run them, so the test builds the
            // service from the recorded intent and delivers one start command (flags 0, start id
            // 1).
            Robolectric.buildService(AppUpdateCheckService.class, check).create().startCommand(0, 1);
            // request() returns what was sent for that path, here its query text.
            assertTrue(api.request("app/checkupdates").contains("appId=tordavia-android"));
            Intent offer = awaitStarted(UpgradeDialogActivity.class);
            // The dialog activity gets the parsed update answer as a Serializable extra.
            assertEquals("99.0.0", ((AppUpdateResult) offer.getSerializableExtra("AppUpdateResult")).getVersion());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theMeTabMarksAPendingUpdateTheNewCircleMessagesAndTheCouponReminderAndTheUpdateRowOffersIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Unlike the previous test this answer has no popupPrompt; the offer is reached
            // through the update row below. The coupon tip answers true.
            api.reply("app/checkupdates", "{\"result\":{\"version\":\"99.0.0\",\"file\":{\"url\":\"https://example.com/app.apk\"}}}")
                    .reply("bs/card/coupon/expire/tips", "{\"result\":true}");
            SignedIn.user();
            // the unread counts that the message channel keeps
            CommonUtils.saveUnReadMsgCount("system.api.at", 2);
            CommonUtils.saveUnReadMsgCount("system.api.comment", 1);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            Intent check = null;
            for (Intent next; (next = app.getNextStartedService()) != null; ) {
                check = AppUpdateCheckService.class.getName().equals(next.getComponent().getClassName()) ? next : check;
            }
            Robolectric.buildService(AppUpdateCheckService.class, check).create().startCommand(0, 1);
            assertNotNull(api.request("app/checkupdates"));
            assertNotNull(api.request("bs/card/coupon/expire/tips"));
            // Both flags are written to shared preferences when the answers arrive, so the test
            // waits for them before opening the Me tab.
            assertTrue(LocalApi.await(() -> com.jess.arms.utils.DataHelper.getBooleanSF(BaseApplication.context, "needUpdate")
                    && com.jess.arms.utils.DataHelper.getBooleanSF(BaseApplication.context, "com.tordavia.android.CARD_COUPON_REMIND")));

            Finger.tap(home.findViewById(R.id.tab_myself));
            View update = home.findViewById(R.id.tv_update_tip);
            assertTrue("no update row", update.isShown());
            assertTrue(home.findViewById(R.id.tv_circle_count).isShown());
            // 2 + 1 from the two saved counts.
            assertEquals("3", ((TextView) home.findViewById(R.id.tv_circle_count)).getText().toString());
            assertTrue("no coupon mark", home.findViewById(R.id.v_card_mark).isShown());

            Finger.tap(update);
            Intent offer = awaitStarted(UpgradeDialogActivity.class);
            assertEquals("99.0.0", ((AppUpdateResult) offer.getSerializableExtra("AppUpdateResult")).getVersion());
        }
    }

    @Test
    public void deviceInviteLinkOpensTheInviteScreen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            SignedIn.user();
            Robolectric.buildActivity(HomeActivity.class, home()
                    .putExtra("com.tordavia.android.EXTRA_INVITE_DATA_PAGETYPE", 2)
                    .putExtra("com.tordavia.android.EXTRA_INVITE_DATA_INVITEID", "inv-5")).setup();

            // Page type 2 with an invite id must open the accept-invite screen, which receives the
            // id under its own extra name.
            Intent invite = started(DeviceAcceptInviteActivity.class);
            assertEquals("inv-5", invite.getStringExtra("com.tordavia.android.EXTRA_INVITE_ID"));
        }
    }

    @Test
    public void updatedPolicyAgreedIsReportedWithBothVersions() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Both a privacy and a user-policy update, version ids 7 and 4, plus a success answer
            // for the acceptance.
            api.reply("protocol/list", "{\"result\":{\"privacy\":{\"versionId\":7,\"updateContext\":\"New privacy text\"},"
                    + "\"userPolicy\":{\"versionId\":4,\"updateContext\":\"New terms\"}}}")
                    .reply("AICreation/privacy/accept", "{\"result\":\"success\"}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();
            DialogFragment[] dialog = {awaitPrivacyDialog(home)};
            // The dialog text must include the user-policy update text.
            assertTrue(((TextView) dialog[0].getView().findViewById(R.id.tv_tip)).getText().toString().contains("New terms"));

            dialog[0].getView().findViewById(R.id.tv_ok).performClick();
            String sent = api.request("AICreation/privacy/accept");
            // The acceptance must carry both version ids from protocol/list, 4 and 7, and agree=1.
            // The request text is the failure message.
            assertTrue(sent, sent.contains("userPolicyNo=4") && sent.contains("privacyNo=7") && sent.contains("agree=1"));
        }
    }

    @Test
    public void decliningTheUpdatedPolicyLogsOut() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Only a privacy update here; declining must still sign the user out.
            api.reply("protocol/list", "{\"result\":{\"privacy\":{\"versionId\":7,\"updateContext\":\"New privacy text\"}}}")
                    .reply("user/unregisterPushToken", "{\"result\":\"success\"}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();
            DialogFragment[] dialog = {awaitPrivacyDialog(home)};
            dialog[0].getView().findViewById(R.id.tv_cancel).performClick();

            assertNotNull(api.request("user/unregisterPushToken"));
            assertNotNull(awaitStarted(NormalLoginActivity.class));
            // After logout the stored session id reads as an empty string.
            assertEquals("", CommonUtils.getSysMap(home, "SHARED_SESSION_ID"));
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void rateDialogWithoutNotAgainOpensTheStorePage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();
            // Called directly, so the dialog shows without waiting for the app's own trigger.
            home.showAppMarkScoreDialog();
            android.app.Dialog shown = ShadowAlertDialog.getLatestDialog();
            ((CheckBox) shown.findViewById(R.id.cb_next_time)).setChecked(false);
            ((android.app.AlertDialog) shown).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs work the button click posted.
            later(10);

            Intent store = null;
            // Drains every recorded start and keeps the last ACTION_VIEW intent, since the home
            // start recorded other screens first.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    store = next;
                }
            }
            assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        }
    }

    @Test
    public void logoutFromTheMeTabClearsTheSessionAndOpensSignIn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("user/unregisterPushToken", "{\"result\":\"success\"}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home().putExtra("tab", HomeActivity.TAB_MINE)).setup().get();
            home.findViewById(R.id.tv_logout).performClick();
            ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            assertNotNull(api.request("user/unregisterPushToken"));
            assertNotNull(awaitStarted(NormalLoginActivity.class));
            assertEquals("", CommonUtils.getSysMap(home, "SHARED_SESSION_ID"));
        }
    }

    @Test
    public void startRefreshesTheSessionAndChecksTheClock() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("user/refreshsession", "{\"result\":{\"session\":{\"id\":\"session-100\"}}}")
                    .reply("app/validatetime", "{\"result\":1}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();

            // The refresh must send a client parameter and the clock check a time parameter.
            assertTrue(api.request("user/refreshsession").contains("client="));
            assertTrue(api.request("app/validatetime").contains("time="));
            // the session is stored only when the refresh's answer is applied, which may come after the clock check
            assertTrue(LocalApi.await(() -> CommonUtils.getSysMap(home, "APP_SESSION") != null
                    && CommonUtils.getSysMap(home, "APP_SESSION").contains("session-100")
                    && CommonUtils.getSysIntMap(home, "SHARED_SYSTEM_TIME_VALID_STATE", 0) == 1));
        }
    }

    @Test
    public void homePageListsTheFamilysDevicesAndOpensAddDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Three devices in group 55: ids 9, 10 and 11, of types d4s, t6 and t4.
            api.reply("discovery/device_roster_v2", "{\"result\":{\"devices\":["
                    + "{\"id\":9,\"deviceTypeId\":20,\"type\":\"d4s\",\"groupId\":55,\"data\":{\"name\":\"Hall D4s\",\"state\":1,\"status\":{\"power\":1}}},"
                    + "{\"id\":10,\"deviceTypeId\":27,\"type\":\"t6\",\"groupId\":55,\"data\":{\"name\":\"Bath T6\",\"state\":1,\"status\":{\"power\":1}}},"
                    + "{\"id\":11,\"deviceTypeId\":15,\"type\":\"t4\",\"groupId\":55,\"data\":{\"name\":\"Attic T4\",\"state\":1,\"status\":{\"power\":1}}}]}}");
            SignedIn.user();
            // Family 55 is stored and made current before the home starts, so the roster request
            // asks for familyId=55.
            com.tordavia.android.activities.family.mode.FamilyInfor family = new com.google.gson.Gson().fromJson(
                    "{\"groupId\":55,\"owner\":100}", com.tordavia.android.activities.family.mode.FamilyInfor.class);
            com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils.getInstance()
                    .saveFamilyList(RuntimeEnvironment.getApplication(), java.util.Collections.singletonList(family));
            com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 55);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();

            assertTrue(api.request("discovery/device_roster_v2").contains("familyId=55"));
            androidx.recyclerview.widget.RecyclerView devices = home.findViewById(R.id.rv_devices);
            // Waits for the answer to fill the adapter with all three devices.
            assertTrue(LocalApi.await(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 3));
            assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
            String[] names = {"Hall D4s", "Bath T6", "Attic T4"};
            // the cards are bound as the screen is laid out
            assertTrue(LocalApi.await(() -> {
                HomeJobsTest.layout(home);
                // A holder at the last position means all three cards are bound and can be read by
                // position.
                return devices.findViewHolderForAdapterPosition(names.length - 1) != null;
            }));
            for (int i = 0; i < names.length; i++) {
                View card = devices.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(names[i], ((TextView) card.findViewById(R.id.tv_device_name)).getText().toString());
            }
            // The third card is "Attic T4", id 11; its tap must open T4HomeActivity with that id.
            devices.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent t4 = started(com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity.class);
            assertEquals(11L, t4.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));

            // The add button must start AddDeviceActivity.
            home.findViewById(R.id.iv_add_device).performClick();
            assertNotNull(started(AddDeviceActivity.class));
        }
    }

    @Test
    public void signedInHomeShowsTheUsersFamilyAndAsksForItsDevices() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("group/family/list", "{\"result\":[{\"groupId\":55,\"owner\":100,\"name\":\"Ann's home\",\"deviceList\":[],\"userList\":[]}]}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();

            assertNotNull(api.request("group/family/list"));
            // Waits for the family name from the list answer, then for any recorded roster request
            // for family 55.
            assertTrue(LocalApi.await(() -> "Ann's home".equals(((TextView) home.findViewById(R.id.tv_family_name)).getText().toString())));
            assertTrue(LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith("discovery/device_roster_v2?") && r.contains("familyId=55"))));
        }
    }

    @Test
    public void p3SyncedWhileTheHomeIsOpenIsUploaded() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("p3/uploadData", "{\"result\":[1]}");
            // The signed-in user owns pet 77, the pet named in the record's petIds below.
            SignedIn.as("\"dogs\":[{\"id\":\"77\",\"name\":\"Rex\"}]");
            // Gson with SugarExclusionStrategy skips SugarRecord's fields while parsing. The
            // P3Record with id 640 and this MAC is saved before the home starts, so the home can
            // match the tag that connects.
            new com.google.gson.GsonBuilder().setExclusionStrategies(new com.tordavia.android.app.SugarExclusionStrategy(com.orm.SugarRecord.class)).create()
                    .fromJson("{\"id\":640,\"name\":\"Tag\",\"mac\":\"AA:BB:CC:DD:EE:40\",\"relation\":{\"userId\":\"100\",\"petIds\":[\"77\"]}}",
                            com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record.class).save();
            FakeBleDevice.grantBluetooth();
            Robolectric.buildActivity(HomeActivity.class, home()).setup();
            // The fake tag connects with the saved record's MAC.
            android.bluetooth.BluetoothGatt gatt = FakeBleDevice.connect("AA:BB:CC:DD:EE:40", 12);
            try {
                // 2 s after the tag connects the home starts its handshake with the stored record (its
                // timer is set from another thread, so the clock moves on in small steps)
                assertTrue(LocalApi.await(() -> {
                    // 100 ms per attempt, so about 20 attempts cover the 2 s wait.
                    ticks.advanceTimeBy(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    TordaviaBleMsg sent = FakeBleDevice.lastFrame(gatt);
                    return sent != null && sent.getCmd() == 213;
                }));
                // one packet of activity (start 805306368 s after 2000, then the values 5 and 7), its
                // check and the end of the stream
                byte[] data = {0, 0, 0, 0, 0, 0x30, 0, 0, 0, 0x01, 5, 0x01, 7};
                java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
                // The header's eighth byte is data.length, 13 here, so it stays correct if the
                // data array changes.
                frame.write(new byte[]{(byte) 0xFA, (byte) 0xFC, (byte) 0xFE, 68, 3, 0, 1, (byte) data.length, 0});
                frame.write(data);
                frame.write(0xFB);
                FakeBleDevice.answer(gatt, new TordaviaBleMsg(false, frame.toByteArray()));
                FakeBleDevice.answer(gatt, new TordaviaBleMsg(67, new byte[0], 1, 1));
                // The next answer is sent only after the home has sent command 67 to the tag.
                FakeBleDevice.awaitFrame(gatt, 67);
                FakeBleDevice.answer(gatt, new TordaviaBleMsg(69, new byte[0], 1, 2));

                // The recorded request is URL-encoded; decoding it lets the JSON text be matched.
                String upload = java.net.URLDecoder.decode(api.request("p3/uploadData"), "UTF-8");
                // The upload must name the saved record's id, 640, and carry the two values from
                // the packet, 5 and 7.
                assertTrue(upload, upload.contains("deviceId=640") && upload.contains("\"data\":[5,7]"));
            } finally {
                // Closes every BLE link even when an assertion fails, so no connection carries
                // into later tests.
                com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager.getInstance().closeAll();
            }
        }
    }

    @Test
    public void homePageKeepsTheVirtualDeviceDataForTheDemoScreens() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Demo data with a T4 detail whose id is -1.
            api.reply("virtualDevice/getDeviceRegularData", "{\"result\":{\"t4\":{\"deviceDetail\":{\"id\":-1,\"name\":\"Demo T4\"}}}}");
            SignedIn.user();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, home()).setup().get();

            assertNotNull(api.request("virtualDevice/getDeviceRegularData"));
            assertTrue(LocalApi.await(() -> com.jess.arms.utils.DataHelper.getStringSF(home, "VIRTUAL_DEVICE_DATA") != null
                    && com.jess.arms.utils.DataHelper.getStringSF(home, "VIRTUAL_DEVICE_DATA").contains("Demo T4")));
            // The stored string is parsed back with fastjson to show it round-trips into the
            // result type.
            com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult stored = com.alibaba.fastjson.JSON.parseObject(
                    com.jess.arms.utils.DataHelper.getStringSF(home, "VIRTUAL_DEVICE_DATA"),
                    com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult.class);
            assertEquals("Demo T4", stored.getResult().getT4().getDeviceDetail().getName());
        }
    }

    @Test
    public void unboundDeviceFoundNearbyPromptsToBindItOnce() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The MAC is reported with type 14 and an empty userId, which this test treats as an
            // unbound device.
            api.reply("device/linkStatus", "{\"result\":[{\"mac\":\"AA:BB:CC:DD:EE:01\",\"type\":14,\"userId\":\"\"}]}");
            SignedIn.user();
            android.content.Context app = RuntimeEnvironment.getApplication();
            // no other start prompt comes first: app alert seen, notification prompt answered "not now"
            com.tordavia.android.utils.UserInforUtils.completeAppAlert(app);
            CommonUtils.addSysBoolMap(app, "NOTIFICATION_IS_SHOW", true);
            // no device cards cached by an earlier test: with a device, the rate-the-app prompt comes first
            com.tordavia.android.activities.common.utils.DeviceCenterUtils.mDeviceCards = null;
            // Location and Bluetooth permissions, an enabled adapter, GPS on and an empty Wi-Fi
            // scan let the nearby scan start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE");
            shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
            shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(new java.util.ArrayList<>());
            // the link-status polling ticks on the held computation clock; the test moves it, so a
            // slow start can't use up the polling time before the device is found.
            // home screens of earlier tests keep polling whether the app is in front; one that read
            // "not in front" between tests has posted a stop of the scan: let it land before this screen
            // starts, so it can't stop this screen's scan
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Robolectric.buildActivity(HomeActivity.class, home()).setup();

            com.tordavia.android.ble.DeviceInfo w5 = new com.tordavia.android.ble.DeviceInfo();
            w5.setType(14);
            w5.setMac("AA:BB:CC:DD:EE:01");
            w5.setName("Tordavia_W5");
            // Stands in for a scan hit by posting the result on the default EventBus, with the
            // same type 14 and MAC as the link-status answer.
            org.simple.eventbus.EventBus.getDefault().post(new com.tordavia.android.ble.DeviceScanResult(null, w5, com.tordavia.android.ble.DeviceScanResult.ResultType.DEVICE_DATA));

            // the polling subscribes to its clock on an io thread; once it has, its first tick is due
            assertTrue(LocalApi.await(() -> {
                // triggerActions runs only actions already due, without moving the clock.
                ticks.triggerActions();
                return api.requests.stream().anyMatch(r -> r.startsWith("device/linkStatus?"));
            }));
            // The link-status query must name the found MAC.
            assertTrue(api.request("device/linkStatus").contains("AA:BB:CC:DD:EE:01"));
            Intent[] prompt = new Intent[1];
            assertTrue(LocalApi.await(() -> (prompt[0] = started(com.tordavia.android.activities.device.DiscoverDeviceActivity.class)) != null));
            // The prompt screen receives the scan result as a Parcelable extra.
            com.tordavia.android.ble.DeviceScanResult shown = prompt[0].getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
            assertEquals("AA:BB:CC:DD:EE:01", shown.getDeviceInfo().getMac());
            // remembered, so the same device is not offered again
            assertEquals("AA:BB:CC:DD:EE:01", com.jess.arms.utils.DataHelper.getStringSF(app, "14AA:BB:CC:DD:EE:01"));
        }
    }

    @Test
    public void tappedSharePushOpensTheDevicesShareScreen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            SignedIn.user();
            // A push payload of type api.device.notification, msgType 1, for device 12 of type 7.
            Robolectric.buildActivity(HomeActivity.class, home().putExtra("UMENG_EXTRA",
                    "{\"type\":\"api.device.notification\",\"msgType\":1,\"content\":{\"deviceId\":12,\"deviceType\":7}}")).setup();

            Intent share = started(com.tordavia.android.activities.tordaviaBleDevice.T3SettingShareActivity.class);
            // The share screen must receive device id 12 from the payload.
            assertEquals(12L, share.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }
}
