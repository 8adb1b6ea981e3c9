/*
 * Robolectric tests check that the nearby community feed loads its posts page by page, using the
 * lastKey that the server returns. Each test signs a user in and opens a LocalApi inside
 * try-with-resources. It sets the reply for post/nearbytimeline before the request that should get
 * it, then builds the feed through nearbyFeed and reads the shown posts through postIds. The first
 * page comes up by itself. Each later page is started by calling onLoadMoreBegin directly, and
 * only after the earlier rows are on screen.
 */
package com.tordavia.android.activities.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tordavia.android.activities.community.fragment.CommunityNearbyListFragment;
import com.tordavia.android.activities.home.CommonFragmentActivity;
import com.tordavia.android.model.PostItem;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The community feeds' paging by the server's lastKey (BaseCommunityListFragment), on the nearby feed. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedPagingTest {

    /**
     * Builds a feed reply in which each post is wrapped as type 1, with its JSON held as an
     * escaped string in data. For example, page("k1", "p1") gives
     * {"result":{"lastKey":"k1","list":[{"type":1,"data":"{\"id\":\"p1\",...}"}]}}. With no ids
     * the list is empty.
     */
    private static String page(String lastKey, String... posts) {
        StringBuilder list = new StringBuilder();
        for (String id : posts) {
            // The list is empty only before the first entry, so a comma goes in front of the
            // second entry and every entry after it.
            list.append(list.length() == 0 ? "" : ",").append("{\"type\":1,\"data\":\"{\\\"id\\\":\\\"").append(id)
                    .append("\\\",\\\"createdAt\\\":\\\"2026-01-01T10:00:00.000Z\\\",\\\"author\\\":{\\\"id\\\":\\\"300\\\",\\\"nick\\\":\\\"Ann\\\"}}\"}");
        }
        return "{\"result\":{\"lastKey\":\"" + lastKey + "\",\"list\":[" + list + "]}}";
    }

    /** The nearby feed as the app hosts it: the community feed's nearby page. */
    private static CommunityNearbyListFragment nearbyFeed() {
        CommonFragmentActivity host = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0)).setup().get();
        CommunityNearbyListFragment[] feed = new CommunityNearbyListFragment[1];
        // The lambda fills the one-element array because a captured local must be effectively
        // final. A nearby fragment whose view is still null is passed over, because callers look
        // up R.id.list inside that view.
        LocalApi.awaitFrames(() -> {
            for (Fragment page : host.getSupportFragmentManager().getFragments()) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof CommunityNearbyListFragment && child.getView() != null) {
                        feed[0] = (CommunityNearbyListFragment) child;
                    }
                }
            }
            return feed[0] != null;
        });
        return feed[0];
    }

    private static List<String> postIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // A missing adapter gives an empty list. Rows that are not PostItem, such as headers, are
        // left out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof PostItem) {
                ids.add(((PostItem) row).getId());
            }
        }
        return ids;
    }

    @Test
    public void theNextPageAsksAfterTheLastKeyAndIsAppended() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // This reply must be in place before the feed is built, because the first page is
            // awaited without any call that starts it.
            api.reply("post/nearbytimeline", page("k1", "p1", "p2"));
            CommunityNearbyListFragment feed = nearbyFeed();
            ListView list = feed.getView().findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> postIds(list).size() == 2));
            // The first request must not carry a lastKey.
            assertTrue(!api.request("post/nearbytimeline").contains("lastKey"));

            // The reply is replaced before onLoadMoreBegin, so the load-more request receives the
            // second page.
            api.reply("post/nearbytimeline", page("k2", "p3"));
            feed.onLoadMoreBegin();
            assertTrue(LocalApi.await(() -> postIds(list).size() == 3));
            String next = api.request("post/nearbytimeline");
            // The second request must send back k1 from the first page, together with limit=20.
            // The request text serves as the failure message.
            assertTrue(next, next.contains("lastKey=k1") && next.contains("limit=20"));
            assertEquals("[p1, p2, p3]", postIds(list).toString());
        }
    }

    @Test
    public void aRefusedLaterPageShowsTheMessageAndKeepsThePostsShown() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("post/nearbytimeline", page("k1", "p1", "p2"));
            CommunityNearbyListFragment feed = nearbyFeed();
            ListView list = feed.getView().findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> postIds(list).size() == 2));

            // This reply is an error body with a code and a msg instead of a result.
            api.reply("post/nearbytimeline", "{\"error\":{\"code\":3,\"msg\":\"Location unknown\"}}");
            feed.onLoadMoreBegin();
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Location unknown")));
            // The failed page must leave the two posts that were loaded earlier.
            assertEquals("[p1, p2]", postIds(list).toString());
        }
    }
}
