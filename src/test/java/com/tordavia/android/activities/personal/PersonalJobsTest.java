/*
 * Exercises the user-profile screens end to end under Robolectric. Each test signs a user in,
 * registers canned JSON replies per endpoint on a LocalApi and builds the activity. It then
 * asserts both the text of the requests the screen sent and what the screen shows or starts next.
 * When a screen starts another, the test builds the started Intent, so one test can cross from the
 * profile into block settings, fans, follows, vets, birthday or rank pages. The private helpers
 * build users and paged follow lists from JSON, search a view hierarchy and drive a list to its
 * end so that it asks for its next page.
 */
package com.tordavia.android.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tordavia.android.activities.chat.ChatActivity;
import com.tordavia.android.model.Author;
import com.tordavia.android.model.User;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** User-profile jobs: blocking a user, the owner's birthday, fans, vets. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Builds a User through Gson from a two-field JSON object, so only the id and nick are set,
     * and the nick is always Bob.
     */
    private static User user(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"nick\":\"Bob\"}", User.class);
    }

    @Test
    public void theBlockSwitchesShowTheStoredBlocksAndEachToggleIsSaved() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Stored blocks: meNotSeeHe is 1 and the others are 0, which the screen must show as
            // the hide-their-posts switch on and the black-list switch off.
            api.reply("post/blockinfo", "{\"result\":{\"heNoAuthoritySeeMe\":0,\"meNotSeeHe\":1,\"blacked\":0}}");
            api.reply("post/saveuserblock", "{\"result\":\"success\"}");
            api.reply("post/removeuserblock", "{\"result\":\"success\"}");
            // The user to block arrives as a serialized User extra, and id 200 from it is what
            // each block request must name.
            PersonalPermissionSettingActivity screen = Robolectric.buildActivity(PersonalPermissionSettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalPermissionSettingActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_USER_DETAIL", user("200"))).setup().get();
            CheckBox hideTheirPosts = screen.findViewById(R.id.look_ta_pet_posts_onoff);
            CheckBox blackList = screen.findViewById(R.id.add_to_black_list);
            // The text recorded for the block lookup must carry the user id taken from the extra.
            assertTrue(api.request("post/blockinfo").contains("blockId=200"));
            assertTrue(LocalApi.await(hideTheirPosts::isChecked));
            assertFalse(blackList.isChecked());

            // Turning the black list on saves a block with state=3. Turning hide-their-posts off
            // then removes one with state=2, and the removal names the user through the plural
            // blockIds parameter.
            blackList.performClick();
            String block = api.request("post/saveuserblock");
            assertTrue(block, block.contains("blockId=200") && block.contains("state=3"));

            hideTheirPosts.performClick();
            String unblock = api.request("post/removeuserblock");
            assertTrue(unblock, unblock.contains("blockIds=200") && unblock.contains("state=2"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnAProfilesMenuOpensTheBlockSwitchesForThatUser() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // followerCount 5 is what the fans label later shows, so waiting for it marks the
            // details as loaded.
            api.reply("user/details2", "{\"result\":{\"user\":{\"id\":\"200\",\"nick\":\"Bob\"},\"followed\":0,\"followerCount\":5}}");
            api.reply("post/userposts2", "{\"result\":{\"list\":[]}}");
            api.reply("post/blockinfo", "{\"result\":{\"heNoAuthoritySeeMe\":0,\"meNotSeeHe\":0,\"blacked\":0}}");
            // The profile is opened from an Author holding only id 200, so the screen must fetch
            // the rest of the user itself.
            ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_AUTHOR", new Gson().fromJson("{\"id\":\"200\"}", Author.class))).setup();
            PersonalActivity profile = controller.get();
            // The menu does nothing until the user's details are shown.
            assertTrue(LocalApi.awaitFrames(() -> ((TextView) profile.findViewById(R.id.personal_fans)).getText().toString().contains("5")));
            // In this setup no message count is expected to be visible beside the menu icon.
            assertFalse("a message count shows beside the menu", profile.findViewById(R.id.tv_num).isShown());

            Finger.tap(profile.findViewById(R.id.title_right_image));
            // The block screen started from the menu must carry the full User for id 200, and
            // building that screen must send its own block lookup for the id.
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the block menu didn't open", open != null);
            assertEquals(PersonalPermissionSettingActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("200", ((User) open.getSerializableExtra("com.tordavia.android.EXTRA_USER_DETAIL")).getId());
            Robolectric.buildActivity(PersonalPermissionSettingActivity.class, open).setup();
            assertTrue(api.request("post/blockinfo").contains("blockId=200"));
            // The controller takes the profile through pause, stop and destroy, so its lifecycle
            // ends within the test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theAvatarShowsAndTheHeadImageRowSavesAndShowsThePickedDefaultPicture() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // the pictures are served by the stand-in, so each one shown is a request there
            String pictures = com.tordavia.android.api.http.ApiTools.SAMPLE_API_URI + "head/";
            api.reply("user/default_pic", "{\"result\":[{\"url\":\"" + pictures + "a.png\"},{\"url\":\"" + pictures + "b.png\"}]}")
                    .reply("user/updateavatar2", "{\"result\":\"success\"}");
            // The signed-in user's avatar is set to me.png before that user is passed as the
            // extra, so the screen must load me.png.
            User me = com.tordavia.android.utils.UserInforUtils.getUser();
            me.setAvatar(pictures + "me.png");
            PersonalDetailActivity screen = Robolectric.buildActivity(PersonalDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_USER_DETAIL", me)).setup().get();
            assertTrue(LocalApi.awaitFrames(() -> api.requests.stream().anyMatch(r -> r.startsWith("head/me.png?"))));

            Finger.tap(screen.findViewById(R.id.iv_avatar));
            // Tapping the avatar opens a popup. Its content view holds the grid of default
            // pictures, one child per entry of the default_pic reply, so two in all.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
            androidx.recyclerview.widget.RecyclerView grid = shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.rv_head);
            assertTrue(LocalApi.awaitFrames(() -> grid.getChildCount() == 2));
            // The second child is b.png, so both the saved avatar and the stored user must become
            // that URL.
            Finger.tap(grid.getChildAt(1));

            // The update request must carry the picked picture's full URL as the avatar parameter.
            assertTrue(api.request("user/updateavatar2").contains("avatar=" + pictures + "b.png"));
            assertTrue(LocalApi.await(() -> (pictures + "b.png").equals(com.tordavia.android.utils.UserInforUtils.getUser().getAvatar())));
            // the picked one is asked for once more: shown on the row as well as in the grid
            assertTrue(LocalApi.awaitFrames(() -> api.requests.stream().filter(r -> r.startsWith("head/b.png?")).count() >= 2));
        }
    }

    @Test
    public void theBirthdayRowOpensThePickerAndSavesTheDatePicked() throws Exception {
        // birth is stored as a yyyymmdd number, here 1990-05-12, so the picker must open on the
        // year 1990.
        SignedIn.as("\"birth\":19900512");
        try (LocalApi api = new LocalApi()) {
            api.reply("user/updateprops", "{\"result\":\"success\"}");
            PersonalDetailActivity detail = Robolectric.buildActivity(PersonalDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_USER_DETAIL", com.tordavia.android.utils.UserInforUtils.getUser())).setup().get();
            detail.findViewById(R.id.tv_birth).performClick();
            ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
            // The birthday row starts the picker for a result, so the result is later delivered
            // back to this detail screen.
            assertEquals(RegisterBirthdayActivity.class.getName(), open.intent.getComponent().getClassName());
            RegisterBirthdayActivity screen = Robolectric.buildActivity(RegisterBirthdayActivity.class, open.intent).setup().get();
            DatePicker picker = screen.findViewById(R.id.pet_birth_date);
            assertEquals(1990, picker.getYear());

            // DatePicker months are zero-based, so month 2 is March and the date sent and shown is
            // 1988-03-04.
            picker.updateDate(1988, 2, 4);
            screen.findViewById(R.id.btn_save).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // The result is handed back by hand, because Robolectric does not route a result
            // between two separately built activities.
            shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

            assertTrue(api.request("user/updateprops").contains("birth=1988-03-04"));
            assertTrue(LocalApi.await(() -> "1988-03-04".contentEquals(((TextView) detail.findViewById(R.id.tv_birth)).getText())));

            // opened again from the stored user
            PersonalDetailActivity again = Robolectric.buildActivity(PersonalDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalDetailActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_USER_DETAIL", com.tordavia.android.utils.UserInforUtils.getUser())).setup().get();
            assertEquals("1988-03-04", ((TextView) again.findViewById(R.id.tv_birth)).getText().toString());
            // The stored user keeps the date as the number 19880304, which a newly built detail
            // screen renders back as 1988-03-04.
            assertEquals(19880304, com.tordavia.android.utils.UserInforUtils.getUser().getBirth());
        }
    }

    @Test
    public void thePointIconBesideMyNameOpensMyLevelAndItsDetailPageForMySession() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The point block gives the honour Pet Pal, which the rank screen must show as its
            // name.
            api.reply("user/details2", "{\"result\":{\"user\":{\"id\":\"100\",\"nick\":\"Tester\",\"point\":{\"icon\":\"http://127.0.0.1/lv3.png\","
                    + "\"honour\":\"Pet Pal\",\"rank\":\"3\",\"startGrowth\":100,\"growth\":150,\"endGrowth\":200}}}}");
            api.reply("post/userposts2", "{\"result\":{\"list\":[]}}");
            PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
            ViewGroup marks = personal.findViewById(R.id.personal_name_marks);
            // clickable returns null until a child of the name-marks row has a click listener,
            // which happens once the point icon from the reply is shown.
            assertTrue(LocalApi.await(() -> clickable(marks) != null));
            clickable(marks).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RankDetailActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<RankDetailActivity> controller = Robolectric.buildActivity(RankDetailActivity.class, open).setup();
            RankDetailActivity screen = controller.get();

            assertEquals("Pet Pal", ((TextView) screen.findViewById(R.id.my_rank_name)).getText().toString());
            // The rank page is found by walking the decor view for its first WebView. The loaded
            // URL must carry the level-detail redirect, user id 100 and the session value
            // session-100.
            String page = shadowOf((WebView) findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl();
            assertTrue(page, page.contains("redirect=leveldetail") && page.contains("userId=100") && page.contains("X-Session=session-100"));
            controller.pause().stop().destroy();
        }
    }

    /**
     * Searches depth-first in child order. It returns the view itself if it is a WebView,
     * otherwise the first WebView among its descendants, or null when there is none, including for
     * a non-group view.
     */
    private static View findWebView(View view) {
        if (view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aUsersFansArePagedAndATapOpensTheFansProfile() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // One page of two fans with a next key. The list must ask for 20 per page for the user
            // id from the extra.
            api.reply("follow/followers", "{\"result\":{\"lastKey\":\"k2\",\"list\":["
                    + "{\"user\":{\"id\":\"301\",\"nick\":\"Ann\"}},{\"user\":{\"id\":\"302\",\"nick\":\"Ben\"}}]}}");
            PersonalFansListActivity screen = Robolectric.buildActivity(PersonalFansListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalFansListActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_STRING_ID", "200")).setup().get();
            String page = api.request("follow/followers");
            assertTrue(page, page.contains("userId=200") && page.contains("limit=20"));
            ListView list = screen.findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));

            // Rows start after the header views, so the header count plus one is the second fan,
            // Ben with id 302, whose Author is passed to the profile.
            list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
            Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("302", ((Author) profile.getSerializableExtra("com.tordavia.android.EXTRA_AUTHOR")).getId());
        }
    }

    @Test
    public void tappingAVetOpensAChatWithThem() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("user/doctors", "{\"result\":{\"list\":[{\"id\":\"d1\",\"nick\":\"Dr. Ray\"},{\"id\":\"d2\",\"nick\":\"Dr. Kim\"}]}}");
            PersonalDoctorsListActivity screen = Robolectric.buildActivity(PersonalDoctorsListActivity.class).setup().get();
            // The vets list also asks for 20 per page.
            assertTrue(api.request("user/doctors").contains("limit=20"));
            ListView list = screen.findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));

            // The header count plus zero is the first vet, d1, whose id must be passed to the chat
            // screen.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("d1", chat.getStringExtra("com.tordavia.android.EXTRA_STRING_ID"));
        }
    }

    @Test
    public void aProfileLoadsTheUserThenFollowingIsSentAndReturnedAndChatOpens() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("user/details2", "{\"result\":{\"user\":{\"id\":\"200\",\"nick\":\"Bob\"},\"followed\":0,\"followerCount\":5}}");
            api.reply("post/userposts2", "{\"result\":{\"list\":[]}}");
            api.reply("follow/follow", "{\"result\":\"success\"}");
            ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_AUTHOR", new Gson().fromJson("{\"id\":\"200\"}", Author.class))).setup();
            PersonalActivity screen = controller.get();
            // Both the details and the posts requests must name the author id from the extra.
            assertTrue(api.request("user/details2").contains("userId=200"));
            assertTrue(api.request("post/userposts2").contains("userId=200"));

            // The follow button works once the details are shown (5 followers).
            assertTrue(LocalApi.await(() -> ((TextView) screen.findViewById(R.id.personal_fans)).getText().toString().contains("5")));
            // The title bar holds a copy of the buttons; the bottom bar's are the ones in use.
            View bar = screen.findViewById(R.id.bottom_view_id);
            bar.findViewById(R.id.personal_start_follow).performClick();
            assertTrue(api.request("follow/follow").contains("followeeId=200"));
            // A successful follow sets the screen's result to OK with EXTRA_FOLLOWED 1.
            assertTrue(LocalApi.await(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK));
            assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("com.tordavia.android.EXTRA_FOLLOWED", 0));

            // The chat button opens a chat keyed by the profile's user id, 200.
            bar.findViewById(R.id.personal_start_chat).performClick();
            Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("200", chat.getStringExtra("com.tordavia.android.EXTRA_STRING_ID"));
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the first direct child of the group that has a click listener, or null. Nested
     * children are not searched.
     */
    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).hasOnClickListeners()) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void followingAFanBackFromMyFansRaisesTheCountOfThoseIFollowOnMyPage() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // My own profile, with followeeCount 3. The followers label is expected to begin with
            // 3 followed by a newline.
            api.reply("user/details2", "{\"result\":{\"user\":{\"id\":\"100\",\"nick\":\"Tester\"},\"followeeCount\":3,\"followerCount\":2}}");
            api.reply("post/userposts2", "{\"result\":{\"list\":[]}}");
            api.reply("follow/followers", "{\"result\":{\"list\":[{\"user\":{\"id\":\"301\",\"nick\":\"Ann\"},\"followed\":0}]}}");
            api.reply("follow/follow", "{\"result\":\"success\"}");
            ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
            PersonalActivity mine = controller.get();
            TextView follows = mine.findViewById(R.id.personal_followers);
            assertTrue(LocalApi.await(() -> follows.getText().toString().startsWith("3\n")));

            mine.findViewById(R.id.personal_fans).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PersonalFansListActivity.class.getName(), open.getComponent().getClassName());
            // The fans list is built from the Intent the profile started, while the profile stays
            // alive under its controller so its label can still change.
            PersonalFansListActivity fans = Robolectric.buildActivity(PersonalFansListActivity.class, open).setup().get();
            ListView list = fans.findViewById(R.id.list);
            // awaitFrames is used because rows become children only after layout. The first child
            // after the headers is the one fan's row.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > list.getHeaderViewsCount()));
            list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.user_follow).performClick();
            assertTrue(api.request("follow/follow").contains("followeeId=301"));

            // Following the fan back must raise my follows count on the profile from 3 to 4.
            assertTrue(follows.getText().toString(), LocalApi.await(() -> follows.getText().toString().startsWith("4\n")));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aFollowsListWhoseLastPageIsFullKeepsAllItsRowsOnceScrolledToTheEnd() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // First page: ids 1 to 20 with the key k2, so a full page of 20.
            api.reply("follow/followees", followees("k2", 1));
            PersonalFollowsListActivity screen = Robolectric.buildActivity(PersonalFollowsListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PersonalFollowsListActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_STRING_ID", "200")).setup().get();
            ListView list = screen.findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20));

            // the second page is full too, and the last: it has no key
            api.reply("follow/followees", followees("", 21));
            scrollToTheEnd(list);
            // Reaching the end asks for the next page with the first page's key, and that page's
            // ids 21 to 40 make 40 rows.
            assertTrue(LocalApi.await(() -> list.getAdapter().getCount() >= 40));
            assertTrue(api.request("follow/followees").contains("lastKey=k2"));

            // After a page with no key, a second scroll to the end must show the no-more-data
            // footer and keep all 40 rows. The first row after the headers is id 1, and the 40th
            // is id 40.
            scrollToTheEnd(list);
            String allLoaded = screen.getString(R.string.No_more_data);
            assertTrue(LocalApi.awaitFrames(() -> {
                TextView footer = screen.findViewById(R.id.loadmore_text);
                return footer != null && footer.isShown() && allLoaded.contentEquals(footer.getText());
            }));
            assertEquals("1", ((com.tordavia.android.model.UserDetail) list.getItemAtPosition(list.getHeaderViewsCount())).getUser().getId());
            assertEquals("40", ((com.tordavia.android.model.UserDetail) list.getItemAtPosition(list.getHeaderViewsCount() + 39)).getUser().getId());
        }
    }

    @Test
    public void vetsScrolledToTheEndShowTheNextPageAfterTheFirst() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            StringBuilder rows = new StringBuilder();
            // Builds ids d1 to d20, with a comma before each but the first, for a full first page
            // with the key k2.
            for (int id = 1; id <= 20; id++) {
                rows.append(id == 1 ? "" : ",").append("{\"id\":\"d").append(id).append("\"}");
            }
            api.reply("user/doctors", "{\"result\":{\"lastKey\":\"k2\",\"list\":[" + rows + "]}}");
            PersonalDoctorsListActivity screen = Robolectric.buildActivity(PersonalDoctorsListActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20));

            // The second page holds one vet. The item at the header count plus 20 is the 21st row,
            // which exists only once that page is appended.
            api.reply("user/doctors", "{\"result\":{\"list\":[{\"id\":\"d21\",\"nick\":\"Dr. Lee\"}]}}");
            scrollToTheEnd(list);
            assertTrue(LocalApi.await(() -> list.getItemAtPosition(list.getHeaderViewsCount() + 20) instanceof User));
            assertTrue(api.request("user/doctors").contains("lastKey=k2"));
        }
    }

    /**
     * Builds a followees page of 20 users with ids from first to first+19, nicks U plus the id and
     * the given key. For example, followees("k2", 1) gives ids 1 to 20.
     */
    private static String followees(String lastKey, int first) {
        StringBuilder rows = new StringBuilder();
        for (int id = first; id < first + 20; id++) {
            rows.append(id == first ? "" : ",").append("{\"user\":{\"id\":\"").append(id).append("\",\"nick\":\"U").append(id).append("\"}}");
        }
        return "{\"result\":{\"lastKey\":\"" + lastKey + "\",\"list\":[" + rows + "]}}";
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private static void scrollToTheEnd(ListView list) {
        // getCount includes header and footer views, so the count minus one is the list's last
        // position.
        list.setSelection(list.getCount() - 1);
        assertTrue(LocalApi.awaitFrames(() -> list.getLastVisiblePosition() == list.getCount() - 1));
        // Loading the next page is driven by the scroll listener's idle state. Once the list rests
        // at its end, the listener is called directly with SCROLL_STATE_IDLE.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
