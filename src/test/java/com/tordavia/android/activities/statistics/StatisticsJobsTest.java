/*
 * Runs the statistics screens under Robolectric: feeding, eating, drinking, weight, activity,
 * sleep, walking and toilet. Each test signs a user in and often stores family 5 and makes it
 * current. It then builds one activity from its newIntent factory and checks both the server
 * queries the screen sent and the text it shows. LocalApi is opened in try-with-resources around
 * each test: reply() queues a JSON body for an endpoint before setup() triggers the first load,
 * and request() reads back the query sent to a path. Text that depends on a reply is checked
 * through LocalApi.await, which waits for the condition instead of reading the view right after
 * setup. Rotation tests clear the recorded requests before recreate(), so the next request read
 * can only come from the rebuilt screen.
 */
package com.tordavia.android.activities.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.activities.statistics.widget.LinePoint;
import com.tordavia.android.activities.statistics.widget.WeightLineView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.family.mode.FamilyInfor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Statistics jobs. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    @Test
    public void feedingDataIntroductionListsTheSupplyingDevices() {
        // No replies are queued and no LocalApi is opened here, so the counts checked below are
        // the ones the screen builds from the intent argument 2 alone: six entries in the first
        // device list and three in the second.
        SignedIn.user();
        DataIntroduceActivity screen = Robolectric.buildActivity(DataIntroduceActivity.class,
                DataIntroduceActivity.newIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();

        RecyclerView amount = screen.findViewById(R.id.rv_device1);
        RecyclerView times = screen.findViewById(R.id.rv_device2);
        assertEquals(6, amount.getAdapter().getItemCount());
        assertEquals(3, times.getAdapter().getItemCount());
        // The title is matched with contains, so other text around the localized amount-of-food
        // string does not fail the check.
        assertTrue(((TextView) screen.findViewById(R.id.tv_supplied_title1)).getText().toString()
                .contains(screen.getString(R.string.Amount_of_food)));
    }

    @Test
    public void eatStatisticsAskTheFamilysEatingDataAndCompareTodayWithYesterday() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Worked example: today's eatCount 3 against yesterday's 1 is a rise of 2, which is
            // why the comparison text must contain +2. The lastWeek start and end values are what
            // the last-week prompt is built from.
            api.reply("feederchart/feedOrEatCompare", "{\"result\":{\"todayEat\":{\"eatCount\":3,\"eatAmount\":40,\"avgUsetime\":20},"
                    + "\"yesterdayEat\":{\"eatCount\":1,\"eatAmount\":30,\"avgUsetime\":20},"
                    + "\"lastWeek\":{\"amount\":200,\"startTime\":20261201,\"endTime\":20261207},"
                    + "\"twoWeekAgo\":{\"amount\":150,\"startTime\":20261124,\"endTime\":20261130}}}");
            EatStatisticsActivity screen = Robolectric.buildActivity(EatStatisticsActivity.class,
                    EatStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

            // The chart query must name dataType=2, the signed-in user's id 100 and type=0, with
            // no family id checked; the query string is the assertion message, so a failure prints
            // what was actually sent.
            String chart = api.request("d3/feedAndEatStatistic");
            assertTrue(chart, chart.contains("dataType=2") && chart.contains("userId=100") && chart.contains("type=0"));
            TextView vsYesterday = screen.findViewById(R.id.tv_compared_yesterday_eat_time);
            // The comparison text is only filled once the compare reply is handled, so it is
            // polled rather than read at once.
            assertTrue(LocalApi.await(() -> vsYesterday.getText().toString().contains("+2")));
            // Read without waiting because the same compare reply already reached the screen once
            // the yesterday text appeared above.
            assertTrue(((TextView) screen.findViewById(R.id.tv_last_week_prompt)).getText().toString().contains("12/01~12/07"));
        }
    }

    @Test
    public void weightScreensKeepTheChosenPetWhenThePhoneIsTurned() throws Exception {
        // Two pets are signed in and both are listed in family 5, so the screen has a choice of
        // pets. The intent asks for pet 8, the second one, so a screen that fell back to the first
        // pet on recreate would send petId=7 and fail.
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"type\":{\"id\":2},\"category\":{\"id\":1}},"
                + "{\"id\":\"8\",\"name\":\"Luna\",\"type\":{\"id\":2},\"category\":{\"id\":1}}]");
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), JSON.parseArray(
                "[{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[{\"petId\":7,\"petName\":\"Milo\"},"
                        + "{\"petId\":8,\"petName\":\"Luna\"}],\"deviceList\":[],\"userList\":[{\"userId\":100,\"userName\":\"Tester\"}]}]",
                FamilyInfor.class));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 5);
        try (LocalApi api = new LocalApi()) {
            ActivityController<WeightStatisticsActivity> stats = Robolectric.buildActivity(WeightStatisticsActivity.class,
                    WeightStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), "8")).setup();
            // The first weightCompare request is consumed and the list cleared, so the request
            // read after recreate comes from the rebuilt activity only; the null check turns a
            // missing request into an assertion failure with its message.
            api.request("pet/weightCompare");
            api.requests.clear();
            stats.recreate();
            String compare = api.request("pet/weightCompare");
            assertTrue(compare, compare != null && compare.contains("petId=8"));

            // Tapping the record header starts the record screen, and its intent is taken as
            // started and built unchanged, so the pet id reaches the record list only through what
            // the statistics screen put into that intent.
            Finger.tap(stats.get().findViewById(R.id.rl_weigh_record_header));
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<WeightRecordActivity> records = Robolectric.buildActivity(WeightRecordActivity.class, open).setup();
            // The same clear-then-recreate order as above, now for the record list's query.
            api.request("pet/weightRecord");
            api.requests.clear();
            records.recreate();
            String list = api.request("pet/weightRecord");
            assertTrue(list, list != null && list.contains("petId=8"));
        }
    }

    @Test
    public void weightStatisticsKeepAPetTappedInTheRowWhenThePhoneIsTurned() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"type\":{\"id\":2},\"category\":{\"id\":1}},"
                + "{\"id\":\"8\",\"name\":\"Luna\",\"type\":{\"id\":2},\"category\":{\"id\":1}}]");
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), JSON.parseArray("[{\"groupId\":5,\"owner\":100,"
                + "\"petList\":[{\"petId\":7},{\"petId\":8}],\"deviceList\":[],\"userList\":[]}]", FamilyInfor.class));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 5);
        try (LocalApi api = new LocalApi()) {
            ActivityController<WeightStatisticsActivity> stats = Robolectric.buildActivity(WeightStatisticsActivity.class,
                    WeightStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), "8")).setup();
            api.request("pet/weightCompare");
            api.requests.clear();
            // Milo, the first of the row
            ViewGroup pets = stats.get().findViewById(R.id.ll_pet_parent_panel);
            Finger.tap(pets.getChildAt(0).findViewById(R.id.iv_pet_avatar));
            // The tap must itself send a fresh compare request for pet 7. After clearing, the
            // request from the recreated screen must still be for the tapped pet 7, not the
            // intent's pet 8.
            assertTrue(api.request("pet/weightCompare").contains("petId=7"));
            api.requests.clear();
            stats.recreate();
            String compare = api.request("pet/weightCompare");
            assertTrue(compare, compare != null && compare.contains("petId=7"));
        }
    }

    @Test
    public void feedStatisticsAskYesterdaysFeedingForTheCurrentFamily() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/feedAndEatStatistic", "{\"result\":{\"dailyTotal\":20,\"itemsList\":[]}}");
            Robolectric.buildActivity(FeedStatisticsActivity.class,
                    FeedStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup();

            // Yesterday is taken from the test clock and formatted as yyyyMMdd after since=, which
            // is the form the feeding query is expected to use.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -1);
            String yesterday = "since=" + new SimpleDateFormat("yyyyMMdd").format(day.getTime());
            // Several feedAndEatStatistic requests may be recorded, so the test first waits until
            // any one asks for yesterday. It then requires every such request to carry the current
            // family's groupId=5. The whole request list is the failure message.
            assertTrue(api.requests.toString(), LocalApi.await(() -> api.requests.stream()
                    .anyMatch(r -> r.startsWith("d3/feedAndEatStatistic?") && r.contains(yesterday))));
            assertTrue(api.requests.toString(), api.requests.stream()
                    .filter(r -> r.startsWith("d3/feedAndEatStatistic?") && r.contains(yesterday))
                    .allMatch(r -> r.contains("groupId=5")));
        }
    }

    /** Signs in with cat 7 ("Milo") in family 5, the current family. */
    static void signedInWithCatInFamily() {
        // Only pet 7 is signed in and it is the only entry of family 5's petList, so any screen
        // that picks a default pet has only that id to choose.
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"type\":{\"id\":2},\"category\":{\"id\":1}}]");
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), JSON.parseArray(
                "[{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[{\"petId\":7,\"petName\":\"Milo\"}],"
                        + "\"deviceList\":[],\"userList\":[{\"userId\":100,\"userName\":\"Tester\"}]}]", FamilyInfor.class));
        // Making family 5 current is what the family-level queries in the tests rely on for
        // groupId=5.
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 5);
    }

    @Test
    public void drinkStatisticsAskTheFamilysDrinkGraphAndShowTodaysCount() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // With compareCount -1 in the reply, only count 3 is checked, as the start of today's
            // amount text.
            api.reply("ctw3/getDrinkCompare", "{\"result\":{\"count\":3,\"compareCount\":-1}}");
            DrinkStatisticsActivity screen = Robolectric.buildActivity(DrinkStatisticsActivity.class,
                    DrinkStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

            // The drink graph is asked for the whole family: groupId=5 with type=0, not a pet id.
            String graph = api.request("pet/data_drink_graph");
            assertTrue(graph, graph.contains("groupId=5") && graph.contains("type=0"));
            TextView today = screen.findViewById(R.id.tv_today_amount);
            assertTrue(LocalApi.await(() -> today.getText().toString().startsWith("3")));
        }
    }

    /** Lays the list out on a phone-sized area so its rows exist. */
    static void layOut(RecyclerView list) {
        // RecyclerView creates row views only during layout, so measuring and laying out exactly
        // at 1080 by 1920 pixels is what gives getChildAt(0) a row; without this the list has no
        // children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void feedStatisticsAskTheFamilysFeedingDataAndShowThisMonthsAmount() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // Only thisMonthFeed 567 is checked, as text contained in the month view; the year and
            // last-week values are present but unchecked.
            api.reply("feederchart/feedOrEatCompare", "{\"result\":{\"thisMonthFeed\":567,\"thisYearFeed\":5678,"
                    + "\"lastWeek\":{\"amount\":321}}}");
            FeedStatisticsActivity screen = Robolectric.buildActivity(FeedStatisticsActivity.class,
                    FeedStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

            String chart = api.request("d3/feedAndEatStatistic");
            // Feeding is asked with dataType=1 and the family's groupId, while the eating test
            // above expects dataType=2 with the user's id.
            assertTrue(chart, chart.contains("dataType=1") && chart.contains("groupId=5"));
            TextView month = screen.findViewById(R.id.tv_this_month_amount);
            assertTrue(LocalApi.await(() -> month.getText().toString().contains("567")));
        }
    }

    @Test
    public void activityStatisticsAskThePetsDataAndTheRankShowsThePodium() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            Robolectric.buildActivity(ActivityStatisticsActivity.class,
                    ActivityStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
            // Neither statistics intent names a pet, so both queries must use pet 7, the only pet
            // of the current family.
            assertTrue(api.request("p3/activityStatistic").contains("petId=7"));
            assertTrue(api.request("statistic/getActivityStatisticsCompareData").contains("petId=7"));

            api.reply("statistic/getActivityStatisticsRankList", "{\"result\":{\"items\":[{\"petName\":\"Rex\",\"rank\":1,\"calorie\":300}]}}");
            // The rank screen is opened directly with the arguments 12, pet 7, 30 and 2. Only the
            // first is checked, as type=12 in the rank list query, before the single rank-1 item's
            // name must show in the first-place view.
            ActivityRankActivity rank = Robolectric.buildActivity(ActivityRankActivity.class,
                    ActivityRankActivity.newIntent(RuntimeEnvironment.getApplication(), 12, "7", 30, 2)).setup().get();
            assertTrue(api.request("statistic/getActivityStatisticsRankList").contains("type=12"));
            TextView first = rank.findViewById(R.id.tv_first_pet_name);
            assertTrue(LocalApi.await(() -> "Rex".contentEquals(first.getText())));
        }
    }

    @Test
    public void sleepStatisticsAskThePetsDataAndTheRankShowsThePodium() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            Robolectric.buildActivity(SleepStatisticsActivity.class,
                    SleepStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
            // The data and rank queries both have to name pet 7, just as in the activity test.
            assertTrue(api.request("statistic/getSleepStatisticsData").contains("petId=7"));
            assertTrue(api.request("statistic/getSleepStatisticsRank").contains("petId=7"));

            api.reply("statistic/getSleepStatisticsRankList", "{\"result\":{\"items\":[{\"petName\":\"Rex\",\"rank\":1,\"sleepTime\":3600}]}}");
            // Here the rank list query is not inspected; the check is only that the one item with
            // rank 1 reaches the first-place name.
            SleepRankActivity rank = Robolectric.buildActivity(SleepRankActivity.class,
                    SleepRankActivity.newIntent(RuntimeEnvironment.getApplication(), 12, "7", 30, 2)).setup().get();
            TextView first = rank.findViewById(R.id.tv_first_pet_name);
            assertTrue(LocalApi.await(() -> "Rex".contentEquals(first.getText())));
        }
    }

    @Test
    public void weightStatisticsShowTheWeeklyChangeAndARecordCanBeDeleted() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // With this reply the week comparison must start with +0.5, so a positive change is
            // shown with its sign; the year value is not checked.
            api.reply("pet/weightCompare", "{\"result\":{\"isEmptyWeek\":1,\"lastWeek\":0.5,\"isEmptyYear\":0}}");
            WeightStatisticsActivity stats = Robolectric.buildActivity(WeightStatisticsActivity.class,
                    WeightStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();
            TextView week = stats.findViewById(R.id.tv_week_compared_amount);
            assertTrue(LocalApi.await(() -> week.getText().toString().startsWith("+0.5")));

            // Both record replies are queued before the record screen is built, so its first load
            // returns the two records and the later delete returns success.
            api.reply("pet/weightRecord", "{\"result\":[{\"value\":4.2,\"day\":20261201,\"type\":1},{\"value\":4.5,\"day\":20261208,\"type\":1}]}");
            api.reply("pet/deleteWeightRecord", "{\"result\":\"success\"}");
            WeightRecordActivity records = Robolectric.buildActivity(WeightRecordActivity.class,
                    WeightRecordActivity.newIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();
            RecyclerView list = records.findViewById(R.id.rv_weight);
            // The adapter is set only after the reply arrives, so the wait checks for null before
            // counting the two rows.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
            layOut(list);
            // Row 0 is the first record of the reply, weight 4.2. Its delete view sends a delete
            // naming pet 7, that record's day and weight 4.2, and the list must then shrink from 2
            // rows to 1.
            list.getChildAt(0).findViewById(R.id.tv_del).performClick();

            String delete = api.request("pet/deleteWeightRecord");
            assertTrue(delete, delete.contains("petId=7") && delete.contains("day=20261201") && delete.contains("weight=4.2"));
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 1));
        }
    }

    @Test
    public void weightAdviceWithoutWeightBandsStillShowsTheRecommendedWeight() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // The advice reply holds only a current weight, a label and an ideal pair, and the
            // screen must still put the lower bound 3.5 in the recommended text.
            api.reply("pet/weightAdvice", "{\"result\":{\"currentWeight\":4.2,\"weightLable\":\"Ideal\",\"idealWeight\":[3.5,5.0]}}");
            WeightStatisticsActivity stats = Robolectric.buildActivity(WeightStatisticsActivity.class,
                    WeightStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();

            TextView recommended = stats.findViewById(R.id.tv_recommended_weight);
            assertTrue(LocalApi.await(() -> recommended.getText().toString().contains("3.5")));
            // Read without waiting because it comes from the same reply that filled the
            // recommended text.
            assertTrue(((TextView) stats.findViewById(R.id.tv_current_weight)).getText().toString().startsWith("4.2"));
        }
    }

    @Test
    public void theWeeklyWeightChartIsDrawnInsideItsPage() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // Three weekly points are replied, so the chart found inside the pager must hold
            // exactly three points before its geometry is checked.
            api.reply("pet/weightChart", "{\"result\":{\"type\":1,\"weightList\":[{\"dayofWeek\":1,\"value\":4.2},"
                    + "{\"dayofWeek\":2,\"value\":4.5},{\"dayofWeek\":3,\"value\":4.4}]}}");
            WeightStatisticsActivity stats = Robolectric.buildActivity(WeightStatisticsActivity.class,
                    WeightStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();
            ViewPager pages = stats.findViewById(R.id.vp_k3_bar);
            assertTrue(LocalApi.await(() -> pages.findViewById(R.id.bar_view) != null
                    && ((WeightLineView) pages.findViewById(R.id.bar_view)).getPointList().size() == 3));

            // The weights are dotted between the chart's top and its x axis, which lies inside the chart.
            WeightLineView chart = pages.findViewById(R.id.bar_view);
            // The fifth value of getLinePos is the one checked as the x axis, and it must fall
            // strictly between 0 and the chart height. Every point's y must then be above 0 and
            // below that axis, so no dot is drawn at the top edge or on or under the axis.
            float xAxis = chart.getLinePos().get(4);
            assertTrue(xAxis + " in " + chart.getHeight(), xAxis > 0 && xAxis < chart.getHeight());
            for (LinePoint point : chart.getPointList()) {
                assertTrue(point.getY() + " above " + xAxis, point.getY() > 0 && point.getY() < xAxis);
            }
        }
    }

    @Test
    public void walkStatisticsShowTodaysWalkAgainstTheGoalAndAskTheLastRouteAndThePeriodData() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // 30 walked minutes today against a goal of 20
            api.reply("walkpet/todaydata", "{\"result\":[{\"data\":{\"duration\":1800,\"yesterdayDuration\":600,"
                    + "\"lastWeekDuration\":1200,\"twoWeekAgoDuration\":900,\"goal\":20}}]}");
            WalkPetStatisticsActivity screen = Robolectric.buildActivity(WalkPetStatisticsActivity.class,
                    WalkPetStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            // The route request only has to have been sent, while the period data query must ask
            // for type=0.
            assertTrue(api.request("walkpet/getWalkRouteData") != null);
            assertTrue(api.request("walkpet/getWalkStatisticsData").contains("type=0"));
            TextView target = screen.findViewById(R.id.tv_today_target_one);
            // The target text must equal the goal-achieved string exactly, not just contain it.
            assertTrue(LocalApi.await(() -> screen.getString(R.string.Today_goal_has_been_achieved).contentEquals(target.getText())));
        }
    }

    @Test
    public void toiletStatisticsForOneCatAskItsDataAndShowTodaysVisits() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // Today's visit count 4 must lead the text. The chart query is at family level with
            // groupId=5, even though the screen was opened for pet 7.
            api.reply("t3/toiletCompare", "{\"result\":{\"count\":4,\"compareCount\":2}}");
            ToiletStatisticsActivity screen = Robolectric.buildActivity(ToiletStatisticsActivity.class,
                    ToiletStatisticsActivity.newIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();

            String chart = api.request("statistic/toiletStatistic");
            assertTrue(chart, chart.contains("groupId=5"));
            TextView today = screen.findViewById(R.id.tv_today_toilet_amount);
            assertTrue(LocalApi.await(() -> today.getText().toString().startsWith("4")));
        }
    }

    @Test
    public void feedStatisticsWeekTabShowsAFractionalDailyAverageWithItsUnit() throws Exception {
        signedInWithCatInFamily();
        try (LocalApi api = new LocalApi()) {
            // The reply carries only a weekly average of 2.5 and two days, so the day tab has
            // nothing to add up and must start from 0.
            api.reply("d3/feedAndEatStatistic", "{\"result\":{\"weeklyPartAvg\":2.5,"
                    + "\"itemsList\":[{\"day\":20261211},{\"day\":20261217}]}}");
            FeedStatisticsActivity screen = Robolectric.buildActivity(FeedStatisticsActivity.class,
                    FeedStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            View chart = screen.findViewById(R.id.barChart1);
            TextView average = chart.findViewById(R.id.tv_content);
            // Waiting for the day tab's 0 plus unit first makes sure the initial load is done, so
            // it cannot overwrite the week text after the tap.
            String today = "0" + screen.getString(R.string.D4s_feeder_unit);
            assertTrue(LocalApi.await(() -> today.contentEquals(average.getText())));

            Finger.tap(chart.findViewById(R.id.tv_time_week));

            // The week tab shows the fractional 2.5 with a different unit string from the day
            // tab's, inside the average-a-day format.
            String expected = screen.getString(R.string.Average_a_day, "2.5" + screen.getString(R.string.D4s_feeders_unit));
            // The wait's result is not asserted; the assertEquals after it prints both texts if
            // the wait ran out.
            LocalApi.await(() -> expected.contentEquals(average.getText()));
            assertEquals(expected, average.getText().toString());
        }
    }

    @Test
    public void eatStatisticsWeekTabShowsAFractionalDailyAverageWithItsUnit() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // This mirrors the feeding week-tab test for eating: weeklyEatAvg, a day text built
            // from Today_record_time with 0, and the times unit in the week average.
            api.reply("d3/feedAndEatStatistic", "{\"result\":{\"weeklyEatAvg\":2.5,"
                    + "\"itemsList\":[{\"day\":20261211},{\"day\":20261217}]}}");
            EatStatisticsActivity screen = Robolectric.buildActivity(EatStatisticsActivity.class,
                    EatStatisticsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            View chart = screen.findViewById(R.id.barChart1);
            TextView average = chart.findViewById(R.id.tv_content);
            String today = screen.getString(R.string.Today_record_time, "0");
            assertTrue(LocalApi.await(() -> today.contentEquals(average.getText())));

            Finger.tap(chart.findViewById(R.id.tv_time_week));

            String expected = screen.getString(R.string.Average_a_day, "2.5" + screen.getString(R.string.Unit_times));
            LocalApi.await(() -> expected.contentEquals(average.getText()));
            assertEquals(expected, average.getText().toString());
        }
    }
}
