/*
 * Robolectric tests that drive the family detail screen and the member picker against canned
 * server replies. Each test signs in user 100, caches family 5 and opens the screen through its
 * intent factory. It then clicks or taps through removing a member, dissolving the family or
 * inviting someone. Finally it checks the request the screen sent and the state of the screen or
 * the cache. The home() builder makes the family JSON that both seeds the cache and fills the
 * intent, so the two always agree, and each reply is registered before the action that sends its
 * request.
 */
package com.tordavia.android.activities.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.community.SelectFamilyMemberActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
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

/** Family jobs: a family's members (invite, remove) and dissolving it. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberJobsTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the JSON for family 5 owned by 100; name and users are pasted in unescaped, so they
     * must already be valid JSON text, e.g. ME + "," + ANN yields a two-element userList.
     */
    private static String home(String name, String users) {
        return "{\"groupId\":5,\"owner\":100,\"name\":\"" + name + "\",\"petList\":[],\"deviceList\":[],\"userList\":[" + users + "]}";
    }

    /**
     * User 100 equals the owner id in home(), so ME is the owner of every family built here.
     */
    private static final String ME = "{\"userId\":100,\"userName\":\"Tester\"}";
    private static final String ANN = "{\"userId\":300,\"userName\":\"Ann\"}";

    /** User 100 owns family 5 "Home" with member Ann (300); its detail screen is open (it loads nothing on opening). */
    private static FamilyDetailActivity ownFamilyOpened(LocalApi api) {
        // ME comes first, so the signed-in owner is row 0 of the member list and the other member
        // is row 1, which the removal test relies on.
        return ownFamilyOpened(api, ME + "," + ANN);
    }

    /** User 100 owns family 5 "Home" with these users; its detail screen is open. */
    private static FamilyDetailActivity ownFamilyOpened(LocalApi api, String users) {
        // The signed-in user, cached family list and current family id are all set before the
        // activity is built, so the screen starts with that state.
        SignedIn.user();
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray("[" + home("Home", users) + "]", FamilyInfor.class));
        FamilyUtils.getInstance().saveCurrentFamilyId(app(), 5);
        // setup() runs the activity through create, start and resume, so its views are filled when
        // it returns.
        FamilyDetailActivity screen = Robolectric.buildActivity(FamilyDetailActivity.class, FamilyDetailActivity.newIntent(app(),
                JSON.parseObject(home("Home", users), FamilyInfor.class), false)).setup().get();
        // The name from the intent's family reaching the title shows the screen opened on family
        // 5.
        assertEquals("Home", ((TextView) screen.findViewById(R.id.tv_family_name)).getText().toString());
        return screen;
    }

    /** The screen's "add member" row (the member list's last row reuses its id, without action). */
    private static View addMember(View view) {
        // Depth-first: the view itself is tested before its children, and the first match in child
        // order wins.
        if (view.getId() == R.id.ll_add_family_member && view.hasOnClickListeners()) {
            return view;
        }
        // The instanceof test in the loop condition keeps leaf views out of the loop, so a
        // non-matching leaf falls through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = addMember(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirm() {
        // Takes the most recently shown popup, so it presses OK on whichever prompt the preceding
        // action opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void theOwnerRemovesAMemberAfterConfirmingAndTheFamilyShowsOneMember() throws Exception {
        try (LocalApi api = new LocalApi()) {
            FamilyDetailActivity screen = ownFamilyOpened(api);
            api.reply("family/removeFamilyMember", "{\"result\":\"success\"}");
            // The refreshed detail lists only the owner, so after removal the screen can show a
            // single member.
            api.reply("group/family/detail", "{\"result\":" + home("Home", ME) + "}");
            RecyclerView members = screen.findViewById(R.id.rv_members_list);
            // measure(0, 0) passes UNSPECIFIED specs; the explicit layout then gives the list a
            // 1080 by 2000 box so its rows exist and findViewByPosition can return them.
            members.measure(0, 0);
            members.layout(0, 0, 1080, 2000);
            View ann = members.getLayoutManager().findViewByPosition(1);
            assertEquals("Ann", ((TextView) ann.findViewById(R.id.tv_name)).getText().toString());

            // Both the row's delete button and OK on its prompt come before the removal request is
            // checked.
            ann.findViewById(R.id.tv_del).performClick();
            confirm();

            String sent = api.request("family/removeFamilyMember");
            // The removed user 300 goes out as a one-element list with family id 5; passing sent
            // as the message shows the actual request when the check fails.
            assertTrue(sent, sent.contains("groupId=5") && sent.contains("userList=[300]"));
            TextView count = screen.findViewById(R.id.tv_members_num);
            String one = screen.getString(R.string.Num_of_members, "1");
            // Waits for both the count text, the Num_of_members string filled with 1, and the
            // cached family 5 holding one user, since both change only after the replies.
            assertTrue(LocalApi.await(() -> one.contentEquals(count.getText())
                    && FamilyUtils.getInstance().getFamilyInfor(app(), 5).getUserList().size() == 1));
        }
    }

    @Test
    public void theOwnerDissolvesTheFamilyAfterConfirmingAndTheScreenCloses() throws Exception {
        try (LocalApi api = new LocalApi()) {
            FamilyDetailActivity screen = ownFamilyOpened(api);
            api.reply("family/dismissFamily", "{\"result\":\"success\"}");
            screen.findViewById(R.id.tv_dismiss_family).performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The prompt's tip must be the dissolve text, so the following OK confirms dissolving
            // and not some other prompt.
            assertEquals(screen.getString(R.string.Dismiss_family_prompt),
                    ((TextView) window.getContentView().findViewById(R.id.tv_tip)).getText().toString());
            confirm();

            assertTrue(api.request("family/dismissFamily").contains("groupId=5"));
            // The screen is expected to finish after the reply, so the test waits rather than
            // checking at once.
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void invitingCreatesAnInviteLinkAndOffersToShareIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            FamilyDetailActivity screen = ownFamilyOpened(api);
            // SHARE_SWITCH set to 1 sends inviting down the share-link path; the next test leaves
            // it unset and gets the friend picker instead.
            DataHelper.setIntergerSF(screen, "SHARE_SWITCH", 1);
            api.reply("cozy/createInvent", "{\"result\":\"https://127.0.0.1/i/abc\"}");
            addMember(screen.getWindow().getDecorView()).performClick();
            confirm();

            String sent = api.request("cozy/createInvent");
            assertTrue(sent, sent.contains("familyId=5") && sent.contains("type=1"));
            // A one-element array holds the intent because a lambda may only capture effectively
            // final locals; getNextStartedActivity removes each intent it returns, so the first
            // non-null one must be kept.
            Intent[] chooser = new Intent[1];
            assertTrue(LocalApi.await(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
            // The chooser wraps the real share intent in EXTRA_INTENT, whose text must be the
            // Invite_share_family string filled with the link from the reply.
            Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(screen.getString(R.string.Invite_share_family, "https://127.0.0.1/i/abc"), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void withoutDeviceSharingInvitingPicksFromFriendsMinusTheMembers() throws Exception {
        try (LocalApi api = new LocalApi()) {
            FamilyDetailActivity screen = ownFamilyOpened(api);
            addMember(screen.getWindow().getDecorView()).performClick();
            confirm();

            // Read at once without waiting: the picker is expected to have been started by the
            // time confirm() returns.
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SelectFamilyMemberActivity.class.getName(), pick.getComponent().getClassName());
            assertEquals(5L, pick.getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0));
            // Each member id is wrapped in &, so users 100 and 300 give &100&300&, the members the
            // picker is to leave out.
            assertEquals("&100&300&", pick.getStringExtra("selectedUserIds"));
        }
    }

    /**
     * A fixed 360 by 780 dp screen and six users make the list longer, and Finger.tap goes through
     * touch handling rather than performClick, so the add row must really be reachable by a tap.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theOwnersFingerOnAddMemberAndOnOkOpensThePickOfFriendsInAFamilyOfSix() throws Exception {
        try (LocalApi api = new LocalApi()) {
            FamilyDetailActivity screen = ownFamilyOpened(api, ME + "," + ANN + ",{\"userId\":301,\"userName\":\"Bo\"},"
                    + "{\"userId\":302,\"userName\":\"Cy\"},{\"userId\":303,\"userName\":\"Di\"},{\"userId\":304,\"userName\":\"Ed\"}");

            Finger.tap(addMember(screen.getWindow().getDecorView()));
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // A null or hidden popup means the tap never reached the add row's listener.
            assertTrue("adding a member asked nothing", window != null && window.isShowing());
            Finger.tap(window.getContentView().findViewById(R.id.tv_ok));

            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the pick of friends didn't open", pick);
            assertEquals(SelectFamilyMemberActivity.class.getName(), pick.getComponent().getClassName());
            assertEquals(5L, pick.getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0));
        }
    }

    @Test
    public void aFoundUserIsInvitedIntoTheFamily() throws Exception {
        // Family 5 is cached with only the owner and no current id; the picker takes the family id
        // 5 and the excluded &100& from its intent.
        SignedIn.user();
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray("[" + home("Home", ME) + "]", FamilyInfor.class));
        try (LocalApi api = new LocalApi()) {
            // One found user, id 400 with shared 0, sits under result.data.list.
            api.reply("aqh1/searchuser", "{\"result\":{\"type\":1,\"data\":{\"list\":[{\"shared\":0,\"fuser\":{\"user\":{\"id\":\"400\",\"nick\":\"Bob\"}}}]}}}");
            api.reply("family/modifyGroupFamily", "{\"result\":\"success\"}");
            SelectFamilyMemberActivity screen = Robolectric.buildActivity(SelectFamilyMemberActivity.class,
                    SelectFamilyMemberActivity.newIntent(app(), 5L, "&100&")).setup().get();
            ((android.widget.EditText) screen.findViewById(R.id.et_text)).setText("bob@example.com");
            screen.findViewById(R.id.tv_search).performClick();

            // The typed search text is sent as parameter s.
            assertTrue(api.request("aqh1/searchuser").contains("s=bob@example.com"));
            RecyclerView found = screen.findViewById(R.id.rv_search);
            // The list fills after the search reply, so the test waits for its one row before
            // laying it out.
            assertTrue(LocalApi.await(() -> found.getAdapter().getItemCount() == 1));
            found.measure(0, 0);
            found.layout(0, 0, 1080, 2000);
            View bob = found.getLayoutManager().findViewByPosition(0);
            assertEquals("Bob", ((TextView) bob.findViewById(R.id.mate_friends_name)).getText().toString());
            bob.findViewById(R.id.tv_invite).performClick();

            String sent = api.request("family/modifyGroupFamily");
            // The invite to family 5 carries the found user as JSON with userId 400.
            assertTrue(sent, sent.contains("groupId=5") && sent.contains("\"userId\":400"));
        }
    }
}
