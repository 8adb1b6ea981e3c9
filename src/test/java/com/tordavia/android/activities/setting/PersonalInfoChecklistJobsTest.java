/*
 * One Robolectric test of the personal-info checklist screen. It picks a period in a wheel dialog,
 * then taps the device-info row and checks the web screen that the row starts. The page's path
 * carries the picked period as a day count, and its title is the row's label. A user is signed in
 * before each test.
 */
package com.tordavia.android.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.community.WebviewActivity;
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

/** Settings screens: each one saves its choice through the account API. */
/** Waits for request 4 of req-shell.md (row tags in activity_personal_info_checklist.xml); then merge into SettingJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoChecklistJobsTest {

    /**
     * Runs before each test, so the screen starts with a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void checklistCategoryOpensItsWebPage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // LocalApi is open for the screen's calls, though no reply is registered here.
            PersonalInfoChecklistActivity screen = Robolectric.buildActivity(PersonalInfoChecklistActivity.class,
                    PersonalInfoChecklistActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            screen.findViewById(R.id.ll_time_period).performClick();
            LocalApi.await(() -> true);
            // the period dialog: the wheel turned to 7 days
            android.app.Dialog period = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((com.tordavia.android.widget.WheelView) period.findViewById(R.id.wheel_view)).setSeletion(1);
            // Confirming applies the wheel choice. The day=7 at the end of the path depends on it.
            period.findViewById(R.id.tv_confirm).performClick();
            ViewGroup row = screen.findViewById(R.id.ll_user_device_info);
            // The row must hold exactly one visible child whose text is the User_device_info
            // string.
            assertTrue("the row shows no label", row.getChildCount() == 1 && row.getChildAt(0).isShown()
                    && screen.getString(R.string.User_device_info).contentEquals(((TextView) row.getChildAt(0)).getText()));
            row.performClick();

            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            // The path is checked by its suffix only, so any base before it is accepted.
            assertTrue(web.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH").endsWith("app/link?redirect=user_device_info&type=3&day=7"));
            // The page title must be the same string as the row's label.
            assertEquals(screen.getString(R.string.User_device_info), web.getStringExtra("com.tordavia.android.EXTRA_LOAD_TITLE"));
        }
    }

}
