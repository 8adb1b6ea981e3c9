/*
 * Walks a newly bound D4h through the bind flow hosted by DeviceSetInfoActivity: it shows a tapped
 * day's plan, then runs the three-step guide, and finally checks that the home screen opens. The
 * plan reply is borrowed from D4sJobsTest.weekOfPlans under the d4h path. The device record and
 * screens come from D4shScreens, which closes the opened screens after the test.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sJobsTest;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the plan step of a newly bound D4h shows a tapped day's plan; after it, the three-step attention guide opens the device home. */
@RunWith(RobolectricTestRunner.class)
public class D4shBindAttentionJobsTest {
    /**
     * Opens screens and keeps their controllers so closeAll can take them down in closeScreens.
     */
    private final D4shScreens screens = new D4shScreens();

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    @Test
    public void threeStepsThenTheD4hHomeOpens() throws Exception {
        SignedIn.user();
        // The first argument, 1, is the value the home intent later carries as
        // EXTRA_DEVICE_TYPE_CODE.
        D4shScreens.store(1, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/getDifferentPlan", D4sJobsTest.weekOfPlans());
            DeviceSetInfoActivity host = screens.start(DeviceSetInfoActivity.class,
                    DeviceSetInfoActivity.newIntent(RuntimeEnvironment.getApplication(), D4shScreens.ID, 26, true));
            View planNext = host.findViewById(R.id.tv_close_plan);
            assertTrue(LocalApi.await(planNext::isShown));
            // the week's plans may land after the step shows, and then select their own day
            assertTrue(LocalApi.await(() -> {
                // The Monday tab is tapped again on every poll, since a plan reply that lands
                // later can move the selection away from Monday.
                host.findViewById(R.id.ll_monday).performClick();
                return host.getString(R.string.Monday_plan).equals(((TextView) host.findViewById(R.id.tv_plan_name)).getText().toString());
            }));
            planNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TextView next = host.findViewById(R.id.tv_set_next);
            // Two taps go through the first two guide steps, and the third tap leaves the guide.
            next.performClick();
            next.performClick();
            assertEquals(host.getString(R.string.Mate_setting_start), next.getText().toString());
            next.performClick();
            // The host starts the D4h home with this device id and type code 1, and then finishes
            // itself.
            Intent home = shadowOf(host).getNextStartedActivity();
            assertEquals(D4shHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(D4shScreens.ID, home.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertEquals(1, home.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", -1));
            assertTrue(host.isFinishing());
        }
    }
}
