/*
 * Checks that the service icon on the bind-failed screen, opened with reason "timeout" for a
 * signed-in user, starts a chooser around an email draft. The draft must use a mailto address,
 * take the Contact_tordavia_service string as its subject and name the account in its body.
 */
package com.tordavia.android.activities.cozy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacting customer service by email from a device screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest {

    @Test
    public void theServiceIconOffersAnEmailWithTheAccountFilledIn() {
        SignedIn.user();
        CozyBindFailedSpecificActivity screen = Robolectric.buildActivity(CozyBindFailedSpecificActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CozyBindFailedSpecificActivity.class)
                        .putExtra("reason", "timeout")).setup().get();
        screen.findViewById(R.id.img_service).performClick();

        // The application's shadow returns the intent the click started; if the click started
        // nothing, this is null and the next line fails.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email is wrapped in the chooser's EXTRA_INTENT, so its action, address scheme and
        // extras are read from there.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(screen.getString(R.string.Contact_tordavia_service), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the "User: 100" part of the body is checked, so other body text can change without
        // breaking the test.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("User: 100"));
    }
}
