/*
 * Drives the T5 and T6 home screens on a fixed phone size, using Finger taps against LocalApi
 * stubs. ownedBox stores an online box of a given type and marks it owned, home opens the screen
 * with its id and type extras, and each test then checks the requests sent and the views or
 * screens that follow. Helpers find what a phone would show: shownRow reads the visible event
 * list, dayCell and monthBack work the calendar pager, sent polls for a control command, and
 * liveT6Home joins a T6 to its live channel. Waits go through LocalApi.await or awaitFrames
 * instead of direct asserts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.tordavia.android.testing.Windows.topWindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The T6 and T5 homes by finger on a phone: the day's events, the calendar, the live view and the controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class T6HomeJobsTest {

    /** An online box of this type (T6 27, T5 21) that the signed-in user owns. */
    private static T6Record ownedBox(long id, int deviceType) {
        // The user is signed in before the record is made and owned. Type 27 maps to T6_TYPE, and
        // any other value maps to T5_TYPE.
        SignedIn.user();
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(id, deviceType == 27 ? T6Utils.T6_TYPE : T6Utils.T5_TYPE);
        record.setName("Box");
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getSettings().setCameraConfig(1);
        record.save();
        // Ownership is recorded after the save, with the same type number the home gets. Every
        // test passes its own id from 301 to 323, so boxes of different tests never share a
        // record.
        SignedIn.owns(id, deviceType);
        return record;
    }

    /**
     * The home gets the id as a long extra and the type as an int extra, and setup() shows it
     * before the test touches anything.
     */
    private static <T extends Activity> T home(Class<T> type, long id, int deviceType) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType)).setup().get();
    }

    /** Three toilet events with their clips ready. */
    private static final String EVENTS = "{\"result\":{\"timestamp\":\"-1\",\"list\":["
            + "{\"eventId\":\"e1\",\"eventType\":20,\"timestamp\":1767225600,\"media\":1,\"upload\":1,\"expire\":4102444800,"
            + "\"mediaApi\":\"https://cloud.example/e1.mp4\",\"preview\":\"https://cloud.example/e1.jpg\",\"content\":{\"startTime\":1767225600,\"result\":0}},"
            + "{\"eventId\":\"e2\",\"eventType\":20,\"timestamp\":1767222000,\"media\":1,\"upload\":1,\"expire\":4102444800,"
            + "\"mediaApi\":\"https://cloud.example/e2.mp4\",\"preview\":\"https://cloud.example/e2.jpg\",\"content\":{\"startTime\":1767222000,\"result\":0}}]}}";

    /** The row at position of the event list that the home shows, or null. */
    private static View shownRow(Activity screen, int position) {
        // rl_list_content holds one list per tab, and only the child now shown is searched.
        // findViewByPosition gives null for a row that isn't laid out.
        android.view.ViewGroup lists = screen.findViewById(R.id.rl_list_content);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).isShown()) {
                RecyclerView rows = lists.getChildAt(i).findViewById(R.id.rv_event_list);
                return rows.getLayoutManager().findViewByPosition(position);
            }
        }
        return null;
    }

    /** The home lists the day's events under its tabs with their counts; the toilet tab asks its own list; a row opens the player. */
    private static void eventTabsJob(Class<? extends Activity> type, long id, int deviceType, String family) throws Exception {
        ownedBox(id, deviceType);
        try (LocalApi api = new LocalApi()) {
            // Counts per tab: the whole tab must show totalWithVideo (4) rather than total (5),
            // while toilet 3 and pet 1 go to their own tabs.
            api.reply(family + "/getListStatistic", "{\"result\":{\"total\":5,\"totalWithVideo\":4,\"toilet\":3,\"pet\":1,\"unusualToilet\":1}}");
            api.reply(family + "/getEventList", EVENTS);
            Activity screen = home(type, id, deviceType);

            String all = api.request(family + "/getEventList");
            // The list asked on opening must carry this box's id and type=2.
            assertTrue(all, all.contains("deviceId=" + id) && all.contains("type=2"));
            TextView toilet = screen.findViewById(R.id.tv_tab_toilet);
            // Tab text is the label and its count joined by a space, for example Go_to_the_toilet
            // plus " 3".
            assertTrue(LocalApi.awaitFrames(() -> toilet.getText().toString().equals(screen.getString(R.string.Go_to_the_toilet) + " 3")));
            assertEquals(screen.getString(R.string.Whole) + " 4", ((TextView) screen.findViewById(R.id.tv_tab_all)).getText().toString());
            assertEquals(screen.getString(R.string.Pet) + " 1", ((TextView) screen.findViewById(R.id.tv_tab_other)).getText().toString());

            // Requests made before the tap are skipped by index, so only a list asked after the
            // toilet tap, with type=0, counts.
            int asked = api.requests.size();
            Finger.tap(toilet);
            assertTrue(api.requests.toString(), LocalApi.await(() -> api.requests.subList(asked, api.requests.size()).stream()
                    .anyMatch(r -> r.startsWith(family + "/getEventList?") && r.contains("type=0"))));
            View[] row = new View[1];
            // Row 1 is the second of the two events in EVENTS. It must be laid out and shown
            // before the finger can hit it.
            assertTrue(LocalApi.awaitFrames(() -> (row[0] = shownRow(screen, 1)) != null && row[0].isShown()));
            Finger.tap(row[0]);
            Intent player = Started.started(T6RecordVIdeoPlayActivity.class);
            assertTrue("the record player didn't open", player != null);
            assertEquals(id, player.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // The player must get the box id and tab type 0, the type the toilet tab asked with.
            assertEquals(0, player.getIntExtra("com.tordavia.android.EXTRA_TAB_TYPE", -1));
        }
    }

    @Test
    public void theT6HomeListsTheDaysEventsInTabsWithTheirCountsAndARowOpensThePlayer() throws Exception {
        eventTabsJob(T6HomeActivity.class, 301, 27, "t6");
    }

    @Test
    public void theT5HomeListsTheDaysEventsInTabsWithTheirCountsAndARowOpensThePlayer() throws Exception {
        // Same job on a T5 home, with its own id, type 21 and the t5 paths.
        eventTabsJob(T5HomeActivity.class, 302, 21, "t5");
    }

    /** The first and last day (yyyyMMdd) of the month that lies months from now. */
    private static String[] month(int months) {
        // Month offsets roll the year as Calendar.add does, so -1 in January gives December of the
        // year before.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
    }

    /**
     * Touches the calendar's left arrow and glides its months to the month before, as the frames of a
     * screen would: the glide doesn't move on by itself here.
     */
    public static void monthBack(View window) {
        androidx.viewpager.widget.ViewPager months = window.findViewById(R.id.view_pager);
        // The target index is read before the tap, because the arrow moves the current item.
        int before = months.getCurrentItem() - 1;
        Finger.tap(window.findViewById(R.id.iv_left));
        assertTrue("the month before isn't shown", LocalApi.awaitFrames(() -> {
            // dayCell matches only the page whose left edge equals scrollX. The scroll must
            // therefore finish, not just the current item change.
            months.computeScroll();
            return months.getCurrentItem() == before && dayCell(window, "1") != null;
        }));
    }

    /** The cell of day in the calendar page that the window shows. */
    public static View dayCell(View window, String day) {
        androidx.viewpager.widget.ViewPager pager = window.findViewById(R.id.view_pager);
        // A null pager yields null rather than throwing, which lets callers poll while a window is
        // still being built.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left equals the pager's scrollX is the one fully in view;
            // neighbouring pages kept alive are skipped.
            if (page.getLeft() == pager.getScrollX()) {
                RecyclerView days = page.findViewById(R.id.rv_calendar);
                for (int j = 0; j < days.getChildCount(); j++) {
                    TextView date = days.getChildAt(j).findViewById(R.id.tv_date);
                    // A cell must be shown as well as carry the text, so hidden cells with the
                    // same number don't match.
                    if (date.isShown() && day.contentEquals(date.getText())) {
                        return days.getChildAt(j);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theDateControlOpensTheCalendarWithItsCountsAndAMonthBackAndAnotherDayAreAsked() throws Exception {
        T6Record record = ownedBox(303, 27);
        record.setCreatedAt("2024-01-01T00:00:00.000+0000");
        record.save();
        // Both months' first and last days build the data_picker paths, so the replies match
        // whatever month the test runs in.
        String[] now = month(0), before = month(-1);
        try (LocalApi api = new LocalApi()) {
            // Only the first of this month carries a toilet count (2), and the month before
            // answers none.
            api.reply("pet/data_picker/" + now[0] + "/" + now[1], "{\"result\":[{\"day\":" + now[0] + ",\"toiletCount\":2}]}");
            api.reply("pet/data_picker/" + before[0] + "/" + before[1], "{\"result\":[]}");
            api.reply("t6/getEventList", EVENTS);
            T6HomeActivity screen = home(T6HomeActivity.class, 303, 27);

            Finger.tap(screen.findViewById(R.id.iv_today_event));
            assertTrue(api.request("pet/data_picker/" + now[0] + "/" + now[1]).contains("deviceId=303"));
            View[] window = new View[1];
            // topWindow may throw while no window is up, and that counts as not open yet.
            assertTrue("the calendar isn't open", LocalApi.awaitFrames(() -> {
                try {
                    window[0] = topWindow();
                } catch (Exception e) {
                    return false;
                }
                return window[0].findViewById(R.id.view_pager) != null && dayCell(window[0], "1") != null;
            }));
            View calendar = window[0];
            // the day with toilet visits carries its mark, another day none
            assertTrue(dayCell(calendar, "1").findViewById(R.id.tv_data).isShown());

            monthBack(calendar);
            assertTrue(api.request("pet/data_picker/" + before[0] + "/" + before[1]).contains("deviceId=303"));
            // After going back, day 1 of the earlier month must show no mark, because that month's
            // answer is empty.
            assertTrue(LocalApi.awaitFrames(() -> dayCell(calendar, "1") != null && !dayCell(calendar, "1").findViewById(R.id.tv_data).isShown()));
            // Requests from here on are those caused by picking a day.
            int asked = api.requests.size();
            // The first of the month before, turned by getCurrentZoneTime into the box's time in
            // milliseconds and divided by 1000, is the timestamp every request for that day must
            // carry.
            long day = T6Utils.getCurrentZoneTime(record, 303, DateUtil.getMillisecondByDateString(before[0]), 27) / 1000;
            // the month's counts may land while the finger is on the day and redraw the month's
            // cells, which loses that touch: the day is touched again, as a user would
            assertTrue(Finger.tapUntil(() -> calendar.isAttachedToWindow() ? dayCell(calendar, "1") : null,
                    () -> api.requests.subList(asked, api.requests.size()).stream().anyMatch(r -> r.contains("timestamp=" + day))));
            // Picking a day must refresh the graph, the counts and the list for it, each with this
            // box and that timestamp.
            for (String path : new String[]{"t6/getPetOutGraph", "t6/getListStatistic", "t6/getEventList"}) {
                assertTrue(path + " " + api.requests, LocalApi.await(() -> api.requests.subList(asked, api.requests.size()).stream()
                        .anyMatch(r -> r.startsWith(path + "?") && r.contains("deviceId=303") && r.contains("timestamp=" + day))));
            }
            // Row 1 appears once the day's two events from EVENTS are listed.
            assertTrue(LocalApi.awaitFrames(() -> shownRow(screen, 1) != null));
        }
    }

    @Test
    public void theT5HomeShowsTheDaysVisitsAskedOnTheT5sAddressAndThoseOfADayPickedInTheCalendar() throws Exception {
        T6Record record = ownedBox(319, 21);
        record.setCreatedAt("2024-01-01T00:00:00.000+0000");
        record.save();
        String[] now = month(0), before = month(-1);
        try (LocalApi api = new LocalApi()) {
            // Two visits in this order: Milo, then Bean. The last-visit text must end with Milo,
            // and the count must start with 2.
            api.reply("t5/getPetOutGraph", "{\"result\":[{\"petName\":\"Milo\",\"timestamp\":1767225600000},{\"petName\":\"Bean\",\"timestamp\":1767222000000}]}");
            api.reply("pet/data_picker/" + now[0] + "/" + now[1], "{\"result\":[]}");
            api.reply("pet/data_picker/" + before[0] + "/" + before[1], "{\"result\":[]}");
            T5HomeActivity screen = home(T5HomeActivity.class, 319, 21);
            TextView times = screen.findViewById(R.id.tv_today_times), last = screen.findViewById(R.id.tv_today_event);

            assertTrue(api.request("t5/getPetOutGraph").contains("deviceId=319"));
            assertTrue(last.getText().toString(), LocalApi.awaitFrames(() -> last.getText().toString().endsWith(" Milo")));
            assertTrue(times.getText().toString().startsWith("2"));

            // The reply is swapped before the calendar opens, so the day picked below gets only
            // Bean.
            api.reply("t5/getPetOutGraph", "{\"result\":[{\"petName\":\"Bean\",\"timestamp\":1767222000000}]}");
            Finger.tap(screen.findViewById(R.id.iv_today_event));
            View[] window = new View[1];
            assertTrue("the calendar isn't open", LocalApi.awaitFrames(() -> {
                try {
                    window[0] = topWindow();
                } catch (Exception e) {
                    return false;
                }
                return window[0].findViewById(R.id.view_pager) != null && dayCell(window[0], "1") != null;
            }));
            monthBack(window[0]);
            // This checks only that the month before was asked, not for which box.
            assertTrue(api.request("pet/data_picker/" + before[0] + "/" + before[1]) != null);

            // Same day timestamp as in the T6 calendar test, here through the T5 type 21.
            long day = T6Utils.getCurrentZoneTime(record, 319, DateUtil.getMillisecondByDateString(before[0]), 21) / 1000;
            // the month's counts may land while the finger is on the day and redraw the month's
            // cells, which loses that touch: the day is touched again, as a user would
            assertTrue(api.requests.toString(), Finger.tapUntil(() -> window[0].isAttachedToWindow() ? dayCell(window[0], "1") : null,
                    () -> api.requests.stream().anyMatch(r -> r.startsWith("t5/getPetOutGraph?") && r.contains("timestamp=" + day))));
            // With the one-visit answer, the last visit must end with Bean and the count must
            // start with 1.
            assertTrue(last.getText().toString(), LocalApi.awaitFrames(() -> last.getText().toString().endsWith(" Bean")));
            assertTrue(times.getText().toString().startsWith("1"));
        }
    }

    @Test
    public void withTheCameraOffTheT5LiveViewsTurnOnCameraSendsIt() throws Exception {
        T6Record record = ownedBox(304, 21);
        // The camera setting is switched off before the home opens, so the live view's control
        // must read Turn_on_camera.
        record.getSettings().setCamera(0);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/updateDeviceSettings", "{\"result\":\"success\"}");
            T5HomeActivity screen = home(T5HomeActivity.class, 304, 21);
            TextView turnOn = screen.findViewById(R.id.video_view).findViewById(R.id.btn_control);
            assertEquals(screen.getString(R.string.Turn_on_camera), turnOn.getText().toString());

            Finger.tap(turnOn);

            String sent = api.request("t5/updateDeviceSettings");
            assertTrue("nothing was sent", sent != null);
            // The command goes to t5/updateDeviceSettings with id=304 and kv={"camera": 1}.
            assertTrue(sent, sent.contains("id=304") && sent.contains("kv={\"camera\": 1}"));
        }
    }

    /** Whether a control command with this kv reached path. */
    private static boolean sent(LocalApi api, String path, String kv) {
        // Polls the whole request log, so a match from any point in the test counts. Adding ?
        // after the path keeps longer paths with the same start from matching.
        return LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith(path + "?") && r.contains("kv=" + kv)));
    }

    @Test
    public void pausingACleaningShowsContinueInPlaceOfPauseAndEndEndsIt() throws Exception {
        T6Record record = ownedBox(305, 27);
        // Work process 10 with mode 0 is the stored state under which the home must offer pause
        // and hide continue.
        record.getState().setWorkState(new com.google.gson.Gson().fromJson("{\"workProcess\":10,\"workMode\":0}",
                com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState.class));
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6HomeActivity screen = home(T6HomeActivity.class, 305, 27);
            View pause = screen.findViewById(R.id.btn_pause), resume = screen.findViewById(R.id.btn_continue);
            assertTrue(pause.isShown() && !resume.isShown());

            Finger.tap(pause);
            // Pause must send stop_action 0. Continue then takes pause's place although no new
            // device state is given.
            assertTrue(sent(api, "t6/controlDevice", "{\"stop_action\":0}"));
            assertTrue("continue isn't offered", LocalApi.awaitFrames(() -> resume.isShown() && !pause.isShown()));

            Finger.tap(screen.findViewById(R.id.tv_end));
            // End must send end_action 0 to the same path.
            assertTrue(api.requests.toString(), sent(api, "t6/controlDevice", "{\"end_action\":0}"));
            assertTrue(api.request("t6/controlDevice").contains("id=305"));
        }
    }

    @Test
    public void holdingTalkOnTheT6HomeStartsTheTalkWhichFirstAsksForTheMicrophone() throws Exception {
        ownedBox(306, 27);
        try (LocalApi api = new LocalApi()) {
            T6HomeActivity screen = home(T6HomeActivity.class, 306, 27);
            RecyclerView controls = screen.findViewById(R.id.bottom_view).findViewById(R.id.rv_option);
            // The bottom bar must hold five controls, with Talk as the fifth, at index 4.
            assertTrue(LocalApi.awaitFrames(() -> controls.getChildCount() == 5));
            View talk = controls.getChildAt(4);
            assertEquals(screen.getString(R.string.Talk), ((TextView) talk.findViewById(R.id.tv)).getText().toString());

            // a finger holds the Talk item, then lets it go
            View icon = talk.findViewById(R.id.iv);
            // Scrolls the icon into view and idles 100 ms, so its place in the window is settled
            // before the touch point is taken.
            icon.requestRectangleOnScreen(new android.graphics.Rect(0, 0, icon.getWidth(), icon.getHeight()), true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            // The touch lands in the icon's centre in window coordinates. For example, an icon at
            // 40,600 that is 120 wide and high gives 100,660.
            float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            View window = icon.getRootView();
            // Events go to the root view, as a real touch would, so the list and its item see the
            // whole gesture.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // The main looper runs 1500 ms between down and up, so callbacks delayed up to that
            // long fire before the release. The release's event time matches that gap.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1500, android.view.MotionEvent.ACTION_UP, x, y, 0));

            // Starting the talk must first open the permission screen, asking for the microphone.
            Intent asked = Started.started(com.tordavia.android.activities.permission.PermissionDialogActivity.class);
            assertTrue("the microphone wasn't asked for", asked != null);
        }
    }

    @Test
    public void theKittenPromptListsTheFamilysKittensAndOpenTurnsKittenProtectionOn() throws Exception {
        ownedBox(307, 27);
        // The signed-in user gains one pet, Tiny, weighing 0.9 in family 1 with type id 2. The
        // prompt must list exactly this one.
        SignedIn.as("\"dogs\":[{\"id\":\"21\",\"name\":\"Tiny\",\"weight\":\"0.9\",\"familyId\":1,\"type\":{\"id\":2}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/ota_check", "{\"result\":{}}");
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            home(T6HomeActivity.class, 307, 27);

            View[] prompt = new View[1];
            assertTrue("the kitten prompt isn't shown", LocalApi.awaitFrames(() -> {
                try {
                    prompt[0] = topWindow();
                } catch (Exception e) {
                    return false;
                }
                // The prompt counts as shown once its kitten list has exactly one row.
                return prompt[0].findViewById(R.id.rv_kitten) != null && ((RecyclerView) prompt[0].findViewById(R.id.rv_kitten)).getChildCount() == 1;
            }));
            RecyclerView kittens = prompt[0].findViewById(R.id.rv_kitten);
            assertEquals("Tiny", ((TextView) kittens.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

            Finger.tap(prompt[0].findViewById(R.id.tv_confirm));

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue("kitten protection wasn't sent", sent != null);
            // Confirming must send kitten 1 for box 307.
            assertTrue(sent, sent.contains("id=307") && sent.contains("kv={\"kitten\": 1}"));
        }
    }

    @Test
    public void theT6HomesDumpEntryOpensTheSandGuideWhichHandsTheBoxOnToTheDumpingScreen() throws Exception {
        T6Record box = ownedBox(308, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6HomeActivity screen = home(T6HomeActivity.class, 308, 27);
            RecyclerView controls = screen.findViewById(R.id.bottom_view).findViewById(R.id.rv_option);
            assertTrue(LocalApi.awaitFrames(() -> controls.getChildCount() == 5));
            // The fourth control, at index 3, must be the litter dump entry.
            View dump = controls.getChildAt(3);
            assertEquals(screen.getString(R.string.Dumping_cat_litter), ((TextView) dump.findViewById(R.id.tv)).getText().toString());

            Finger.tap(dump.findViewById(R.id.iv));

            Intent guide = Started.started(T6SandGuideActivity.class);
            assertTrue("the sand guide didn't open", guide != null);
            assertEquals(308, guide.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            Activity guideScreen = Robolectric.buildActivity(T6SandGuideActivity.class, guide).setup().get();
            // Confirming the guide must send a control command for box 308.
            Finger.tap(guideScreen.findViewById(R.id.tv_know));
            assertTrue(api.request("t6/controlDevice").contains("id=308"));
            // the box starts dumping (work mode 1, process 10)
            box.getState().setWorkState(new com.google.gson.Gson().fromJson("{\"workProcess\":10,\"workMode\":1}",
                    com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState.class));
            // The record, now in work mode 1 with process 10, is posted on the default EventBus.
            // The home must then start the dumping screen with id 308 and type 27.
            org.simple.eventbus.EventBus.getDefault().post(box);
            Intent dumping = Started.started(T6SandDumpingActivity.class);
            assertTrue("the dumping screen didn't open", dumping != null);
            assertEquals(308, dumping.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertEquals(27, dumping.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        }
    }

    @Test
    public void aFinishedLitterDumpShowsItsWindowWhichAFingerCloses() throws Exception {
        ownedBox(309, 27);
        try (LocalApi api = new LocalApi()) {
            T6HomeActivity screen = home(T6HomeActivity.class, 309, 27);

            // The success broadcast carries the id as a long, 309L, and idle() runs the main
            // looper so the home's receiver handles it.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_T6_SAND_SUCCESS").putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 309L));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

            android.app.Dialog done = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue("the dump finish isn't shown", done != null && done.isShowing());
            TextView tip = done.findViewById(R.id.tv_tip);
            // The tip must hold text set by the home: neither empty nor the text Tv tip.
            assertTrue(tip.getText().toString(), tip.getText().length() > 0 && !"Tv tip".contentEquals(tip.getText()));
            // A finger on tv_bottom must dismiss the dialog.
            Finger.tap(done.findViewById(R.id.tv_bottom));
            assertTrue(!done.isShowing());
        }
    }

    @Test
    public void theAutoWeightPromptShowsThePetsNewWeightAndOpensItsRecordsTurningThePromptOff() throws Exception {
        ownedBox(310, 27);
        SignedIn.as("\"dogs\":[{\"id\":\"21\",\"name\":\"Tiny\",\"weight\":\"4.2\",\"familyId\":1,\"type\":{\"id\":2}}]");
        try (LocalApi api = new LocalApi()) {
            // The detail has weightPopup 1, and the popup answer says pet 21 went from 4.2 to 4.5.
            // The content must name Tiny, 4.5 and the change 4.5 - 4.2 = 0.30, written with two
            // decimals.
            api.reply("t6/device_detail", "{\"result\":{\"id\":310,\"name\":\"Box\",\"state\":{\"power\":1,\"overall\":1},"
                    + "\"settings\":{\"camera\":1,\"cameraConfig\":1,\"weightPopup\":1}}}");
            api.reply("pet/autoWeightPopup", "{\"result\":{\"petId\":\"21\",\"weight\":4.5,\"oldWeight\":4.2}}");
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            home(T6HomeActivity.class, 310, 27);

            View[] prompt = new View[1];
            assertTrue("the weight prompt isn't shown", LocalApi.awaitFrames(() -> {
                try {
                    prompt[0] = topWindow();
                } catch (Exception e) {
                    return false;
                }
                return prompt[0].findViewById(R.id.cb_todo) != null;
            }));
            String content = ((TextView) prompt[0].findViewById(R.id.tv_content)).getText().toString();
            assertTrue(content, content.contains("Tiny") && content.contains("4.5") && content.contains("0.30"));

            // After ll_prompt is touched and then confirm, pet 21's weight records must open and
            // weightPopup 0 must be sent, switching the prompt off.
            Finger.tap(prompt[0].findViewById(R.id.ll_prompt));
            Finger.tap(prompt[0].findViewById(R.id.confirm_btn));

            Intent records = Started.started(com.tordavia.android.activities.statistics.WeightRecordActivity.class);
            assertTrue("the weight records didn't open", records != null);
            assertEquals("21", records.getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent != null && sent.contains("id=310") && sent.contains("kv={\"weightPopup\": 0}"));
        }
    }

    @Test
    public void theT6HomeListsTheDaysHighlightsAndAFingerOnOnePlaysIt() throws Exception {
        ownedBox(311, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/device_detail", "{\"result\":{\"id\":311,\"name\":\"Box\",\"state\":{\"power\":1,\"overall\":1},\"settings\":{\"camera\":1}}}");
            // One highlight, id 7. The preview of its row is what the finger taps.
            api.reply("t6/getHighlight", "{\"result\":{\"items\":[{\"id\":7,\"createdAt\":1767225600,\"expired\":4102444800,\"cycle\":7,"
                    + "\"videoUrl\":\"https://cloud.example/v7.mp4\"}]}}");
            T6HomeActivity screen = home(T6HomeActivity.class, 311, 27);

            assertTrue(api.request("t6/getHighlight").contains("deviceId=311"));
            RecyclerView highlights = screen.findViewById(R.id.rv_highlights);
            View[] play = new View[1];
            assertTrue("the highlight isn't listed", LocalApi.awaitFrames(() -> {
                // The layout manager may still be unset on early frames, so null is checked before
                // asking for row 0.
                View row = highlights.getLayoutManager() == null ? null : highlights.getLayoutManager().findViewByPosition(0);
                play[0] = row == null ? null : row.findViewById(R.id.iv_preview);
                return play[0] != null && play[0].isShown();
            }));

            Finger.tap(play[0]);

            Intent player = Started.started(com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity.class);
            assertTrue("the highlight didn't play", player != null);
        }
    }

    @Test
    public void theT5HomeListsItsTimedCleaningsAndAFingerOnOneOpensTheirSettings() throws Exception {
        ownedBox(312, 21);
        try (LocalApi api = new LocalApi()) {
            // Two timed settings are answered, types 0 and 1. Only one row must be listed, and its
            // repeat text must name Monday.
            api.reply("t5/getFixTimeSetting", "{\"result\":[{\"id\":1,\"type\":0,\"time\":510,\"repeats\":\"2,4\"},"
                    + "{\"id\":2,\"type\":1,\"time\":600,\"repeats\":\"1\"}]}");
            T5HomeActivity screen = home(T5HomeActivity.class, 312, 21);

            assertTrue(api.request("t5/getFixTimeSetting").contains("deviceId=312"));
            RecyclerView timed = screen.findViewById(R.id.rcv_regular_clean);
            assertTrue("the timed cleanings aren't listed", LocalApi.awaitFrames(() -> timed.getAdapter() != null
                    && timed.getAdapter().getItemCount() == 1 && timed.getChildCount() == 1));
            View row = timed.getChildAt(0);
            assertTrue(((TextView) row.findViewById(R.id.tv_regular_clean_repeat)).getText().toString()
                    .contains(screen.getString(R.string.Monday)));

            Finger.tap(row.findViewById(R.id.rl_regular_clean));

            assertTrue("the timed cleaning settings didn't open", Started.started(T6RegularCleanSettingActivity.class) != null);
        }
    }

    @Test
    public void startingMaintenanceOnTheT5HomeAsksThenSendsIt() throws Exception {
        ownedBox(313, 21);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/controlDevice", "{\"result\":\"success\"}");
            T5HomeActivity screen = home(T5HomeActivity.class, 313, 21);
            // The maintenance bar must be hidden before maintenance starts.
            assertTrue(!screen.findViewById(R.id.rl_maintenance_mode_bottom).isShown());

            Finger.tap(screen.findViewById(R.id.tv_start_maintenance));
            android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue("maintenance wasn't asked", ask != null && ask.isShowing());
            // Only after the positive button confirms is start_action 9 expected for box 313.
            Finger.tap(((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE));

            assertTrue(api.requests.toString(), sent(api, "t5/controlDevice", "{\"start_action\":9}"));
            assertTrue(api.request("t5/controlDevice").contains("id=313"));
        }
    }

    /**
     * A T6 home playing its live picture through the live channel (firmware 600 on). The user's
     * message id is also the device's, so what the app sends the device comes back as its word.
     */
    private static T6HomeActivity liveT6Home(LocalApi api, long id) {
        // Firmware 600, camera on, camera status 1 and preLive 1 are stored before the home opens.
        T6Record record = ownedBox(id, 27);
        record.setFirmware("600");
        record.getSettings().setCamera(1);
        record.getState().setCameraStatus(1);
        record.getSettings().setPreLive(1);
        record.save();
        // the home is the screen in front, where the live picture plays
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // A fake task list with T6HomeActivity on top is set through Robolectric's ActivityManager
        // shadow.
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), T6HomeActivity.class);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        // The app's message id is u plus the box id, for example u314, and the live reply gives
        // the device that same id.
        com.tordavia.android.media.video.rtmUtil.RtmManager.getInstance().setRtmListInfo(new com.google.gson.Gson().fromJson(
                "{\"appRtmUserId\":\"u" + id + "\",\"rtmToken\":\"k\"}", com.tordavia.android.media.video.rtmUtil.RtmListInfo.class));
        api.reply("t6/start/live", "{\"result\":{\"channelId\":\"c" + id + "\",\"rtcToken\":\"r\",\"devRtmUserId\":\"u" + id + "\"}}");
        T6HomeActivity screen = home(T6HomeActivity.class, id, 27);
        assertTrue(api.request("t6/start/live").contains("deviceId=" + id));
        java.util.Map<String, com.tordavia.android.media.video.rtmUtil.RtcService> live = com.tordavia.android.media.video.rtmUtil.RtcServiceManager.serviceList;
        // Services are keyed by id and type, for example 314:27. The home is ready only once that
        // service exists and is in its channel.
        assertTrue("the live channel isn't joined", LocalApi.awaitFrames(() -> live.get(id + ":27") != null && live.get(id + ":27").isInChannel()));
        return screen;
    }

    @Test
    public void aFingerOnTheT6HomesLightTurnsTheLightOn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6HomeActivity screen = liveT6Home(api, 314);

            Finger.tap(screen.findViewById(R.id.iv_light_icon));

            // A tap on the light icon must send start_action 7 for box 314.
            assertTrue(api.requests.toString(), sent(api, "t6/controlDevice", "{\"start_action\":7}"));
            assertTrue(api.request("t6/controlDevice").contains("id=314"));
        }
    }

    @Test
    public void theT6HomeShowsTheCameraTurningOverWhileTheDeviceSaysSo() throws Exception {
        try (LocalApi api = new LocalApi()) {
            T6HomeActivity screen = liveT6Home(api, 315);
            View turning = screen.findViewById(R.id.iv_camera_switch_loading), turn = screen.findViewById(R.id.iv_camera_switch);
            assertTrue(turn.isShown() && !turning.isShown());

            // the device tells the app that the camera is turning over, then that it stopped
            com.tordavia.android.media.video.rtmUtil.RtmManager.getInstance().sendPeerMsg("u315", "{\"cmd\":\"reversal\",\"payload\":{\"action\":\"1\"}}", null);
            // Action 1 must show the loading icon in place of the switch, and action 2 must bring
            // the switch back.
            assertTrue("the turning isn't shown", LocalApi.awaitFrames(() -> turning.isShown() && !turn.isShown()));
            com.tordavia.android.media.video.rtmUtil.RtmManager.getInstance().sendPeerMsg("u315", "{\"cmd\":\"reversal\",\"payload\":{\"action\":\"2\"}}", null);
            assertTrue("the turning doesn't end", LocalApi.awaitFrames(() -> turn.isShown() && !turning.isShown()));
        }
    }

    @Test
    public void theT6HomeShowsTheBagsLevelOnItsBar() throws Exception {
        ownedBox(316, 27);
        try (LocalApi api = new LocalApi()) {
            // ten uses of the bag, whose marks are 5 and 15 uses: half left
            api.reply("t6/device_detail", "{\"result\":{\"id\":316,\"name\":\"Box\",\"packageUsedCount\":10,\"state\":{\"power\":1,\"overall\":1},"
                    + "\"settings\":{\"cameraConfig\":1,\"packageStandard\":[5,15]}}}");
            T6HomeActivity screen = home(T6HomeActivity.class, 316, 27);

            assertTrue(api.request("t6/device_detail").contains("id=316"));
            com.tordavia.android.activities.tordaviaBleDevice.t6.widget.BagProgressView bag = screen.findViewById(R.id.bpv_view);
            // getPercent must reach 50 once the bar is shown and laid out with a width.
            assertTrue("the bag's level isn't shown", LocalApi.awaitFrames(() -> bag.isShown() && bag.getWidth() > 0 && bag.getPercent() == 50));
        }
    }

    @Test
    public void theT5HomesBannerShowsItsPromotionAndAFingerOnItOpensThePurchase() throws Exception {
        ownedBox(317, 21);
        try (LocalApi api = new LocalApi()) {
            // One promotion that uses the same image for both languages, so either locale shows
            // it.
            api.reply("bs/act/package/banner/list", "{\"result\":{\"deviceId\":317,\"promotionList\":[{\"imageRet\":"
                    + "{\"actEnglishImage\":\"https://cloud.example/offer.png\",\"actChineseImage\":\"https://cloud.example/offer.png\"}}]}}");
            T5HomeActivity screen = home(T5HomeActivity.class, 317, 21);

            // The banner request body carries the id as the string "317".
            assertTrue(api.request("bs/act/package/banner/list").contains("\"deviceId\":\"317\""));
            androidx.viewpager.widget.ViewPager banner = screen.findViewById(R.id.vp_home_banner);
            View[] page = new View[1];
            assertTrue("the banner's promotion isn't shown", LocalApi.awaitFrames(() -> banner.getChildCount() == 1
                    && (page[0] = banner.getChildAt(0).findViewById(R.id.iv_image)).isShown() && page[0].getHeight() > 0));

            Finger.tap(page[0]);

            Intent purchase = Started.started(com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity.class);
            assertTrue("the purchase didn't open", purchase != null);
            // The purchase page's load path must contain the box id 317.
            assertTrue(purchase.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH").contains("317"));
        }
    }

    @Test
    public void aPetReassignedFromARowOfTheT6HomesEventsIsSent() throws Exception {
        ownedBox(318, 27);
        SignedIn.as("\"dogs\":[{\"id\":\"11\",\"name\":\"Milo\",\"weight\":\"4.1\",\"familyId\":1,\"type\":{\"id\":2}},"
                + "{\"id\":\"12\",\"name\":\"Bean\",\"weight\":\"4.3\",\"familyId\":1,\"type\":{\"id\":2}}]");
        // the device roster the home tab stored
        com.tordavia.android.utils.CommonUtils.addSysMap("SP_DEVICE_ROSTER", "{\"result\":{\"cat\":{\"days\":7}}}");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventList", "{\"result\":{\"timestamp\":\"-1\",\"list\":[{\"eventId\":\"e3\",\"eventType\":10,"
                    + "\"timestamp\":1767225600,\"petId\":\"12\",\"petName\":\"Bean\",\"content\":{\"startTime\":1767225600,\"petWeight\":4200,\"timeOut\":95}}]}}");
            api.reply("pet/data_update_record", "{\"result\":\"0\"}");
            T6HomeActivity screen = home(T6HomeActivity.class, 318, 27);

            View[] pet = new View[1];
            assertTrue("the row's pet isn't offered", LocalApi.awaitFrames(() -> shownRow(screen, 0) != null
                    && (pet[0] = shownRow(screen, 0).findViewById(R.id.tv_pet)).isShown()));
            Finger.tap(pet[0]);
            View[] choice = new View[1];
            assertTrue("the pet choice isn't open", LocalApi.awaitFrames(() -> {
                try {
                    choice[0] = topWindow();
                } catch (Exception e) {
                    return false;
                }
                // The choice counts as open once more than one pet is listed.
                return choice[0].findViewById(R.id.pet_list_view) != null && ((RecyclerView) choice[0].findViewById(R.id.pet_list_view)).getChildCount() > 1;
            }));
            RecyclerView pets = choice[0].findViewById(R.id.pet_list_view);
            View milo = null;
            // Milo is picked by name rather than by position in the list.
            for (int i = 0; i < pets.getChildCount(); i++) {
                if (((TextView) pets.getChildAt(i).findViewById(R.id.pet_name)).getText().toString().equals("Milo")) {
                    milo = pets.getChildAt(i);
                }
            }
            Finger.tap(milo);
            Finger.tap(choice[0].findViewById(R.id.confirm_btn));

            String sent = api.request("pet/data_update_record");
            assertTrue("the pet wasn't sent", sent != null);
            // The reassignment must carry the new pet 11, the old pet 12 and the event's timeOut
            // 95 for box 318.
            assertTrue(sent, sent.contains("deviceId=318") && sent.contains("petId=11") && sent.contains("oldPetId=12") && sent.contains("timeOut=95"));
        }
    }

    @Test
    public void aMessagesEventWithoutContentOpensTheEventPlayerOverTheT6Home() throws Exception {
        ownedBox(320, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/getEventMediaInfo", "{\"result\":{\"eventId\":\"e9\",\"eventType\":20,\"timestamp\":1767225600,"
                    + "\"expire\":4102444800,\"mediaApi\":\"cloud/t6/e9.m3u8\"}}");
            api.reply("t6/getFullVideoList", "{\"result\":[{\"mediaApi\":\"cloud/t6/s9.m3u8\",\"expire\":4102444800,\"startTime\":1767225600,\"duration\":30}]}");
            // The home is opened with event id e9, and the test expects the home itself to start
            // the event player.
            Robolectric.buildActivity(T6HomeActivity.class, T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 320, 27, "e9")).setup();
            Intent[] opened = new Intent[1];
            // Polls for that start, because it may come only after setup has returned.
            assertTrue("the event player didn't open", LocalApi.await(() -> (opened[0] = Started.started(T6EventPlayerActivity.class)) != null));

            T6EventPlayerActivity player = Robolectric.buildActivity(T6EventPlayerActivity.class, opened[0]).setup().get();

            String segments = api.request("t6/getFullVideoList");
            assertTrue("the segments weren't asked", segments != null && segments.contains("deviceId=320"));
            androidx.viewpager.widget.ViewPager pager = player.findViewById(R.id.view_pager);
            assertTrue("the segments aren't shown", LocalApi.awaitFrames(() -> pager.getAdapter() != null));
            // The player must still be open after its segment list loads.
            assertTrue(!player.isFinishing());
        }
    }

    @Test
    public void aTimedCleaningAddedOnARecreatedEditorIsSavedForItsBox() throws Exception {
        ownedBox(321, 27);
        try (LocalApi api = new LocalApi()) {
            // One stored timer is answered. tv_confirm is the button expected to open the editor
            // for a new one.
            api.reply("t6/getFixTimeSetting", "{\"result\":[{\"id\":1,\"type\":0,\"time\":510,\"repeats\":\"2,4\"}]}");
            api.reply("t6/saveFixTimeSetting", "{\"result\":\"success\"}");
            Activity timed = Robolectric.buildActivity(T6RegularCleanSettingActivity.class, T6RegularCleanSettingActivity.newIntent(
                    RuntimeEnvironment.getApplication(), 321, 27, new java.util.ArrayList<>())).setup().get();
            assertTrue(api.request("t6/getFixTimeSetting").contains("deviceId=321"));
            Finger.tap(timed.findViewById(R.id.tv_confirm));
            Intent add = Started.started(T6EditTimerActivity.class);
            assertTrue("the timer editor didn't open", add != null);

            // the editor is made anew, as after a turn of the phone
            org.robolectric.android.controller.ActivityController<T6EditTimerActivity> editor = Robolectric.buildActivity(T6EditTimerActivity.class, add).setup();
            editor.recreate();
            // Saving on the rebuilt editor must still send deviceId 321 with type 0.
            Finger.tap(editor.get().findViewById(R.id.tv_save));

            String sent = api.request("t6/saveFixTimeSetting");
            assertTrue("the timer wasn't saved", sent != null);
            assertTrue(sent, sent.contains("deviceId=321") && sent.contains("type=0"));
        }
    }

    @Test
    public void aDetectionTurnedOffOnARecreatedDetectionScreenIsSentForItsBox() throws Exception {
        T6Record record = ownedBox(323, 27);
        // Toilet detection is switched on before the screen opens. The rebuilt screen must
        // therefore show it checked, and one tap must send toiletDetection 0.
        record.getSettings().setToiletDetection(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<T6IntelligentDetectionActivity> screen = Robolectric.buildActivity(
                    T6IntelligentDetectionActivity.class, T6IntelligentDetectionActivity.newIntent(RuntimeEnvironment.getApplication(), 323, 27)).setup();

            // the screen is made anew, as after a turn of the phone
            screen.recreate();
            android.widget.CheckBox toilet = screen.get().findViewById(R.id.cb_toilet_detection_prompt);
            // Waits for the checkbox to be shown and checked on the new instance before tapping.
            assertTrue("the setting isn't shown", LocalApi.awaitFrames(() -> toilet.isShown() && toilet.isChecked()));
            Finger.tap(toilet);

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue("the setting wasn't sent", sent != null);
            assertTrue(sent, sent.contains("id=323") && sent.contains("kv={\"toiletDetection\": 0}"));
        }
    }
}
