package com.tordavia.android.activities.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.family.FamilySelectPetActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.model.PetSize;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Windows;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Feeding-advice jobs: a pet's feeding plan cards, its healthy feeding plan. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void thePetsFeedingPlanIsFetchedAndShownInItsCards() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/healthfeeding", "{\"result\":{\"feedAmount\":120,\"feedRatio\":\"1,2\"}}");
            FeedActivity screen = Robolectric.buildActivity(FeedActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DOG", UserInforUtils.getUser().getDogs().get(0))).setup().get();
            assertTrue(api.request("pet/healthfeeding").contains("petId=7"));

            RecyclerView cards = screen.findViewById(R.id.recyclerView);
            assertTrue(LocalApi.await(() -> {
                cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                cards.layout(0, 0, 1080, 1920);
                return shows(cards, "Milo") && shows(cards, "1,2");
            }));
        }
    }

    @Test
    public void theFeedingRatioWindowSavesThePlansSplitPerMeal() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/healthfeeding", "{\"result\":{\"feedAmount\":120,\"feedRatio\":\"1,2\"}}");
            api.reply("pet/savefeeding", "{\"result\":\"success\"}");
            FeedActivity screen = Robolectric.buildActivity(FeedActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DOG", UserInforUtils.getUser().getDogs().get(0))).setup().get();
            assertTrue(api.request("pet/healthfeeding") != null);
            assertTrue(LocalApi.await(() -> {
                screen.findViewById(R.id.my_feed_plan_change).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }));
            api.requests.clear();

            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.plan_save).performClick();
            String saved = api.request("pet/savefeeding");
            assertTrue(saved, saved.contains("petId=7") && saved.contains("ratios=40,80"));
            assertTrue(api.request("pet/healthfeeding") != null);
        }
    }

    @Test
    public void theHealthyFeedingPlanIsFetchedAndCanBeResetToTheRecommendedOne() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/getHealthyFeed", "{\"result\":{\"feedAmount\":120,\"requiredEnergy\":0,\"relateDevices\":[],"
                    + "\"schedule\":{\"totalAmount\":100,\"totalTimes\":2,\"feed\":{\"items\":["
                    + "{\"id\":\"1\",\"deviceType\":9,\"time\":28800,\"amount\":40,\"name\":\"Breakfast\"},"
                    + "{\"id\":\"2\",\"deviceType\":9,\"time\":64800,\"amount\":60,\"name\":\"Dinner\"}]}}}}");
            api.reply("pet/resetFeed", "{\"result\":{\"feed\":{\"items\":["
                    + "{\"id\":\"1\",\"deviceType\":9,\"time\":25200,\"amount\":40,\"name\":\"\"},"
                    + "{\"id\":\"2\",\"deviceType\":9,\"time\":43200,\"amount\":40,\"name\":\"\"},"
                    + "{\"id\":\"3\",\"deviceType\":9,\"time\":64800,\"amount\":40,\"name\":\"\"}]}}}");
            HealthyFeedActivity screen = Robolectric.buildActivity(HealthyFeedActivity.class,
                    HealthyFeedActivity.newIntent(RuntimeEnvironment.getApplication(), "7", false)).setup().get();
            assertTrue(api.request("pet/getHealthyFeed").contains("petId=7"));
            TextView meals = screen.findViewById(R.id.tv_plan_count);
            RecyclerView plan = screen.findViewById(R.id.rcv_feed);
            assertTrue(LocalApi.await(() -> "2".contentEquals(meals.getText()) && plan.getAdapter() != null && plan.getAdapter().getItemCount() == 2));
            assertTrue(((TextView) screen.findViewById(R.id.tv_plan_amount)).getText().toString().startsWith("100"));

            screen.findViewById(R.id.tv_reset).performClick();
            assertTrue(api.request("pet/resetFeed").contains("petId=7"));
            assertTrue(LocalApi.await(() -> plan.getAdapter().getItemCount() == 3));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theHealthyFeedTipShowsThePetsRecommendedDailyAmount() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},"
                + "\"category\":{\"id\":1,\"name\":\"Tabby\"},\"food\":{\"name\":\"Indoor\",\"brand\":{\"name\":\"Acana\"}}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/getHealthyFeed", "{\"result\":{\"feedAmount\":120,\"requiredEnergy\":310,\"relateDevices\":[]}}");
            HealthyFeedActivity screen = Robolectric.buildActivity(HealthyFeedActivity.class,
                    HealthyFeedActivity.newIntent(RuntimeEnvironment.getApplication(), "7", false)).setup().get();
            assertTrue(api.request("pet/getHealthyFeed").contains("petId=7"));
            View tip = screen.findViewById(R.id.img_tip);
            // the amount shown is the answer's (the screen shows one before it lands)
            assertTrue(LocalApi.awaitFrames(() -> ((TextView) screen.findViewById(R.id.tv_amount)).getText().toString().contains("120")
                    && tip.isShown() && tip.getHeight() > 0));
            Finger.tap(tip);

            TextView amount = Windows.topWindow().findViewById(R.id.recommended_daily_feeder_amount);
            assertEquals(screen.getString(R.string.Health_rules_second, "Acana Indoor", "120"), amount.getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void pickingAPetAsksItsDailyEnergyAndShowsTheRoundedKcal() throws Exception {
        // the calculator offers the user's own pets only when they have some
        String rexJson = "{\"id\":\"41\",\"name\":\"Rex\",\"gender\":1,"
                + "\"maleState\":\"1\",\"femaleState\":\"0\",\"birth\":\"2020-01-01\",\"weight\":\"12.5\","
                + "\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}";
        SignedIn.as("\"dogs\":[" + rexJson + "]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/feedCalculator", "{\"result\":{\"requiredEnergy\":312.6}}");
            FeedCalculatorActivity screen = Robolectric.buildActivity(FeedCalculatorActivity.class,
                    FeedCalculatorActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            View energyPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
            View selectPet = energyPage.findViewById(R.id.tv_select_existing_pet);
            assertTrue(LocalApi.awaitFrames(() -> selectPet.isShown() && selectPet.getWidth() > 0));
            Finger.tap(selectPet);
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertTrue("the pet picker didn't open", pick != null);
            assertEquals(FamilySelectPetActivity.class.getName(),
                    pick.intent.getComponent().getClassName());

            Pet rex = new Gson().fromJson(rexJson, Pet.class);
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pet", rex));

            String sent = api.request("pet/feedCalculator");
            assertTrue(sent, sent.contains("calculateType=1") && sent.contains("id=41"));
            TextView energy = energyPage.findViewById(R.id.tv_energy_requirements);
            assertTrue(LocalApi.await(() -> energy.getText().toString().contains("313")));
        }
    }

    @Test
    public void aPetWithoutAWeightOpensItsHealthyFeedingPlan() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/getHealthyFeed", "{\"result\":{\"feedAmount\":120,\"requiredEnergy\":0,\"relateDevices\":[]}}");
            HealthyFeedActivity screen = Robolectric.buildActivity(HealthyFeedActivity.class,
                    HealthyFeedActivity.newIntent(RuntimeEnvironment.getApplication(), "7", false)).setup().get();
            assertEquals("Milo", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(api.request("pet/getHealthyFeed").contains("petId=7"));
        }
    }

    @Test
    public void aPetWithoutAPlanCanBeResetToTheRecommendedOne() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/getHealthyFeed", "{\"result\":{\"feedAmount\":120,\"requiredEnergy\":0,\"relateDevices\":[]}}");
            api.reply("pet/resetFeed", "{\"result\":{\"feed\":{\"items\":["
                    + "{\"id\":\"1\",\"deviceType\":9,\"time\":25200,\"amount\":40,\"name\":\"\"},"
                    + "{\"id\":\"2\",\"deviceType\":9,\"time\":64800,\"amount\":40,\"name\":\"\"}]}}}");
            HealthyFeedActivity screen = Robolectric.buildActivity(HealthyFeedActivity.class,
                    HealthyFeedActivity.newIntent(RuntimeEnvironment.getApplication(), "7", false)).setup().get();
            assertTrue(api.request("pet/getHealthyFeed").contains("petId=7"));
            TextView meals = screen.findViewById(R.id.tv_plan_count);
            assertTrue(LocalApi.await(() -> "0".contentEquals(meals.getText())));

            screen.findViewById(R.id.tv_reset).performClick();
            assertTrue(api.request("pet/resetFeed").contains("petId=7"));
            RecyclerView plan = screen.findViewById(R.id.rcv_feed);
            assertTrue(LocalApi.await(() -> plan.getAdapter() != null && plan.getAdapter().getItemCount() == 2));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void changingThePickedPetsSizeAsksTheEnergyForTheNewSize() throws Exception {
        String rexJson = "{\"id\":\"41\",\"name\":\"Rex\",\"gender\":1,"
                + "\"maleState\":\"1\",\"femaleState\":\"0\",\"birth\":\"2020-01-01\",\"weight\":\"12.5\","
                + "\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"},\"size\":{\"id\":1,\"name\":\"Small\"}}";
        SignedIn.as("\"dogs\":[" + rexJson + "]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/feedCalculator", "{\"result\":{\"requiredEnergy\":312.6}}");
            FeedCalculatorActivity screen = Robolectric.buildActivity(FeedCalculatorActivity.class,
                    FeedCalculatorActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            View energyPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
            View selectPet = energyPage.findViewById(R.id.tv_select_existing_pet);
            assertTrue(LocalApi.awaitFrames(() -> selectPet.isShown() && selectPet.getWidth() > 0));
            Finger.tap(selectPet);
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            Pet rex = new Gson().fromJson(rexJson, Pet.class);
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pet", rex));
            assertTrue(api.request("pet/feedCalculator").contains("id=41"));
            api.requests.clear();

            View kind = energyPage.findViewById(R.id.dog_kind_view);
            assertTrue(LocalApi.awaitFrames(() -> kind.isShown() && kind.getWidth() > 0));
            Finger.tap(kind);
            ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
            assertTrue("the category picker didn't open", edit != null);
            shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("com.tordavia.android.EXTRA_CATEGORY", new Gson().fromJson("{\"id\":3,\"name\":\"Beagle\"}", PetCategory.class))
                    .putExtra("com.tordavia.android.EXTRA_PETSIZE", new Gson().fromJson("{\"id\":2,\"name\":\"Medium\"}", PetSize.class))
                    .putExtra("com.tordavia.android.EXTRA_TYPE", 1));

            String sent = api.request("pet/feedCalculator");
            assertTrue(sent, sent.contains("size=2"));
        }
    }
}
