package com.tordavia.android.activities.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pet jobs: food suggestion, ... */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    @Test
    public void suggestingAFoodSendsTheTextAndClosesWithOk() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/mine_feedback", "{\"result\":\"success\"}");
            PetFoodAdviceActivity screen = Robolectric.buildActivity(PetFoodAdviceActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.pet_food_advice_info)).setText("Salmon Mix");
            screen.findViewById(R.id.title_right_btn).performClick();

            assertTrue(api.request("pet/mine_feedback").contains("name=Salmon Mix"));
            LocalApi.await(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }
}
