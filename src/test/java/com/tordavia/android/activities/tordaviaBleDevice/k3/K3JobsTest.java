/*
 * Robolectric tests that drive the K3 deodorizer screens: settings (rename, unlink, title and
 * back), the bind start step, linking a K3 to a T4, timed deodorizing, the home history chart, and
 * screens opened for a K3 with no stored record. Most tests sign a user in, store a local K3
 * record through storeRecord, and script server replies with a LocalApi held in
 * try-with-resources. They then build the activity from its own newIntent and press or touch its
 * views. Finally they check the requests LocalApi recorded, the local records, the next started
 * intent, toasts or dialogs. Shown searches the view tree for visible text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.Windows.topWindow;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;


/** K3 deodorizer screens. */
@RunWith(RobolectricTestRunner.class)
public class K3JobsTest {

    /**
     * Gets or creates the local record for the device id and gives it a fixed name and MAC before
     * saving. It returns the record so a test can add settings or timers and save it again.
     */
    private static K3Record storeRecord(long id) {
        K3Record record = K3Utils.getOrCreateK3RecordByDeviceId(id);
        record.setName("K3");
        record.setMac("AA:BB:CC:DD:EE:01");
        record.save();
        return record;
    }

    /**
     * Confirming the rename dialog must send the device id, device type 16 and the typed name. The
     * stored record then takes the new name.
     */
    @Test
    public void renamingAK3SendsTheNameAndStoresIt() throws Exception {
        SignedIn.user();
        storeRecord(41);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            K3SettingActivity screen = Robolectric.buildActivity(K3SettingActivity.class,
                    K3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 41)).setup().get();

            // The pencil icon opens the rename dialog in its own window, so its fields are looked
            // up under the top window and not under the activity.
            screen.findViewById(R.id.iv_k3_name_edit).performClick();
            View window = topWindow();
            ((EditText) window.findViewById(R.id.feeder_device_name)).setText("Hall K3");
            window.findViewById(R.id.feeder_sure).performClick();

            String sent = api.request("device/edit_device_name");
            assertTrue(sent, sent.contains("deviceId=41") && sent.contains("deviceType=16") && sent.contains("name=Hall K3"));
            // The name is checked through await because the record is updated only after the
            // scripted reply arrives, not during the click.
            assertTrue(LocalApi.await(() -> "Hall K3".equals(K3Utils.getK3RecordByDeviceId(41).getName())));
        }
    }

    /**
     * The typed text is 29 ASCII letters followed by one wide character. Judging by the test name,
     * the wide character is what pushes the count past thirty, so the screen must send only the 29
     * letters and drop the wide character.
     */
    @Test
    public void aNameThatPassesThirtyUnitsWithAWideCharacterIsCutBeforeIt() throws Exception {
        SignedIn.user();
        storeRecord(43);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            K3SettingActivity screen = Robolectric.buildActivity(K3SettingActivity.class,
                    K3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 43)).setup().get();

            screen.findViewById(R.id.iv_k3_name_edit).performClick();
            View window = topWindow();
            String name = "abcdefghijklmnopqrstuvwxyzabc";
            ((EditText) window.findViewById(R.id.feeder_device_name)).setText(name + "\u732b");
            window.findViewById(R.id.feeder_sure).performClick();

            String sent = api.request("device/edit_device_name");
            // Both halves are needed: the first shows the 29 letters arrive, and the second shows
            // no part of the wide character was kept.
            assertTrue(sent, sent.contains("name=" + name) && !sent.contains("\u732b"));
        }
    }

    /**
     * Unlinking must post the device id to k3/unlink, remove the local record and open the home
     * screen. SignedIn.owns registers device 42 with type 16 for the user first.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingAK3RemovesItAndReturnsHome() throws Exception {
        SignedIn.user();
        storeRecord(42);
        SignedIn.owns(42, 16);
        try (LocalApi api = new LocalApi()) {
            api.reply("k3/unlink", "{\"result\":\"success\"}");
            K3SettingActivity screen = Robolectric.buildActivity(K3SettingActivity.class,
                    K3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 42)).setup().get();

            Finger.tap(screen.findViewById(R.id.k3_delete));
            // The delete tap only opens a confirmation dialog; nothing is sent until its positive
            // button is pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("k3/unlink").contains("id=42"));
            // The record removal is awaited because it follows the server reply.
            assertTrue(LocalApi.await(() -> K3Utils.getK3RecordByDeviceId(42) == null));
            // The home screen is read from the application's started activities, not from the
            // settings screen's own shadow.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith(".HomeActivity"));
        }
    }

    /**
     * With no replies scripted, this test only checks the toolbar: the title reads Settings and
     * its back button finishes the activity.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theSettingsShowTheirTitleAndTheirBackClosesThem() throws Exception {
        SignedIn.user();
        storeRecord(48);
        try (LocalApi api = new LocalApi()) {
            K3SettingActivity screen = Robolectric.buildActivity(K3SettingActivity.class,
                    K3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 48)).setup().get();

            assertEquals("Settings", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
            Finger.tap(screen.findViewById(R.id.toolbar_back));
            assertTrue("back didn't close the settings", screen.isFinishing());
        }
    }

    /**
     * All four location and Bluetooth permissions are granted and the adapter is on, so Next
     * passes every check. It must then open the BLE scan screen with device type 16 in the
     * device-type extra.
     */
    @Test
    public void withPromptTickedPermissionsAndBluetoothNextStartsTheK3Scan() {
        SignedIn.user();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        K3BindStartActivity screen = Robolectric.buildActivity(K3BindStartActivity.class,
                K3BindStartActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

        // The prompt checkbox is ticked before Next in each bind-start test, so each one reaches
        // the permission or Bluetooth checks behind it.
        screen.findViewById(R.id.cb_k3_bind_prompt).performClick();
        screen.findViewById(R.id.k3_bind_next).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleDeviceScanAndConnectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(16, next.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
    }

    /**
     * Permissions are granted but Bluetooth is off, so Next takes the Bluetooth-off path. Cancel
     * then closes the screen, and no prompt may appear afterwards.
     */
    @Test
    public void nextWithBluetoothOffThenCancelShowsNoBluetoothPromptAfterTheScreenCloses() {
        SignedIn.user();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        org.robolectric.android.controller.ActivityController<K3BindStartActivity> controller = Robolectric.buildActivity(K3BindStartActivity.class,
                K3BindStartActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        K3BindStartActivity screen = controller.get();

        screen.findViewById(R.id.cb_k3_bind_prompt).performClick();
        screen.findViewById(R.id.k3_bind_next).performClick();
        screen.findViewById(R.id.tv_toolbar_cancel).performClick();
        assertTrue(screen.isFinishing());
        // The activity is taken through pause, stop and destroy before the looper runs. Any work
        // Next posted therefore runs against a destroyed screen.
        controller.pause().stop().destroy();
        // Idling the main looper for one second runs delayed main-thread tasks, so a prompt
        // scheduled by Next would have opened by now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertNull("a prompt opened on the closed screen", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * No permissions are granted here, so Next must start the permission dialog activity instead
     * of the scan.
     */
    @Test
    public void withoutBluetoothPermissionsNextAsksForThemInstead() {
        SignedIn.user();
        K3BindStartActivity screen = Robolectric.buildActivity(K3BindStartActivity.class,
                K3BindStartActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

        screen.findViewById(R.id.cb_k3_bind_prompt).performClick();
        screen.findViewById(R.id.k3_bind_next).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith(".PermissionDialogActivity"));
    }

    /**
     * The family list holds one device, id 61 with type 15, stored as a T4 record with no K3 set.
     * The link screen should offer it as the choice, and Next should link it to K3 44.
     */
    @Test
    public void linkingAK3WithTheFreeT4OfTheFamilySendsBothIdsAndOpensThatT4() throws Exception {
        SignedIn.user();
        storeRecord(44);
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":61,\"type\":15}]}]");
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO",
                "{\"k3\":{\"k3LinkT4\":\"https://cdn.example/link.gif\"}}");
        com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record t4 =
                com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils.getOrCreateT4RecordByDeviceId(61);
        t4.setName("Hall T4");
        t4.save();
        try (LocalApi api = new LocalApi()) {
            // Two replies are scripted: the link call and a k3/deviceData reply describing K3 44,
            // which the screen may ask for.
            api.reply("t4/relateK3", "{\"result\":\"success\"}");
            api.reply("k3/deviceData", "{\"result\":{\"id\":44,\"name\":\"K3\",\"mac\":\"AA:BB:CC:DD:EE:01\"}}");
            K3AssociatedWithT4Activity screen = Robolectric.buildActivity(K3AssociatedWithT4Activity.class,
                    K3AssociatedWithT4Activity.newIntent(RuntimeEnvironment.getApplication(), 44)).setup().get();

            // the rows' layout repeats tv_next, so the screen's own button is the root's last child
            android.view.ViewGroup root = (android.view.ViewGroup)
                    ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            root.getChildAt(root.getChildCount() - 1).performClick();

            // The link request must carry the K3 id as k3Id and the T4 id as id.
            String sent = api.request("t4/relateK3");
            assertTrue(sent, sent.contains("k3Id=44") && sent.contains("id=61"));
            // Finishing is awaited because the screen closes only after the link reply has been
            // handled.
            assertTrue(LocalApi.await(() -> screen.isFinishing()));
            // The local T4 record now holds K3 44, and the T4 home screen opens for device 61.
            assertEquals(44, com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils
                    .getT4RecordByDeviceId(61).getK3Id());
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith(".T4HomeActivity"));
            assertEquals(61, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    /**
     * The only T4 already holds K3 46, so nothing is picked. Next must finish the screen without a
     * relateK3 request and leave the T4's link at 46.
     */
    @Test
    public void whenEveryT4HasAK3NoChoiceIsPickedAndNextClosesWithoutLinking() throws Exception {
        SignedIn.user();
        storeRecord(45);
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":62,\"type\":15}]}]");
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO",
                "{\"k3\":{\"k3LinkT4\":\"https://cdn.example/link.gif\"}}");
        com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record t4 =
                com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils.getOrCreateT4RecordByDeviceId(62);
        t4.setName("Hall T4");
        t4.setK3Id(46);
        t4.save();
        try (LocalApi api = new LocalApi()) {
            K3AssociatedWithT4Activity screen = Robolectric.buildActivity(K3AssociatedWithT4Activity.class,
                    K3AssociatedWithT4Activity.newIntent(RuntimeEnvironment.getApplication(), 45)).setup().get();

            android.view.ViewGroup root = (android.view.ViewGroup)
                    ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            root.getChildAt(root.getChildCount() - 1).performClick();

            assertTrue(screen.isFinishing());
            // api.requests lists every path asked so far; startsWith also matches a path carrying
            // a query string.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("t4/relateK3")));
            assertEquals(46, com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils
                    .getT4RecordByDeviceId(62).getK3Id());
        }
    }

    /**
     * No permissions are granted, so ticking the timed deodorizing switch must raise the location
     * permission toast. It must also send no k3/update request and leave fixedTimeRefresh at 0 in
     * the stored settings.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void withoutBluetoothPermissionsTimedDeodorizingAsksForLocationAndSavesNothing() throws Exception {
        SignedIn.user();
        K3Record record = storeRecord(47);
        record.setSettings(new com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Settings());
        // sixteen timers, the most a K3 takes: the switch stays below the list, within reach
        for (int i = 0; i < 16; i++) {
            // Each timer gets a different last argument, from 0 up to 900 in steps of 60, so the
            // sixteen entries are distinct.
            record.getK3FixTimeSettings().add(new com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting("1,2,3,4,5,6,7", 1, i * 60));
        }
        record.save();
        try (LocalApi api = new LocalApi()) {
            K3TimingDeodorantActivity screen = Robolectric.buildActivity(K3TimingDeodorantActivity.class,
                    K3TimingDeodorantActivity.newIntent(RuntimeEnvironment.getApplication(), 47)).setup().get();

            // Finger.tap is used here and not performClick, so the switch is reached by a touch on
            // its on-screen position.
            Finger.tap(screen.findViewById(R.id.k3_regular_deodorization_checkbox));

            assertEquals(screen.getString(R.string.Location_permission_prompt),
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("k3/update")));
            assertEquals(0, K3Utils.getK3RecordByDeviceId(47).getSettings().getFixedTimeRefresh());
        }
    }

    /**
     * The scripted week has runs only today: one with controlType 1 and one with controlType 0,
     * spray count 2. The home list should show both the manual and the timed completion texts, and
     * a right swipe should page the chart back one week.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeRowsTellManualFromTimedAndTheChartPagesToTheWeekBefore() throws Exception {
        SignedIn.user();
        storeRecord(45);
        // Days are keyed as yyyyMMdd, counted back from now in steps of 86400000 ms, so index 0 is
        // today and index 6 is six days ago.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        long now = System.currentTimeMillis();
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Only index 0 gets records; workTime is in seconds, one and two minutes before now.
            // Because + binds tighter than ?:, both records are the else branch.
            String records = i > 0 ? "" : "{\"type\":1,\"seconds\":20,\"workTime\":" + (now / 1000 - 60) + ",\"controlType\":1},"
                    + "{\"type\":1,\"seconds\":20,\"workTime\":" + (now / 1000 - 120) + ",\"controlType\":0}";
            // Each day object is prefixed by a comma except the first, so the seven objects join
            // into a valid JSON array.
            week.append(i > 0 ? "," : "").append("{\"statisticTime\":\"").append(day.format(new java.util.Date(now - i * 86400000L)))
                    .append("\",\"sprayTimes\":").append(i > 0 ? 0 : 2).append(",\"k3Records\":[").append(records).append("]}");
        }
        try (LocalApi api = new LocalApi()) {
            api.reply("k3/statistic", "{\"result\":[" + week + "]}");
            K3HomeActivity home = Robolectric.buildActivity(K3HomeActivity.class,
                    K3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 45)).setup().get();
            View root = home.getWindow().getDecorView();
            // The first text is awaited because the list fills only after the statistic reply.
            // Once it shows, the timed text is checked directly.
            assertTrue(LocalApi.await(() -> Shown.find(root, home.getString(R.string.T3_history_record_manual_deodorant_complete_prompt)) != null));
            assertTrue(Shown.find(root, home.getString(R.string.T3_history_record_timing_deodorant_complete_prompt)) != null);

            // a finger swipes the chart to the right, to the week before
            androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.vp_k3_bar);
            // Scrolling the pager into view and letting layout settle for 100 ms gives it a real
            // on-screen position before the touches are built.
            pager.requestRectangleOnScreen(new android.graphics.Rect(0, 0, pager.getWidth(), pager.getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            // The touches run along the pager's vertical middle, so they land on the chart and not
            // on rows above or below it.
            float y = at[1] + pager.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            View window = pager.getRootView();
            // The gesture starts 50 px inside the left edge and moves right 7% of the width ten
            // times, 10 ms apart. It lifts at 70% of the width after 110 ms. Moving right asks the
            // ViewPager for the previous page.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 50, y, 0));
            for (int i = 1; i <= 10; i++) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, at[0] + 50 + i * pager.getWidth() * 0.07f, y, 0));
            }
            // The swipe is sent to the root view, not to the pager itself, so it travels through
            // the normal touch dispatch.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, at[0] + 50 + pager.getWidth() * 0.7f, y, 0));
            // the chart shows the week before (its K3NewHistogram page)
            assertEquals(pager.getAdapter().getCount() - 2, pager.getCurrentItem());
        }
    }

    /**
     * Only the day two back holds a run, with controlType 1 and spray count 1. Touching its bar
     * must ask the server for that day and list the run under the manual completion text.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeBarTwoDaysBackTouchedAsksThatDayAndListsItsRuns() throws Exception {
        SignedIn.user();
        storeRecord(49);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        long now = System.currentTimeMillis();
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Index 2 is two days ago; its workTime is exactly 2 × 86400 s before now.
            String records = i != 2 ? "" : "{\"type\":1,\"seconds\":20,\"workTime\":" + (now / 1000 - 2 * 86400) + ",\"controlType\":1}";
            week.append(i > 0 ? "," : "").append("{\"statisticTime\":\"").append(day.format(new java.util.Date(now - i * 86400000L)))
                    .append("\",\"sprayTimes\":").append(i != 2 ? 0 : 1).append(",\"k3Records\":[").append(records).append("]}");
        }
        try (LocalApi api = new LocalApi()) {
            api.reply("k3/statistic", "{\"result\":[" + week + "]}");
            K3HomeActivity home = Robolectric.buildActivity(K3HomeActivity.class,
                    K3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 49)).setup().get();
            View root = home.getWindow().getDecorView();
            api.request("k3/statistic");
            androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.vp_k3_bar);
            // A one-element array holds the bar view because the lambda can only capture
            // effectively final locals.
            View[] bars = new View[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // The page whose left edge equals the pager's scrollX is the one in view, so
                    // its bar view is the chart the user sees.
                    if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                        bars[0] = pager.getChildAt(i).findViewById(R.id.bar_view);
                    }
                }
                // The wait ends once that chart holds seven entries, one per scripted day; the
                // cast reaches the K3BarView data list.
                return bars[0] != null && ((com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3BarView) bars[0]).getBarChartDataList().size() == 7;
            }));
            // today has no runs: its empty row shows no other row's texts
            assertNull(Shown.find(root, "Tv history record time"));
            assertNull(Shown.find(root, "Tv del"));

            // a finger on the centre of the bar two days back (the fifth of seven, a seventh of the width apart)
            bars[0].requestRectangleOnScreen(new android.graphics.Rect(0, 0, bars[0].getWidth(), bars[0].getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            int[] at = new int[2];
            bars[0].getLocationInWindow(at);
            // Seven bars each take a seventh of the width. The fifth bar, index 4 from the left
            // with today rightmost, starts at 4/7 of the width. Adding 15 dp, converted with the
            // screen density, moves the touch from that bar's left edge to its centre.
            float x = at[0] + bars[0].getWidth() * 4 / 7f + 15 * home.getResources().getDisplayMetrics().density;
            float y = at[1] + bars[0].getHeight() / 2f;
            // The request count before the touch is kept, so only requests made after it are
            // searched below.
            int asked = api.requests.size();
            long t = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // A down and an up at the same point, 50 ms apart, make a tap rather than a swipe.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));

            // The day query must be a k3/statistic request with a query string.
            assertTrue("the day wasn't asked", LocalApi.awaitFrames(() -> api.requests.subList(asked, api.requests.size()).stream()
                    .anyMatch(r -> r.startsWith("k3/statistic?"))));
            // controlType 1 shows as the manual completion text, which the first home test also
            // shows.
            assertTrue(LocalApi.awaitFrames(() -> Shown.find(root, home.getString(R.string.T3_history_record_manual_deodorant_complete_prompt)) != null));
        }
    }

    /**
     * The only T4 is linked to K3 51, which has no local record. Tapping its row must open a
     * dialog whose content names the T4 before anything is moved.
     */
    @Test
    public void tappingAT4LinkedToAnotherK3AsksBeforeMovingIt() throws Exception {
        SignedIn.user();
        storeRecord(50);
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":63,\"type\":15}]}]");
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO",
                "{\"k3\":{\"k3LinkT4\":\"https://cdn.example/link.gif\"}}");
        com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record t4 =
                com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils.getOrCreateT4RecordByDeviceId(63);
        t4.setName("Hall T4");
        // linked to a K3 of which this phone keeps no record
        t4.setK3Id(51);
        t4.save();
        try (LocalApi api = new LocalApi()) {
            K3AssociatedWithT4Activity screen = Robolectric.buildActivity(K3AssociatedWithT4Activity.class,
                    K3AssociatedWithT4Activity.newIntent(RuntimeEnvironment.getApplication(), 50)).setup().get();

            ((android.view.ViewGroup) screen.findViewById(R.id.ll_t4_devices)).getChildAt(0).performClick();

            // The dialog is read from the top window, since it is not part of the activity's
            // layout.
            String asked = ((TextView) topWindow().findViewById(R.id.tv_content)).getText().toString();
            assertTrue(asked, asked.contains("Hall T4"));
        }
    }

    /**
     * No record is stored for device 52, so the home screen must finish during setup.
     */
    @Test
    public void homeOfAK3ThatIsNoLongerStoredClosesItself() {
        SignedIn.user();
        K3HomeActivity home = Robolectric.buildActivity(K3HomeActivity.class,
                K3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 52)).setup().get();

        assertTrue(home.isFinishing());
    }

    /**
     * No record is stored for device 53; the editor is opened with an empty timer list and -1 as
     * its last argument and must finish during setup.
     */
    @Test
    public void timerEditorOfAK3ThatIsNoLongerStoredClosesItself() {
        SignedIn.user();
        org.robolectric.android.controller.ActivityController<K3EditTimerActivity> editor =
                Robolectric.buildActivity(K3EditTimerActivity.class, K3EditTimerActivity.newIntent(
                        RuntimeEnvironment.getApplication(), 53, new java.util.ArrayList<>(), -1)).setup();

        assertTrue(editor.get().isFinishing());
        // The finished editor is taken through pause, stop and destroy to end its lifecycle.
        editor.pause().stop().destroy();
    }

    /**
     * recreate rebuilds the activity as a configuration change would. The new instance must still
     * find device 54, stay open, and send confirm to the timer editor with that id and the one
     * stored timer.
     */
    @Test
    public void afterTurningThePhoneTimedDeodorizingStillAppendsToTheSameK3() {
        SignedIn.user();
        K3Record record = storeRecord(54);
        record.setSettings(new com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Settings());
        record.getK3FixTimeSettings().add(new com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting("1,2,3", 1, 480));
        record.save();
        org.robolectric.android.controller.ActivityController<K3TimingDeodorantActivity> controller =
                Robolectric.buildActivity(K3TimingDeodorantActivity.class,
                        K3TimingDeodorantActivity.newIntent(RuntimeEnvironment.getApplication(), 54)).setup();

        K3TimingDeodorantActivity screen = controller.recreate().get();
        assertTrue(!screen.isFinishing());
        screen.findViewById(R.id.tv_confirm).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(K3EditTimerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(54, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        // The editor receives the stored timer list as a parcelable list, so a count of 1 shows it
        // came from record 54.
        assertEquals(1, next.getParcelableArrayListExtra("com.tordavia.android.EXTRA_K3_TIMING_DEODORIZATION_DATA").size());
    }

    /**
     * A T4 bind host opened for K3 55 (type 16 on its intent) must host K3BindT4Fragment. When a
     * scan-finished event arrives without the K3 found, the fragment must toast the scan timeout
     * text.
     */
    @Test
    public void whileBindingTheT4StepAScanThatEndsWithoutTheK3SaysItTimedOut() throws Exception {
        SignedIn.user();
        storeRecord(55);
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":55,\"type\":16},{\"deviceId\":64,\"type\":15}]}]");
        com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record t4 =
                com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils.getOrCreateT4RecordByDeviceId(64);
        t4.setName("Hall T4");
        t4.save();
        try (LocalApi api = new LocalApi()) {
            com.tordavia.android.activities.device.DeviceSetInfoActivity host = Robolectric.buildActivity(
                    com.tordavia.android.activities.device.DeviceSetInfoActivity.class,
                    com.tordavia.android.activities.device.DeviceSetInfoActivity.newIntent(RuntimeEnvironment.getApplication(), 55, 16, true)).setup().get();
            assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof K3BindT4Fragment));

            // The event is posted on the default EventBus, where the fragment receives scan
            // results, and the looper is idled so delivery and the toast run.
            org.simple.eventbus.EventBus.getDefault().post(new com.tordavia.android.ble.DeviceScanResult(
                    com.tordavia.android.ble.DeviceScanResult.ResultType.SCAN_FINISH));
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertEquals(host.getString(R.string.BLEUI_scan_timeout), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Finds the shown view under root with that text. */
    private static final class Shown {
        /**
         * Depth-first search that returns the first TextView whose text matches and which is
         * shown, checking a view before its children, or null if none matches. contentEquals
         * compares against any CharSequence, so styled text still matches. isShown also requires
         * every ancestor to be visible, so hidden rows are skipped.
         */
        static View find(View root, String text) {
            if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
                return root;
            }
            // The loop condition also checks the type, so a view that is not a group ends the
            // search at that view.
            for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }
}
