/*
 * Robolectric tests that drive the pet screens against a LocalApi, which is given a reply per
 * request path and then asked what each path received. Each test first signs in through SignedIn,
 * either with pets written as JSON or with none. It then builds an activity and acts on it through
 * clicks, Finger taps or hand-made touch events. Finally it checks the request text the screen
 * sent, the stored user, the views shown, or the intent the screen started, read through Started.
 * Tests that open the pet list first tap away the management guide dialog, which covers the list
 * until tapped. The three drag tests share dragFirstRowBelowSecond.
 */
package com.tordavia.android.activities.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.PetsListActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pet jobs: sealing a pet up and leaving it a message, suggesting a food, the management guide. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    /**
     * Signs in as a user holding one pet, Milo, with id 7 and blocke 0. It returns that pet as
     * UserInforUtils reads it back from the stored user, so later checks on the stored user and
     * the intents built from it refer to the same data.
     */
    private static Pet signedInWithCat() {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"blocke\":0,\"type\":{\"id\":2},\"category\":{\"id\":1}}]");
        return UserInforUtils.getUser().getDogs().get(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void sealingAPetWithoutDevicesLocksItAndOffersTheMessageRow() throws Exception {
        Pet milo = signedInWithCat();
        try (LocalApi api = new LocalApi()) {
            // An empty pets list is the "without devices" case. pet/block is given a success reply
            // so the lock can complete.
            api.reply("pet/getPetRelationDevices", "{\"result\":{\"pets\":[]}}");
            api.reply("pet/block", "{\"result\":\"success\"}");
            PetMemoryLockActivity screen = Robolectric.buildActivity(PetMemoryLockActivity.class,
                    PetMemoryLockActivity.newIntent(RuntimeEnvironment.getApplication(), milo)).setup().get();
            // The screen asks for the pet's devices while it is being set up, before anything is
            // tapped.
            assertNotNull(api.request("pet/getPetRelationDevices"));

            // Finger.tap sends a real touch to the lock checkbox instead of calling performClick,
            // so the view's own touch handling runs.
            Finger.tap(screen.findViewById(R.id.memory_lock));
            String block = api.request("pet/block");
            // The block request must carry the pet id 7 and blocke=1. The sent text is also the
            // assertion message, so a failure shows what went out.
            assertTrue(block, block.contains("petId=7") && block.contains("blocke=1"));
            // The stored user changes only after the reply is handled, so the test polls until
            // Milo's blocke reads 1.
            assertTrue(LocalApi.await(() -> UserInforUtils.getUser().getDogs().get(0).getBlocke() == 1));
            assertTrue(((CheckBox) screen.findViewById(R.id.memory_lock)).isChecked());
            // isShown is true only when the message row and every one of its ancestors are
            // visible.
            assertTrue(screen.findViewById(R.id.cl_pet_message).isShown());
        }
    }

    @Test
    public void aMessageToASealedPetIsSavedWithItsText() throws Exception {
        Pet milo = signedInWithCat();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/wishes/save", "{\"result\":\"success\"}");
            WriteMessageActivity screen = Robolectric.buildActivity(WriteMessageActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WriteMessageActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DATA", milo)).setup().get();
            ((EditText) screen.findViewById(R.id.et_message)).setText("  Run free, Milo  ");
            // The text is typed with spaces at both ends. The check below expects the wish without
            // them, so the screen must trim before saving.
            screen.findViewById(R.id.tv_send_message).performClick();

            String save = api.request("pet/wishes/save");
            // This body is checked as JSON, with petId as the string "7". The other requests here
            // are checked as name=value pairs.
            assertTrue(save, save.contains("\"petId\":\"7\"") && save.contains("\"wish\":\"Run free, Milo\""));
        }
    }

    @Test
    public void suggestingAFoodSendsTheTextAndClosesWithOk() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/mine_feedback", "{\"result\":\"success\"}");
            PetFoodAdviceActivity screen = Robolectric.buildActivity(PetFoodAdviceActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.pet_food_advice_info)).setText("Salmon Mix");
            // title_right_btn is the button on this screen that sends the suggestion.
            screen.findViewById(R.id.title_right_btn).performClick();

            assertTrue(api.request("pet/mine_feedback").contains("name=Salmon Mix"));
            // Finishing happens only after the reply arrives, so it is polled rather than read
            // once.
            assertTrue(LocalApi.await(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void thePetManagementGuideShowsOnceUntilTapped() {
        SignedIn.user();
        // The dialog needs a live activity as its host. The food advice screen is simply one that
        // can be built with no replies.
        Activity host = Robolectric.buildActivity(PetFoodAdviceActivity.class).setup().get();
        PetManageDialog guide = new PetManageDialog(host);
        guide.show();
        assertTrue(guide.isShowing());

        // Tapping the guide image both dismisses the dialog and records on the host that the guide
        // was seen.
        guide.findViewById(R.id.img_guide).performClick();
        assertFalse(guide.isShowing());
        assertTrue(PetManageDialog.isPetManageGuideShowed(host));
        PetManageDialog again = new PetManageDialog(host);
        again.show();
        // A second dialog on the same host stays hidden once the record exists, even though show()
        // was called.
        assertFalse(again.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void thePetListDragsAPetBelowTheNextAndKeepsThatOrder() throws Exception {
        // Milo (id 7) comes first in the account's list, and Rex (id 8) second.
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}},"
                + "{\"id\":\"8\",\"name\":\"Rex\",\"weight\":\"12\",\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}]");
        PetsListActivity screen = Robolectric.buildActivity(PetsListActivity.class).setup().get();
        // the guide shows once, over the list, until tapped
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_guide));
        RecyclerView pets = screen.findViewById(R.id.rv_pets);
        // awaitFrames lets layout run until the RecyclerView has bound both rows.
        assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 2));
        assertEquals("Beagle", ((TextView) pets.getChildAt(1).findViewById(R.id.tv_category)).getText().toString());

        // Milo's handle is held and moved down past Rex, so Rex comes first
        dragFirstRowBelowSecond(pets);

        // A new list screen must show the order that the drag stored, not the account's own order.
        PetsListActivity again = Robolectric.buildActivity(PetsListActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_pets);
        assertTrue(LocalApi.awaitFrames(() -> shown.getChildCount() == 2));
        assertEquals("Rex", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void signedInWithoutPetsAfterAnOrderWasKeptThePetListOffersToAddOne() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}},"
                + "{\"id\":\"8\",\"name\":\"Rex\",\"weight\":\"12\",\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}]");
        PetsListActivity screen = Robolectric.buildActivity(PetsListActivity.class).setup().get();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_guide));
        RecyclerView pets = screen.findViewById(R.id.rv_pets);
        assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 2));
        dragFirstRowBelowSecond(pets);

        // signed in again, and the account has no pets now
        SignedIn.user();
        PetsListActivity again = Robolectric.buildActivity(PetsListActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_pets);
        // There are no pets, yet one child is expected: that row is the offer to add a pet.
        assertTrue(LocalApi.awaitFrames(() -> shown.getChildCount() == 1));
    }

    /** Holds the first row's handle and moves it down past the second row, then lets go. */
    private static void dragFirstRowBelowSecond(RecyclerView pets) {
        // img_adjust is the drag handle. Dragging starts from the handle, not from anywhere on the
        // row.
        View handle = pets.getChildAt(0).findViewById(R.id.img_adjust);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The touch point is the handle's centre in window coordinates. Events are sent to the
        // root view, which reads them that way.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        // The finger moves down by the gap between the two rows' bottoms plus one handle height.
        // With rows 100 px tall (bottoms at 100 and 200) and a 40 px handle, that is 140 px, which
        // carries the row past the second one.
        float by = pets.getChildAt(1).getBottom() - pets.getChildAt(0).getBottom() + handle.getHeight();
        View window = handle.getRootView();
        // Every event shares the same down time, so the view sees one gesture rather than separate
        // touches.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The main looper is run forward 20 ms before each move, and each move is stamped 20
            // ms later. Timed work posted by the list therefore runs between moves.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Step i moves by i/10 of the full distance. With 140 px, step 3 lands 42 px below the
            // start and step 10 lands 140 px below it.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y + by * i / 10, 0));
        }
        // Lifting at +250 ms comes after the last move at +200 ms, at the full offset, which drops
        // the row there.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x, y + by, 0));
        // The condition is true from the start, so this only runs the frames left pending by the
        // drop before the caller reads the list.
        LocalApi.awaitFrames(() -> true);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPetDraggedBelowTheNextOpensItselfWhenTappedInItsNewRow() throws Exception {
        SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Milo\",\"weight\":\"4.5\",\"type\":{\"id\":2},\"category\":{\"id\":1,\"name\":\"Tabby\"}},"
                + "{\"id\":\"8\",\"name\":\"Rex\",\"weight\":\"12\",\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}]");
        PetsListActivity screen = Robolectric.buildActivity(PetsListActivity.class).setup().get();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_guide));
        RecyclerView pets = screen.findViewById(R.id.rv_pets);
        assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 2));

        // Milo's handle is held and moved down past Rex, then Milo is tapped in his new row
        dragFirstRowBelowSecond(pets);
        // After the drop, adapter position 1 must hold Milo, which confirms the rows really
        // swapped.
        View milo = pets.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Milo", ((TextView) milo.findViewById(R.id.tv_name)).getText().toString());
        // the screen draws its frames after the drop (Robolectric draws none), which ends the drop
        pets.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(pets.getWidth(), pets.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        Finger.tap(milo);

        // Started.started gives the intent of the last started PetDetailModifyActivity, or null if
        // none was started.
        Intent open = Started.started(PetDetailModifyActivity.class);
        assertNotNull(open);
        // The pet travels as a Serializable extra under EXTRA_DOG.
        assertEquals("Milo", ((Pet) open.getSerializableExtra("com.tordavia.android.EXTRA_DOG")).getName());
    }

    @Test
    public void thePickedEmotionIsSavedForThePetAndShown() throws Exception {
        SignedIn.user();
        // Rex starts with emotion 0. The reply below hands back the same pet with emotion 3.
        Pet rex = new Gson().fromJson("{\"id\":\"41\",\"name\":\"Rex\",\"gender\":1,\"emotion\":0,\"weight\":\"12.5\","
                + "\"birth\":\"2020-01-01\",\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}", Pet.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/updatepetprops", "{\"result\":{\"id\":\"41\",\"name\":\"Rex\",\"gender\":1,\"emotion\":3,"
                    + "\"weight\":\"12.5\",\"birth\":\"2020-01-01\",\"type\":{\"id\":1},\"category\":{\"id\":3,\"name\":\"Beagle\"}}}");
            ActivityController<PetDetailModifyActivity> controller = Robolectric.buildActivity(PetDetailModifyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetDetailModifyActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DOG", rex)).setup();
            PetDetailModifyActivity screen = controller.get();
            screen.findViewById(R.id.emotion).performClick();
            // Tapping the emotion row starts the picker for a result. The request intent is kept
            // so the result can be handed back to this screen.
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();

            PetEmotionActivity emotions = Robolectric.buildActivity(PetEmotionActivity.class, pick.intent).setup().get();
            emotions.findViewById(R.id.Emotion_love_experienced).performClick();
            assertTrue(emotions.isFinishing());
            // The picker's result code and intent are given back to the detail screen, as the
            // system would do when the picker closes.
            shadowOf(screen).receiveResult(pick.intent, shadowOf(emotions).getResultCode(), shadowOf(emotions).getResultIntent());

            String sent = api.request("pet/updatepetprops");
            // Only the changed property goes in kv, as JSON. The love option must map to emotion
            // 3.
            assertTrue(sent, sent.contains("petId=41") && sent.contains("kv={\"emotion\":3}"));
            TextView shown = screen.findViewById(R.id.emotion_record);
            // The expected label comes from the app's own helper, so the test does not hard-code
            // the text.
            String expected = CommonUtil.getEmotionStringByInt(screen, 3, 1);
            assertTrue(LocalApi.await(() -> expected.equals(shown.getText().toString())));
            // The screen is taken down inside the try block, before the LocalApi closes.
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPetWithoutAWeightOpensFromThePetListInMetricUnits() throws Exception {
        // Milo has no weight field in the sign-in JSON.
        signedInWithCat();
        // No replies are set up; opening the detail screen must not depend on any.
        try (LocalApi api = new LocalApi()) {
            PetsListActivity list = Robolectric.buildActivity(PetsListActivity.class).setup().get();
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_guide));
            RecyclerView pets = list.findViewById(R.id.rv_pets);
            assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 1));
            Finger.tap(pets.getChildAt(0));

            Intent open = Started.started(PetDetailModifyActivity.class);
            assertNotNull(open);
            PetDetailModifyActivity screen = Robolectric.buildActivity(PetDetailModifyActivity.class, open).setup().get();
            assertFalse(screen.isFinishing());
            assertEquals("Milo", ((TextView) screen.findViewById(R.id.dog_name)).getText().toString());
            // A pet with no weight must show "10" followed by the kg unit string.
            assertEquals("10 " + screen.getString(R.string.Unit_kg), ((TextView) screen.findViewById(R.id.dog_weight)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPetWithoutABirthdayOpensItsAgeForEditingAtToday() throws Exception {
        Pet milo = signedInWithCat();
        try (LocalApi api = new LocalApi()) {
            PetDetailModifyActivity detail = Robolectric.buildActivity(PetDetailModifyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetDetailModifyActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DOG", milo)).setup().get();
            // Tapping the age row opens PetCreateActivity for editing the birthday.
            Finger.tap(detail.findViewById(R.id.dog_age_view));
            Intent open = Started.started(PetCreateActivity.class);
            assertNotNull(open);

            PetCreateActivity screen = Robolectric.buildActivity(PetCreateActivity.class, open).setup().get();
            DatePicker birth = screen.findViewById(R.id.pet_birth_date);
            assertNotNull(birth);
            java.util.Calendar today = java.util.Calendar.getInstance();
            assertEquals(today.get(java.util.Calendar.YEAR), birth.getYear());
            // Calendar.MONTH and DatePicker.getMonth are both zero-based, so they are compared
            // directly.
            assertEquals(today.get(java.util.Calendar.MONTH), birth.getMonth());
            assertEquals(today.get(java.util.Calendar.DAY_OF_MONTH), birth.getDayOfMonth());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theSealUpScreenShowsTheServersRefusalOfThePetsDevices() throws Exception {
        Pet milo = signedInWithCat();
        try (LocalApi api = new LocalApi()) {
            // The device lookup answers with an error whose msg is what the toast must show.
            api.reply("pet/getPetRelationDevices", "{\"error\":{\"code\":5,\"msg\":\"Try again later\"}}");
            PetDetailModifyActivity detail = Robolectric.buildActivity(PetDetailModifyActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PetDetailModifyActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DOG", milo)).setup().get();
            Finger.tap(detail.findViewById(R.id.tv_block));
            Intent open = Started.started(PetMemoryLockActivity.class);
            assertNotNull(open);
            // Toasts are cleared after the detail screen, so the check below sees only what the
            // lock screen showed.
            ShadowToast.reset();

            PetMemoryLockActivity screen = Robolectric.buildActivity(PetMemoryLockActivity.class, open).setup().get();
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Try again later")));
            // The error is reported, but the lock screen stays open.
            assertFalse(screen.isFinishing());
        }
    }
}
