/*
 * Robolectric tests for a post's own page (PostDetailActivity) and its comment input
 * (PostCommentInputActivity). They run at a fixed phone configuration so the page's list lays out
 * real rows. Each test registers canned LocalApi replies, opens the page with a PostItem in
 * EXTRA_POST_DATA and acts through Finger taps or raw touch events. It then checks the requests
 * sent, the activities started or the list's comment rows. Helpers build the post and pages of
 * comments, wait for a shown view inside the post row, count comment rows and drag the list up.
 */
package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.model.PostItem;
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

/** Community jobs: a post's own page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PostDetailJobsTest {

    /**
     * The extra text is inserted before the closing brace, so it must be empty or start with a
     * comma. Every post has id p1, 3 comments and 2 favours.
     */
    private static PostItem post(String extra) {
        return new Gson().fromJson("{\"id\":\"p1\",\"detail\":\"post p1\",\"createdAt\":\"2026-01-01T10:00:00.000Z\","
                + "\"author\":{\"id\":\"300\",\"nick\":\"Ann\"},\"comment\":3,\"favor\":2" + extra + "}", PostItem.class);
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private static PostDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
    }

    private static Intent page(PostItem post) {
        return new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("com.tordavia.android.EXTRA_POST_DATA", post);
    }

    /** The post row's view with the given id, once it is laid out. */
    private static View inPost(PostDetailActivity screen, int id) {
        // A one-element array lets the lambda store its match, since a lambda cannot assign a
        // local variable.
        View[] found = new View[1];
        // The lambda is re-run through LocalApi.awaitFrames until a match turns up. The first
        // match found is kept.
        assertTrue(LocalApi.awaitFrames(() -> {
            ListView list = screen.findViewById(R.id.list);
            // A ListView holds views only for its on-screen rows, so only those are searched.
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i).findViewById(id);
                // isShown and a positive height require the view to be visible and laid out, so a
                // tap on it lands.
                if (found[0] == null && view != null && view.isShown() && view.getHeight() > 0) {
                    found[0] = view;
                }
            }
            return found[0] != null;
        }));
        // Never null here, because the assertion above fails first.
        return found[0];
    }

    @Test
    public void thePostPagesFavourButtonSendsTheFavour() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/favor", "{\"result\":\"success\"}");
            PostDetailActivity screen = open(page(post("")));
            TextView favour = screen.findViewById(R.id.link_blog_favor);
            // Waiting for the post's body means the page has loaded before the favour is tapped.
            inPost(screen, R.id.content_detail);

            Finger.tap(favour);

            assertTrue(api.request("post/favor").contains("postId=p1"));
            // The favour count goes from the post's 2 to 3.
            assertEquals("3", favour.getText().toString());
        }
    }

    @Test
    public void aTapOnALinkPostOpensItsLinkPage() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            PostDetailActivity screen = open(page(post(",\"link\":\"https://127.0.0.1:9/story\"")));

            // A tap on a post that carries a link goes to the link page rather than staying here.
            Finger.tap(inPost(screen, R.id.content_detail));

            Intent link = shadowOf(screen).getNextStartedActivity();
            assertTrue("the link page didn't open", link != null);
            assertEquals(PostDetailLinkActivity.class.getName(), link.getComponent().getClassName());
            // The link page is opened with its fromFlag extra set to true.
            assertTrue(link.getBooleanExtra(PostDetailLinkActivity.fromFlag, false));
            assertEquals("p1", ((PostItem) link.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA")).getId());
        }
    }

    /**
     * Builds one reply page of count comments, numbered from `from`, joined by commas. lastKey is
     * the key for the next page. For example, comments("k2", 20, 1) yields one comment with detail
     * "nice 20" and lastKey k2.
     */
    private static String comments(String lastKey, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(list.length() == 0 ? "" : ",").append("{\"detail\":\"nice ").append(i)
                    .append("\",\"commentor\":{\"id\":\"301\",\"nick\":\"Bo\"}}");
        }
        return "{\"result\":{\"lastKey\":\"" + lastKey + "\",\"list\":[" + list + "]}}";
    }

    /**
     * Counts only adapter items that are Comment objects and leaves out the page's other rows.
     * Gives 0 while no adapter is set.
     */
    private static int commentRows(ListView list) {
        int rows = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows += list.getAdapter().getItem(i) instanceof com.tordavia.android.model.Comment ? 1 : 0;
        }
        return rows;
    }

    /** A finger's drag up the list, from low on the screen to high. */
    private static void dragUp(View list) {
        // Coordinates are taken in the window, because the events go to the root view and pass
        // through normal touch routing to the list.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The drag runs from 80% down to 20% of the list's height. For a 1000-pixel list at the
        // top of the window that is 800 to 200, 60 pixels per step.
        float from = at[1] + list.getHeight() * 0.8f;
        float to = at[1] + list.getHeight() * 0.2f;
        long down = android.os.SystemClock.uptimeMillis();
        View window = list.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves, 100 ms apart, then the lift at 1100 ms.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 100, android.view.MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * step / 10, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        // Idling the main looper for 500 ms lets the scroll settle and its callbacks run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void thePostPageListsItsCommentsAndLoadsMoreAtTheirEnd() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // A full first page of 20 comments with lastKey k1.
            api.reply("post/comments2", comments("k1", 0, 20));
            PostDetailActivity screen = open(page(post("")));
            String first = api.request("post/comments2");
            // The first request asks for 20 comments from the start, so it carries no lastKey.
            assertTrue(first, first.contains("postId=p1") && first.contains("limit=20") && !first.contains("lastKey"));
            TextView comment = (TextView) inPost(screen, R.id.comment_detail_1);
            // A comment row reads as the commenter's nick, a colon and the detail.
            assertEquals("Bo: nice 0", comment.getText().toString());

            // The next page holds a single comment, numbered 20.
            api.reply("post/comments2", comments("k2", 20, 1));
            ListView list = screen.findViewById(R.id.list);
            // The drag is repeated inside the wait because one drag may not reach the list's end.
            assertTrue(LocalApi.await(() -> {
                dragUp(list);
                return commentRows(list) == 21;
            }));
            // The second request passes on the lastKey from the first page.
            assertTrue(api.request("post/comments2").contains("lastKey=k1"));
        }
    }

    @Test
    public void aCommentSentFromThePostPageShowsInItsComments() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/comments2", comments("k1", 0, 1));
            PostDetailActivity screen = open(page(post("")));
            assertTrue(api.request("post/comments2") != null);
            ListView list = screen.findViewById(R.id.list);
            // One comment row must be there before commenting, so the later count of 2 shows a
            // reload.
            assertTrue(LocalApi.await(() -> commentRows(list) == 1));

            Finger.tap(screen.findViewById(R.id.link_blog_comment));
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(PostCommentInputActivity.class.getName(), opened.getComponent().getClassName());
            PostCommentInputActivity input = Robolectric.buildActivity(PostCommentInputActivity.class, opened).setup().get();
            // Clearing the requests means later lookups see only what the input screen and the
            // reload send.
            api.requests.clear();
            api.reply("post/comment2", "{\"result\":\"c9\"}");
            // The reload after sending returns two comments.
            api.reply("post/comments2", comments("k1", 0, 2));
            android.widget.EditText text = input.findViewById(R.id.comment_input);
            // The field is tapped before text is set, as a user would focus it.
            Finger.tap(text);
            text.setText("Lovely");
            Finger.tap(input.findViewById(R.id.comment_send));
            assertTrue(api.request("post/comment2").contains("detail=Lovely"));

            // The page's own list grows to 2 comment rows, so it reloaded after the send.
            assertTrue(LocalApi.await(() -> commentRows(list) == 2));
        }
    }

    @Test
    public void openedFromAMessageAboutACommentThePageRepliesToIt() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/comment2", "{\"result\":\"c9\"}");
            // Opened from a message with a reply target, the page starts the comment input at
            // once, without a tap.
            PostDetailActivity screen = open(page(post("")).putExtra("com.tordavia.android.EXTRA_CLICK_FROM", "message")
                    .putExtra("replyTo", "301").putExtra("replyNick", "Bo"));
            Intent input = shadowOf(screen).getNextStartedActivity();
            assertTrue("the comment input didn't open", input != null);
            assertEquals(PostCommentInputActivity.class.getName(), input.getComponent().getClassName());

            PostCommentInputActivity reply = Robolectric.buildActivity(PostCommentInputActivity.class, input).setup().get();
            android.widget.EditText text = reply.findViewById(R.id.comment_input);
            Finger.tap(text);
            text.setText("Thanks");
            Finger.tap(reply.findViewById(R.id.comment_send));

            String sent = api.request("post/comment2");
            // The reply target's id goes out as replyTo, next to the post and the text.
            assertTrue(sent, sent.contains("postId=p1") && sent.contains("replyTo=301") && sent.contains("detail=Thanks"));
        }
    }

    /**
     * Opens the comment input on its own with post p1, without the post page.
     */
    private static PostCommentInputActivity commentInput() {
        return Robolectric.buildActivity(PostCommentInputActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PostCommentInputActivity.class).putExtra("com.tordavia.android.EXTRA_POST_DATA", post(""))).setup().get();
    }

    @Test
    public void anEmotionPickedInTheCommentBarIsSentAsTheComment() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // One emotion group holding one emotion.
            api.reply("im/emotiongroups", "{\"result\":[{\"id\":\"g1\",\"emotions\":[{\"id\":\"e1\",\"groupId\":\"g1\",\"name\":\"Purr\","
                    + "\"type\":\"png\",\"url\":\"http://127.0.0.1:9/e1.png\",\"width\":60,\"height\":60}]}]}");
            api.reply("post/comment2", "{\"result\":\"c9\"}");
            PostCommentInputActivity input = commentInput();
            // The input screen asks for the emotion groups as soon as it opens.
            assertTrue(api.request("im/emotiongroups") != null);

            Finger.tap(input.findViewById(R.id.image_emotion_bn));
            android.view.ViewGroup[] panel = new android.view.ViewGroup[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                // The panel is the first child of keyboard_view_id. The wait ends when it shows
                // its single emotion laid out.
                panel[0] = (android.view.ViewGroup) ((android.view.ViewGroup) input.findViewById(R.id.keyboard_view_id)).getChildAt(0);
                return panel[0] != null && panel[0].isShown() && panel[0].getChildCount() == 1 && panel[0].getChildAt(0).getHeight() > 0;
            }));
            // Tapping the emotion sends the comment with no press of the send button.
            Finger.tap(panel[0].getChildAt(0));

            String sent = api.request("post/comment2");
            // The emotion goes out in bigEmotion, and the request includes its name.
            assertTrue(sent, sent.contains("postId=p1") && sent.contains("bigEmotion=") && sent.contains("Purr"));
        }
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedForTheComment() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            PostCommentInputActivity input = commentInput();
            Finger.tap(input.findViewById(R.id.image_select_bn));
            // The picture button opens a menu in a separate window. menu_2 is the choice that
            // starts an ACTION_PICK.
            Finger.tap(com.tordavia.android.testing.Windows.topWindow().findViewById(R.id.menu_2));
            Intent pick = shadowOf(input).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // A temporary file of three bytes is returned as the picked picture.
            java.io.File picture = java.io.File.createTempFile("dog", ".jpg");
            java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
            shadowOf(input).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));

            android.widget.EditText text = input.findViewById(R.id.comment_input);
            Finger.tap(text);
            text.setText("My dog");
            Finger.tap(input.findViewById(R.id.comment_send));

            String upload = api.request("app/uploadOsstoken");
            // A token for one upload in the comment namespace is requested when the comment is
            // sent.
            assertTrue(upload, upload != null && upload.contains("namespace=comment") && upload.contains("count=1"));
            // the comment waits for its picture's address
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("post/comment2?")));
        }
    }
}
