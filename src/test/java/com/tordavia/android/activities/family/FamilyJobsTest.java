/*
 * Covers family screens against a local fake API: renaming, naming a new family, theme choice, the
 * family list, leaving a family, and creating one. Most tests start from
 * `signedInWithTwoFamilies`, which saves two families owned by user 100 and makes family 5
 * current. Each test then checks the request text, what `FamilyUtils` stored, toasts, or the next
 * started activity. Saved state is read back through `FamilyUtils`, so a test can show both that
 * the server was called and that the local copy changed.
 */
package com.tordavia.android.activities.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Family jobs: naming a family, its theme. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    /**
     * Shortens the repeated Robolectric application lookup used by every test.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** User 100 owns family 5 "Home" and family 6 "Office". */
    private static void signedInWithTwoFamilies() {
        SignedIn.user();
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray(
                "[{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]},"
                        + "{\"groupId\":6,\"owner\":100,\"name\":\"Office\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]}]",
                FamilyInfor.class));
        // Makes family 5 the current family.
        FamilyUtils.getInstance().saveCurrentFamilyId(app(), 5);
    }

    @Test
    public void renamingAFamilySendsTheNameStoresItAndCloses() throws Exception {
        signedInWithTwoFamilies();
        try (LocalApi api = new LocalApi()) {
            api.reply("family/modifyGroupFamily", "{\"result\":\"success\"}");
            // Opens the name screen for the existing family 5, so the click renames it.
            SetFamilyNameActivity screen = Robolectric.buildActivity(SetFamilyNameActivity.class,
                    SetFamilyNameActivity.newIntent(app(), 5)).setup().get();
            ((EditText) screen.findViewById(R.id.et_family_name)).setText("Beach House");
            screen.findViewById(R.id.rl_next).performClick();

            String sent = api.request("family/modifyGroupFamily");
            assertTrue(sent, sent.contains("groupId=5") && sent.contains("name=Beach House"));
            assertTrue(LocalApi.await(screen::isFinishing));
            // The new name is written into the locally stored family, not only sent to the server.
            assertEquals("Beach House", FamilyUtils.getInstance().getFamilyInfor(app(), 5).getName());
        }
    }

    @Test
    public void aNewFamilysNameGoesOnToChoosingItsDevicesButAnOwnedOrOverlongNameIsRefused() throws Exception {
        signedInWithTwoFamilies();
        try (LocalApi api = new LocalApi()) {
            SetFamilyNameActivity screen = Robolectric.buildActivity(SetFamilyNameActivity.class,
                    SetFamilyNameActivity.newIntent(app(), 0)).setup().get();
            EditText name = screen.findViewById(R.id.et_family_name);

            // "Office" is already the name of one of the user's families, so it is refused with a
            // toast.
            name.setText("Office");
            screen.findViewById(R.id.rl_next).performClick();
            assertEquals(screen.getString(R.string.Family_name_cannot_be_same), ShadowToast.getTextOfLatestToast());
            // `getNextStartedActivity` removes what it returns. Each null check therefore covers
            // only the attempt just made.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // At 18 characters this name is refused for length, while the 5-character "Cabin"
            // below passes. The limit lies somewhere from 5 to 17.
            name.setText("A very long family");
            screen.findViewById(R.id.rl_next).performClick();
            assertEquals(screen.getString(R.string.Family_name_length_limit), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            name.setText("Cabin");
            screen.findViewById(R.id.rl_next).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An accepted name moves on to choosing devices and carries the unsaved family in the
            // intent.
            assertEquals(FamilyAddDeviceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Cabin", ((FamilyInfor) next.getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR")).getName());
            // No family or group request is made at this step. Creating the family is left to a
            // later screen.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("family/") || r.startsWith("group/")));
        }
    }

    @Test
    public void choosingTheDarkThemeSavesItForTheFamily() throws Exception {
        signedInWithTwoFamilies();
        // Stores theme mode 1 for family 5 under this key. The screen then opens with the
        // light-mode mark shown.
        CommonUtils.addSysMap("FAMILY_All_WALL_PAGER", "[{\"familyId\":\"5\",\"mode\":1}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("user/diyBackground", "{\"result\":\"success\"}");
            ThemeSettingActivity screen = Robolectric.buildActivity(ThemeSettingActivity.class,
                    ThemeSettingActivity.newIntent(app(), 5)).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_light_mode).getVisibility());

            screen.findViewById(R.id.ll_dark_mode).performClick();
            screen.findViewById(R.id.tv_send_message).performClick();

            String sent = api.request("user/diyBackground");
            // Choosing dark mode sends `mode=2` for family 5.
            assertTrue(sent, sent.contains("familyId=5") && sent.contains("mode=2"));
            // The stored theme changes only after the reply arrives, so the test polls for it.
            assertTrue(LocalApi.await(() -> FamilyUtils.getInstance().getCurrentFamilyTheme(app(), 5) == 2));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_dark_mode).getVisibility());
        }
    }

    @Test
    public void aThemeWhoseSaveFailedIsSentAgainOnTheNextSave() throws Exception {
        signedInWithTwoFamilies();
        CommonUtils.addSysMap("FAMILY_All_WALL_PAGER", "[{\"familyId\":\"5\",\"mode\":1}]");
        try (LocalApi api = new LocalApi()) {
            // The first save is answered with an error whose message should appear as a toast.
            api.reply("user/diyBackground", "{\"error\":{\"code\":1,\"msg\":\"Network busy\"}}");
            ThemeSettingActivity screen = Robolectric.buildActivity(ThemeSettingActivity.class,
                    ThemeSettingActivity.newIntent(app(), 5)).setup().get();
            screen.findViewById(R.id.ll_dark_mode).performClick();
            screen.findViewById(R.id.tv_send_message).performClick();
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Network busy")));
            // After the failure the stored theme is still 1, so a refused save changes nothing
            // locally.
            assertEquals(1, FamilyUtils.getInstance().getCurrentFamilyTheme(app(), 5));

            // Registering the path again replaces the error reply with a success reply for the
            // next call.
            api.reply("user/diyBackground", "{\"result\":\"success\"}");
            screen.findViewById(R.id.tv_send_message).performClick();

            // Counts only entries that begin with the path and "?", so both save attempts are
            // counted. Exactly two must exist.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("user/diyBackground?")).count() == 2));
            assertTrue(LocalApi.await(() -> FamilyUtils.getInstance().getCurrentFamilyTheme(app(), 5) == 2));
        }
    }

    @Test
    public void theFamilyListIsFetchedStoredAndShownAndARowOpensThatFamily() throws Exception {
        signedInWithTwoFamilies();
        try (LocalApi api = new LocalApi()) {
            // The server list differs from the stored one: it drops Office and adds Cabin 7, owned
            // by user 300 with user 100 as a member.
            api.reply("group/family/list", "{\"result\":[{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],"
                    + "\"deviceList\":[],\"userList\":[{\"userId\":100}]},{\"groupId\":7,\"owner\":300,\"name\":\"Cabin\","
                    + "\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":300},{\"userId\":100}]}]}");
            FamilyListActivity screen = Robolectric.buildActivity(FamilyListActivity.class,
                    FamilyListActivity.newIntent(app())).setup().get();
            assertTrue(api.request("group/family/list") != null);
            // The fetched list is saved locally, so family 7 can be read from `FamilyUtils` once
            // the reply has been handled.
            assertTrue(LocalApi.await(() -> FamilyUtils.getInstance().getFamilyInfor(app(), 7) != null));
            RecyclerView list = screen.findViewById(R.id.rv_family_list);
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 2));
            // `measure(0, 0)` passes unspecified sizes. The layout call then gives the list real
            // bounds so it creates row views to inspect.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            // Row position 1 must be Cabin, so the screen keeps the server's order.
            View cabin = list.getLayoutManager().findViewByPosition(1);
            assertEquals("Cabin", ((TextView) cabin.findViewById(R.id.tv_family_name)).getText().toString());

            cabin.findViewById(R.id.rl_family).performClick();
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Clicking a row opens the detail screen with that row's family in the intent.
            assertEquals("Cabin", ((FamilyInfor) detail.getSerializableExtra("com.tordavia.android.EXTRA_FAMILY_INFOR")).getName());
        }
    }

    @Test
    public void aMemberLeavingAFamilyConfirmsAndTheFamilyIsQuit() throws Exception {
        signedInWithTwoFamilies();
        // In Cabin, user 100 is a member but not the owner, since the owner is 300.
        FamilyInfor cabin = JSON.parseObject("{\"groupId\":7,\"owner\":300,\"name\":\"Cabin\",\"petList\":[],\"deviceList\":[],"
                + "\"userList\":[{\"userId\":300},{\"userId\":100}]}", FamilyInfor.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("family/quitFamily", "{\"result\":\"success\"}");
            FamilyDetailActivity screen = Robolectric.buildActivity(FamilyDetailActivity.class,
                    FamilyDetailActivity.newIntent(app(), cabin, false)).setup().get();
            screen.findViewById(R.id.tv_dismiss_family).performClick();
            PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The dismiss control opens a popup whose text is the quit-family prompt.
            assertEquals(screen.getString(R.string.Quit_family_prompt),
                    ((TextView) confirm.getContentView().findViewById(R.id.tv_tip)).getText().toString());
            confirm.getContentView().findViewById(R.id.tv_ok).performClick();

            // Confirming quits family 7 and closes the screen after the reply.
            assertTrue(api.request("family/quitFamily").contains("groupId=7"));
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void aNewFamilyIsCreatedWithItsNameAndTheChosenDevices() throws Exception {
        signedInWithTwoFamilies();
        // The family has only a name and `groupId` -1, meaning it has not been created on the
        // server yet.
        FamilyInfor cabin = JSON.parseObject("{\"groupId\":-1,\"name\":\"Cabin\"}", FamilyInfor.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("family/createGroupFamily", "{\"result\":9}");
            // The third argument is JSON listing device 11 from family 5 as the devices chosen for
            // the new family.
            FamilyAddPetActivity screen = Robolectric.buildActivity(FamilyAddPetActivity.class, FamilyAddPetActivity.newIntent(app(),
                    cabin, "[{\"groupId\":5,\"deviceList\":[{\"deviceId\":11,\"type\":3}],\"petList\":[]}]", 1)).setup().get();
            screen.findViewById(R.id.tv_sure).performClick();

            // One create request carries the new name together with the chosen source family and
            // device.
            String sent = api.request("family/createGroupFamily");
            assertTrue(sent, sent.contains("name=Cabin") && sent.contains("\"groupId\":5") && sent.contains("\"deviceId\":11"));
        }
    }
}
