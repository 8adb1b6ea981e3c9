/*
 * Exercises pet creation and the food step under Robolectric, through the screens' own views. Each
 * test signs in and saves family 5 as the current family. It registers canned JSON answers on a
 * LocalApi by path, drives PetCreateActivity with Finger taps, and then reads back what was sent
 * to a path. Before anything is touched, helpers wait until each step's fragment has a view and
 * each target is shown with a height, so taps land on laid-out views. The shared recursive
 * searches walk the view tree depth-first in child order. Results are checked against the sent
 * form fields, the signed-in user's stored dogs, the toasts shown, or the activity started for a
 * result.
 */
package com.tordavia.android.activities.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.pet.fragment.PetFoodBrandFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodComponentFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodPhotoFragment;
import com.tordavia.android.activities.pet.fragment.create.PetAgeFragment;
import com.tordavia.android.activities.pet.fragment.create.PetCategoryFragment;
import com.tordavia.android.activities.pet.fragment.create.PetGenderSelectFragment;
import com.tordavia.android.activities.pet.fragment.create.PetNameFragment;
import com.tordavia.android.activities.pet.fragment.create.PetWeightFragment;
import com.tordavia.android.activities.pet.widget.PetDetailCategoryListView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pet jobs: creating a pet step by step. */
@RunWith(RobolectricTestRunner.class)
public class PetCreateJobsTest {

    /**
     * The Robolectric application, used as the context for the family store and for intents.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** User 100 owns family 5. */
    private static void signedInWithFamily() {
        // One family, group 5, owned by user 100, who is its only member, with empty pet and
        // device lists; it is then made the current family.
        SignedIn.user();
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray(
                "[{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]}]",
                FamilyInfor.class));
        FamilyUtils.getInstance().saveCurrentFamilyId(app(), 5);
    }

    /** The step now shown: the last added fragment of that type, waiting until its view exists. */
    private static <T extends Fragment> T step(PetCreateActivity screen, Class<T> type) {
        // A one-slot array lets the lambda given to await store the match, since a captured local
        // must be effectively final.
        Fragment[] found = new Fragment[1];
        // The type's simple name is the assertion message, so a step that never appears fails the
        // test and names the step.
        assertTrue(type.getSimpleName(), LocalApi.await(() -> {
            // Every fragment is scanned and the last match is kept, so if a step of that type was
            // added twice the later one wins; fragments without a view are skipped.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    /**
     * Depth-first search for the first TextView, buttons included since they extend TextView,
     * whose text equals the given string exactly; returns null when none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition tests instanceof on every round, so a leaf view ends the loop at
        // once, before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The breed list (the page also holds an unused list of the same kind, without adapter). */
    private static ListView breedList(View view) {
        // Only a PetDetailCategoryListView that already has an adapter counts, which passes over
        // the adapterless list on the same page.
        if (view instanceof PetDetailCategoryListView && ((ListView) view).getAdapter() != null) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = breedList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the view itself if it is of the type, else the first match among its descendants in
     * child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the app's top toast has shown text: the popular pets' answer (a 404 here, "network
     * failed") may come in after it.
     */
    private static boolean toastShown(String text) {
        // Every toast shown so far is searched, not just the latest, so a later toast does not
        // hide the one sought. Only toasts whose custom view has a tv_message TextView can match,
        // and contains is used, so the text may be part of a longer message.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message);
            if (custom instanceof TextView && ((TextView) custom).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Beagle is id 3 with index B and one size, id 2. Akita is id 4 with index A and no sizes. The
     * signup test's category=3 and size=2 come from the Beagle entry.
     */
    private static final String BREEDS = "{\"result\":[{\"id\":3,\"name\":\"Beagle\",\"index\":\"B\",\"sizes\":[{\"id\":2,\"name\":\"Medium\"}]},"
            + "{\"id\":4,\"name\":\"Akita\",\"index\":\"A\",\"sizes\":[]}]}";

    /**
     * Opens pet creation for family 5 and goes by touch through dog, Beagle, male, " Rex " and a birthday
     * a month ago, then three years ago (each age told) up to the weight step.
     */
    private static PetWeightFragment upToTheWeightStep(LocalApi api) {
        // Opened for family 5 with the flag false; setup takes the activity through create, start
        // and resume so the first step can be found.
        PetCreateActivity screen = Robolectric.buildActivity(PetCreateActivity.class,
                PetCreateActivity.newIntent(app(), 5, false)).setup().get();
        // one title bar: the step's own, with no toolbar showing the app's name above it
        assertTrue("a second title bar above the step's", withText(screen.getWindow().getDecorView(), screen.getString(R.string.app_name)) == null);
        // Picking dog should request the categories with petType=1 and lead on to the breed step.
        Finger.tap(shown(step(screen, PetCategoryFragment.class).getView().findViewById(R.id.ll_dog_category)));
        PetDetailCategoryFragment breeds = step(screen, PetDetailCategoryFragment.class);
        assertTrue(api.request("pet/categories").contains("petType=1"));
        ListView list = breedList(breeds.getView());
        // The adapter count includes header views, so headers plus 2 means both BREEDS entries are
        // listed.
        assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        Finger.tap(breedRow(list, "Beagle"));

        Finger.tap(shown(step(screen, PetGenderSelectFragment.class).getView().findViewById(R.id.ll_pet_male)));
        PetNameFragment name = step(screen, PetNameFragment.class);
        EditText nameField = find(name.getView(), EditText.class);
        Finger.tap(shown(nameField));
        // Spaces are typed on both sides; the signup test later looks for name=Rex, so the name is
        // expected to be sent trimmed.
        nameField.setText(" Rex ");
        Finger.tap(shown(withText(name.getView(), screen.getString(R.string.Next))));
        View age = step(screen, PetAgeFragment.class).getView();
        // Now minus one month, e.g. 15 March gives 15 February, which the label should tell as 1
        // month.
        java.util.Calendar oneMonthAgo = java.util.Calendar.getInstance();
        oneMonthAgo.add(java.util.Calendar.MONTH, -1);
        ((DatePicker) age.findViewById(R.id.pet_birth_date)).updateDate(oneMonthAgo.get(java.util.Calendar.YEAR),
                oneMonthAgo.get(java.util.Calendar.MONTH), oneMonthAgo.get(java.util.Calendar.DAY_OF_MONTH));
        // Setting the date on the DatePicker is expected to update the age label at once, with no
        // tap in between.
        assertEquals("Your pet is 1 month old", ((TextView) age.findViewById(R.id.pet_birth_age)).getText().toString());
        // Now minus three years, which should switch the label from months to years: 3 years old.
        java.util.Calendar threeYearsAgo = java.util.Calendar.getInstance();
        threeYearsAgo.add(java.util.Calendar.YEAR, -3);
        ((DatePicker) age.findViewById(R.id.pet_birth_date)).updateDate(threeYearsAgo.get(java.util.Calendar.YEAR),
                threeYearsAgo.get(java.util.Calendar.MONTH), threeYearsAgo.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals("Your pet is 3 years old", ((TextView) age.findViewById(R.id.pet_birth_age)).getText().toString());
        Finger.tap(shown(age.findViewById(R.id.btn_next)));
        return step(screen, PetWeightFragment.class);
    }

    /** The view of the step shown, once it is laid out with a height: what a finger can reach. */
    private static View shown(View view) {
        // awaitFrames rather than await is used because being shown with a height above 0 needs
        // layout frames to pass; if that never happens, the assert fails the test.
        assertTrue(LocalApi.awaitFrames(() -> view.isShown() && view.getHeight() > 0));
        return view;
    }

    /** The breed list's row showing name, once it is laid out. */
    private static View breedRow(ListView list, String name) {
        // Among the rows laid out, the last one whose dog_name text matches and that has a height
        // is kept; if none turns up, the test fails with the breed's name.
        View[] row = new View[1];
        assertTrue(name, LocalApi.awaitFrames(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                View text = child.findViewById(R.id.dog_name);
                if (text instanceof TextView && name.contentEquals(((TextView) text).getText()) && child.getHeight() > 0) {
                    row[0] = child;
                }
            }
            return row[0] != null;
        }));
        return row[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aDogCreatedStepByStepIsSignedUpInTheFamilyAndStored() throws Exception {
        signedInWithFamily();
        // try-with-resources closes the LocalApi when the test ends, whether it passes or fails.
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/categories", BREEDS);
            // The reply's id "77" is what the test later looks for among the stored dogs.
            api.reply("account/signup", "{\"result\":{\"id\":\"77\",\"name\":\"Rex\",\"gender\":1,\"weight\":\"12.5\",\"birth\":\"2020-01-01\","
                    + "\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}}");
            PetWeightFragment weight = upToTheWeightStep(api);
            EditText weightField = weight.getView().findViewById(R.id.pet_weight);
            Finger.tap(shown(weightField));
            weightField.setText("12.5");
            Finger.tap(shown(weight.getView().findViewById(R.id.btn_next)));

            String sent = api.request("account/signup");
            // On failure the message lists every request made, to show what went out instead.
            assertTrue(api.requests.toString(), sent != null);
            // type=1 is the dog, category=3 is Beagle, size=2 is Beagle's only size, gender=1
            // follows the tap on male, the name is trimmed, the weight is as typed and groupId=5
            // comes from the intent.
            assertTrue(sent, sent.contains("type=1") && sent.contains("category=3") && sent.contains("size=2")
                    && sent.contains("gender=1") && sent.contains("name=Rex") && sent.contains("weight=12.5") && sent.contains("groupId=5"));
            // The created pet, id 77 from the reply, is expected to be added to the signed-in
            // user's dogs.
            assertTrue(LocalApi.await(() -> UserInforUtils.getUser().getDogs() != null
                    && UserInforUtils.getUser().getDogs().stream().anyMatch(p -> "77".equals(p.getId()))));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aMissingWeightIsAskedForAndARefusedSignUpShowsTheServersMessage() throws Exception {
        signedInWithFamily();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/categories", BREEDS);
            api.reply("account/signup", "{\"error\":{\"code\":7,\"msg\":\"Too many pets\"}}");
            PetWeightFragment weight = upToTheWeightStep(api);
            // Next is clicked directly with the weight left empty: the weight prompt toast must
            // show and no signup request may go out.
            weight.getView().findViewById(R.id.btn_next).performClick();
            assertTrue(toastShown(weight.getString(R.string.Pet_weight_prompt)));
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("account/signup")));

            ((EditText) weight.getView().findViewById(R.id.pet_weight)).setText("0");
            weight.getView().findViewById(R.id.btn_next).performClick();
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("account/signup")));
            ((EditText) weight.getView().findViewById(R.id.pet_weight)).setText("12.5");
            weight.getView().findViewById(R.id.btn_next).performClick();
            assertTrue(api.request("account/signup") != null);
            // The error reply's msg must appear in a toast, while the screen stays open and no
            // dogs are stored.
            assertTrue(LocalApi.await(() -> toastShown("Too many pets")));
            assertTrue(!weight.getActivity().isFinishing() && UserInforUtils.getUser().getDogs() == null);
        }
    }

    /** Taps dog on the kind step and waits for the breed step to list the breeds. */
    private static void dogBreedsListed(PetCreateActivity screen) {
        Finger.tap(shown(step(screen, PetCategoryFragment.class).getView().findViewById(R.id.ll_dog_category)));
        // breedRow serves only as a wait until the Akita row is laid out; its result is dropped,
        // and if the row is missing the test fails.
        breedRow(breedList(step(screen, PetDetailCategoryFragment.class).getView()), "Akita");
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theBreedsListedBeforeAreListedAgainAfterBackAndForASecondPet() throws Exception {
        signedInWithFamily();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/categories", BREEDS);
            PetCreateActivity screen = Robolectric.buildActivity(PetCreateActivity.class,
                    PetCreateActivity.newIntent(app(), 5, false)).setup().get();
            dogBreedsListed(screen);
            // The title bar's left button goes back; tapping dog again must list the breeds again.
            Finger.tap(shown(screen.findViewById(R.id.title_left_btn)));
            dogBreedsListed(screen);
            // a second pet, created later
            dogBreedsListed(Robolectric.buildActivity(PetCreateActivity.class,
                    PetCreateActivity.newIntent(app(), 5, false)).setup().get());
        }
    }

    /** The custom food screen's step of that type, once its view exists. */
    private static View customStep(CustomFoodActivity screen, Class<? extends Fragment> type) {
        // Unlike step, this looks only at the fragment now in content_fragment.
        assertTrue(type.getSimpleName(), LocalApi.await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            return type.isInstance(f) && f.getView() != null;
        }));
        return screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment).getView();
    }

    /**
     * Collects every EditText under the view, parent before children, in child order, which is the
     * order the tests index them.
     */
    private static void editTexts(View view, java.util.List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            editTexts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFoodStepsOwnFoodOpensTheCustomFoodScreenAndTheSavedFoodBecomesThePetsFood() throws Exception {
        signedInWithFamily();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/overseafoodbrands", "{\"result\":[]}");
            api.reply("pet/saveprivatefood", "{\"result\":\"41\"}");
            api.reply("pet/updatepetprops", "{\"result\":{\"id\":\"77\",\"name\":\"Tom\",\"type\":{\"id\":2}}}");
            // A cat, type id 2, with id 77, passed as EXTRA_DOG with MODIFY_PET_PROPS set to 10;
            // the screen is expected to open straight on the food brand step.
            Pet cat = new com.google.gson.Gson().fromJson("{\"id\":\"77\",\"name\":\"Tom\",\"type\":{\"id\":2}}", Pet.class);
            PetCreateActivity screen = Robolectric.buildActivity(PetCreateActivity.class,
                    new Intent(app(), PetCreateActivity.class).putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10)
                            .putExtra("com.tordavia.android.EXTRA_DOG", cat)).setup().get();
            step(screen, PetFoodBrandFragment.class);
            TextView own = screen.findViewById(R.id.title_right_btn);
            assertEquals(screen.getString(R.string.Pet_food_add_mine), own.getText().toString());
            Finger.tap(shown(own));

            // The tap must start CustomFoodActivity for a result; that same intent builds the
            // custom screen, so it gets the extras it was sent.
            Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(CustomFoodActivity.class.getName(), opened.getComponent().getClassName());
            CustomFoodActivity custom = Robolectric.buildActivity(CustomFoodActivity.class, opened).setup().get();
            ((EditText) custom.findViewById(R.id.food_brand_name)).setText("Salmon Mix");
            Finger.tap(shown(custom.findViewById(R.id.title_right_btn)));
            java.util.List<EditText> fields = new java.util.ArrayList<>();
            editTexts(customStep(custom, PetFoodComponentFragment.class), fields);
            // The four ingredient fields in screen order, filled with 32, 15, 3 and 10.
            fields.get(0).setText("32");
            fields.get(1).setText("15");
            fields.get(2).setText("3");
            fields.get(3).setText("10");
            Finger.tap(shown(custom.findViewById(R.id.title_right_btn)));
            Finger.tap(shown(customStep(custom, PetFoodPhotoFragment.class).findViewById(R.id.pet_food_skip)));
            // type=2 in the saved food matches the cat's type id.
            assertTrue(api.request("pet/saveprivatefood").contains("type=2"));
            assertTrue(LocalApi.await(custom::isFinishing));

            // Robolectric does not pass a result between activities by itself, so the custom
            // screen's result code and intent are handed to the first screen here.
            shadowOf(screen).receiveResult(opened, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
            assertTrue(LocalApi.await(() -> api.request("pet/updatepetprops") != null));
            String sent = api.request("pet/updatepetprops");
            // The id "41" from the saveprivatefood reply must go out as privateFood in the update
            // for pet 77.
            assertTrue(sent, sent.contains("petId=77") && sent.contains("\"privateFood\":\"41\""));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theFoodStepListsTheBrandsByLetterAndATappedBrandAsksForItsFoods() throws Exception {
        signedInWithFamily();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/overseafoodbrands", "{\"result\":[{\"id\":\"8\",\"name\":\"Orijen\"},{\"id\":\"6\",\"name\":\"Acana\"}]}");
            Pet cat = new com.google.gson.Gson().fromJson("{\"id\":\"77\",\"name\":\"Tom\",\"type\":{\"id\":2}}", Pet.class);
            PetCreateActivity screen = Robolectric.buildActivity(PetCreateActivity.class,
                    new Intent(app(), PetCreateActivity.class).putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10)
                            .putExtra("com.tordavia.android.EXTRA_DOG", cat)).setup().get();
            // The first ListView found under the brand step is the brand list.
            ListView list = find(step(screen, PetFoodBrandFragment.class).getView(), ListView.class);
            View[] row = new View[1];
            // Waits for the Orijen row to be laid out with a height; the reply lists Orijen first
            // and Acana second.
            assertTrue(LocalApi.awaitFrames(() -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView brand = list.getChildAt(i).findViewById(R.id.food_brand);
                    if ("Orijen".contentEquals(brand.getText()) && list.getChildAt(i).getHeight() > 0) {
                        row[0] = list.getChildAt(i);
                    }
                }
                return row[0] != null;
            }));
            // Rows are titled by letter: Orijen's row shows O.
            assertEquals("O", ((TextView) row[0].findViewById(R.id.food_title)).getText().toString());
            Finger.tap(row[0]);
            assertTrue(LocalApi.await(() -> api.request("pet/foodproducts") != null));
            // Tapping Orijen must ask for that brand's foods with its id, 8.
            assertTrue(api.request("pet/foodproducts").contains("brandId=8"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void ownFoodAfterABrandWasPickedAndLeftByBackOpensTheCustomFoodScreen() throws Exception {
        signedInWithFamily();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/overseafoodbrands", "{\"result\":[{\"id\":\"8\",\"name\":\"Orijen\"}]}");
            Pet cat = new com.google.gson.Gson().fromJson("{\"id\":\"77\",\"name\":\"Tom\",\"type\":{\"id\":2}}", Pet.class);
            PetCreateActivity screen = Robolectric.buildActivity(PetCreateActivity.class,
                    new Intent(app(), PetCreateActivity.class).putExtra("com.tordavia.android.MODIFY_PET_PROPS", 10)
                            .putExtra("com.tordavia.android.EXTRA_DOG", cat)).setup().get();
            ListView list = find(step(screen, PetFoodBrandFragment.class).getView(), ListView.class);
            // Orijen is the only brand, so the first row is the one tapped once it has a height.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0));
            Finger.tap(list.getChildAt(0));
            assertTrue(LocalApi.await(() -> api.request("pet/foodproducts") != null));

            // After going back from the brand's foods, the right button must still read as adding
            // one's own food and must open the custom food screen.
            Finger.tap(shown(screen.findViewById(R.id.title_left_btn)));
            TextView own = screen.findViewById(R.id.title_right_btn);
            assertEquals(screen.getString(R.string.Pet_food_add_mine), own.getText().toString());
            Finger.tap(shown(own));
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
            // getNextStartedActivityForResult returns null when nothing was started for a result,
            // hence the message.
            assertTrue("the custom food screen didn't open", opened != null);
            assertEquals(CustomFoodActivity.class.getName(), opened.intent.getComponent().getClassName());
        }
    }
}
