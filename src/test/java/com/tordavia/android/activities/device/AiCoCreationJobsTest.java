/*
 * Exercises AiActivity and AiUploadActivity under Robolectric against canned LocalApi replies,
 * with a signed-in user in every test. The flows covered are consent, a read-only submitted event,
 * a rejected submit, a passed task and a failed photo upload. Data the screens read at startup
 * (audit data, AI data) is saved before the activity is built. The text helper finds labels
 * anywhere in a view tree, and openEventSubmit is shared by the two event tests.
 */
package com.tordavia.android.activities.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Joining AI co-creation with a device's pet material. */
@RunWith(RobolectricTestRunner.class)
public class AiCoCreationJobsTest {

    @Test
    public void joiningCoCreationRecordsConsentAndOpensTheSubmitPage() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("AICreation/privacy/accept", "{\"result\":\"success\"}");
            // The page is built and set up synchronously; the 400 ms idle on the main looper then
            // runs work posted during setup before the pager is read.
            AiActivity activity = Robolectric.buildActivity(AiActivity.class,
                    AiActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 25, 501L, null)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            ViewPager pages = activity.findViewById(R.id.vp_ai);
            assertEquals(0, pages.getCurrentItem());

            activity.findViewById(R.id.tv_add_ai).performClick();
            // The popup shown by the tap is the latest one the shadow application saw, so no view
            // id is needed to reach it.
            PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            consent.getContentView().findViewById(R.id.tv_ok).performClick();

            assertTrue(api.request("AICreation/privacy/accept") != null);
            // Accepting is expected to move the pager from page 0 to page 1; await keeps checking
            // because the move follows the reply asynchronously.
            assertTrue(LocalApi.await(() -> pages.getCurrentItem() == 1));
        }
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string and that
     * isShown, meaning it and its ancestors are visible. Returns null when nothing matches.
     * contentEquals compares characters, so styled text still matches. The loop condition also
     * tests instanceof, so a leaf view skips the loop. For example, "Calm" under a hidden parent
     * is not returned.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the submit page of an event of device 502 (type 26), whose video tags are Calm and Playful. */
    private static AiActivity openEventSubmit(String materialId) {
        // Saved under type 26 and device 502 before the activity is built, so the submit page can
        // read the Mood tags Calm (index 0) and Playful (index 1) when it sets up.
        AuditDataUtil.getInstance().saveAuditData(new Gson().fromJson("{\"privacy\":true,\"info\":[{\"type\":2,\"matterId\":7,"
                + "\"tag\":[{\"title\":\"Mood\",\"tagList\":[{\"tagName\":\"Calm\"},{\"tagName\":\"Playful\"}]}]}]}", MaterialDetailInfo.class), 26, 502L);
        // The materialId key is added only when one is given. Passing "88" makes the page load
        // that submission through matter/detail; passing null leaves the event unsubmitted so it
        // can be sent.
        AiActivity activity = Robolectric.buildActivity(AiActivity.class, AiActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 26, 502L,
                "{\"eventId\":\"e1\",\"mark\":5,\"startTime\":1700000000" + (materialId == null ? "" : ",\"materialId\":\"" + materialId + "\"") + "}")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    /**
     * Fixed screen qualifiers give the layout a definite size, so the text helper's isShown checks
     * and the taps act on laid-out views.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSubmittedEventShowsItsChosenTagAndPetReadOnly() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // tagIndex [1] marks the second tag, Playful, as chosen, which the colour checks below
            // rely on.
            api.reply("matter/detail", "{\"result\":{\"tagIndex\":[1],\"petName\":\"Rex\"}}");
            AiActivity activity = openEventSubmit("88");
            assertTrue(api.request("matter/detail").contains("materialId=88"));
            View page = activity.getWindow().getDecorView();
            assertTrue(LocalApi.awaitFrames(() -> text(page, "Rex") != null && text(page, "Calm") != null));
            // Playful's colour is taken as the chosen colour. The tap on Calm must leave it
            // unchanged and Calm different, proving the tags cannot be changed.
            int chosen = text(page, "Playful").getCurrentTextColor();

            Finger.tap(text(page, "Calm"));

            assertEquals(chosen, text(page, "Playful").getCurrentTextColor());
            assertTrue(chosen != text(page, "Calm").getCurrentTextColor());
            assertTrue("it can be sent again", text(page, activity.getString(R.string.Submit)) == null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void submittingToAnEndedCampaignSaysItHasEnded() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // material 0 in the upload reply is the case the test expects to end in the
            // campaign-ended popup.
            api.reply("matter/upload", "{\"result\":{\"material\":0}}");
            AiActivity activity = openEventSubmit(null);
            View page = activity.getWindow().getDecorView();
            assertTrue(LocalApi.awaitFrames(() -> text(page, "Calm") != null));
            // A tag is chosen before Submit, as the submit form has tags to pick.
            Finger.tap(text(page, "Calm"));
            Finger.tap(text(page, activity.getString(R.string.Submit)));

            // eventId e1 comes from the event JSON that openEventSubmit puts in the intent.
            assertTrue(api.request("matter/upload").contains("eventId=e1"));
            assertTrue(LocalApi.await(() -> {
                PopupWindow told = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return told != null && told.isShowing() && text(told.getContentView(), activity.getString(R.string.Co_creation_activity_end)) != null;
            }));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPassedTaskShowsPassed() throws Exception {
        SignedIn.user();
        // endTime is now plus 86400000 ms (24 hours), so the campaign is still running. The single
        // task Nap has status 1, which the test expects to show as Review_success.
        AiDataUtil.getInstance().saveAiData(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"privacy\":1,\"info\":{\"id\":3,\"title\":\"Cats\","
                + "\"endTime\":" + (System.currentTimeMillis() + 86400000L) + ",\"taskList\":[{\"id\":1,\"title\":\"Nap\",\"property\":1,\"status\":1}]}}", AiInfo.class), 503L, 27);
        try (LocalApi api = new LocalApi()) {
            AiActivity activity = Robolectric.buildActivity(AiActivity.class,
                    AiActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 27, 503L, null)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            View page = activity.getWindow().getDecorView();
            assertTrue(LocalApi.awaitFrames(() -> text(page, "Nap") != null && text(page, activity.getString(R.string.Review_success)) != null));
        }
    }

    /** A picked photo whose upload to storage fails says that saving failed. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPhotoWhoseUploadFailsSaysSo() throws Exception {
        SignedIn.user();
        // A real 8x8 JPEG at quality 90 is written, so the picked file decodes as an image.
        File photo = File.createTempFile("pet", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (LocalApi api = new LocalApi()) {
            // The storage endpoint in this reply is where the upload goes; the test expects that
            // upload to fail and the save-failed toast to appear.
            api.reply("AICreation/oss_sts_info", "{\"result\":{\"data\":{\"endpoint\":\"http://127.0.0.1:1\",\"bucketName\":\"pet-media\","
                    + "\"pathPrefix\":\"p\",\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}}}");
            AiUploadActivity activity = Robolectric.buildActivity(AiUploadActivity.class,
                    AiUploadActivity.newIntent(RuntimeEnvironment.getApplication(), 1, 25, 0, 501L, "Poop")).setup().get();
            // Adding a photo opens a popup, and its Album entry starts a picker for a result.
            activity.findViewById(R.id.iv_add).performClick();
            text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), activity.getString(R.string.Album)).performClick();
            // The picker's request is answered with RESULT_OK and the temp file's Uri, as a
            // gallery pick would return.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            activity.findViewById(R.id.tv_sub).performClick();

            // deviceId 501 comes from the intent built by newIntent.
            assertTrue(api.request("AICreation/oss_sts_info").contains("deviceId=501"));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast(activity.getString(R.string.Save_fail_prompt))));
        }
    }
}
