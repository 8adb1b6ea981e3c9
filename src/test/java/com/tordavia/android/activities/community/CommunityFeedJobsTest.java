/*
 * Exercises the community feed through canned timeline, search and topic replies. Each test builds
 * the feed, or the home screen that opens it, and waits until rows backed by the served posts are
 * in the adapter or laid out. It then taps a row, a part of a row or a menu item, and checks which
 * activity starts and with which extras. The helpers build timeline pages, find a tab's ListView
 * among nested fragments, test whether an adapter holds a post, lay a list out and find an
 * EditText in a view tree. The tests poll because rows appear only after the replies are handled
 * and the list is laid out.
 */
package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tordavia.android.activities.community.fragment.CommunityFollowListFragment;
import com.tordavia.android.activities.community.fragment.CommunityLatestListFragment;
import com.tordavia.android.activities.community.fragment.PostsListFragment;
import com.tordavia.android.activities.home.CommonFragmentActivity;
import com.tordavia.android.activities.personal.PersonalDoctorsListActivity;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.PostItem;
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


/** Community jobs: browsing the feed. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedJobsTest {

    /**
     * Builds one timeline reply in which each post's data is itself a JSON string, so its quotes
     * are escaped a second time. For page("f1", "p1"), lastKey is f1 and the list holds one post
     * with id p1, detail "post p1", an author and one comment by Bo. With no ids the list is
     * empty. Tests change a post by string replacement on this escaped text.
     */
    private static String page(String lastKey, String... posts) {
        StringBuilder list = new StringBuilder();
        for (String id : posts) {
            // The first entry gets no leading comma; each later one does.
            list.append(list.length() == 0 ? "" : ",").append("{\"type\":1,\"data\":\"{\\\"id\\\":\\\"").append(id)
                    .append("\\\",\\\"detail\\\":\\\"post ").append(id).append("\\\",\\\"createdAt\\\":\\\"2026-01-01T10:00:00.000Z\\\",\\\"author\\\":{\\\"id\\\":\\\"300\\\",\\\"nick\\\":\\\"Ann\\\"},\\\"comment\\\":1,\\\"comments\\\":[{\\\"detail\\\":\\\"nice\\\",\\\"commentor\\\":{\\\"id\\\":\\\"301\\\",\\\"nick\\\":\\\"Bo\\\",\\\"avatar\\\":\\\"\\\"}}]}\"}");
        }
        return "{\"result\":{\"lastKey\":\"" + lastKey + "\",\"list\":[" + list + "]}}";
    }

    /**
     * Looks one level down, in each top-level fragment's child fragments, for the first instance
     * of the type that already has a view, and returns its R.id.list. It returns null while that
     * tab isn't created yet, which shows and the polling loops accept.
     */
    private static ListView listOf(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return child.getView().findViewById(R.id.list);
                }
            }
        }
        return null;
    }

    /**
     * Checks the adapter's items, not the drawn rows, so a post counts even when it is off screen.
     * Items that aren't PostItem, such as headers, are skipped, and a null list or adapter gives
     * false.
     */
    private static boolean shows(ListView list, String postId) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof PostItem && postId.equals(((PostItem) row).getId())) {
                return true;
            }
        }
        return false;
    }

    /** Lays the list out on a phone-sized screen, so it draws its rows. */
    private static ListView layOut(ListView list) {
        // Exact specs force a 1080 by 1920 pixel size whatever the list asks for. The call is
        // repeated on each poll, so rows added by a later reply get laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theFeedShowsFollowedAndLatestPostsAndATapOpensThePost() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/followeetimeline3", page("f1", "p1"));
            api.reply("post/alltimeline2", page("a1", "p2", "p3"));
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            String follow = api.request("post/followeetimeline3");
            // The first page is fetched with a size of 20 and no lastKey, since there is no
            // earlier page to continue from.
            assertTrue(follow, follow.contains("limit=20") && !follow.contains("lastKey"));
            assertTrue(api.request("post/alltimeline2") != null);
            assertTrue(LocalApi.await(() -> shows(listOf(screen, CommunityFollowListFragment.class), "p1")
                    && shows(listOf(screen, CommunityLatestListFragment.class), "p3")));

            ListView latest = listOf(screen, CommunityLatestListFragment.class);
            // Positions count header rows, so header count + 1 is the second post of the latest
            // page. page("a1", "p2", "p3") puts p2 at 0 and p3 at 1.
            latest.performItemClick(null, latest.getHeaderViewsCount() + 1, 0);
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The intent carries the PostItem itself as a serializable extra, so the id is read
            // back from that object.
            assertEquals("p3", ((PostItem) detail.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA")).getId());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aTapOnAPostsTextOpensThePostAndFollowsNoOne() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/followeetimeline3", page("f1", "p1"));
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            // the page's own header is its title: no toolbar title or back above it
            assertTrue("a toolbar stands above the page", !screen.findViewById(R.id.toolbar_title).isShown()
                    && !screen.findViewById(R.id.toolbar_back).isShown());
            View[] text = new View[1];
            // Waits until the p1 row's text has a nonzero height; a row that isn't laid out yet
            // has no place on screen to tap.
            assertTrue(LocalApi.awaitFrames(() -> {
                ListView list = listOf(screen, CommunityFollowListFragment.class);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i).findViewById(R.id.content_detail);
                    if (row != null && "post p1".contentEquals(((TextView) row).getText()) && row.getHeight() > 0) {
                        text[0] = row;
                    }
                }
                return text[0] != null;
            }));

            Finger.tap(text[0]);

            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the post didn't open", detail != null);
            assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("p1", ((PostItem) detail.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA")).getId());
            // A tap on the text must only open the post: no request to the follow endpoint may go
            // out.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("follow/follow?")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theMoreCellOfAPostsLikesOpensThatPostsLikes() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Gives only p2 five likes and two latest likers. The replace matches p2's id with its
            // trailing comma, so p1 stays without likes.
            api.reply("post/followeetimeline3", page("f1", "p1", "p2").replace("\\\"id\\\":\\\"p2\\\",",
                    "\\\"id\\\":\\\"p2\\\",\\\"favor\\\":5,\\\"latestFavorUsers\\\":[{\\\"id\\\":\\\"302\\\",\\\"nick\\\":\\\"Cy\\\"},"
                            + "{\\\"id\\\":\\\"303\\\",\\\"nick\\\":\\\"Di\\\"}],"));
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            android.widget.GridView[] likes = new android.widget.GridView[1];
            // Keeps p2's row once its like grid is shown with exactly its two cells.
            assertTrue(LocalApi.awaitFrames(() -> {
                ListView list = listOf(screen, CommunityFollowListFragment.class);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    View text = row.findViewById(R.id.content_detail);
                    android.widget.GridView grid = row.findViewById(R.id.favor_gridview);
                    if (text != null && "post p2".contentEquals(((TextView) text).getText()) && grid != null
                            && grid.isShown() && grid.getAdapter().getCount() == 2) {
                        likes[0] = grid;
                    }
                }
                return likes[0] != null;
            }));

            // the last cell stands for the likes not shown
            likes[0].performItemClick(null, 1, 1);

            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the likes didn't open", opened != null);
            assertEquals(com.tordavia.android.activities.personal.PersonalFavorListActivity.class.getName(),
                    opened.getComponent().getClassName());
            // The likes list receives the post's id p2 as a string extra.
            assertEquals("p2", opened.getStringExtra("com.tordavia.android.EXTRA_STRING_ID"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theMeTabsCircleEntryOpensTheFeedByFinger() throws Exception {
        SignedIn.user();
        // the home screen's foreground polling runs on Rx's computation clock: held here, so it
        // can't go on into later tests
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new io.reactivex.schedulers.TestScheduler());
        try (LocalApi api = new LocalApi()) {
            api.reply("post/followeetimeline3", page("f1", "p1"));
            org.robolectric.android.controller.ActivityController<com.tordavia.android.activities.home.HomeActivity> shell = Robolectric.buildActivity(
                    com.tordavia.android.activities.home.HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.home.HomeActivity.class)).setup();
            // Taps the Me tab and then its circle entry, which must start the feed.
            Finger.tap(shell.get().findViewById(R.id.tab_myself));
            Finger.tap(shell.get().findViewById(R.id.ll_pet_circle));
            // the feed covers the home, as on a phone: the home leaves the foreground (its
            // Bluetooth handling stops answering the trackers of later screens)
            shell.pause().stop();
            Intent feed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The home may start other activities before the feed; their intents are skipped until
            // the feed's own.
            while (!CommonFragmentActivity.class.getName().equals(feed.getComponent().getClassName())) {
                feed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }

            // The feed is built from the very intent the home started, so the extras the home
            // chose are what gets tested.
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class, feed).setup().get();
            assertTrue(api.request("post/followeetimeline3") != null);
            assertTrue(LocalApi.await(() -> shows(listOf(screen, CommunityFollowListFragment.class), "p1")));
        } finally {
            // Removing the handler restores Rx's default computation scheduler for later tests.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPostsThreePicturesShowInTheFeedAndOnItsPageAndATapOpensTheViewer() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Adds three image URLs to p1, placed just before its comment count.
            api.reply("post/followeetimeline3", page("f1", "p1").replace("\\\"comment\\\":1", "\\\"images\\\":["
                    + "{\\\"url\\\":\\\"http://127.0.0.1:9/a.jpg\\\"},{\\\"url\\\":\\\"http://127.0.0.1:9/b.jpg\\\"},"
                    + "{\\\"url\\\":\\\"http://127.0.0.1:9/c.jpg\\\"}],\\\"comment\\\":1"));
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            ViewGroup[] grid = new ViewGroup[1];
            // Waits until the grid holds all three pictures and the last one has height, so every
            // cell is laid out before the tap.
            assertTrue(LocalApi.awaitFrames(() -> {
                ListView list = listOf(screen, CommunityFollowListFragment.class);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    grid[0] = list.getChildAt(i).findViewById(R.id.gridview);
                    if (grid[0] != null && grid[0].isShown() && grid[0].getChildCount() == 3
                            && grid[0].getChildAt(2).getHeight() > 0) {
                        return true;
                    }
                }
                return false;
            }));

            // Taps the middle picture; the viewer must open at position 1 with all three images.
            Finger.tap(grid[0].getChildAt(1));

            Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the viewer didn't open", viewer != null);
            assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(1, viewer.getIntExtra("IMAGE_LIST_POSITION", -1));
            assertEquals(3, ((java.util.List<?>) viewer.getSerializableExtra("IMAGE_LIST_DATA")).size());

            ListView row = listOf(screen, CommunityFollowListFragment.class);
            // The first item after the headers is p1. It is handed straight to the post page to
            // check that its grid lays out the same three pictures.
            PostItem post = (PostItem) row.getAdapter().getItem(row.getHeaderViewsCount());
            PostDetailActivity page = Robolectric.buildActivity(PostDetailActivity.class, new Intent(screen, PostDetailActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_POST_DATA", post)).setup().get();
            assertTrue(LocalApi.awaitFrames(() -> {
                ViewGroup pictures = page.findViewById(R.id.gridview);
                return pictures != null && pictures.isShown() && pictures.getChildCount() == 3 && pictures.getChildAt(2).getHeight() > 0;
            }));
        }
    }

    /**
     * Depth-first search of the view tree. It returns the view itself if it is an EditText,
     * otherwise the first one found among its children in order, or null when there is none.
     */
    private static android.widget.EditText editIn(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = editIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void searchingBoFromTheFeedListsTwoPetFriendsAndMoreOpensTheUserSearch() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/followeetimeline3", page("f1", "p1"));
            api.reply("discovery/search", "{\"result\":{\"users\":{\"totalCount\":5,\"list\":["
                    + "{\"followed\":0,\"user\":{\"id\":\"301\",\"nick\":\"Bob\"}},{\"followed\":1,\"user\":{\"id\":\"302\",\"nick\":\"Bonnie\"}}]}}}");
            CommonFragmentActivity feed = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            View[] header = new View[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                ListView list = listOf(feed, CommunityFollowListFragment.class);
                // The list's first drawn child is taken as the search header. It must have height,
                // with p1 already in the adapter, before it is tapped.
                header[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
                return header[0] != null && header[0].getHeight() > 0 && shows(list, "p1");
            }));
            Finger.tap(header[0]);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GlobalSearchModeActivity.class.getName(), open.getComponent().getClassName());

            GlobalSearchModeActivity search = Robolectric.buildActivity(GlobalSearchModeActivity.class, open).setup().get();
            android.widget.EditText key = editIn(search.getWindow().getDecorView());
            Finger.tap(key);
            key.setText("bo");
            // Sends the search action as the keyboard's search key would, which makes the screen
            // query with key=bo.
            key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

            assertTrue(api.request("discovery/search").contains("key=bo"));
            ViewGroup[] users = new ViewGroup[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                users[0] = search.findViewById(R.id.search_container);
                return users[0] != null && users[0].isShown() && users[0].getChildCount() == 2
                        && users[0].getChildAt(1).getHeight() > 0;
            }));
            // The header shows the reply's totalCount of 5, not the two users listed. The bottom
            // row then opens the user search carrying the same key.
            assertEquals(search.getString(R.string.Pet_friend) + " (5)", ((TextView) search.findViewById(R.id.search_header)).getText().toString());
            Finger.tap(search.findViewById(R.id.search_bottom));
            Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("more didn't open", more != null);
            assertEquals(UserSearchModeActivity.class.getName(), more.getComponent().getClassName());
            assertEquals("bo", more.getStringExtra("searchKey"));
        }
    }

    @Test
    public void theLatestTabOpensTheLatestPageAndATapOnItAgainKeepsIt() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/followeetimeline3", page("f1", "p1"));
            api.reply("post/alltimeline2", page("a1", "p2", "p3"));
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            assertTrue(LocalApi.await(() -> shows(listOf(screen, CommunityLatestListFragment.class), "p3")));
            androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.pager);

            // The hot title moves the pager to page 1. Tapping it again and then tapping the new
            // title must bring the pager back to page 0.
            screen.findViewById(R.id.title_hot_rl).performClick();
            assertTrue(LocalApi.await(() -> pager.getCurrentItem() == 1));
            screen.findViewById(R.id.title_hot_rl).performClick();
            screen.findViewById(R.id.title_new_rl).performClick();
            assertTrue(LocalApi.await(() -> pager.getCurrentItem() == 0));
        }
    }

    @Test
    public void theFeedsMoreMenuOpensTheHotTopicsListingTheCloudsTopics() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/latestorhottopics", "{\"result\":{\"lastKey\":\"t1\",\"list\":["
                    + "{\"topicId\":\"11\",\"topicname\":\"Cats at play\",\"describe\":\"Show yours\",\"visitCount\":\"5\",\"joinCount\":\"2\"}]}}");
            CommonFragmentActivity feed = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            // The top right icon opens a popup menu, and its hot topics item starts the topics
            // list.
            feed.findViewById(R.id.title_right_image1).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_topic_hot).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TopicsListActivity.class.getName(), open.getComponent().getClassName());

            TopicsListActivity screen = Robolectric.buildActivity(TopicsListActivity.class, open).setup().get();
            ListView topics = screen.findViewById(R.id.list);
            // until the first page lands, the list holds only its load-more row
            assertTrue(LocalApi.await(() -> layOut(topics).getChildCount() > 0
                    && topics.getChildAt(0).findViewById(R.id.topic_title) != null
                    && "Cats at play".contentEquals(((TextView) topics.getChildAt(0).findViewById(R.id.topic_title)).getText())));
            // Position 0 is the first topic, Cats at play, whose topicId 11 must reach the detail
            // screen.
            topics.performItemClick(topics.getChildAt(0), 0, 0);
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TopicDetailListActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("11", detail.getStringExtra("com.tordavia.android.EXTRA_STRING_ID"));
        }
    }

    @Test
    public void theFeedsMoreMenuOpensTheVetsListWhereTheRegionHasPetCare() throws Exception {
        // The login is stored with the petcare mod before the feed is built, so the feed starts
        // with that mod present.
        LoginRsp.LoginResult login = SignedIn.user();
        login.setMods(new String[]{"petcare"});
        UserInforUtils.updateLoginResult(login);
        try (LocalApi api = new LocalApi()) {
            CommonFragmentActivity feed = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
            feed.findViewById(R.id.title_right_image1).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_find_doctor).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PersonalDoctorsListActivity.class.getName(), open.getComponent().getClassName());
        }
    }
}
