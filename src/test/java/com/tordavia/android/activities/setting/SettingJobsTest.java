/*
 * Robolectric tests of settings screens, each saving a choice through a LocalApi that answers
 * endpoints with canned JSON. Tests cover both success replies and error replies of the form
 * {"error":{code,msg}}. Each checks the request sent, what is stored locally (account, shared
 * preferences, login settings) and what the screen shows afterwards. A user is signed in before
 * each test.
 */
package com.tordavia.android.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings screens: each one saves its choice through the account API. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * Runs before each test, so every screen starts with a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void bindEmailSendsCodeThenBindsAndStoresTheEmail() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // reply returns the api, so the replies for both endpoints can be chained.
            api.reply("account/sendCodeForBindEmail", "{\"result\":\"success\"}")
                    .reply("account/bindEmail", "{\"result\":\"success\"}");
            BindEmailActivity screen = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.et_new_email)).setText("new@example.com");
            screen.findViewById(R.id.tv_get_code).performClick();
            // The code request must send the new email as its username.
            assertTrue(api.request("account/sendCodeForBindEmail").contains("username=new@example.com"));

            ((EditText) screen.findViewById(R.id.et_new_code)).setText("123456");
            ((EditText) screen.findViewById(R.id.et_new_pw)).setText("secret1");
            screen.findViewById(R.id.btn_confirm).performClick();
            String sent = api.request("account/bindEmail");
            // The bind request must carry the typed code and the same email.
            assertTrue(sent, sent.contains("code=123456") && sent.contains("username=new@example.com"));
            // After a successful bind the screen finishes, and the new email is stored on the
            // local account.
            assertTrue(LocalApi.await(screen::isFinishing));
            assertEquals("new@example.com", UserInforUtils.getAccount().getEmail());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void pickedLanguageIsSavedOnServerAndLocally() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("app/save_language_setting", "{\"result\":\"success\"}");
            LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
            ViewGroup rows = screen.findViewById(R.id.language_container);
            // Finds the row whose locale tag is de_DE. If several match, the last one wins.
            View german = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("de_DE".equals(rows.getChildAt(i).getTag(R.id.id__locale_tag))) {
                    german = rows.getChildAt(i);
                }
            }
            Finger.tap(german);
            // The tick must show on the touched row before the save.
            assertEquals("the tick isn't on the row touched", View.VISIBLE,
                    german.findViewById(R.id.icon_language_select).getVisibility());
            Finger.tap(screen.findViewById(R.id.tv_save));

            // The choice must be sent to the server and also stored under SHARED_SETTING_LANGUAGE
            // in shared preferences.
            assertTrue(api.request("app/save_language_setting").contains("language=de_DE"));
            assertTrue(LocalApi.await(() -> "de_DE".equals(DataHelper.getStringSF(screen, "SHARED_SETTING_LANGUAGE"))));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aLanguageTheServerFailsToSaveClosesTheSavingDialog() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An error reply with code 1 and a message, in place of a result.
            api.reply("app/save_language_setting", "{\"error\":{\"code\":1,\"msg\":\"Server busy\"}}");
            LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
            ViewGroup rows = screen.findViewById(R.id.language_container);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("de_DE".equals(rows.getChildAt(i).getTag(R.id.id__locale_tag))) {
                    Finger.tap(rows.getChildAt(i));
                }
            }
            Finger.tap(screen.findViewById(R.id.tv_save));

            assertTrue(api.request("app/save_language_setting").contains("language=de_DE"));
            // The server's message is shown as a toast.
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Server busy")));
            assertTrue("the saving dialog still blocks the screen",
                    LocalApi.await(() -> screen.getSupportFragmentManager().findFragmentByTag("languageDialog") == null));
        }
    }

    @Test
    public void chatPermissionFollowOnlyIsSaved() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("app/save_chat_permission", "{\"result\":\"success\"}");
            MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
            // The follow row asks for chat permission 1.
            screen.findViewById(R.id.ll_follow).performClick();

            assertTrue(api.request("app/save_chat_permission").contains("chatPermission=1"));
            // On success, the permission is also stored in the current login result's settings and
            // the follow tick shows.
            assertTrue(LocalApi.await(() -> UserInforUtils.getCurrentLoginResult().getSettings().getChatPermission() == 1));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.img_check_follow).getVisibility());
        }
    }

    @Test
    public void chatPermissionRefusedByServerPutsTheTickBack() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("app/save_chat_permission", "{\"error\":{\"code\":1,\"msg\":\"not allowed\"}}");
            MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
            screen.findViewById(R.id.ll_follow).performClick();

            // The request is read first, so the refusal has been sent before the screen is
            // checked.
            api.request("app/save_chat_permission");
            // After the refusal, the tick goes back to the all row, the follow tick hides, and the
            // stored permission stays 0.
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.img_check_all).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, screen.findViewById(R.id.img_check_follow).getVisibility());
            assertEquals(0, UserInforUtils.getCurrentLoginResult().getSettings().getChatPermission());
        }
    }

    @Test
    public void pushSettingsAreShownAndDoNotDisturbToggleIsSent() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // startTime 1320 and endTime 480 are expected on screen as "22:00 - 08:00", that is
            // 22×60 and 8×60 minutes after midnight. noDisturb 0 leaves the switch off.
            api.reply("user/get_push_setting", "{\"result\":{\"comment\":1,\"favor\":0,\"follow\":1,\"record\":1,\"at\":1,"
                    + "\"noDisturb\":0,\"startTime\":1320,\"endTime\":480}}")
                    .reply("user/update_push_setting", "{\"result\":{\"comment\":1,\"noDisturb\":1,\"startTime\":1320,\"endTime\":480}}");
            NotifySettingActivity screen = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
            TextView window = screen.findViewById(R.id.tv_do_not_disturb);
            assertTrue(LocalApi.await(() -> "22:00 - 08:00".equals(window.getText().toString())));
            // system notifications are off here: the push switches can't be changed
            assertFalse(screen.findViewById(R.id.cb_remind_comment).isClickable());

            CheckBox doNotDisturb = screen.findViewById(R.id.cb_do_not_disturb);
            // Unchecked, as noDisturb was 0 in the loaded settings.
            assertFalse(doNotDisturb.isChecked());
            doNotDisturb.performClick();
            // The update sends only the changed key, as JSON in the kv parameter.
            assertTrue(api.request("user/update_push_setting").contains("kv={\"no_disturb\":1}"));
        }
    }

    @Test
    public void aSwitchTouchedWhileNoPushSettingIsKnownStaysAsItWasAndSendsNothing() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // nothing stored on the phone yet, and the cloud can't answer
            api.reply("user/get_push_setting", "{\"error\":{\"code\":1,\"msg\":\"Server busy\"}}");
            NotifySettingActivity screen = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
            // The failed load shows the server's message as a toast.
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Server busy")));

            CheckBox doNotDisturb = screen.findViewById(R.id.cb_do_not_disturb);
            Finger.tap(doNotDisturb);
            // The tap leaves the switch unchecked, and no update request appears in the recorded
            // requests.
            assertFalse(doNotDisturb.isChecked());
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("user/update_push_setting")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theLastOfAHundredBlockedUsersRemovedByFingerIsUnblockedOnDone() throws Exception {
        // Builds 100 users with ids 1 to 100, with a comma before every entry but the first.
        StringBuilder users = new StringBuilder();
        for (int id = 1; id <= 100; id++) {
            users.append(id == 1 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"nick\":\"User ").append(id).append("\"}");
        }
        try (LocalApi api = new LocalApi()) {
            api.reply("post/blockusers", "{\"result\":[" + users + "]}")
                    .reply("post/removeuserblock", "{\"result\":\"success\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShieldPersonsListActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_SHIELD_TYPE", ShieldPersonsListActivity.SHIELD_TYPE_BLACK);
            ShieldPersonsListActivity screen = Robolectric.buildActivity(ShieldPersonsListActivity.class, intent).setup().get();
            // The list is loaded with state=3, the value the same request carries at removal.
            assertTrue(api.request("post/blockusers").contains("state=3"));
            ViewGroup list = screen.findViewById(R.id.shield_persons_list);
            // A one-element array lets the lambda keep the grid it found.
            GridView[] grid = new GridView[1];
            // The grid is the list's last child. Its 101 cells are the 100 users plus one trailing
            // cell.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 0
                    && (grid[0] = (GridView) list.getChildAt(list.getChildCount() - 1)).getChildCount() == 101));

            // the trailing cell, after the last user, turns the delete buttons on
            Finger.tap(grid[0].getChildAt(100));
            // Cell 99 is user 100, the last user.
            View lastUsersDelete = grid[0].getChildAt(99).findViewById(R.id.shield_user_del);
            assertEquals(View.VISIBLE, lastUsersDelete.getVisibility());
            Finger.tap(lastUsersDelete);
            TextView done = screen.findViewById(R.id.title_right_btn);
            // Once editing is on, the right title button reads Done.
            assertEquals(screen.getString(R.string.Done), done.getText().toString());
            Finger.tap(done);

            String removed = api.request("post/removeuserblock");
            // The removal must list id 100 followed by a comma, with the same state as the load.
            assertTrue(removed, removed.contains("blockIds=100,") && removed.contains("state=3"));
            // The screen finishes after the removal succeeds.
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void linkedAccountsAreListed() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Signs in with an account holding an email and one third-party entry of type 11.
            SignedIn.as("\"account\":{\"email\":\"t@example.com\",\"region\":\"US\",\"thirdparties\":[{\"type\":11}]}");
            AccountsManageActivity screen = Robolectric.buildActivity(AccountsManageActivity.class).setup().get();

            // The account text is expected as the email, a newline, the Third_party_login label,
            // and ": Facebook" for that entry.
            assertEquals("t@example.com\n" + screen.getString(R.string.Third_party_login) + ": Facebook",
                    ((TextView) screen.findViewById(R.id.tv_account)).getText().toString());
        }
    }
}
