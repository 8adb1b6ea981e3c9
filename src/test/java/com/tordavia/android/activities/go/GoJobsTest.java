/*
 * Exercises the screens of the Go walking tracker under Robolectric: nickname and goal written to
 * the server, binding and scanning, the day pages of its home, the walk stop guide, and a switch
 * written over Bluetooth. Each test saves a GoRecord parsed from JSON, opens a screen by the Go's
 * id, and checks what LocalApi received, what the screen shows and what was stored afterwards.
 * Homes and day pages are destroyed or removed at the end of a test so they stop listening to Go
 * broadcasts. The Bluetooth test closes every link, and the test that swaps RxJava's computation
 * scheduler restores it.
 */
package com.tordavia.android.activities.go;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.tordavia.android.activities.go.fragment.GoHomeFragment;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.utils.CommonUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.Windows.topWindow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tordavia.android.testing.Finger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;
import com.tordavia.android.activities.go.adapter.GoHomeFragmentAdapter;
import com.tordavia.android.activities.go.bind.GoBindFailedActivity;
import com.tordavia.android.activities.go.bind.GoBindStartActivity;
import com.tordavia.android.activities.go.bind.GoScanActivity;
import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.service.GoBleService;
import com.tordavia.android.activities.go.service.GoMainService;
import com.tordavia.android.activities.go.setting.GoSettingActivity;
import com.tordavia.android.activities.go.setting.GoSettingTargetActivity;
import com.tordavia.android.activities.go.setting.GoUpdateNickActivity;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.widget.GoWalkStopGuide;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Go walking tracker screens: settings written to the server, binding entry and its failure help. */
@RunWith(RobolectricTestRunner.class)
public class GoJobsTest {
    /**
     * Set in signIn before each test, together with a signed-in user.
     */
    Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.user();
    }

    @Test
    public void nicknameWrittenToServerAndStored() throws Exception {
        // Saved first so the nickname screen finds Go 31 in local storage.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":31,\"name\":\"Leash\",\"mac\":\"G1\",\"settings\":{}}", Go.class)).save();
        try (LocalApi api = new LocalApi()) {
            api.reply("go/update", "{\"result\":\"success\"}");
            Intent intent = new Intent(app, GoUpdateNickActivity.class).putExtra("com.tordavia.android.EXTRA_GO_ID", 31L);
            GoUpdateNickActivity screen = Robolectric.buildActivity(GoUpdateNickActivity.class, intent).setup().get();
            EditText name = screen.findViewById(R.id.nick_editxt);
            // The name holds quotes, which must arrive escaped inside the JSON setting that the
            // request carries next to id=31.
            name.setText("Max \"Go\"");
            screen.findViewById(R.id.title_right_btn).performClick();

            String sent = api.request("go/update");
            assertTrue(sent, sent.contains("id=31") && sent.contains("{\"name\":\"Max \\\"Go\\\"\"}"));
            // The screen finishes with RESULT_OK after the server's success, and the local record
            // then holds the new name unchanged.
            assertTrue(LocalApi.await(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("Max \"Go\"", GoDataUtils.getGoRecordById(31).getName());
        }
    }

    @Test
    public void bindingAsksForBluetoothPermissionsThenScans() {
        GoBindStartActivity start = Robolectric.buildActivity(GoBindStartActivity.class).setup().get();
        // Without the permissions granted, Next opens the permission dialog screen instead of
        // scanning.
        start.findViewById(R.id.go_next).performClick();
        assertEquals(PermissionDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With location and the three Bluetooth permissions granted, the same tap goes straight to
        // the scan screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        start.findViewById(R.id.go_next).performClick();
        assertEquals(GoScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindFailureShowsReasonAndRetryReturns() {
        // The failure reason is passed as a plain string extra and shown unchanged.
        Intent intent = new Intent(app, GoBindFailedActivity.class).putExtra("com.tordavia.android.EXTRA_STRING_ID", "Device not found");
        GoBindFailedActivity failed = Robolectric.buildActivity(GoBindFailedActivity.class, intent).setup().get();
        assertEquals("Device not found", ((TextView) failed.findViewById(R.id.go_bind_failed_prompt)).getText().toString());

        // Retry only finishes this screen.
        failed.findViewById(R.id.retry).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void dayPageShowsTotals() throws Exception {
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":31,\"name\":\"Leash\",\"mac\":\"G1\",\"settings\":{}}", Go.class)).save();
        // Today's day key: the yyyyMMdd date string for offset 0 parsed as an int, the same key
        // the day data is stored under.
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        GoDayData stored = GoDataUtils.getOrCreateGoDayDataForDay(31, day);
        // Distance 1500 is expected on screen in a text containing 1.50, i.e. divided by 1000 and
        // shown with two decimals.
        stored.setDistance(1500);
        stored.setDuration(1800);
        stored.setGoal(30);
        stored.save();
        // A bare FragmentActivity hosts the page so it is tested without the Go home around it.
        // commitNow adds it at once, so its view exists for the asserts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoHomeFragment page = new GoHomeFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_GO_ID", 31);
        args.putInt("com.tordavia.android.EXTRA_GO_DAY", day);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.go_total_data_view).getVisibility());
        TextView distance = page.getView().findViewById(R.id.go_total_distance);
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("1.50"));
        // the page stops listening to the Go broadcasts of later tests
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    @Test
    public void goCardOpensTheDayPageWithTheDaysWalksAndMore() throws Exception {
        String today = CommonUtils.getDateStringByOffset(0);
        // This Go has a goal and was created today, so its home has a page for today.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":34,\"name\":\"Leash\",\"mac\":\"G4\",\"goal\":30,\"createdAt\":\"" + today + "\",\"settings\":{}}", Go.class)).save();
        try (LocalApi api = new LocalApi()) {
            // The day answer holds one walk and a lastKey; per the comment below, a load-more row
            // then asks for the next page.
            api.reply("go/dailydata", "{\"result\":[{\"day\":" + today + ",\"distance\":1500,\"duration\":1800,\"details\":{\"lastKey\":\"k10\",\"list\":["
                    + "{\"t1\":\"2026-12-14T01:00:00.000+0000\",\"t2\":\"2026-12-14T01:30:00.000+0000\",\"distance\":1500}]}}]}");
            Intent card = new Intent(app, GoHomeActivity.class).putExtra("com.tordavia.android.EXTRA_GO_ID", 34L);
            // Setup sends the day request. The wait below runs frames until the list has three
            // rows: the header, the one walk and the load-more row.
            ActivityController<GoHomeActivity> home = Robolectric.buildActivity(GoHomeActivity.class, card).setup();

            // the header, the walk and the load-more row, which asks for the next page
            assertTrue(LocalApi.awaitFrames(() -> home.get().findViewById(R.id.list) != null
                    && ((ListView) home.get().findViewById(R.id.list)).getCount() == 3));
            assertTrue(api.request("go/dailydata").contains("days=" + today));
            // The lastKey from the answer is saved on today's GoDayData.
            assertEquals("k10", GoDataUtils.getGoDayDataForDay(34, Integer.valueOf(today)).getLastKey());
            // the page stops listening to the Go broadcasts of later tests
            home.destroy();
        }
    }

    @Test
    public void aDayWithoutDataInTheAnswerShowsItsPageAtNoProgress() throws Exception {
        String today = CommonUtils.getDateStringByOffset(0);
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":36,\"name\":\"Leash\",\"mac\":\"G6\",\"goal\":30,\"createdAt\":\"" + today + "\",\"settings\":{}}", Go.class)).save();
        try (LocalApi api = new LocalApi()) {
            // An empty result, with no entry for today.
            api.reply("go/dailydata", "{\"result\":[]}");
            Intent card = new Intent(app, GoHomeActivity.class).putExtra("com.tordavia.android.EXTRA_GO_ID", 36L);
            ActivityController<GoHomeActivity> home = Robolectric.buildActivity(GoHomeActivity.class, card).setup();

            assertTrue(api.request("go/dailydata").contains("days=" + today));
            // Lets pending frames run before the percentage is read.
            LocalApi.awaitFrames(() -> true);
            TextView percent = home.get().findViewById(R.id.target_value);
            // With no day data the progress shows 0%.
            assertEquals("0%", percent.getText().toString());
            home.destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aGoWithoutAGoalTappedOnTheHomeHasItsGoalSetBeforeItsHomeOpens() throws Exception {
        // the home's foreground polling stays on a clock that no one moves (see HomeCardsJobsTest)
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new io.reactivex.schedulers.TestScheduler());
        String today = CommonUtils.getDateStringByOffset(0);
        // This Go's JSON has no goal, which sends a tap on its card to the goal screen instead of
        // its home.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":37,\"name\":\"Leash\",\"mac\":\"G7\",\"createdAt\":\"" + today + "\",\"settings\":{}}", Go.class)).save();
        com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils.getInstance().saveFamilyList(app, java.util.Collections.singletonList(
                new Gson().fromJson("{\"groupId\":55,\"owner\":100,\"name\":\"Home\"}", com.tordavia.android.activities.family.mode.FamilyInfor.class)));
        // One family is saved and made the current one before the home opens.
        com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils.getInstance().saveCurrentFamilyId(app, 55);
        try (LocalApi api = new LocalApi()) {
            // The roster puts Go 37 on the home. go/update accepts the goal, and the day answer
            // gives today a duration of 120.
            api.reply("discovery/device_roster_v2", "{\"result\":{\"devices\":[{\"id\":37,\"deviceTypeId\":3,\"type\":\"go\",\"data\":{\"name\":\"Leash\"}}]}}")
                    .reply("go/update", "{\"result\":\"success\"}")
                    .reply("go/dailydata", "{\"result\":[{\"day\":" + today + ",\"duration\":120}]}");
            ActivityController<com.tordavia.android.activities.home.HomeActivity> home = Robolectric.buildActivity(com.tordavia.android.activities.home.HomeActivity.class).setup();
            androidx.recyclerview.widget.RecyclerView cards = home.get().findViewById(R.id.rv_devices);
            // The card must be bound and shown before the tap, hence the wait with frames running.
            assertTrue(LocalApi.awaitFrames(() -> cards.findViewHolderForAdapterPosition(0) != null && cards.findViewHolderForAdapterPosition(0).itemView.isShown()));
            Finger.tap(cards.findViewHolderForAdapterPosition(0).itemView);
            // the goal screen covers the home: the home leaves the foreground (its Bluetooth
            // handling stops answering the trackers of later screens)
            home.pause().stop();

            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(GoSettingTargetActivity.class.getName(), next.getComponent().getClassName());
            Activity target = Robolectric.buildActivity(GoSettingTargetActivity.class, next).setup().get();
            Finger.tap(target.findViewById(R.id.title_right_btn));
            // With no change made, saving the goal screen sends a goal of 5.
            assertTrue(api.request("go/update").contains("{\"goal\":5}"));
            Intent[] opened = new Intent[1];
            // The wait keeps the found intent in opened[0]. A one-slot array is used because a
            // lambda cannot assign a local variable.
            assertTrue("the Go's home didn't open", LocalApi.await(() -> (opened[0] = com.tordavia.android.testing.Started.started(GoHomeActivity.class)) != null));
            ActivityController<GoHomeActivity> go = Robolectric.buildActivity(GoHomeActivity.class, opened[0]).setup();
            // The expected 40% matches the day's duration of 120 against the new goal of 5: 120 /
            // 60 = 2, and 2 / 5 = 40%.
            assertTrue(LocalApi.awaitFrames(() -> "40%".equals(((TextView) go.get().findViewById(R.id.target_value)).getText().toString())));
            go.destroy();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theDayOpensTheCalendarAndADayThreeDaysBackShowsItsPage() throws Exception {
        // The day to reach is three days back. The Go was created five days back, and the answer
        // holds a goal for every day from then to today.
        String day = CommonUtils.getDateStringByOffset(-3);
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":35,\"name\":\"Leash\",\"mac\":\"G5\",\"createdAt\":\""
                + CommonUtils.getDateStringByOffset(-5) + "\",\"settings\":{}}", Go.class)).save();
        try (LocalApi api = new LocalApi()) {
            String days = "";
            // Builds one entry for each offset from -5 to 0, with a comma before each entry but
            // the first.
            for (int offset = -5; offset <= 0; offset++) {
                days += (offset == -5 ? "" : ",") + "{\"day\":" + CommonUtils.getDateStringByOffset(offset) + ",\"goal\":30}";
            }
            api.reply("go/dailydata", "{\"result\":[" + days + "]}");
            Intent card = new Intent(app, GoHomeActivity.class).putExtra("com.tordavia.android.EXTRA_GO_ID", 35L);
            ActivityController<GoHomeActivity> home = Robolectric.buildActivity(GoHomeActivity.class, card).setup();

            // Tapping the day title opens the calendar in a new top window.
            Finger.tap(home.get().findViewById(R.id.go_home_day));
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day);
            View cell = dayCell(topWindow(), date);
            // Three days back may fall in the previous month, whose cells are not on screen yet,
            // and then dayCell returns null.
            if (cell == null) {
                // the day is in the month before: the calendar's back arrow first
                Field past = MaterialCalendarView.class.getDeclaredField("buttonPast");
                past.setAccessible(true);
                Finger.tap((View) past.get(dayCalendar(topWindow())));
                cell = dayCell(topWindow(), date);
            }
            Finger.tap(cell);

            ViewPager pager = home.get().findViewById(R.id.go_home_pager);
            GoHomeFragmentAdapter pages = (GoHomeFragmentAdapter) pager.getAdapter();
            // The pages are expected to end at today: today is at count - 1, so three days back is
            // count - 4. The day title must show that page's day string.
            assertEquals(pages.getCount() - 4, pager.getCurrentItem());
            // Gets the fragment for the current index so its day argument can be checked.
            Fragment page = (Fragment) pages.instantiateItem(pager, pager.getCurrentItem());
            assertEquals(Integer.parseInt(day), page.getArguments().getInt("com.tordavia.android.EXTRA_GO_DAY"));
            assertEquals(pages.getItemDayStringByIndex(pages.getCount() - 4), ((TextView) home.get().findViewById(R.id.go_home_day)).getText().toString());
            home.destroy();
        }
    }

    /** The calendar's cell of that day within a finger's reach, or null. */
    private static View dayCell(View view, Date date) throws Exception {
        // Only a visible DayView is matched, its date read by reflection and compared as a
        // CalendarDay. A DayView of another day returns null without looking deeper. Other views
        // are searched child by child, depth first, and the first match wins.
        if (view.getClass().getSimpleName().equals("DayView") && view.getGlobalVisibleRect(new Rect())) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return CalendarDay.from(date).equals(getDate.invoke(view)) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View cell = dayCell(((ViewGroup) view).getChildAt(i), date);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    /**
     * The calendar inside the top window, used for its back arrow.
     */
    private static MaterialCalendarView dayCalendar(View window) {
        return window.findViewById(R.id.calendarView);
    }

    @Test
    public void firstStopTapOnAGoWalkShowsTheStopGuide() {
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":31,\"name\":\"Leash\",\"mac\":\"G1\",\"settings\":{}}", Go.class)).save();
        // A walk of today saved as walking, so the walking screen opens on a running walk.
        GoWalkData walk = GoDataUtils.getOrCreateGoWalkDataForDay(31, Integer.valueOf(CommonUtils.getDateStringByOffset(0)), System.currentTimeMillis());
        walk.setState(GoDataUtils.GO_WALK_DATA_STATE_WALKING);
        walk.save();
        GoWalkingActivity walking = Robolectric.buildActivity(GoWalkingActivity.class).setup().get();
        // Cancel on a running walk shows the stop guide; idling the looper lets the dialog appear.
        walking.findViewById(R.id.go_walk_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GoWalkStopGuide && guide.isShowing());
        // Not-remind is ticked, so checkShow afterwards reports that the guide should no longer
        // show.
        guide.findViewById(R.id.guide_not_remind).performClick();
        assertFalse(GoWalkStopGuide.checkShow(walking));
    }

    @Test
    public void settingsShowFirmwareVersion() throws Exception {
        // Hardware 1 and firmware 12 are expected as v1.12 at the end of the version row.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":31,\"name\":\"Leash\",\"mac\":\"G1\",\"hardware\":1,\"firmware\":12,\"settings\":{}}", Go.class)).save();
        try (LocalApi api = new LocalApi()) {
            Intent intent = new Intent(app, GoSettingActivity.class).putExtra("com.tordavia.android.EXTRA_GO_ID", 31L);
            Activity screen = Robolectric.buildActivity(GoSettingActivity.class, intent).setup().get();
            String version = ((TextView) screen.findViewById(R.id.dev_desc_2)).getText().toString();
            assertTrue(version, version.endsWith(": v1.12"));
        }
    }

    @Test
    public void comingCallSwitchIsWrittenToTheGoAndStoredOnceItConfirms() throws Exception {
        FakeBleDevice.grantBluetooth();
        // The record's mac has no colons, while the link below is made to the colon form of the
        // same address.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":31,\"name\":\"Leash\",\"mac\":\"AABBCCDDEE31\",\"settings\":{}}", Go.class)).save();
        try (LocalApi api = new LocalApi()) {
            // the Go home starts the Go's main service, which starts the Gos' Bluetooth link
            Robolectric.buildService(GoMainService.class).create().startCommand(0, 1);
            Intent link = shadowOf(app).getNextStartedService();
            assertEquals(GoBleService.class.getName(), link.getComponent().getClassName());
            // Both services are started by hand; the link service gets the intent the main service
            // started.
            Robolectric.buildService(GoBleService.class, link).create().startCommand(0, 1);
            BluetoothGatt gatt = FakeBleDevice.linkUp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:31"));
            // The record's connection state turns connected once the fake link is up, and only
            // then is the switch tapped.
            assertTrue(LocalApi.await(() -> GoDataUtils.getGoRecordById(31).getConstate() == GoDataUtils.GO_STATE_CONNECTED));

            Intent intent = new Intent(app, GoSettingActivity.class).putExtra("com.tordavia.android.EXTRA_GO_ID", 31L);
            GoSettingActivity screen = Robolectric.buildActivity(GoSettingActivity.class, intent).setup().get();
            // Turning the call alert on writes command 0xd6, whose first byte must be 1.
            screen.findViewById(R.id.go_coming_call).performClick();

            TordaviaBleMsg written = FakeBleDevice.awaitFrame(gatt, 0xd6);
            assertEquals(1, written.data[0]);
            // The stored callAlert changes only after the Go answers with the same command and
            // sequence.
            FakeBleDevice.answer(gatt, new TordaviaBleMsg(0xd6, new byte[0], 2, written.getSequence()));
            assertTrue(LocalApi.await(() -> GoDataUtils.getGoRecordById(31).getCallAlert() == 1));
        } finally {
            // Links are closed even when an assertion fails, so none carries into later tests.
            TordaviaBleDeviceManager.getInstance().closeAll();
        }
    }

    /** A Go found by the scan that another account owns is greyed with its owner's name, and its Bind opens nothing. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aScannedGoOfAnotherAccountIsGreyedWithItsOwnerAndNotBound() throws Exception {
        FakeBleDevice.grantBluetooth();
        try (LocalApi api = new LocalApi()) {
            // The link status answer names another owner, Ann.
            api.reply("go/linkstatus", "{\"result\":[{\"owner\":\"Ann\"}]}");
            GoScanActivity screen = Robolectric.buildActivity(GoScanActivity.class).setup().get();
            android.bluetooth.BluetoothDevice go = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:33");
            shadowOf(go).setName("Tordavia_GO");
            // Each scan callback the screen registered receives the result by hand, as if the scan
            // found the Go.
            for (android.bluetooth.le.ScanCallback found : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
                found.onScanResult(1, new android.bluetooth.le.ScanResult(go, null, -50, 0));
            }

            // The MAC is sent without colons.
            assertTrue(api.request("go/linkstatus").contains("mac=AABBCCDDEE33"));
            ListView list = screen.findViewById(R.id.go_scan_list);
            // Expected row text: the invalid-device format filled with the owner's name.
            String owned = screen.getString(R.string.BLEUI_Bind_invalid_device_format, "Ann");
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() == 1
                    && owned.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.device_connect)).getText())));

            // Tapping the greyed row's Bind must start no binding screen.
            com.tordavia.android.testing.Finger.tap(list.getChildAt(0).findViewById(R.id.device_connect));
            org.junit.Assert.assertNull(com.tordavia.android.testing.Started.started(com.tordavia.android.activities.go.bind.GoBindingActivity.class));
        }
    }

    /** A Go whose link status can't be read (the request fails) stays bindable: its Bind opens the binding. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aScannedGoWhoseLinkStatusFailsIsBound() throws Exception {
        FakeBleDevice.grantBluetooth();
        // No answer is set for go/linkstatus here; per the doc comment, the request then fails.
        try (LocalApi api = new LocalApi()) {
            GoScanActivity screen = Robolectric.buildActivity(GoScanActivity.class).setup().get();
            android.bluetooth.BluetoothDevice go = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:34");
            shadowOf(go).setName("Tordavia_GO");
            for (android.bluetooth.le.ScanCallback found : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
                found.onScanResult(1, new android.bluetooth.le.ScanResult(go, null, -50, 0));
            }

            assertTrue(api.request("go/linkstatus").contains("mac=AABBCCDDEE34"));
            // the failed answer is told by its toast
            assertTrue(LocalApi.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null));
            ListView list = screen.findViewById(R.id.go_scan_list);
            // The row still appears, and its Bind is not greyed.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() == 1));
            com.tordavia.android.testing.Finger.tap(list.getChildAt(0).findViewById(R.id.device_connect));
            Intent binding = com.tordavia.android.testing.Started.started(com.tordavia.android.activities.go.bind.GoBindingActivity.class);
            // The binding screen gets the scanned Go's device info, with the MAC in its colonless
            // form.
            assertEquals("AABBCCDDEE34", ((com.tordavia.android.ble.DeviceInfo) binding.getSerializableExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO")).getMac());
        }
    }
}
