/*
 * Drives the feeding-plan screens through Robolectric against a local fake API and checks what
 * they send. The screens here are the suspend/resume switch, the main plan screen and the
 * copy-to-other-days screen. Each test queues a canned reply with `LocalApi.reply`, builds the
 * activity from its `newIntent` factory and clicks views. It then reads the captured request text
 * back with `api.request` and asserts on its form fields or on the decoded `feedDailyList` JSON.
 * `signIn` runs before every test so each screen starts with a signed-in user. Several tests build
 * their week from `suspendedWeek` and then edit the days before passing them in.
 */
package com.tordavia.android.activities.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Feeding plans shared by the feeders. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeedPlanJobsTest {

    /**
     * Runs before each test so every screen is opened with a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * Builds a seven-entry week in which every day is suspended. Index 0 gets repeats "7" and
     * indices 1 to 6 get "1" to "6". Tests that need running days copy this list and clear
     * `suspended` on the days they want.
     */
    private static List<DifferentFeedPlan.FeedDailyListBean> suspendedWeek() {
        List<DifferentFeedPlan.FeedDailyListBean> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            DifferentFeedPlan.FeedDailyListBean day = new DifferentFeedPlan.FeedDailyListBean();
            // The ternary maps index 0 to "7" and leaves every other index as its own number. For
            // example, i = 0 gives "7" and i = 3 gives "3".
            day.repeats = String.valueOf(i == 0 ? 7 : i);
            day.suspended = 1;
            days.add(day);
        }
        return days;
    }

    /**
     * Opens the switch screen in resume mode (the `true` argument) for the given device over a
     * fully suspended week. The 11 and the final 1 are passed through unchanged.
     */
    private static Intent resumeMondayOf(long deviceId) {
        return DeviceFeedPlanSwitchActivity.newIntent(RuntimeEnvironment.getApplication(), deviceId, 11, suspendedWeek(), true, 1);
    }

    @Test
    public void resumingChosenDaysSavesTheWeekAndCloses() throws Exception {
        // The try-with-resources closes the fake API when the test ends, even if an assertion
        // fails.
        try (LocalApi api = new LocalApi()) {
            // Only this reply is registered, so the save is the one call whose request the test
            // reads back.
            api.reply("d4/saveFeed", "{\"result\":\"success\"}");
            DeviceFeedPlanSwitchActivity activity = Robolectric.buildActivity(DeviceFeedPlanSwitchActivity.class,
                    resumeMondayOf(701L)).setup().get();
            // Wednesday is chosen on top of whatever the intent already selected.
            activity.findViewById(R.id.rl_wednesday).performClick();
            activity.findViewById(R.id.tv_save).performClick();

            // `request` returns the captured request text for that path. The assertions search it
            // for form fields such as `deviceId=701`.
            String request = api.request("d4/saveFeed");
            assertTrue(request, request.contains("deviceId=701"));
            // Cuts the text after `feedDailyList=` up to the next `&`, trims it, and parses it as
            // a JSON list of days. This lets the test assert on each day's fields instead of on
            // raw text.
            List<DifferentFeedPlan.FeedDailyListBean> sent = new Gson().fromJson(
                    request.substring(request.indexOf("feedDailyList=") + "feedDailyList=".length()).split("&")[0].trim(),
                    new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
            int[] suspended = new int[7];
            for (int i = 0; i < 7; i++) {
                suspended[i] = sent.get(i).suspended;
            }
            // Only indices 1 and 3 are resumed. Index 3 comes from the Wednesday click. Index 1
            // was resumed without any click, so the arguments from `resumeMondayOf` already select
            // that day.
            assertEquals("[1, 0, 1, 0, 1, 1, 1]", java.util.Arrays.toString(suspended));
            // The screen finishes after the success reply is handled, not during the click, so the
            // test polls with `await` instead of checking once.
            assertTrue(LocalApi.await(activity::isFinishing));
        }
    }

    @Test
    public void selectAllAfterUnselectingADaySelectsTheWholeWeek() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/saveFeed", "{\"result\":\"success\"}");
            DeviceFeedPlanSwitchActivity activity = Robolectric.buildActivity(DeviceFeedPlanSwitchActivity.class,
                    resumeMondayOf(706L)).setup().get();
            // Select-all, then a Monday click that clears one day, then select-all again. The
            // second press must re-select the whole week, including the day the click just
            // cleared.
            activity.findViewById(R.id.ll_select_all).performClick();
            activity.findViewById(R.id.rl_monday).performClick();
            activity.findViewById(R.id.ll_select_all).performClick();
            activity.findViewById(R.id.tv_save).performClick();

            String request = api.request("d4/saveFeed");
            List<DifferentFeedPlan.FeedDailyListBean> sent = new Gson().fromJson(
                    request.substring(request.indexOf("feedDailyList=") + "feedDailyList=".length()).split("&")[0].trim(),
                    new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
            int[] suspended = new int[7];
            for (int i = 0; i < 7; i++) {
                suspended[i] = sent.get(i).suspended;
            }
            // All seven days are resumed, so the final select-all won over the earlier Monday
            // click.
            assertEquals("[0, 0, 0, 0, 0, 0, 0]", java.util.Arrays.toString(suspended));
        }
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The reply carries an error object whose `msg` is expected to reach the user word for
            // word.
            api.reply("d4/saveFeed", "{\"error\":{\"code\":500,\"msg\":\"Device offline\"}}");
            DeviceFeedPlanSwitchActivity activity = Robolectric.buildActivity(DeviceFeedPlanSwitchActivity.class,
                    resumeMondayOf(702L)).setup().get();
            // Saving with no day clicks still sends a request, because the test below reads one
            // back.
            activity.findViewById(R.id.tv_save).performClick();

            // Waits for the save to go out before the toast check, so the toast can only come from
            // handling that reply.
            api.request("d4/saveFeed");
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Device offline")));
            // After a refused save the screen stays open so the user can try again.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aMealAddedToTheDailyPlanIsSavedToTheFeeder() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Queues a one-meal plan whose repeats cover all seven days. The test then expects the
            // cycle label to read "Everyday".
            api.reply("d4/getPlan", "{\"result\":{\"suspended\":0,\"repeats\":\"1,2,3,4,5,6,7\",\"count\":1,"
                    + "\"totalAmount\":100,\"items\":[{\"id\":1,\"time\":28800,\"amount\":100,\"name\":\"Breakfast\"}]}}");
            api.reply("d4/saveFeed", "{\"result\":\"success\"}");
            // The device-detail reply is queued as well, for a feeder with `multiFeed` false.
            api.reply("d4/device_detail", "{\"result\":{\"id\":704,\"name\":\"Hall feeder\",\"multiFeed\":false}}");
            DeviceFeedPlansMainActivity activity = Robolectric.buildActivity(DeviceFeedPlansMainActivity.class,
                    DeviceFeedPlansMainActivity.newIntent(RuntimeEnvironment.getApplication(), 704L, 11, false)).setup().get();
            api.request("d4/getPlan");
            TextView cycle = activity.findViewById(R.id.tv_enable_cycle);
            // The plan arrives asynchronously, so the test polls until the cycle label has been
            // filled in.
            assertTrue(LocalApi.await(() -> "Everyday".equals(cycle.getText().toString())));

            Finger.tap(activity.findViewById(R.id.tv_add_a_meal));
            Intent edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(EditDeviceFeedActivity.class.getName(), edit.getComponent().getClassName());
            // The default of 0 in `getIntExtra` makes this assertion fail if the position extra is
            // missing. The value -1 marks a new meal, not an edit of an existing one.
            assertEquals(-1, edit.getIntExtra("com.tordavia.android.EXTRA_POSITION", 0));
            // Stands in for the edit screen's result: the original Breakfast plus a new Dinner,
            // with Dinner's `id` 0.
            Intent meals = new Intent().putExtra("com.tordavia.android.EXTRA_STRING",
                    "[{\"id\":1,\"time\":28800,\"amount\":100,\"name\":\"Breakfast\"},"
                    + "{\"id\":0,\"time\":64800,\"amount\":200,\"name\":\"Dinner\"}]");
            // Delivers the result to the activity that started the edit, as if the edit screen had
            // returned OK.
            shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, meals);
            Finger.tap(activity.findViewById(R.id.tv_set_next));

            String request = api.request("d4/saveFeed");
            // The save must keep the all-week repeats and `suspended=0` from the loaded plan, and
            // must carry the new meal's name, time and amount.
            assertTrue(request, request.contains("deviceId=704") && request.contains("repeats=1,2,3,4,5,6,7")
                    && request.contains("suspended=0") && request.contains("\"name\":\"Dinner\"")
                    && request.contains("\"time\":64800") && request.contains("\"amount\":200"));
        }
    }

    @Test
    public void copyingADaysMealsToOtherDaysSavesTheWeeklyPlan() throws Exception {
        // Starts from the helper's week and turns every day into a running day with an empty meal
        // list.
        List<DifferentFeedPlan.FeedDailyListBean> week = suspendedWeek();
        for (DifferentFeedPlan.FeedDailyListBean day : week) {
            day.suspended = 0;
            day.items = new ArrayList<>();
        }
        // Wednesday's index is suspended before copying, so the test can check that a copy also
        // resumes the target day.
        week.get(3).suspended = 1;
        // Index 1 is replaced by a day holding one Breakfast meal. This is the only day with
        // meals, so it is the source of the copy.
        week.set(1, new Gson().fromJson("{\"repeats\":\"2\",\"count\":1,\"totalAmount\":100,"
                + "\"items\":[{\"time\":28800,\"amount\":100,\"name\":\"Breakfast\"}]}", DifferentFeedPlan.FeedDailyListBean.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/saveFeed", "{\"result\":\"success\"}");
            DeviceFeedCopyToOtherDaysActivity activity = Robolectric.buildActivity(DeviceFeedCopyToOtherDaysActivity.class,
                    DeviceFeedCopyToOtherDaysActivity.newIntent(RuntimeEnvironment.getApplication(), 705L, 11, week, 1)).setup().get();
            // Wednesday and Friday are the targets. In the sent list they appear at indices 3 and
            // 5.
            activity.findViewById(R.id.rl_wednesday).performClick();
            activity.findViewById(R.id.rl_friday).performClick();
            activity.findViewById(R.id.tv_bottom_confirm).performClick();

            String request = api.request("d4/saveFeed");
            assertTrue(request, request.contains("deviceId=705"));
            List<DifferentFeedPlan.FeedDailyListBean> sent = new Gson().fromJson(
                    request.substring(request.indexOf("feedDailyList=") + "feedDailyList=".length()).split("&")[0].trim(),
                    new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>() {}.getType());
            // Index 3 gains the meal, gets repeats "4" rather than the "3" the helper gave it, and
            // is no longer suspended. So the copy rewrites the target day's repeats and suspended
            // flag, not just its meals.
            assertEquals("Breakfast", sent.get(3).items.get(0).name);
            assertEquals("4", sent.get(3).repeats);
            assertEquals(0, sent.get(3).suspended);
            assertEquals("Breakfast", sent.get(5).items.get(0).name);
            assertEquals("6", sent.get(5).repeats);
            // Index 2 was not chosen and must keep its empty meal list.
            assertTrue(sent.get(2).items.isEmpty());
            assertTrue(LocalApi.await(activity::isFinishing));
        }
    }

    @Test
    public void suspendingChosenDaysOpensAndSavesThem() throws Exception {
        // The week starts with every day running.
        List<DifferentFeedPlan.FeedDailyListBean> week = suspendedWeek();
        for (DifferentFeedPlan.FeedDailyListBean day : week) {
            day.suspended = 0;
        }
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/saveFeed", "{\"result\":\"success\"}");
            // Opens the switch screen in suspend mode (`false`) with 1 as the last argument.
            DeviceFeedPlanSwitchActivity activity = Robolectric.buildActivity(DeviceFeedPlanSwitchActivity.class,
                    DeviceFeedPlanSwitchActivity.newIntent(RuntimeEnvironment.getApplication(), 703L, 11, week, false, 1)).setup().get();
            // Saving with no clicks still sends at least one suspended day, so the intent
            // arguments preselect a day to suspend.
            activity.findViewById(R.id.tv_save).performClick();
            String request = api.request("d4/saveFeed");
            assertTrue(request, request.contains("\"suspended\":1"));
            assertTrue(LocalApi.await(activity::isFinishing));
        }
    }
}
