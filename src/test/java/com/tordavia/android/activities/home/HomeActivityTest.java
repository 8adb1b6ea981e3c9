package com.tordavia.android.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.registe.NormalLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher screen checks the stored session. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void withoutSessionTheLauncherSendsTheUserToSignIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
