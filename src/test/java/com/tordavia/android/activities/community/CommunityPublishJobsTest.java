/*
 * Robolectric tests that drive the post composer (PublishActivity) through its own views against a
 * local API stub, and check the requests it sends, whether it closes, its toasts and the state of
 * the shared publisher. Each test signs in, opens the screen from an intent, fills in the content
 * field and presses the title bar's right button. The publisher is reached through a static
 * singleton, so it is cleared before every test. The layOut, editTextIn and medicalRecordFor
 * helpers cover what the views alone don't give: laid-out list rows, a search field that has no
 * id, and a screen opened in its medical-record form.
 */
package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.community.adapter.PhotoAddAdapter;
import com.tordavia.android.activities.community.localphoto.BitmapUtil;
import com.tordavia.android.activities.community.localphoto.PhotoInfo;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.Topic;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Community jobs: publishing a post, saving a pet medical record. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishJobsTest {

    @Before
    public void noPendingPost() {
        // the publisher is a process-wide singleton; start each test without a stored post
        PublishPostUtils.INSTANCE = null;
    }

    /** Lays the list out on a phone-sized screen, so it draws its rows. */
    private static ListView layOut(ListView list) {
        // EXACTLY specs fix the list at 1080 by 1920 pixels whatever its content asks for, and
        // measure must run before layout. Without this pass getChildAt returns no rows to read or
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The layout bounds match the measured size, so the list places as many rows as fit and
        // they get real positions.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aTextPostIsSentWithItsTextAndVisibilityAndReportedAsPublished() throws Exception {
        SignedIn.user();
        // Try-with-resources closes the LocalApi when the test ends, whether it passes or fails.
        try (LocalApi api = new LocalApi()) {
            // The canned reply carries the id p9, which is checked against the publisher's
            // postItem at the end.
            api.reply("post/post2", "{\"result\":{\"id\":\"p9\",\"detail\":\"Sunny walk\"}}");
            PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Sunny walk");
            screen.findViewById(R.id.post_public).performClick();
            // The title bar's right button is the send action on every screen in this file.
            screen.findViewById(R.id.title_right_btn).performClick();

            // Finishing is asserted at once, not awaited. The screen closes on send, while the
            // publisher's outcome has to be awaited below.
            assertTrue(screen.isFinishing());
            String sent = api.request("post/post2");
            // The request is passed as the message so a failure shows what went out. With no photo
            // attached, no images field may appear.
            assertTrue(sent, sent.contains("detail=Sunny walk") && sent.contains("visibility=2") && !sent.contains("images"));
            // Publishing ends asynchronously. Success is read as no post still in progress plus a
            // stored postItem.
            assertTrue(LocalApi.await(() -> PublishPostUtils.getInstance().getCurrentPostItem() == null
                    && PublishPostUtils.getInstance().postItem != null));
            assertEquals("p9", PublishPostUtils.getInstance().postItem.getId());
        }
    }

    @Test
    public void aPostWhosePhotoFailedToUploadIsSentAgainFromThePublishScreen() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // no upload token is served, so the photo's upload fails
            PhotoInfo photo = new PhotoInfo();
            // The photo is given both as a plain path and as a file: URI, the two forms a
            // PhotoInfo holds.
            photo.setPath_absolute("/sdcard/walk.gif");
            photo.setPath_file("file:///sdcard/walk.gif");
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            photos.add(photo);
            PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("photo_list", photos)).setup().get();
            // One photo shows as two grid cells. The test waits for that count so the photo is in
            // place before sending.
            assertTrue(LocalApi.await(() -> ((GridView) screen.findViewById(R.id.publish_gridview)).getAdapter().getCount() == 2));
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Sunny walk");
            screen.findViewById(R.id.title_right_btn).performClick();
            // With no upload token served, the publisher is expected to settle in its failed state
            // rather than keep trying.
            assertTrue(LocalApi.await(() -> PublishPostUtils.getInstance().getPublishState() == PublishPostUtils.PUBLISH_STATE_FAILED));
            // The number of token requests so far is kept, so the retry can be told apart from the
            // first attempt.
            long asked = api.requests.stream().filter(r -> r.startsWith("app/uploadOsstoken?")).count();

            // the publish screen opens again on the failed post, and the user sends it again
            PublishActivity again = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
            // No text is typed here. The resend has to come from the stored failed post, not from
            // the new screen's fields.
            again.findViewById(R.id.title_right_btn).performClick();
            // The retry is proven by a token request count above the count taken before the second
            // screen opened.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("app/uploadOsstoken?")).count() > asked));
        }
    }

    @Test
    public void anEmptyPostIsRefusedWithAHint() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
            // Sending with the content field left empty.
            screen.findViewById(R.id.title_right_btn).performClick();

            assertEquals(screen.getString(R.string.Hint_edit_post_content), ShadowToast.getTextOfLatestToast());
            // The screen stays open and no request under post/ goes out, so the refusal happens
            // before any network call.
            assertTrue(!screen.isFinishing() && api.requests.stream().noneMatch(r -> r.startsWith("post/")));
        }
    }

    /**
     * Gson sets only the fields in the JSON. The id is spliced in without escaping, so petId must
     * not contain a quote. The publish type 2 extra together with the pet is how these tests open
     * the medical-record form.
     */
    private static PublishActivity medicalRecordFor(String petId) {
        Pet pet = new Gson().fromJson("{\"id\":\"" + petId + "\",\"name\":\"Rex\",\"type\":{\"id\":1}}", Pet.class);
        return Robolectric.buildActivity(PublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("com.tordavia.android.EXTRA_PUBLISH_TYPE", 2)
                .putExtra("com.tordavia.android.EXTRA_DOG", pet)).setup().get();
    }

    @Test
    public void aMedicalRecordIsSavedForThePetWithItsDateAndCloses() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("medicalrecord/save2", "{\"result\":\"success\"}");
            PublishActivity screen = medicalRecordFor("41");
            // The expected date is read from the screen itself, so the check holds whatever format
            // publish_time uses.
            String today = ((android.widget.TextView) screen.findViewById(R.id.publish_time)).getText().toString();
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Vaccinated");
            screen.findViewById(R.id.title_right_btn).performClick();

            String sent = api.request("medicalrecord/save2");
            // petId comes from the pet passed in, detail from the typed text and happendAt from
            // the date shown.
            assertTrue(sent, sent.contains("petId=41") && sent.contains("detail=Vaccinated") && sent.contains("happendAt=" + today));
            // Unlike the post case, the record screen closes only after the save reply, so
            // finishing is awaited.
            assertTrue(LocalApi.await(screen::isFinishing));
            // RESULT_OK tells the caller that the record was saved.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void aRefusedMedicalRecordShowsTheServersMessageAndStays() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // An error reply with a message stands for the server refusing the save.
            api.reply("medicalrecord/save2", "{\"error\":{\"code\":5,\"msg\":\"Pet not found\"}}");
            PublishActivity screen = medicalRecordFor("41");
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Vaccinated");
            screen.findViewById(R.id.title_right_btn).performClick();

            // The save request must still go out; the refusal comes back in its reply.
            assertTrue(api.request("medicalrecord/save2") != null);
            // The toast carries the msg field of the server's error.
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Pet not found")));
            assertTrue(!screen.isFinishing());
        }
    }

    /**
     * Depth-first search in child order that returns the first EditText, the view itself included.
     * It returns null when there is none. The instanceof check in the loop condition stops at once
     * on leaf views, so only ViewGroups are walked.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPostsTopicIsPickedFromTheTopicSearchAndItsPlaceFromTheLocationList() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // One topic with lastKey t1, which lets the search list add a load-more row under it.
            api.reply("discovery/searchtopic", "{\"result\":{\"lastKey\":\"t1\",\"list\":["
                    + "{\"topicId\":\"11\",\"topicname\":\"Cats at play\",\"describe\":\"Show yours\",\"visitCount\":\"5\",\"joinCount\":\"2\"}]}}");
            PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
            screen.findViewById(R.id.add_tag_view).performClick();
            // Robolectric records the intent started for a result. Building the search screen from
            // that same intent keeps its extras.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, pick).setup().get();
            // The search field is found by walking the decor view instead of by an id.
            EditText key = editTextIn(search.getWindow().getDecorView());
            key.setText("cat");
            // IME_ACTION_SEARCH stands for the keyboard's search key, which sends the query.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(api.request("discovery/searchtopic").contains("key=cat"));
            ListView topics = search.findViewById(R.id.list);
            // the topic row and the load-more row under it
            assertTrue(LocalApi.await(() -> topics.getAdapter().getCount() == 2));
            // The rows exist only after layOut. Row 0 is the topic and row 1 is the load-more row.
            assertEquals("Cats at play", ((TextView) layOut(topics).getChildAt(0).findViewById(R.id.search_topic_title)).getText().toString());
            topics.getChildAt(0).performClick();
            // Picking a row ends the search at once.
            assertTrue(search.isFinishing());
            // The search's result intent is handed back to the publish screen as if the search had
            // returned normally.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
            assertEquals("Cats at play", ((TextView) screen.findViewById(R.id.tag_name)).getText().toString());

            screen.findViewById(R.id.location_view).performClick();
            // Only the start of the location search is checked; no place is picked.
            assertEquals(LocationSearchActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

            // The reply is registered just before sending, because it is first needed there.
            api.reply("post/post2", "{\"result\":{\"id\":\"p9\"}}");
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Play time");
            screen.findViewById(R.id.title_right_btn).performClick();
            String sent = api.request("post/post2");
            // The chosen topic goes out as a JSON array of names.
            assertTrue(sent, sent.contains("topicNames=[\"Cats at play\"]"));
        }
    }

    @Test
    public void aLargePhotoIsAddedToThePostWithinTheSizeBudget() throws Exception {
        SignedIn.user();
        // a grainy photo: far over the budget at quality 100
        int[] pixels = new int[1600 * 1200];
        // The fixed seed 7 gives the same noise on every run, so the file's size doesn't vary
        // between runs.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xFF000000 makes each pixel fully opaque. nextInt(0x1000000) gives any 24-bit
            // colour, and random colours defeat JPEG's compression.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(big)) {
            Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // This precondition keeps the test meaningful: a file already within budget would pass
        // without being shrunk.
        assertTrue(big.length() > BitmapUtil.MAX_IMAGE_SIZE);
        PhotoInfo photo = new PhotoInfo();
        photo.setPath_absolute(big.getPath());
        photo.setPath_file("file://" + big.getPath());
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(photo);
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("photo_list", photos)).setup().get();
        PhotoAddAdapter grid = (PhotoAddAdapter) ((GridView) screen.findViewById(R.id.publish_gridview)).getAdapter();
        // The test waits until the grid holds the photo plus its extra cell and the first item's
        // filter_choose flag is set, and only then reads the item's path.
        assertTrue(LocalApi.await(() -> grid.getCount() == 2 && grid.getItem(0).isFilter_choose()));

        File sent = new File(grid.getItem(0).getPath_absolute());
        // The item must now point at a file other than the source, at most MAX_IMAGE_SIZE bytes
        // long. The message reports the actual size.
        assertTrue(sent.length() + " bytes", !sent.equals(big) && sent.length() <= BitmapUtil.MAX_IMAGE_SIZE);
    }
}
