/*
 * Robolectric tests for a day's walk records page, shown by `WalkHomeFragment`. One test stores a
 * short day with a paging key and checks that scrolling to the end sends a next-page request to
 * the local API. The others check that a walk-update broadcast makes the page recompute its goal
 * percentage. `openDay` attaches the page and runs its posted work, `walkUpdated` sends the
 * broadcast and drains the looper, and `goalShown` reads the percentage from the list header.
 */
package com.tordavia.android.activities.walkdog.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.FragmentActivity;

import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.activities.walkdog.model.WalkRecord;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A day's walk records page asks the server for the next page when the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class WalkHomeJobsTest {

    @Test
    public void scrolledToTheEndOfAShortDayWithMoreOnTheServerRequestsTheNextPage() throws Exception {
        SignedIn.user();
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        WalkDayData stored = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
        stored.setGoal(30);
        // Paging cursor the server returned before; the next-page request must send it back.
        stored.setLastKey("k2");
        stored.save();
        // Three completed walks, one, two and three minutes in, with T1 at 01:00 to 03:00: fewer
        // rows than the page limit of 10.
        for (int i = 1; i <= 3; i++) {
            WalkData walk = WalkDataUtils.getOrCreateWalkDataForDay(day, i * 60_000L);
            walk.setT1("2026-12-14T0" + i + ":00:00.000+0000");
            walk.setState(WalkDataUtils.WALK_DATA_STATE_COMPLETE);
            walk.save();
        }
        // LocalApi records the requests the page makes, and try-with-resources closes it when the
        // test ends.
        try (LocalApi api = new LocalApi()) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            WalkHomeFragment page = new WalkHomeFragment();
            Bundle args = new Bundle();
            args.putInt("com.tordavia.android.EXTRA_WALK_DAY", day);
            page.setArguments(args);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            shadowOf(Looper.getMainLooper()).idle();

            ListView list = page.getView().findViewById(R.id.list);
            // Selects the last row and idles, then calls the registered scroll listener directly
            // with SCROLL_STATE_IDLE so the page checks for the end of the list.
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

            String request = api.request("walkpet/detaildata");
            // The request must carry cursor k2, today's day key and a limit of 10; a null request
            // also fails, and its value becomes the failure message.
            assertTrue(String.valueOf(request), request != null && request.contains("lastKey=k2")
                    && request.contains("day=" + day) && request.contains("limit=10"));
        }
    }

    @Test
    public void aNewWalkGoalShowsOnTodaysPage() throws Exception {
        SignedIn.user();
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        WalkDayData stored = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
        stored.setGoal(30);
        stored.setDuration(900);
        // Worked example: 900 s is 15 minutes against a goal of 30, so the header shows 50%.
        stored.save();
        WalkHomeFragment page = openDay(day);
        assertEquals("50%", goalShown(page));

        // The user-level walk record, whose goal the page should adopt for today after the
        // broadcast: 15 of 60 minutes gives 25%.
        WalkRecord record = WalkDataUtils.getWalkRecord();
        record.setGoal(60);
        record.save();
        walkUpdated();

        assertEquals("25%", goalShown(page));
    }

    @Test
    public void todaysPageWithoutWalksTakesANewWalkGoal() throws Exception {
        SignedIn.user();
        // No day data is stored, so after the broadcast the goal header shows 0%.
        WalkHomeFragment page = openDay(Integer.valueOf(CommonUtils.getDateStringByOffset(0)));

        walkUpdated();

        assertEquals("0%", goalShown(page));
    }

    private static WalkHomeFragment openDay(int day) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WalkHomeFragment page = new WalkHomeFragment();
        Bundle args = new Bundle();
        args.putInt("com.tordavia.android.EXTRA_WALK_DAY", day);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs the loading work the page posts on attach before any assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void walkUpdated() {
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.tordavia.android.BROADCAST_WALK_UPDATE"));
        // Idles so the page's receiver handles the broadcast before the caller reads the header.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The percentage in the goal header at the top of the list. */
    private static String goalShown(WalkHomeFragment page) {
        ListView list = page.getView().findViewById(R.id.list);
        // Builds the header fresh from adapter position 0 instead of using the on-screen view, so
        // it reflects the adapter's current data.
        View header = list.getAdapter().getView(0, null, list);
        return ((TextView) header.findViewById(R.id.target_value)).getText().toString();
    }
}
