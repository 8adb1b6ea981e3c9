/*
 * Robolectric tests cover the collected-posts screen and the fragment that lists one user's own
 * posts. In the page replies built here, each post is a plain object marked collect 1, with no
 * type/data wrapper. The collection tests fix the screen size so rows get a real width, and wait
 * for the needed row view to be shown with width above zero before Finger taps it. The own-posts
 * test pages through the fragment by calling onLoadMoreBegin, with each page's reply set first.
 */
package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tordavia.android.activities.community.fragment.PostClassifyPublishListFragment;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.activities.personal.MyCollectsActivity;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Windows;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Community jobs: my own posts and my collected posts. */
@RunWith(RobolectricTestRunner.class)
public class CommunityMyPostsJobsTest {

    /**
     * For example, page("1700", "p1") gives
     * {"result":{"lastKey":"1700","list":[{"id":"p1","collect":1,...}]}}. A comma goes in front of
     * every entry after the first.
     */
    private static String page(String lastKey, String... posts) {
        StringBuilder list = new StringBuilder();
        for (String id : posts) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(id)
                    .append("\",\"collect\":1,\"createdAt\":\"2026-01-01T10:00:00.000Z\",\"author\":{\"id\":\"300\",\"nick\":\"Ann\"}}");
        }
        return "{\"result\":{\"lastKey\":\"" + lastKey + "\",\"list\":[" + list + "]}}";
    }

    private static List<String> postIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // A null list or a null adapter gives an empty list. Rows that are not PostItem are
        // skipped.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof PostItem) {
                ids.add(((PostItem) row).getId());
            }
        }
        return ids;
    }

    /**
     * The fixed width, height and density give the rows a real size, which the waits below need
     * (width above zero).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void myCollectedPostsAreListedAndUncollectingOneDropsIt() throws Exception {
        SignedIn.user();
        // A post's down arrow (its Uncollect menu) shows only while the pet pen switch is off: the
        // home screen stores the cloud's system settings (user/getSystemSettings) as HomePresenter does.
        CommonUtils.addSysMap("SYSTEM_SETTINGS", new Gson().toJson(new Gson().fromJson("{\"petPenSwitch\":0}", SystemSettings.class)));
        try (LocalApi api = new LocalApi()) {
            api.reply("post/usercollections2", page("k1", "c1", "c2"));
            api.reply("post/removecollection", "{\"result\":\"success\"}");
            MyCollectsActivity screen = Robolectric.buildActivity(MyCollectsActivity.class).setup().get();
            // The first collections request asks for 20 posts.
            assertTrue(api.request("post/usercollections2").contains("limit=20"));
            Fragment feed = screen.getSupportFragmentManager().findFragmentById(R.id.collect_container);
            ListView list = feed.getView().findViewById(R.id.list);
            View[] arrow = new View[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                // Once both posts are listed, the first row after the headers is c1, and its down
                // arrow is the one used.
                View row = postIds(list).size() == 2 ? list.getChildAt(list.getHeaderViewsCount()) : null;
                arrow[0] = row == null ? null : row.findViewById(R.id.iv_down_arrow);
                return arrow[0] != null && arrow[0].isShown() && arrow[0].getWidth() > 0;
            }));

            Finger.tap(arrow[0]);
            // menu_one in the topmost window is the Uncollect item of the arrow's menu.
            Finger.tap(Windows.topWindow().findViewById(R.id.menu_one));

            // Uncollecting sends the tapped post's id, c1.
            assertTrue(api.request("post/removecollection").contains("postId=c1"));
            // The removed post leaves the list, so only c2 remains.
            assertTrue(LocalApi.await(() -> postIds(list).equals(java.util.Collections.singletonList("c2"))));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aCollectedPostsCommentButtonOpensTheCommentInput() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/usercollections2", page("k1", "c1"));
            MyCollectsActivity screen = Robolectric.buildActivity(MyCollectsActivity.class).setup().get();
            ListView list = screen.getSupportFragmentManager().findFragmentById(R.id.collect_container).getView().findViewById(R.id.list);
            View[] comment = new View[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                // With one post listed, the first row after the headers is c1, and its comment
                // button is used.
                View row = postIds(list).size() == 1 ? list.getChildAt(list.getHeaderViewsCount()) : null;
                comment[0] = row == null ? null : row.findViewById(R.id.content_comments);
                return comment[0] != null && comment[0].isShown() && comment[0].getWidth() > 0;
            }));

            Finger.tap(comment[0]);

            android.content.Intent input = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            assertTrue("the comment input didn't open", input != null);
            assertEquals(PostCommentInputActivity.class.getName(), input.getComponent().getClassName());
            // The comment input receives the tapped post as a Serializable under EXTRA_POST_DATA.
            assertEquals("c1", ((PostItem) input.getSerializableExtra("com.tordavia.android.EXTRA_POST_DATA")).getId());
        }
    }

    @Test
    public void myOwnPostsAreAskedForTheUserAndPaged() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The lastKey here is numeric, and the next request must send it back unchanged as
            // lastKey=1700.
            api.reply("post/userposts2", page("1700", "p1", "p2"));
            // A plain FragmentActivity hosts the fragment on its own. The userId argument is set
            // before the fragment is added, and commitNow makes its view available immediately.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            PostClassifyPublishListFragment mine = new PostClassifyPublishListFragment();
            Bundle args = new Bundle();
            args.putString("userId", "100");
            mine.setArguments(args);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
            ListView list = mine.getView().findViewById(R.id.list);
            String first = api.request("post/userposts2");
            // The first request carries the argument's user id and no lastKey.
            assertTrue(first, first.contains("userId=100") && !first.contains("lastKey"));
            assertTrue(LocalApi.await(() -> postIds(list).size() == 2));

            api.reply("post/userposts2", page("1650", "p3"));
            // The second page is started directly, and its reply was set first.
            mine.onLoadMoreBegin();
            assertTrue(LocalApi.await(() -> postIds(list).size() == 3));
            assertTrue(api.request("post/userposts2").contains("lastKey=1700"));
            // The new post comes after the earlier ones, so the page is appended in order.
            assertEquals("[p1, p2, p3]", postIds(list).toString());
        }
    }
}
