/*
 * Robolectric tests for the feeding screens: the feeding plan cards, the healthy feeding plan with
 * its reset and tip, and the energy calculator. The calculator tests cover its pet picker, its
 * hand-entry windows and its feed amount page. Each test signs in a user whose pets are given as
 * JSON, queues canned replies on a LocalApi and builds the screen. It then acts through clicks,
 * taps, touch events or faked activity results, and checks the request parameters and what the
 * screen shows. Screen checks go through LocalApi.await or awaitFrames, and api.requests is
 * cleared where a later request to the same path must be told apart from an earlier one.
 */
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

    /**
     * Depth-first search for any TextView whose text equals the given string; contentEquals
     * compares characters, so styled text still matches, and views that are neither text nor
     * groups return false.
     */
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
        // Pet id 7 is the petId the screens are expected to send.
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/healthfeeding", "{\"result\":{\"feedAmount\":120,\"feedRatio\":\"1,2\"}}");
            // The pet is taken from the signed-in user so the intent's pet matches the cached one.
            FeedActivity screen = Robolectric.buildActivity(FeedActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DOG", UserInforUtils.getUser().getDogs().get(0))).setup().get();
            assertTrue(api.request("pet/healthfeeding").contains("petId=7"));

            RecyclerView cards = screen.findViewById(R.id.recyclerView);
            // Measuring and laying out inside the wait redoes it on every poll, because the cards
            // are bound only after the reply and a layout made earlier would show none.
            assertTrue(LocalApi.await(() -> {
                cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                cards.layout(0, 0, 1080, 1920);
                // The name comes from the pet and 1,2 is the reply's feedRatio, so both sources
                // must reach the cards.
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
            // The fetch made on opening is only checked to exist.
            assertTrue(api.request("pet/healthfeeding") != null);
            assertTrue(LocalApi.await(() -> {
                // The click is repeated inside the wait until a popup appears, as the window is
                // not expected before the plan has loaded.
                screen.findViewById(R.id.my_feed_plan_change).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }));
            // Clearing the log makes the later healthfeeding check prove a refetch after saving,
            // not the fetch on opening.
            api.requests.clear();

            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.plan_save).performClick();
            String saved = api.request("pet/savefeeding");
            // feedAmount 120 split by the ratio 1,2 gives 120×1/3 = 40 and 120×2/3 = 80, hence
            // ratios=40,80 with petId 7.
            assertTrue(saved, saved.contains("petId=7") && saved.contains("ratios=40,80"));
            assertTrue(api.request("pet/healthfeeding") != null);
        }
    }

    @Test
    public void theHealthyFeedingPlanIsFetchedAndCanBeResetToTheRecommendedOne() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            // This plan has two meals totalling 100, expected as the count 2 and an amount
            // starting with 100; the reset reply holds three items.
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
            // Waits until the meal count, the adapter and its two rows all reflect the reply.
            assertTrue(LocalApi.await(() -> "2".contentEquals(meals.getText()) && plan.getAdapter() != null && plan.getAdapter().getItemCount() == 2));
            assertTrue(((TextView) screen.findViewById(R.id.tv_plan_amount)).getText().toString().startsWith("100"));

            screen.findViewById(R.id.tv_reset).performClick();
            assertTrue(api.request("pet/resetFeed").contains("petId=7"));
            // Three rows after reset show the list was rebuilt from the reset reply.
            assertTrue(LocalApi.await(() -> plan.getAdapter().getItemCount() == 3));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theHealthyFeedTipShowsThePetsRecommendedDailyAmount() throws Exception {
        // The pet's food has a brand and a name, which the tip text is expected to join as brand
        // then name.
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
            // The tip is tapped only once it is shown with a nonzero height, so the tap lands on a
            // laid-out view.
            Finger.tap(tip);

            // The tip opens as its own window, so its text is looked up in the top window, not in
            // the activity.
            TextView amount = Windows.topWindow().findViewById(R.id.recommended_daily_feeder_amount);
            // The expected text uses the reply's feedAmount 120, not its requiredEnergy 310.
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
            // The reply's 312.6 is expected on screen as 313.
            api.reply("pet/feedCalculator", "{\"result\":{\"requiredEnergy\":312.6}}");
            FeedCalculatorActivity screen = Robolectric.buildActivity(FeedCalculatorActivity.class,
                    FeedCalculatorActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            // The first fragment of the activity is taken as the energy page.
            View energyPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
            View selectPet = energyPage.findViewById(R.id.tv_select_existing_pet);
            assertTrue(LocalApi.awaitFrames(() -> selectPet.isShown() && selectPet.getWidth() > 0));
            Finger.tap(selectPet);
            // The tap starts the pet picker for a result; the test reads that intent, then answers
            // it as if a pet had been picked.
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertTrue("the pet picker didn't open", pick != null);
            assertEquals(FamilySelectPetActivity.class.getName(),
                    pick.intent.getComponent().getClassName());

            Pet rex = new Gson().fromJson(rexJson, Pet.class);
            // The returned pet is parsed from the same JSON as the signed-in one and passed under
            // the extra key pet.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pet", rex));

            String sent = api.request("pet/feedCalculator");
            // Picking a saved pet is expected to send calculateType 1 with the pet's id 41.
            assertTrue(sent, sent.contains("calculateType=1") && sent.contains("id=41"));
            TextView energy = energyPage.findViewById(R.id.tv_energy_requirements);
            // 312.6 rounded to the nearest whole gives 313.
            assertTrue(LocalApi.await(() -> energy.getText().toString().contains("313")));
        }
    }

    @Test
    public void aPetWithoutAWeightOpensItsHealthyFeedingPlan() throws Exception {
        // Unlike the other pets here, this one has no weight field.
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/getHealthyFeed", "{\"result\":{\"feedAmount\":120,\"requiredEnergy\":0,\"relateDevices\":[]}}");
            HealthyFeedActivity screen = Robolectric.buildActivity(HealthyFeedActivity.class,
                    HealthyFeedActivity.newIntent(RuntimeEnvironment.getApplication(), "7", false)).setup().get();
            // The name shows and the fetch goes out even without a weight.
            assertEquals("Milo", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(api.request("pet/getHealthyFeed").contains("petId=7"));
        }
    }

    @Test
    public void aPetWithoutAPlanCanBeResetToTheRecommendedOne() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"birth\":\"2020-01-01\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}}]");
        try (LocalApi api = new LocalApi()) {
            // This reply has no schedule, so the meal count reads 0 until reset.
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
            // Two rows after reset come from the two items of the reset reply.
            assertTrue(LocalApi.await(() -> plan.getAdapter() != null && plan.getAdapter().getItemCount() == 2));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void changingThePickedPetsSizeAsksTheEnergyForTheNewSize() throws Exception {
        // The pet starts as size 1; the category picker below answers with size 2.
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
            // Clearing the log leaves only requests sent after the size change.
            api.requests.clear();

            View kind = energyPage.findViewById(R.id.dog_kind_view);
            assertTrue(LocalApi.awaitFrames(() -> kind.isShown() && kind.getWidth() > 0));
            // The tap opens the category picker for a result, answered with the same category, a
            // new size and type 1.
            Finger.tap(kind);
            ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
            assertTrue("the category picker didn't open", edit != null);
            shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("com.tordavia.android.EXTRA_CATEGORY", new Gson().fromJson("{\"id\":3,\"name\":\"Beagle\"}", PetCategory.class))
                    .putExtra("com.tordavia.android.EXTRA_PETSIZE", new Gson().fromJson("{\"id\":2,\"name\":\"Medium\"}", PetSize.class))
                    .putExtra("com.tordavia.android.EXTRA_TYPE", 1));

            String sent = api.request("pet/feedCalculator");
            // The new size id 2 must appear in the request the change triggers.
            assertTrue(sent, sent.contains("size=2"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aGenderAgeAndWeightEnteredByHandAskTheirDailyEnergy() throws Exception {
        // This user has no pets, so every value is entered by hand.
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/feedCalculator", "{\"result\":{\"requiredEnergy\":401.4}}");
            FeedCalculatorActivity screen = Robolectric.buildActivity(FeedCalculatorActivity.class,
                    FeedCalculatorActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            View energyPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
            View genderRow = energyPage.findViewById(R.id.dog_gender_view);
            assertTrue(LocalApi.awaitFrames(() -> genderRow.isShown() && genderRow.getWidth() > 0));
            Finger.tap(genderRow);

            // the wheel opens on the female; a finger draws it down a row, to the male
            View wheel = Windows.topWindow().findViewById(R.id.pet_size_wheel);
            assertTrue("the gender window didn't open", wheel != null);
            assertTrue(LocalApi.awaitFrames(() -> wheel.isShown() && wheel.getHeight() > 0));
            // The drag starts at the wheel's centre column, 30% down from its top, in window
            // coordinates since events go to the root view.
            int[] at = new int[2];
            wheel.getLocationInWindow(at);
            float x = at[0] + wheel.getWidth() / 2f;
            float from = at[1] + wheel.getHeight() * 0.3f;
            // One drag covers a fifth of the wheel's height plus the scaled touch slop, so the
            // movement passes the slop and counts as a scroll.
            float row = wheel.getHeight() / 5f + android.view.ViewConfiguration.get(screen).getScaledTouchSlop();
            long down = android.os.SystemClock.uptimeMillis();
            View window = wheel.getRootView();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            // Ten moves 100 ms apart each add a tenth of the distance, ending at from + row before
            // the up event at 1300 ms.
            for (int step = 1; step <= 10; step++) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 100, android.view.MotionEvent.ACTION_MOVE, x,
                        from + row * step / 10, 0));
            }
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1300, android.view.MotionEvent.ACTION_UP, x, from + row, 0));
            // Advancing the main looper 500 ms lets the wheel settle on its new row before save is
            // tapped.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Finger.tap(Windows.topWindow().findViewById(R.id.save));

            // the age and weight windows follow, each opened on its value (today, 10 kg), which the user keeps
            assertTrue("the age window didn't open", Windows.topWindow().findViewById(R.id.pet_birth_date) != null);
            Finger.tap(Windows.topWindow().findViewById(R.id.save));
            assertTrue("the weight window didn't open", Windows.topWindow().findViewById(R.id.weight_scroll_view) != null);
            Finger.tap(Windows.topWindow().findViewById(R.id.save));
            // Gender, age and weight alone send nothing; the request waits for the kind too.
            assertTrue(api.requests.isEmpty());

            // then the species and kind, from the pet's page
            View kind = energyPage.findViewById(R.id.dog_name_view);
            Finger.tap(kind);
            ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
            assertTrue("the kind picker didn't open", edit != null);
            shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("com.tordavia.android.EXTRA_CATEGORY", new Gson().fromJson("{\"id\":3,\"name\":\"Beagle\"}", PetCategory.class))
                    .putExtra("com.tordavia.android.EXTRA_TYPE", 1));

            // Expected are calculateType 1, petType 1, category 3, gender 1 from the wheel,
            // maleState 1, today's birth and weight 10.0, with no id since no saved pet was
            // picked.
            String sent = api.request("pet/feedCalculator");
            // Today is written as yyyy-MM-dd with the ROOT locale to compare with the birth
            // parameter.
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
            assertTrue(sent, sent.contains("calculateType=1") && sent.contains("petType=1") && sent.contains("category=3")
                    && sent.contains("gender=1") && sent.contains("maleState=1") && sent.contains("birth=" + today)
                    && sent.contains("weight=10.0") && !sent.contains("id="));
            TextView energy = energyPage.findViewById(R.id.tv_energy_requirements);
            // The reply's 401.4 is expected shown as 401.
            assertTrue(LocalApi.await(() -> energy.getText().toString().contains("401")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFeedAmountPageRemadeAfterTheScreenTurnsStillClears() throws Exception {
        String rexJson = "{\"id\":\"41\",\"name\":\"Rex\",\"gender\":1,"
                + "\"maleState\":\"1\",\"femaleState\":\"0\",\"birth\":\"2020-01-01\",\"weight\":\"12.5\","
                + "\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}";
        SignedIn.as("\"dogs\":[" + rexJson + "]");
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/feedCalculator", "{\"result\":{\"requiredEnergy\":312.6}}");
            org.robolectric.android.controller.ActivityController<FeedCalculatorActivity> controller = Robolectric.buildActivity(
                    FeedCalculatorActivity.class, FeedCalculatorActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
            FeedCalculatorActivity screen = controller.get();
            View energyPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
            energyPage.findViewById(R.id.tv_select_existing_pet).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pet", new Gson().fromJson(rexJson, Pet.class)));
            // tv_set_next moves on to the feed amount page; idling the main looper runs the
            // pending work before the turn.
            energyPage.findViewById(R.id.tv_set_next).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // the phone turned: the feed amount page is made anew by the system
            FeedCalculatorActivity turned = controller.recreate().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View feedPage = null;
            // The remade page is found by type among the new activity's fragments, since the
            // earlier view belongs to the destroyed activity.
            for (androidx.fragment.app.Fragment page : turned.getSupportFragmentManager().getFragments()) {
                if (page instanceof FeedAmountCalculatorFragment) {
                    feedPage = page.getView();
                }
            }
            feedPage.findViewById(R.id.tv_clear_staple_info).performClick();
            // After clearing, the amount shows the placeholder - -, so the remade page's clear
            // still reaches its own views.
            assertEquals("- -", ((TextView) feedPage.findViewById(R.id.tv_feed_amount)).getText().toString());
        }
    }
}
