/*
 * Drives CustomFoodActivity through its steps: a brand name, an ingredient step, then a photo
 * step, each shown in content_fragment and moved on by the title bar's right button. The tests
 * check the fields sent when a food is saved without photos, including a comma typed as a decimal
 * point. They check that recreating the screen while a picked photo is still being scaled leaves
 * no uncaught error on the scaling thread. They also check that ingredients missing a value, or
 * adding up to over a hundred, are refused with a toast.
 */
package com.tordavia.android.activities.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.activities.pet.fragment.PetFoodComponentFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodPhotoFragment;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Pet jobs: adding a custom pet food. */
@RunWith(RobolectricTestRunner.class)
public class PetFoodJobsTest {

    /**
     * Waits for the fragment in content_fragment to be of the type and have a view, failing with
     * the type's simple name otherwise.
     */
    private static <T extends Fragment> T step(CustomFoodActivity screen, Class<T> type) {
        assertTrue(type.getSimpleName(), LocalApi.await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            return type.isInstance(f) && f.getView() != null;
        }));
        return type.cast(screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment));
    }

    private static void editTexts(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            editTexts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Brand "Salmon Mix" entered; the ingredient step is shown, its fields in screen order. */
    private static List<EditText> ingredientsOf(CustomFoodActivity screen) {
        ((EditText) screen.findViewById(R.id.food_brand_name)).setText("Salmon Mix");
        // With a brand name entered, the right title button moves on to the ingredient step.
        screen.findViewById(R.id.title_right_btn).performClick();
        List<EditText> fields = new ArrayList<>();
        editTexts(step(screen, PetFoodComponentFragment.class).getView(), fields);
        return fields;
    }

    @Test
    public void aCustomFoodWithItsIngredientsIsSavedWithoutPhotos() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/saveprivatefood", "{\"result\":\"success\"}");
            CustomFoodActivity screen = Robolectric.buildActivity(CustomFoodActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomFoodActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_TYPE", 2)).setup().get();
            List<EditText> fields = ingredientsOf(screen);
            fields.get(0).setText("32");
            // "15,5" with a comma must be sent as fat=15.5, and whole numbers such as 32 as 32.0.
            fields.get(1).setText("15,5");
            fields.get(2).setText("3");
            fields.get(3).setText("10");
            screen.findViewById(R.id.title_right_btn).performClick();
            step(screen, PetFoodPhotoFragment.class).getView().findViewById(R.id.pet_food_skip).performClick();

            String sent = api.request("pet/saveprivatefood");
            // Water is checked as a JSON pair rather than a form field; with photos skipped, no
            // icons may be sent.
            assertTrue(sent, sent.contains("name=Salmon Mix") && sent.contains("protein=32.0") && sent.contains("fat=15.5")
                    && sent.contains("fiber=3.0") && sent.contains("\"water\":\"10.0\"") && sent.contains("type=2") && !sent.contains("icons"));
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    /** A picked photo whose scaling waits until the test lets it go on. */
    static class PhotoScaledLater extends PhotoInfo {
        /**
         * Holds the caller inside getPath_absolute until the test counts down; the 10-second limit
         * keeps a stuck test from hanging forever.
         */
        final CountDownLatch goOn = new CountDownLatch(1);
        /**
         * Both fields are written on the scaling thread and read on the test thread, hence
         * volatile.
         */
        volatile Thread scaling;
        volatile Throwable failure;

        @Override
        public String getPath_absolute() {
            // Only the first call from a thread other than the main one waits; calls on the main
            // thread pass straight through.
            if (scaling == null && Looper.myLooper() != Looper.getMainLooper()) {
                scaling = Thread.currentThread();
                // An error thrown later on the scaling thread is kept in failure, so the test can
                // check it after join.
                scaling.setUncaughtExceptionHandler((thread, e) -> failure = e);
                try {
                    goOn.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            return super.getPath_absolute();
        }
    }

    @Test
    public void turningThePhoneWhilePickedPhotosAreScaledDoesNotCrash() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            ActivityController<CustomFoodActivity> controller = Robolectric.buildActivity(CustomFoodActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomFoodActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_TYPE", 2)).setup();
            CustomFoodActivity screen = controller.get();
            List<EditText> fields = ingredientsOf(screen);
            fields.get(0).setText("32");
            fields.get(1).setText("15");
            fields.get(2).setText("3");
            screen.findViewById(R.id.title_right_btn).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            GridView grid = step(screen, PetFoodPhotoFragment.class).getView().findViewById(R.id.pet_food_gridview);
            // With the permissions granted, tapping the first grid cell is expected to start a
            // photo picker.
            grid.performItemClick(null, 0, 0);
            Intent picker = shadowOf(screen).getNextStartedActivity();

            PhotoScaledLater photo = new PhotoScaledLater();
            photo.setPath_absolute("/sdcard/DCIM/cat.jpg");
            ArrayList<PhotoInfo> picked = new ArrayList<>();
            picked.add(photo);
            // The picked photo goes back to the screen as an OK result under the photo_list extra.
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo_list", picked));
            // Waits until the scaling thread is held in getPath_absolute.
            assertTrue(LocalApi.await(() -> photo.scaling != null));
            // The screen is recreated while scaling is held. Scaling is then let go and the test
            // waits up to 10 s for the thread to end, with no error expected.
            controller.recreate();
            photo.goOn.countDown();
            photo.scaling.join(10000);

            assertEquals(null, photo.failure);
        }
    }

    @Test
    public void ingredientsMissingARequiredValueOrOverAHundredPercentAreRefused() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Built without the EXTRA_TYPE extra.
            CustomFoodActivity screen = Robolectric.buildActivity(CustomFoodActivity.class).setup().get();
            List<EditText> fields = ingredientsOf(screen);
            fields.get(0).setText("32");
            // Only two of the ingredients are filled, so the required-value toast is expected.
            fields.get(1).setText("15");
            screen.findViewById(R.id.title_right_btn).performClick();
            assertEquals(screen.getString(R.string.Pet_food_ingredient_required), ShadowToast.getTextOfLatestToast());

            // 32 + 15 + 120 makes 167, over a hundred, so the intro toast is expected instead.
            fields.get(2).setText("120");
            screen.findViewById(R.id.title_right_btn).performClick();
            assertEquals(screen.getString(R.string.Pet_food_ingredient_intro), ShadowToast.getTextOfLatestToast());
            // Idling the main looper runs any pending fragment change, after which the ingredient
            // step must still be the one shown.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof PetFoodComponentFragment);
        }
    }
}
