/*
 * Tests the pet weight screen under Robolectric. Each test signs in a user whose pets are given as
 * JSON, then stores one family holding those pets with FamilyUtils and makes it the current
 * family. It then opens PetWeightActivity against a LocalApi that gives canned replies. The tests
 * wait for the pet rows and act on them. They check the query sent to pet/weightrange, the weight
 * and width shown in the popup, or the upload labels and the screen a tap opens. Each test ends by
 * dismissing any popup and destroying the activity, so nothing it started is still running in the
 * next test.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The pets' weights: a pet of the family opens its weight on the scale. */
@RunWith(RobolectricTestRunner.class)
public class PetWeightJobsTest {

    /**
     * A pet with category 5 and size 2: the weight-range query must carry both, and the popup must
     * show the pet's stored weight and a scale as wide as the 360dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void tappingAPetOpensItsWeightOnTheScale() throws Exception {
        // The category id 5 and size id 2 given here are what the query check below looks for, and
        // the weight "4.5" is what the popup must show.
        SignedIn.as("\"dogs\":[{\"id\":\"11\",\"name\":\"Milo\",\"type\":{\"id\":2},\"category\":{\"id\":5},"
                + "\"size\":{\"id\":2},\"weight\":\"4.5\",\"birth\":\"20200101\",\"gender\":1}]");
        // The family's petList names pet 11, the pet signed in above, and its owner is the
        // signed-in user; a pet missing from petList has nothing linking it to this family.
        FamilyInfor family = new Gson().fromJson("{\"groupId\":56,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Home\","
                + "\"petList\":[{\"petId\":11}]}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        // Selects group 56, the groupId of the family just saved, as the current family.
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 56);
        try (LocalApi api = new LocalApi()) {
            // The reply is registered before the screen is built, so it is already in place when
            // the tap asks for the range.
            api.reply("pet/weightrange", "{\"result\":{\"criticalWeight\":[1.0,12.0],\"idealWeight\":[3.0,6.0]}}");
            ActivityController<PetWeightActivity> screen = Robolectric.buildActivity(PetWeightActivity.class).setup();
            PetWeightActivity activity = screen.get();
            RecyclerView pets = activity.findViewById(R.id.rv_pet);
            // The rows are filled after setup returns, so the test waits frame by frame until
            // exactly one row exists before it clicks it.
            assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 1));
            pets.getChildAt(0).performClick();

            String request = api.request("pet/weightrange");
            // The request text is passed as the message, so a failure shows the whole query.
            assertTrue(request, request.contains("categoryId=5") && request.contains("size=2"));
            // A one-slot array lets the lambda below store the popup it finds for use after the
            // wait.
            PopupWindow[] window = new PopupWindow[1];
            assertTrue(LocalApi.await(() -> (window[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null));
            View scale = window[0].getContentView().findViewById(R.id.weight_scroll_view);
            // "4.5" is the weight string from the signed-in pet JSON, shown unchanged.
            assertEquals("4.5", ((TextView) window[0].getContentView().findViewById(R.id.pet_weight_num)).getText().toString());
            // the scale is fitted to the screen, less its margins
            assertEquals(ArmsUtils.dip2px(activity, 360 - 32), scale.getLayoutParams().width);
            // leaving the screen ends its listening for pet changes, which later tests send
            window[0].dismiss();
            screen.pause().stop().destroy();
        }
    }

    /**
     * Same flow for a pet whose JSON has no size: the query must leave out the size parameter and
     * the popup still opens with the pet's weight.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void aPetWithoutASizeOpensItsWeightOnTheScale() throws Exception {
        // This pet has category 7 and no "size" key; the rest of the test depends on that key
        // being absent.
        SignedIn.as("\"dogs\":[{\"id\":\"13\",\"name\":\"Luna\",\"type\":{\"id\":2},\"category\":{\"id\":7},"
                + "\"weight\":\"3.2\",\"birth\":\"20210101\",\"gender\":2}]");
        FamilyInfor family = new Gson().fromJson("{\"groupId\":57,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Home\","
                + "\"petList\":[{\"petId\":13}]}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 57);
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/weightrange", "{\"result\":{\"criticalWeight\":[1.0,12.0],\"idealWeight\":[3.0,6.0]}}");
            ActivityController<PetWeightActivity> screen = Robolectric.buildActivity(PetWeightActivity.class).setup();
            RecyclerView pets = screen.get().findViewById(R.id.rv_pet);
            assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 1));
            pets.getChildAt(0).performClick();

            String request = api.request("pet/weightrange");
            // The query must hold categoryId=7 and contain no "size=" at all, not even an empty
            // value.
            assertTrue(request, request.contains("categoryId=7") && !request.contains("size="));
            PopupWindow[] window = new PopupWindow[1];
            assertTrue(LocalApi.await(() -> (window[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null));
            assertEquals("3.2", ((TextView) window[0].getContentView().findViewById(R.id.pet_weight_num)).getText().toString());
            // The popup is dismissed and the screen destroyed for the same reason as in the first
            // test.
            window[0].dismiss();
            screen.pause().stop().destroy();
        }
    }

    /**
     * Opened for camera device 301 of type 29: pets with a saved face read as uploaded, and
     * tapping one without a face opens the cat photo upload.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void onACameraDeviceAPetWithACatFaceReadsUploadedAndTheOtherOpensItsUpload() throws Exception {
        // Milo has one faceInfo entry, even though it is empty, and Kiki has no bodyInfo; these
        // are the two cases the labels are checked against.
        SignedIn.as("\"dogs\":[{\"id\":\"11\",\"name\":\"Milo\",\"type\":{\"id\":2},\"bodyInfo\":{\"faceInfo\":[{}]}},"
                + "{\"id\":\"12\",\"name\":\"Kiki\",\"type\":{\"id\":2}}]");
        // The family lists device 301 with type 29, the same id and type passed to newIntent
        // below.
        FamilyInfor family = new Gson().fromJson("{\"groupId\":56,\"owner\":" + SignedIn.USER_ID + ",\"name\":\"Home\","
                + "\"petList\":[{\"petId\":11},{\"petId\":12}],\"deviceList\":[{\"deviceId\":301,\"type\":29}]}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 56);
        try (LocalApi api = new LocalApi()) {
            ActivityController<PetWeightActivity> screen = Robolectric.buildActivity(PetWeightActivity.class,
                    PetWeightActivity.newIntent(RuntimeEnvironment.getApplication(), 301, 29)).setup();
            RecyclerView pets = screen.get().findViewById(R.id.rv_pet);
            assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 2));
            // The status label is the fourth child of each row's layout, so changing the row
            // layout order breaks these casts and lookups.
            TextView milo = (TextView) ((ViewGroup) pets.getChildAt(0)).getChildAt(3);
            TextView kiki = (TextView) ((ViewGroup) pets.getChildAt(1)).getChildAt(3);
            assertEquals(screen.get().getString(R.string.Uploaded), milo.getText().toString());
            assertEquals(screen.get().getString(R.string.Not_uploaded), kiki.getText().toString());
            // isShown needs the labels and all their parents to be visible, not just the labels
            // themselves.
            assertTrue(milo.isShown() && kiki.isShown());

            // Finger.tap is used here in place of performClick.
            Finger.tap(kiki);
            // Started.started gives the intent that opened AddCatPhotoActivity, or null when that
            // screen was never started.
            Intent upload = Started.started(com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity.class);
            assertTrue("the cat face upload didn't open", upload != null);
            screen.pause().stop().destroy();
        }
    }
}
