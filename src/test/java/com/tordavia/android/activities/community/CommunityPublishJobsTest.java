package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tordavia.android.model.Pet;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.oversea.R;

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

    @Test
    public void aTextPostIsSentWithItsTextAndVisibilityAndReportedAsPublished() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/post2", "{\"result\":{\"id\":\"p9\",\"detail\":\"Sunny walk\"}}");
            PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Sunny walk");
            screen.findViewById(R.id.post_public).performClick();
            screen.findViewById(R.id.title_right_btn).performClick();

            assertTrue(screen.isFinishing());
            String sent = api.request("post/post2");
            assertTrue(sent, sent.contains("detail=Sunny walk") && sent.contains("visibility=2") && !sent.contains("images"));
            assertTrue(LocalApi.await(() -> PublishPostUtils.getInstance().getCurrentPostItem() == null
                    && PublishPostUtils.getInstance().postItem != null));
            assertEquals("p9", PublishPostUtils.getInstance().postItem.getId());
        }
    }

    @Test
    public void anEmptyPostIsRefusedWithAHint() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            PublishActivity screen = Robolectric.buildActivity(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
            screen.findViewById(R.id.title_right_btn).performClick();

            assertEquals(screen.getString(R.string.Hint_edit_post_content), ShadowToast.getTextOfLatestToast());
            assertTrue(!screen.isFinishing() && api.requests.stream().noneMatch(r -> r.startsWith("post/")));
        }
    }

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
            String today = ((android.widget.TextView) screen.findViewById(R.id.publish_time)).getText().toString();
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Vaccinated");
            screen.findViewById(R.id.title_right_btn).performClick();

            String sent = api.request("medicalrecord/save2");
            assertTrue(sent, sent.contains("petId=41") && sent.contains("detail=Vaccinated") && sent.contains("happendAt=" + today));
            assertTrue(LocalApi.await(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void aRefusedMedicalRecordShowsTheServersMessageAndStays() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("medicalrecord/save2", "{\"error\":{\"code\":5,\"msg\":\"Pet not found\"}}");
            PublishActivity screen = medicalRecordFor("41");
            ((EditText) screen.findViewById(R.id.publish_content)).setText("Vaccinated");
            screen.findViewById(R.id.title_right_btn).performClick();

            assertTrue(api.request("medicalrecord/save2") != null);
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Pet not found")));
            assertTrue(!screen.isFinishing());
        }
    }
}
