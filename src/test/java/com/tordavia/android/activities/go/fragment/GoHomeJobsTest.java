/*
 * Checks that a Go's day page adds newly synced walks to its list. The test stores a signed-in
 * user, a Go record with id 32 and today's day record with a goal. It then opens GoHomeFragment in
 * a bare FragmentActivity, with that id and day as arguments, and expects only the header and
 * footer rows. Next it saves two complete walks for the day and announces them with the
 * walk-update local broadcast. After the main looper has run, the list must hold two more rows.
 */
package com.tordavia.android.activities.go.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Go device's day page lists the walks that the device syncs for that day. */
@RunWith(RobolectricTestRunner.class)
public class GoHomeJobsTest {

    @Test
    public void walksSyncedForADayWithNoMorePagesAreListed() throws Exception {
        SignedIn.user();
        // The id 32 in this JSON must match the EXTRA_GO_ID argument and the id carried by the
        // broadcast below; otherwise the page reads a different Go.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":32,\"name\":\"Leash\",\"mac\":\"G2\",\"settings\":{}}", Go.class)).save();
        // Today's date string, offset 0, parsed as an int; this one value keys the day record,
        // both walks and the broadcast payload.
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        GoDayData stored = GoDataUtils.getOrCreateGoDayDataForDay(32, day);
        stored.setGoal(30);
        stored.save();
        try (LocalApi api = new LocalApi()) {
            // setup() takes the host through create, start and resume, so the fragment added below
            // is attached to a live activity.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            GoHomeFragment page = new GoHomeFragment();
            Bundle args = new Bundle();
            args.putLong("com.tordavia.android.EXTRA_GO_ID", 32);
            args.putInt("com.tordavia.android.EXTRA_GO_DAY", day);
            page.setArguments(args);
            // commitNow runs the transaction at once, so getView() on the next line already
            // returns the inflated page.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            ListView list = page.getView().findViewById(R.id.list);
            // The header and the footer row.
            assertEquals(2, list.getCount());

            for (int i = 1; i <= 2; i++) {
                // Each walk is keyed by Go, day and a start of i * 60_000 ms (60 000 for i = 1,
                // 120 000 for i = 2), so two separate walks are created rather than one record
                // fetched twice.
                GoWalkData walk = GoDataUtils.getOrCreateGoWalkDataForDay(32, day, i * 60_000L);
                // For i = 1 the hour is "01" and for i = 2 it is "02"; the single "0" prefix gives
                // a two-digit hour only while i stays below 10.
                walk.setT1("2026-12-14T0" + i + ":00:00.000+0000");
                walk.setState(GoDataUtils.GO_WALK_DATA_STATE_COMPLETE);
                walk.save();
            }
            // The Go id goes in as a long (32L) to match the long argument. The data extra is a
            // bracketed list that holds just this day.
            LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_GO_WALK_UPDATE")
                    .putExtra("com.tordavia.android.EXTRA_GO_ID", 32L).putExtra("com.tordavia.android.EXTRA_GO_DATA", "[" + day + "]"));
            // Broadcast delivery and the list refresh are posted to the main looper; idling it
            // runs both before the count is read.
            shadowOf(Looper.getMainLooper()).idle();

            // Header, the two walks and the footer: 1 + 2 + 1 = 4.
            assertEquals(4, list.getCount());
            // the page stops listening to the Go broadcasts of later tests
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
    }
}
