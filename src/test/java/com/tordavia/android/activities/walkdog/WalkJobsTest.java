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
import android.app.Application;
import android.os.Looper;

import com.tordavia.android.activities.go.GoWalkingActivity;
import com.tordavia.android.activities.go.GoWalkingStartActivity;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Walk start: the intro guide and the 3-2-1-0 countdown that opens the walking screen. */
@RunWith(RobolectricTestRunner.class)
public class WalkJobsTest {
    Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.user();
    }

    @Test
    public void introClosedIsMarkedSeen() {
        assertTrue(WalkIntroActivity.checkWalkIntroGuideShow(app));
        WalkIntroActivity intro = Robolectric.buildActivity(WalkIntroActivity.class).setup().get();
        intro.findViewById(R.id.go_intro_close).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        assertTrue(intro.isFinishing());
        assertFalse(WalkIntroActivity.checkWalkIntroGuideShow(app));
    }

    @Test
    public void phoneWalkCountdownOpensWalkingScreen() {
        WalkingStartActivity start = Robolectric.buildActivity(WalkingStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(WalkingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void goWalkCountdownOpensGoWalkingScreen() {
        GoWalkingStartActivity start = Robolectric.buildActivity(GoWalkingStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(GoWalkingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void walkRecordsPageShowsTotals() throws Exception {
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        WalkDayData stored = WalkDataUtils.getOrCreateWalkDayDataForDay(day);
        stored.setDistance(1500);
        stored.setDuration(1800);
        stored.setGoal(30);
        stored.save();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WalkHomeFragment page = new WalkHomeFragment();
        Bundle args = new Bundle();
        args.putInt("com.tordavia.android.EXTRA_WALK_DAY", day);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.go_total_data_view).getVisibility());
        TextView distance = page.getView().findViewById(R.id.go_total_distance);
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("1.50"));
    }
}
