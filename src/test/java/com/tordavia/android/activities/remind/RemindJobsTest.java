/*
 * Robolectric tests that drive the reminder screens against a LocalApi answering named endpoints
 * with canned JSON. Each test signs a user in, registers replies, builds an activity, waits for
 * its adapter or laid-out rows, then clicks as a user would. It checks either the intent that was
 * started next or the request recorded for an endpoint. Screens are chained by building the next
 * activity from the intent the previous click started, so each step depends on the click before
 * it. A reply can be replaced in the middle of a test, so a reload after an action gets different
 * data and the change can be seen.
 */
package com.tordavia.android.activities.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Reminder jobs: the schedule history, and creating a reminder from its type. */
@RunWith(RobolectricTestRunner.class)
public class RemindJobsTest {

    /**
     * Forces a measure and layout at an exact 1080×1920 pixels, so a list that has not been drawn
     * creates its row views. getChildAt and performClick on a row need those views to exist, and
     * EXACTLY keeps the size independent of the content.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theScheduleShowsTheCloudsRemindersAndItsHistoryListsEveryDayWithATapOpeningOneForEditing() throws Exception {
        // Signs a user in before the screen is built, as every test in this class does.
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // One upcoming reminder, r5. It has a type but no name, so the row is expected to show
            // the type name.
            api.reply("schedule/schedules", "{\"result\":{\"list\":[{\"id\":\"r5\",\"time\":\"2099-01-10T09:00:00.000+0000\",\"type\":{\"id\":\"2\",\"name\":\"Grooming\"}}]}}");
            // Two history days: the first holds r1 and r2, the second holds r3, so the history
            // gets three reminder rows.
            api.reply("schedule/userHistorySchedules", "{\"result\":[{\"date\":\"20261210\",\"schedules\":["
                    + "{\"id\":\"r1\",\"name\":\"Vaccine\",\"time\":\"2026-12-10T09:00:00.000+0000\",\"type\":{\"id\":\"1\",\"name\":\"Care\"}},"
                    + "{\"id\":\"r2\",\"name\":\"Bath\",\"time\":\"2026-12-10T18:00:00.000+0000\",\"type\":{\"id\":\"1\",\"name\":\"Care\"}}]},"
                    + "{\"date\":\"20261201\",\"schedules\":[{\"id\":\"r3\",\"name\":\"Deworm\",\"time\":\"2026-12-01T09:00:00.000+0000\",\"type\":{\"id\":\"1\",\"name\":\"Care\"}}]}]}");
            // setup() runs create, start and resume, so the screen starts its schedule load.
            RemindHomeActivity schedule = Robolectric.buildActivity(RemindHomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RemindHomeActivity.class)).setup().get();
            ListView planned = schedule.findViewById(R.id.list);
            // the rows and the load-more row under them
            assertTrue(LocalApi.await(() -> planned.getAdapter().getCount() == 2));
            // the screen lays its rows out itself, under the history link
            assertTrue(LocalApi.awaitFrames(() -> planned.getChildCount() == 2));
            // The first row of r5 must show its type name "Grooming".
            assertEquals("Grooming", ((TextView) planned.getChildAt(0).findViewById(R.id.remind_type_tv)).getText().toString());

            // The history link starts the history screen, and the next started intent from the
            // application is used to build it.
            Finger.tap(schedule.findViewById(R.id.tv_history_more));
            HistoryRemindActivity screen = Robolectric.buildActivity(HistoryRemindActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ListView list = (ListView) screen.findViewById(android.R.id.list);

            // Three reminders plus one trailing row give 4, matching the one-reminder histories in
            // the other tests that count 2.
            assertTrue(LocalApi.await(() -> list.getAdapter().getCount() == 4));
            // Position 2 must open r3. With r1 and r2 at 0 and 1, the rows follow reply order with
            // no separate row per day in between.
            list.performItemClick(null, 2, 0);
            Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AddRemindActivity2_0.class.getName(), edit.getComponent().getClassName());
            // The tapped reminder travels as a Serializable RemindDetail extra, and its id names
            // the row that was clicked.
            assertEquals("r3", ((RemindDetail) edit.getSerializableExtra("com.tordavia.android.EXTRA_REMINDDETAIL")).getId());
        }
    }

    @Test
    public void pickingATypeOpensTheNewReminderForThePetAndACustomTypeIsCreatedByName() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Two types: id 1 with isCustom 0 and id 9 with isCustom 1, so each click path can be
            // tested.
            api.reply("t4/getRemindTypeList", "{\"result\":[{\"id\":\"1\",\"name\":\"Vaccine\",\"isCustom\":0},"
                    + "{\"id\":\"9\",\"name\":\"Custom\",\"isCustom\":1}]}");
            api.reply("schedule/createUserCustomType", "{\"result\":\"success\"}");
            // Pet id "7" goes into the screen's intent, and the test expects it to be passed on to
            // the add screen.
            RemindTypeActivity screen = Robolectric.buildActivity(RemindTypeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RemindTypeActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_PET_ID", "7")).setup().get();
            RecyclerView types = screen.findViewById(R.id.recyclerview);
            // The adapter can still be null before the load sets it. The null check comes first in
            // the && so getItemCount is never called on null.
            assertTrue(LocalApi.await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2));
            // A RecyclerView has no child views until it is laid out, and the clicks below need
            // them.
            layOut(types);

            // The type with isCustom 0 opens the add screen directly, with the pet id and the type
            // as extras.
            types.getChildAt(0).performClick();
            Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AddRemindActivity2_0.class.getName(), add.getComponent().getClassName());
            assertEquals("7", add.getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
            assertEquals("1", ((RemindType) add.getSerializableExtra("com.tordavia.android.EXTRA_REMINDTYPE")).getId());

            // The custom type shows a popup asking for a name instead of opening a screen, so the
            // test reads the latest popup window.
            types.getChildAt(1).performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) window.getContentView().findViewById(R.id.et_fish_type)).setText("Nails");
            window.getContentView().findViewById(R.id.tv_ok).performClick();
            // The create request must carry the custom type's id 9 and the name typed into the
            // popup.
            String create = api.request("schedule/createUserCustomType");
            assertTrue(create, create.contains("id=9") && create.contains("name=Nails"));
        }
    }

    @Test
    public void aRemindersRepeatAndAdvanceArePickedInTheirListsAndSaved() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // One history day with one reminder, r1, so the adapter counts r1 plus the trailing
            // row.
            api.reply("schedule/userHistorySchedules", "{\"result\":[{\"date\":\"20261210\",\"schedules\":["
                    + "{\"id\":\"r1\",\"name\":\"Vaccine\",\"time\":\"2026-12-10T09:00:00.000+0000\",\"type\":{\"id\":\"1\",\"name\":\"Care\"}}]}]}");
            // The reply for the save that the test triggers at the end.
            api.reply("schedule/save", "{\"result\":\"success\"}");
            HistoryRemindActivity history = Robolectric.buildActivity(HistoryRemindActivity.class,
                    HistoryRemindActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            ListView rows = (ListView) history.findViewById(android.R.id.list);
            assertTrue(LocalApi.await(() -> rows.getAdapter().getCount() == 2));
            // Position 0 opens r1, and its add screen is built from the intent that was started.
            rows.performItemClick(null, 0, 0);
            AddRemindActivity2_0 screen = Robolectric.buildActivity(AddRemindActivity2_0.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

            // The repeat row opens a dialog with a choice list, and row 14 is picked in it.
            screen.findViewById(R.id.repeat_remind_rl).performClick();
            pickInLatestDialog(14);
            // The advance row opens its own list, and row 2 is picked there.
            screen.findViewById(R.id.advance_remind_rl).performClick();
            pickInLatestDialog(2);
            // This click saves the reminder. The request must carry r1's id, row 14 sent as
            // repeat=14D and row 2 sent as alarmBefore=2.
            screen.findViewById(R.id.tv_set_next).performClick();
            String save = api.request("schedule/save");
            assertTrue(save, save.contains("id=r1") && save.contains("repeat=14D") && save.contains("alarmBefore=2"));
        }
    }

    @Test
    public void theTimePickerOfAReminderShowsThePickedTimeAsItsTitleAndSetsIt() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("schedule/userHistorySchedules", "{\"result\":[{\"date\":\"20261210\",\"schedules\":["
                    + "{\"id\":\"r1\",\"name\":\"Vaccine\",\"time\":\"2026-12-10T09:00:00.000+0000\",\"type\":{\"id\":\"1\",\"name\":\"Care\"}}]}]}");
            HistoryRemindActivity history = Robolectric.buildActivity(HistoryRemindActivity.class,
                    HistoryRemindActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            ListView rows = (ListView) history.findViewById(android.R.id.list);
            assertTrue(LocalApi.await(() -> rows.getAdapter().getCount() == 2));
            rows.performItemClick(null, 0, 0);
            AddRemindActivity2_0 screen = Robolectric.buildActivity(AddRemindActivity2_0.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

            // The plan-time row opens an AlertDialog time picker.
            Finger.tap(screen.findViewById(R.id.plan_time_rl));
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            // alertTitle is a platform id, not in the app's R, so it is looked up by name in the
            // "android" package.
            TextView title = picker.findViewById(screen.getResources().getIdentifier("alertTitle", "id", "android"));
            // The title must be visible, since it shows the time currently picked.
            assertTrue(title.isShown());
            String picked = title.getText().toString();
            // After the positive button, the plan-time text must equal the title passed through
            // DateUtil.getFormatDateFromString, so the title and the set value agree.
            Finger.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(DateUtil.getFormatDateFromString(picked), ((TextView) screen.findViewById(R.id.plan_time_tv)).getText().toString());
        }
    }

    @Test
    public void aReminderOpenedFromTheScheduleShowsItsRepeatInWordsAsTheListDoes() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The reminder carries repeat "2w", and the list shows it in words.
            api.reply("schedule/schedules", "{\"result\":{\"list\":[{\"id\":\"r5\",\"repeat\":\"2w\",\"time\":\"2099-01-10T09:00:00.000+0000\","
                    + "\"type\":{\"id\":\"2\",\"name\":\"Grooming\"}}]}}");
            RemindHomeActivity schedule = Robolectric.buildActivity(RemindHomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RemindHomeActivity.class)).setup().get();
            ListView planned = schedule.findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> planned.getAdapter().getCount() == 2));
            layOut(planned);
            String listed = ((TextView) planned.getChildAt(0).findViewById(R.id.tv_repeat)).getText().toString();
            // "2w" is expected as the number 2 followed by the Unit_weeks string.
            assertEquals("2" + schedule.getString(R.string.Unit_weeks), listed);

            // Clicking the listed row opens the reminder in the add screen.
            planned.performItemClick(planned.getChildAt(0), 0, 0);
            AddRemindActivity2_0 screen = Robolectric.buildActivity(AddRemindActivity2_0.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // The add screen must word the repeat exactly as the list row does.
            assertEquals(listed, ((TextView) screen.findViewById(R.id.repeat_remind_tv)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void completeOnAScheduleRowAndOnAHistoryRowCompletesTheReminderAndTheListsReload() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("schedule/schedules", "{\"result\":{\"list\":[{\"id\":\"r5\",\"time\":\"2099-01-10T09:00:00.000+0000\",\"type\":{\"id\":\"2\",\"name\":\"Grooming\"}}]}}");
            api.reply("schedule/userHistorySchedules", "{\"result\":[{\"date\":\"20261210\",\"schedules\":["
                    + "{\"id\":\"r1\",\"name\":\"Vaccine\",\"time\":\"2026-12-10T09:00:00.000+0000\",\"type\":{\"id\":\"1\",\"name\":\"Care\"}}]}]}");
            api.reply("schedule/complete", "{\"result\":\"success\"}");
            RemindHomeActivity schedule = Robolectric.buildActivity(RemindHomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RemindHomeActivity.class)).setup().get();
            ListView planned = schedule.findViewById(R.id.list);
            // One reminder row plus one more child row once laid out.
            assertTrue(LocalApi.awaitFrames(() -> planned.getChildCount() == 2));

            // The schedule reply is replaced before the tap, so the reload after completing
            // returns r6 and can be told apart from the first load.
            api.reply("schedule/schedules", "{\"result\":{\"list\":[{\"id\":\"r6\",\"time\":\"2099-01-17T09:00:00.000+0000\",\"type\":{\"id\":\"3\",\"name\":\"Bath\"}}]}}");
            Finger.tap(planned.getChildAt(0).findViewById(R.id.tv_complete));
            // The complete request must name r5, the tapped row.
            assertTrue(api.request("schedule/complete").contains("id=r5"));
            // The first row now showing "Bath", r6's type, proves the list reloaded after the
            // complete.
            assertTrue(LocalApi.awaitFrames(() -> "Bath".contentEquals(((TextView) planned.getChildAt(0).findViewById(R.id.remind_type_tv)).getText())));

            Finger.tap(schedule.findViewById(R.id.tv_history_more));
            // The history screen is built from the history intent that the link tap started.
            HistoryRemindActivity history = Robolectric.buildActivity(HistoryRemindActivity.class,
                    Started.started(HistoryRemindActivity.class)).setup().get();
            ListView rows = (ListView) history.findViewById(android.R.id.list);
            assertTrue(LocalApi.awaitFrames(() -> rows.getChildCount() == 2));
            // The history reply is emptied before the row's complete, so a reload gives fewer
            // rows.
            api.reply("schedule/userHistorySchedules", "{\"result\":[]}");
            Finger.tap(rows.getChildAt(0).findViewById(R.id.tv_complete));
            // the schedule row's complete came first: wait for the history row's own
            assertTrue(LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith("schedule/complete?") && r.contains("id=r1"))));
            // A count below 2 shows that the history reloaded after its own complete.
            assertTrue(LocalApi.awaitFrames(() -> rows.getAdapter().getCount() < 2));
        }
    }

    /** Taps a row of the choice list that the screen's latest dialog shows, once it is laid out. */
    private static void pickInLatestDialog(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        // The dialog's list creates its rows only when a frame is laid out, so the test waits for
        // them before clicking.
        assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 0));
        // The position picks the row. The view passed is just the first laid-out child, which is
        // enough for the click.
        list.performItemClick(list.getChildAt(0), row, 0);
    }
}
