/*
 * Drives the pet dashboard page of CommonFragmentActivity under Robolectric against canned
 * LocalApi replies. It checks the card order the page computes and stores, its top-bar buttons,
 * its family switch and what it does when loading fails. Each test first signs a user in, saves a
 * family list and a current family id, and clears the stored card order. It then pauses the
 * choreographer before building the activity, so frames advance only inside LocalApi.awaitFrames.
 * The setup has to come before the build because the page requests statistics for the saved family
 * as it opens. Two helpers serve the tests: atTop checks a view's place before it is tapped, and
 * petShown reads the first pet card for polling.
 */
package com.tordavia.android.activities.home;

import static com.tordavia.android.testing.Started.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Windows;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The pets' daily data dashboard (page 1 of CommonFragmentActivity). */
@RunWith(RobolectricTestRunner.class)
public class PetDailyLifeJobsTest {

    /**
     * Every test below pauses the choreographer and none resumes it in its own body. This puts
     * frame callbacks back to running after each test, including one that failed midway.
     */
    @After
    public void resumeChoreographer() {
        ShadowChoreographer.setPaused(false);
    }

    /**
     * The fixed 360 by 780 dp xxhdpi screen gives atTop a known window to measure against;
     * xxhdpi's density factor of 3 makes it 2340 px tall before any system bars.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void petDailyDashboardPutsCardsWithoutDataLastAndAFingerOnItsSettingOpensTheCardOrder() throws Exception {
        SignedIn.user();
        // The owner is the signed-in user's own id, so this family counts as the user's, unlike
        // the shared family in the next test whose owner is 999.
        FamilyInfor family = new Gson().fromJson("{\"groupId\":55,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Home\"}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        // The page sends this id as groupId in its statistics request, which is checked right
        // after the build.
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 55);
        // No card order kept from an earlier start.
        DeviceCenterUtils.storeDataListData(new ArrayList<>());
        try (LocalApi api = new LocalApi()) {
            // Eight categories come back. Toilet has a zero count, a time of -1 and no pet ids,
            // which makes it the category the page is expected to move to the end.
            api.reply("statistic/getStatisticsHome", "{\"result\":{\"eat\":{\"grams\":50,\"time\":600},\"feed\":{\"grams\":30,\"time\":500},"
                    + "\"toilet\":{\"count\":0,\"time\":-1,\"petIds\":[]},\"drink\":{\"count\":2,\"time\":\"08:00\"},"
                    + "\"petWeight\":[{\"weight\":4.2,\"petId\":\"1\"}],\"activity\":{\"time\":5,\"petIds\":[\"1\"]},"
                    + "\"sleep\":{\"time\":3,\"petIds\":[\"1\"]},\"walkpet\":{\"time\":2}}}");
            // The page's loading icon spins without end; frames run only when the test moves the clock.
            ShadowChoreographer.setPaused(true);
            // setup() runs create, start and resume, so the statistics request has already gone
            // out when it returns.
            Activity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 0)).setup().get();
            // the page's own header is its title: no toolbar title or back above it
            assertTrue("a toolbar stands above the page", !screen.findViewById(R.id.toolbar_title).isShown()
                    && !screen.findViewById(R.id.toolbar_back).isShown());

            assertTrue(api.request("statistic/getStatisticsHome").contains("groupId=55"));
            RecyclerView shown = screen.findViewById(R.id.rv_data);
            // The cards fill in only after the reply is handled, so frames advance until the
            // adapter holds one item per category, 8 in all.
            assertTrue(LocalApi.awaitFrames(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 8));
            // The order shown is kept for the next start: the toilet, with no visit today, last.
            List<PetDataCard> cards = DeviceCenterUtils.getDataCardList();
            assertEquals(8, cards.size());
            // In the reply the order is eat, feed, toilet, drink. The page keeps eat, feed and
            // drink in that relative order at the front and pushes toilet from third place to
            // index 7.
            assertEquals(PetDataCard.CardType.EAT, cards.get(0).getKey());
            assertEquals(PetDataCard.CardType.FEED, cards.get(1).getKey());
            assertEquals(PetDataCard.CardType.DRINK, cards.get(2).getKey());
            assertEquals(PetDataCard.CardType.TOILET, cards.get(7).getKey());

            // The settings icon beside the day's data opens the card ordering screen.
            Finger.tap(screen.findViewById(R.id.iv_today_data_setting));
            assertTrue("the card order didn't open", started(CardMangeActivity.class) != null);

            // The title bar stands at the top above the scrolled page: its add pet, daily log, family title and back.
            Finger.tap(atTop(screen, R.id.ib_top_title_add_pet));
            assertTrue("the pet creation didn't open", started(PetCreateActivity.class) != null);
            // The daily log is another CommonFragmentActivity page, so a new start of that same
            // class is what gets checked.
            Finger.tap(atTop(screen, R.id.ib_top_title_daily_life));
            assertTrue("the daily log didn't open", started(CommonFragmentActivity.class) != null);
            // The family switch opens in its own window, not the activity's, so its list is looked
            // up in the top window.
            Finger.tap(atTop(screen, R.id.tv_top_title));
            assertTrue("the family switch didn't open", Windows.topWindow().findViewById(R.id.rv_family_data) != null);
            // Tapping back finishes the screen, which is why this tap comes last.
            Finger.tap(atTop(screen, R.id.title_left_btn));
            assertTrue("the back didn't close the page", screen.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFamilySwitchOfTheDashboardShowsTheNotOwnerPromptOnASharedFamilyButNotOnTheFamilyManagerRow() throws Exception {
        SignedIn.user();
        FamilyInfor family = new Gson().fromJson("{\"groupId\":56,\"owner\":999,\"name\":\"Shared\"}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 56);
        DeviceCenterUtils.storeDataListData(new ArrayList<>());
        try (LocalApi api = new LocalApi()) {
            api.reply("statistic/getStatisticsHome", "{\"result\":{\"eat\":{\"grams\":50,\"time\":600},\"feed\":{\"grams\":30,\"time\":500},"
                    + "\"toilet\":{\"count\":0,\"time\":-1,\"petIds\":[]},\"drink\":{\"count\":2,\"time\":\"08:00\"},"
                    + "\"petWeight\":[{\"weight\":4.2,\"petId\":\"1\"}],\"activity\":{\"time\":5,\"petIds\":[\"1\"]},"
                    + "\"sleep\":{\"time\":3,\"petIds\":[\"1\"]},\"walkpet\":{\"time\":2}}}");
            ShadowChoreographer.setPaused(true);
            Activity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 0)).setup().get();
            RecyclerView cards = screen.findViewById(R.id.rv_data);
            // Waiting for the 8 cards makes sure the page has loaded before the title is tapped.
            assertTrue(LocalApi.awaitFrames(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 8));

            Finger.tap(atTop(screen, R.id.tv_top_title));
            RecyclerView families = Windows.topWindow().findViewById(R.id.rv_family_data);
            assertTrue("the family switch didn't open", families != null);
            // Two rows appear: the single saved family, then the row that leads to family
            // management.
            assertTrue(LocalApi.awaitFrames(() -> families.getChildCount() == 2));
            View shared = families.getChildAt(0);
            View manager = families.getChildAt(1);
            assertEquals("Shared", ((android.widget.TextView) shared.findViewById(R.id.tv_family_name)).getText().toString());
            // Only the shared family shows the prompt. The manager row, named from the
            // Family_manager string, must hide it even though the current family belongs to
            // someone else.
            assertTrue("the family of another owner lacks its prompt", shared.findViewById(R.id.tv_family_prompt).isShown());
            assertEquals(screen.getString(R.string.Family_manager),
                    ((android.widget.TextView) manager.findViewById(R.id.tv_family_name)).getText().toString());
            assertTrue("the family manager row shows the not-owner prompt", !manager.findViewById(R.id.tv_family_prompt).isShown());
        }
    }

    /** The view, after checking that it stands in the window's top eighth with a finger's size. */
    private static View atTop(Activity screen, int id) {
        View view = screen.findViewById(id);
        int[] at = new int[2];
        // getLocationInWindow puts x in at[0] and y in at[1], both measured from the window's
        // top-left.
        view.getLocationInWindow(at);
        int window = view.getRootView().getHeight();
        // The bottom edge must fit in the top eighth, using integer division. For a 2340 px root,
        // window / 8 is 292, so a 144 px view at y 100 passes (its bottom is at 244) and one at y
        // 200 fails (344). The 30 px floor rejects views too small to tap.
        assertTrue(view + " stands at y " + at[1] + ", " + view.getHeight() + " px high",
                at[1] + view.getHeight() <= window / 8 && view.getHeight() >= 30);
        return view;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void anotherFamilyChosenInTheFamilySwitchShowsThatFamilysPets() throws Exception {
        // SignedIn.as takes a JSON fragment with two pets, Rex in family 55 and Mia in family 57,
        // so the name shown depends on the current family.
        SignedIn.as("\"dogs\":[{\"id\":\"1\",\"name\":\"Rex\",\"familyId\":55},{\"id\":\"2\",\"name\":\"Mia\",\"familyId\":57}]");
        List<FamilyInfor> families = new ArrayList<>();
        families.add(new Gson().fromJson("{\"groupId\":55,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Home\"}", FamilyInfor.class));
        families.add(new Gson().fromJson("{\"groupId\":57,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Cottage\"}", FamilyInfor.class));
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), families);
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 55);
        DeviceCenterUtils.storeDataListData(new ArrayList<>());
        try (LocalApi api = new LocalApi()) {
            api.reply("statistic/getStatisticsHome", "{\"result\":{\"eat\":{\"grams\":50,\"time\":600},\"feed\":{\"grams\":30,\"time\":500},"
                    + "\"toilet\":{\"count\":0,\"time\":-1,\"petIds\":[]},\"drink\":{\"count\":2,\"time\":\"08:00\"},"
                    + "\"petWeight\":[{\"weight\":4.2,\"petId\":\"1\"}],\"activity\":{\"time\":5,\"petIds\":[\"1\"]},"
                    + "\"sleep\":{\"time\":3,\"petIds\":[\"1\"]},\"walkpet\":{\"time\":2}}}");
            ShadowChoreographer.setPaused(true);
            Activity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 0)).setup().get();
            RecyclerView pets = screen.findViewById(R.id.rv_pets_card);
            assertTrue(LocalApi.awaitFrames(() -> "Rex".equals(petShown(pets))));

            Finger.tap(atTop(screen, R.id.tv_top_title));
            RecyclerView rows = Windows.topWindow().findViewById(R.id.rv_family_data);
            assertTrue("the family switch didn't open", rows != null);
            // Three rows appear: the two saved families plus the family manager row.
            assertTrue(LocalApi.awaitFrames(() -> rows.getChildCount() == 3));
            View cottage = null;
            // Rows are matched by their shown name rather than by index, so the order of the two
            // families in the list does not matter.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("Cottage".equals(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tv_family_name)).getText().toString())) {
                    cottage = rows.getChildAt(i);
                }
            }
            Finger.tap(cottage);
            // The tap saves 57 as the current family id at once, before any frame runs.
            assertEquals(57, FamilyUtils.getInstance().getCurrentFamilyId(RuntimeEnvironment.getApplication()));
            // The pet list then has to switch to Mia, whose familyId is 57.
            assertTrue("the pets of the family left are still shown", LocalApi.awaitFrames(() -> "Mia".equals(petShown(pets))));
        }
    }

    /** The name on the first pet card, or null. */
    private static String petShown(RecyclerView pets) {
        // Returning null before the list lays out any child lets awaitFrames keep polling instead
        // of failing on a missing row.
        if (pets.getChildCount() == 0) {
            return null;
        }
        return ((android.widget.TextView) pets.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void dashboardWhoseDataCannotBeLoadedStopsItsLoadingIcon() throws Exception {
        SignedIn.user();
        FamilyInfor family = new Gson().fromJson("{\"groupId\":55,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Home\"}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 55);
        DeviceCenterUtils.storeDataListData(new ArrayList<>());
        // the statistics aren't answered: the request fails
        try (LocalApi api = new LocalApi()) {
            ShadowChoreographer.setPaused(true);
            Activity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 0)).setup().get();
            RecyclerView cards = screen.findViewById(R.id.rv_data);
            // the cards without data are shown in place of the day's
            assertTrue(LocalApi.awaitFrames(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 8));
            // This is checked after the cards have settled, so the failure path has already run;
            // the icon that otherwise spins without end must not stay visible.
            assertTrue("the loading icon still turns", !screen.findViewById(R.id.icon_data_load).isShown());
        }
    }
}
