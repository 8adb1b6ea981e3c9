package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the three-step attention guide after binding a D4h opens the device home. */
@RunWith(RobolectricTestRunner.class)
public class D4shBindAttentionJobsTest {

    @Test
    public void threeStepsThenTheD4hHomeOpens() {
        SignedIn.user();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        D4shBindAttentionFragment guide = D4shBindAttentionFragment.newInstance(26, 25002);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        TextView next = guide.getView().findViewById(R.id.tv_set_next);
        next.performClick();
        next.performClick();
        assertEquals(host.getString(R.string.Mate_setting_start), next.getText().toString());
        next.performClick();
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(D4shHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(25002, home.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        assertEquals(1, home.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", -1));
        assertTrue(host.isFinishing());
    }
}
