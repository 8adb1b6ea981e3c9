/*
 * Robolectric tests for starting, recording and totalling walks, each run against a signed-in
 * user. Every test first stores the local state that a screen reads when it is built, such as a
 * walk in progress, a leash device record, the cloud marker limit or a day's totals. It then
 * builds the activity or fragment, drives it with clicks, taps or the main looper's clock, and
 * checks either the next started activity or what is stored afterwards. `walkStarted` is the
 * shared setup for a phone walk that is already running.
 */
package com.tordavia.android.activities.walkdog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.tordavia.android.activities.walkdog.fragment.WalkHomeFragment;
import com.tordavia.android.activities.walkdog.model.WalkDayData;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtils;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.tordavia.android.activities.go.GoWalkingActivity;
import com.tordavia.android.activities.go.GoWalkingStartActivity;
import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.common.model.DeviceCenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Collections;

/** Walk start: the intro guide and the 3-2-1-0 countdown that opens the walking screen. */
@RunWith(RobolectricTestRunner.class)
public class WalkJobsTest {
    /**
     * Test application, fetched again before each test; used for the intro-guide check and for
     * shadows of started activities and the location service.
     */
    Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Runs before any test stores data, so owner ids and the user's dogs are available to all
        // of them.
        SignedIn.user();
    }

    @Test
    public void introClosedIsMarkedSeen() {
        // The guide counts as unseen for a fresh user; closing it is what must turn this check
        // false.
        assertTrue(WalkIntroActivity.checkWalkIntroGuideShow(app));
        WalkIntroActivity intro = Robolectric.buildActivity(WalkIntroActivity.class).setup().get();
        intro.findViewById(R.id.go_intro_close).performClick();

        // Closing returns RESULT_OK to the caller and finishes the guide, besides marking it seen.
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        assertTrue(intro.isFinishing());
        assertFalse(WalkIntroActivity.checkWalkIntroGuideShow(app));
    }

    /** The walk that the start of a phone walk stores before its countdown: state 1, begun at start. */
    private static void walkStarted(long start) {
        // Must be saved before the start or walking screen is built, because those screens read it
        // during setup.
        WalkData walk = new WalkData();
        walk.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
        walk.setTimeindex(start);
        // Start time in ISO form with milliseconds and zone offset, the same pattern the other
        // tests use for T1.
        walk.setT1(DateUtil.long2str(start, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        walk.setState(1);
        // A single pet, id "55", parsed by Gson from JSON just as server data would be.
        walk.setmPets(Collections.singletonList(new Gson().fromJson("{\"id\":\"55\",\"name\":\"Rex\"}", Pet.class)));
        walk.save();
    }

    @Test
    public void phoneWalkCountdownOpensWalkingScreen() {
        // Begins at the current time, so the walk counts as just started when the countdown runs.
        walkStarted(System.currentTimeMillis());
        WalkingStartActivity start = Robolectric.buildActivity(WalkingStartActivity.class).setup().get();
        // Moves the paused main looper's clock ahead ten seconds, running each delayed countdown
        // step in order without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Pops the intent the countdown launched; if nothing was started this is null and the next
        // line fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalkingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Built from that same intent, which checks that the walking screen accepts what the
        // countdown passed and does not finish at once.
        WalkingActivity walking = Robolectric.buildActivity(WalkingActivity.class, next).setup().get();
        assertFalse(walking.isFinishing());
    }

    @Test
    public void goWalkCountdownOpensGoWalkingScreen() {
        // Saves a record for device id 31 first, so the walk data below refers to a device that
        // exists.
        GoRecord.createGoRecordForGo(new Gson().fromJson("{\"id\":31,\"name\":\"Leash\",\"mac\":\"G1\",\"settings\":{}}", Go.class)).save();
        long begun = System.currentTimeMillis();
        // The day key is today's date string parsed as an int; the walk is created for device 31
        // starting at `begun`.
        GoWalkData walk = GoDataUtils.getOrCreateGoWalkDataForDay(31, Integer.valueOf(CommonUtils.getDateStringByOffset(0)), begun);
        walk.setT1(DateUtil.long2str(begun, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        walk.setState(GoDataUtils.GO_WALK_DATA_STATE_WALKING);
        walk.save();
        GoWalkingStartActivity start = Robolectric.buildActivity(GoWalkingStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoWalkingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        GoWalkingActivity walking = Robolectric.buildActivity(GoWalkingActivity.class, next).setup().get();
        assertFalse(walking.isFinishing());
    }

    /**
     * A fixed 360x780dp xxhdpi screen gives the marker row a real layout, so the view found below
     * gets a height and can be tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aMarkerAddedForTheSecondOfTwoWalkedPetsIsStoredForIt() throws Exception {
        // Signs in as a user with two dogs, ids 56 and 55, listed 55 first.
        SignedIn.as("\"dogs\":[{\"id\":\"55\",\"name\":\"Rex\",\"type\":{\"id\":1}},{\"id\":\"56\",\"name\":\"Bo\",\"type\":{\"id\":1}}]");
        long start = System.currentTimeMillis();
        WalkData walk = new WalkData();
        walk.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
        walk.setTimeindex(start);
        walk.setT1(DateUtil.long2str(start, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        walk.setState(1);
        // Both dogs are walked in the user's order, so id 56 is the second pet.
        walk.setmPets(UserInforUtils.getUser().getDogs());
        // where the phone was a minute on: the marker takes that place
        walk.setLocalLocationString("[{\"time\":" + (start + 60_000) + ",\"latlng\":[31.2,121.5]}]");
        // `save` returns the row id, used later to reload exactly this walk.
        long id = walk.save();
        // the cloud's limit of markers a walk
        DeviceCenter center = DeviceCenterUtils.getDeviceCenter();
        // A limit of 5 leaves room for the one marker this test adds.
        center.setMaxMarkPerRoute(5);
        center.save();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WalkingActivity walking = Robolectric.buildActivity(WalkingActivity.class).setup().get();
        // One-element array so the lambda can hand the found view back to the test.
        View[] forBo = new View[1];
        // Polls frame by frame until the parent of the add-marker button has a child tagged 1 that
        // has been laid out; the assertions below tie that tag to the second pet.
        assertTrue(LocalApi.awaitFrames(() -> (forBo[0] = ((View) walking.findViewById(R.id.tv_add_marker).getParent()).findViewWithTag(1)) != null
                && forBo[0].getHeight() > 0));

        Finger.tap(forBo[0]);
        WalkData stored = WalkDataUtils.getWalkDataById(id);
        // Exactly one marker is stored, and it belongs to pet 56, not to the first pet.
        assertEquals(1, stored.getMarkers().size());
        assertEquals("56", stored.getMarkers().get(0).getPetId());
    }

    @Test
    public void finishedWalkAddsToTheDayTotals() {
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        WalkDayData earlier = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
        // Earlier totals for today: 1500 m, 1800 s and one walk.
        earlier.setDistance(1500);
        earlier.setDuration(1800);
        earlier.setTimes(1);
        earlier.save();
        // begun two minutes ago: long enough to be kept
        walkStarted(System.currentTimeMillis() - 120_000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WalkingActivity walking = Robolectric.buildActivity(WalkingActivity.class).setup().get();
        // Cancel opens a confirmation dialog; its positive button ends the walk, and idling then
        // runs the work posted when it finishes.
        walking.findViewById(R.id.go_walk_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WalkDayData totals = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
        // The count goes from 1 to 2. Distance and duration are only checked not to fall below the
        // earlier values, since the test does not fix the new walk's own amounts.
        assertEquals(2, totals.getTimes());
        assertTrue(totals.getDistance() + "m", totals.getDistance() >= 1500);
        assertTrue(totals.getDuration() + "s", totals.getDuration() >= 1800);
    }

    @Test
    public void walkRecordsPageShowsTotals() throws Exception {
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        WalkDayData stored = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
        stored.setDistance(1500);
        stored.setDuration(1800);
        stored.setGoal(30);
        stored.save();
        // A plain host activity is enough; the page gets its day only from the argument bundle.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WalkHomeFragment page = new WalkHomeFragment();
        Bundle args = new Bundle();
        args.putInt("com.tordavia.android.EXTRA_WALK_DAY", day);
        page.setArguments(args);
        // `commitNow` attaches the fragment at once, so `getView()` is already non-null in the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.go_total_data_view).getVisibility());
        TextView distance = page.getView().findViewById(R.id.go_total_distance);
        // The stored 1500 must appear as "1.50" in the distance text.
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("1.50"));
    }
}
