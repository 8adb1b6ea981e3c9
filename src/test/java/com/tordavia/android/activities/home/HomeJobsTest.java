/*
 * Exercises screens reached from the home shell: each test queues replies on a LocalApi, builds a
 * screen with Robolectric, acts on it, then checks the recorded request strings and what the
 * screen shows. signIn runs before every test, and family() stores a single family 55 with a
 * chosen owner as the current one. layout() measures and places the window at 1080x1920 so
 * RecyclerView rows exist; find(), shows() and row() walk the view tree to reach a row by its
 * text. LocalApi.await or awaitFrames wraps each check that depends on work finishing later.
 */
package com.tordavia.android.activities.home;

import static com.tordavia.android.testing.Started.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

/** Screens reached from the home shell: invitations, sharing, cards, to-dos, messages, logs. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void signIn() {
        // Runs before every test; the family owner tests compare against SignedIn.USER_ID from
        // this signed-in user.
        SignedIn.user();
    }


    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen has no view with that id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void family(long owner) {
        // Parsed through Gson from JSON, so the family has groupId 55, the given owner and the
        // name Home.
        FamilyInfor family = new Gson().fromJson("{\"groupId\":55,\"owner\":" + owner + ",\"name\":\"Home\"}", FamilyInfor.class);
        // Stores a list that holds only this family.
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        // The current id 55 matches the stored groupId, so the current family resolves to it.
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 55);
    }

    @Test
    public void deviceShareIsShownAcceptedAndOpensTheDevicesHome() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // reply returns the LocalApi, so the three replies are queued in one chain before the
            // screen asks for any of them.
            api.reply("group/family/device_share_info", "{\"result\":{\"deviceId\":9,\"deviceType\":11,\"deviceName\":\"Feeder\","
                    + "\"inventUserName\":\"Ann\",\"expired\":false}}")
                    .reply("group/family/device_accept", "{\"result\":\"success\"}")
                    .reply("d4/device_detail", "{\"result\":{\"id\":9,\"name\":\"Feeder\"}}");
            // newIntent carries share id 31 and the name Feeder; the info request must carry
            // shareId=31.
            DeviceAcceptInviteActivity screen = Robolectric.buildActivity(DeviceAcceptInviteActivity.class,
                    DeviceAcceptInviteActivity.newIntent(RuntimeEnvironment.getApplication(), 31L, "Feeder")).setup().get();
            assertTrue(api.request("group/family/device_share_info").contains("shareId=31"));
            // The inviter's name comes from the info reply, so it is awaited.
            assertTrue(LocalApi.await(() -> "Ann".equals(text(screen, R.id.tv_name))));
            // The invitation text is formatted from the device name in the intent or reply, both
            // Feeder here.
            assertEquals(screen.getString(R.string.Invite_you_to_use, "Feeder"), text(screen, R.id.tv_invent_content));

            // The first click accepts; once the reply arrives the same button reads
            // Look_over_device.
            screen.findViewById(R.id.tv_accept).performClick();
            assertTrue(api.request("group/family/device_accept").contains("shareId=31"));
            assertTrue(LocalApi.await(() -> screen.getString(R.string.Look_over_device).equals(text(screen, R.id.tv_accept))));

            // The second click on the same button fetches the detail for device 9, and this
            // share's deviceType 11 leads to D4HomeActivity.
            screen.findViewById(R.id.tv_accept).performClick();
            assertTrue(api.request("d4/device_detail").contains("id=9"));
            assertTrue(LocalApi.await(() -> started(D4HomeActivity.class) != null));
        }
    }

    @Test
    public void sharedLitterBoxAcceptedFromTheTodoListOpensItsHome() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A to-do card of type device holding share 31 from Ann, and the replies for accepting
            // it and opening a device of deviceType 27.
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[{\"id\":2,\"name\":\"Shares\",\"type\":\"device\","
                    + "\"toDoList\":[{\"id\":31,\"userName\":\"Ann\",\"desc\":\"Box\",\"time\":\"08:00\"}]}]}}")
                    .reply("group/family/device_share_info", "{\"result\":{\"deviceId\":12,\"deviceType\":27,\"deviceName\":\"Box\","
                    + "\"inventUserName\":\"Ann\",\"expired\":false}}")
                    .reply("group/family/device_accept", "{\"result\":\"success\"}")
                    .reply("t6/device_detail", "{\"result\":{\"id\":12,\"name\":\"Box\"}}");
            TodoActivity todo = Robolectric.buildActivity(TodoActivity.class).setup().get();
            // Laid out again on each try, so rows bound after the reply appear.
            assertTrue(LocalApi.await(() -> {
                layout(todo);
                return find(todo.findViewById(R.id.ll_root), "Ann") != null;
            }));
            ((android.view.View) find(todo.findViewById(R.id.ll_root), "Ann").getParent()).performClick();

            // started() gives the Intent the to-do screen launched; building the accept screen
            // from it keeps the share id it passed.
            DeviceAcceptInviteActivity screen = Robolectric.buildActivity(DeviceAcceptInviteActivity.class,
                    started(DeviceAcceptInviteActivity.class)).setup().get();
            assertTrue(LocalApi.await(() -> "Ann".equals(text(screen, R.id.tv_name))));
            screen.findViewById(R.id.tv_accept).performClick();
            assertTrue(LocalApi.await(() -> screen.getString(R.string.Look_over_device).equals(text(screen, R.id.tv_accept))));
            screen.findViewById(R.id.tv_accept).performClick();

            // deviceType 27 from the info reply leads to the t6 detail request and then
            // T6HomeActivity.
            assertTrue(api.request("t6/device_detail").contains("id=12"));
            Intent[] home = new Intent[1];
            // The assignment inside the lambda keeps the started Intent for the check below.
            assertTrue(LocalApi.await(() -> (home[0] = started(com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity.class)) != null));
            // The device home is opened for device 12, the id in the share info.
            assertEquals(12L, home[0].getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void deviceShareRefused() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("group/family/device_share_info", "{\"result\":{\"deviceId\":9,\"deviceType\":4,\"deviceName\":\"Feeder\","
                    + "\"inventUserName\":\"Ann\",\"expired\":false}}")
                    .reply("group/family/device_refuse", "{\"result\":\"success\"}");
            DeviceAcceptInviteActivity screen = Robolectric.buildActivity(DeviceAcceptInviteActivity.class,
                    DeviceAcceptInviteActivity.newIntent(RuntimeEnvironment.getApplication(), 31L, "Feeder")).setup().get();
            assertTrue(LocalApi.await(() -> "Ann".equals(text(screen, R.id.tv_name))));
            // Refusing is awaited only for the name first, so the screen has its share before the
            // click.
            screen.findViewById(R.id.tv_refuse).performClick();

            String sent = api.request("group/family/device_refuse");
            assertTrue(sent, sent.contains("shareId=31"));
            // After the refuse reply the screen finishes itself.
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void familyInviteLinkShowsTheFamilyAndAccepts() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The invite detail and the family detail are both requested when the screen is built;
            // the accept reply's result is the string 0.
            api.reply("group/family/invent_detail", "{\"result\":{\"groupId\":55,\"expired\":false}}")
                    .reply("group/family/detail", "{\"result\":{\"groupId\":55,\"owner\":8,\"name\":\"Ann's home\","
                            + "\"userList\":[{\"userId\":8,\"userName\":\"Ann\"}]}}")
                    .reply("group/invent/accept", "{\"result\":\"0\"}");
            FamilyAcceptInviteActivity screen = Robolectric.buildActivity(FamilyAcceptInviteActivity.class,
                    FamilyAcceptInviteActivity.newIntent(RuntimeEnvironment.getApplication(), "inv-3", 55L)).setup().get();
            // The invite id comes from the intent; the family detail uses groupId 55.
            assertTrue(api.request("group/family/invent_detail").contains("inventId=inv-3"));
            assertTrue(api.request("group/family/detail").contains("groupId=55"));
            // The shown name is Ann, who is both the owner 8 and the only user in the family
            // detail.
            assertTrue(LocalApi.await(() -> "Ann".equals(text(screen, R.id.tv_name))));

            screen.findViewById(R.id.tv_accept).performClick();
            assertTrue(api.request("group/invent/accept").contains("inventId=inv-3"));
        }
    }

    @Test
    public void expiredFamilyInviteLinkIsRefusedByItsInviteId() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An expired invite whose family detail replies with an error; refusing it goes to a
            // different endpoint than accepting.
            api.reply("group/family/invent_detail", "{\"result\":{\"groupId\":55,\"expired\":true}}")
                    .reply("group/family/detail", "{\"error\":{\"code\":1,\"msg\":\"The invitation has expired\"}}")
                    .reply("family/refuseFamilyInvite", "{\"result\":\"success\"}");
            FamilyAcceptInviteActivity screen = Robolectric.buildActivity(FamilyAcceptInviteActivity.class,
                    FamilyAcceptInviteActivity.newIntent(RuntimeEnvironment.getApplication(), "inv-4", 55L)).setup().get();
            // The family detail is still requested for an expired invite.
            assertNotNull(api.request("group/family/detail"));
            // The refuse button appears once the replies are handled.
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.tv_refuse).getVisibility() == android.view.View.VISIBLE));

            screen.findViewById(R.id.tv_refuse).performClick();
            // The refusal is keyed by the invite id inv-4.
            assertTrue(api.request("family/refuseFamilyInvite").contains("inventId=inv-4"));
        }
    }

    @Test
    public void newUserWithADeviceIsSentToNearbyBinding() throws Exception {
        try (LocalApi api = new LocalApi()) {
        // The signed-in user owns the current family.
        family(Long.parseLong(SignedIn.USER_ID));
        CheckDeviceActivity screen = Robolectric.buildActivity(CheckDeviceActivity.class).setup().get();
        screen.findViewById(R.id.tv_has).performClick();

        Intent nearby = started(com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity.class);
        // Tapping tv_has starts nearby binding with EXTRA_PET_ID set to ALL_DEVICE, and the check
        // screen finishes.
        assertEquals("ALL_DEVICE", nearby.getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
        assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void newUserWhoIsNotTheFamilyOwnerCannotBind() throws Exception {
        try (LocalApi api = new LocalApi()) {
        // Owner 999 in place of the signed-in user's id.
        family(999);
        CheckDeviceActivity screen = Robolectric.buildActivity(CheckDeviceActivity.class).setup().get();
        screen.findViewById(R.id.tv_has).performClick();

        // The same tap starts no binding screen, yet the check screen still finishes.
        assertNull(started(com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity.class));
        assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void chosenShortcutIsSavedToTheFeederAndTicked() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            // Device 9 of type 11 with controlSettings 1 as the current shortcut.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardShortcutsActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 9L)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 11)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_CONTROL_SETTINGS", 1);
            CardShortcutsActivity screen = Robolectric.buildActivity(CardShortcutsActivity.class, intent).setup().get();
            screen.findViewById(R.id.tv_card_two).performClick();

            String sent = api.request("d4/updateSettings");
            // Choosing card two sends controlSettings 2 for id 9 in one request.
            assertTrue(sent, sent.contains("kv={\"controlSettings\":2}") && sent.contains("id=9"));
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.iv_two).getVisibility() == android.view.View.VISIBLE));
            // Only the chosen card is ticked: iv_two visible and iv_one gone.
            assertEquals(android.view.View.GONE, screen.findViewById(R.id.iv_one).getVisibility());
        }
    }

    @Test
    public void feederChartLayoutIsSavedAndKeptInTheSettings() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("app/save_feedChart_setting", "{\"result\":\"success\"}");
            CardMangeActivity screen = Robolectric.buildActivity(CardMangeActivity.class).setup().get();
            screen.findViewById(R.id.tv_eat_time).performClick();   // layout 1 -> eat time + feed weight

            // The chosen layout is sent as feederChart=3.
            assertTrue(api.request("app/save_feedChart_setting").contains("feederChart=3"));
            // The stored login settings take the new value once the reply arrives.
            assertTrue(LocalApi.await(() -> com.tordavia.android.utils.UserInforUtils.getCurrentLoginResult()
                    .getSettings().getFeederChart() == 3));
        }
    }

    /** Lays the screen out so that list rows exist. */
    static void layout(Activity screen) {
        // Exact specs force the decor view to 1080x1920 pixels whatever the screen qualifiers;
        // measure then layout runs on the calling thread, so callers repeat it after data changes
        // to get newly bound rows.
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void sharingManagementLeadsToTheDevicesShareScreen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One family holding one device, id 12 of type 27, and no devices shared out.
            api.reply("group/family/own_family_device", "{\"result\":[{\"groupId\":55,\"groupName\":\"Home\","
                    + "\"devices\":[{\"deviceId\":12,\"deviceType\":27,\"deviceName\":\"Box\"}]}]}")
                    .reply("group/family/own_share_device", "{\"result\":[]}");
            ShareManagementActivity manage = Robolectric.buildActivity(ShareManagementActivity.class,
                    ShareManagementActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            // The share-device entry opens ShareDeviceActivity, which is then built from the
            // started Intent.
            manage.findViewById(R.id.ll_share_device).performClick();
            Intent devices = started(ShareDeviceActivity.class);
            assertNotNull(devices);

            ShareDeviceActivity screen = Robolectric.buildActivity(ShareDeviceActivity.class, devices).setup().get();
            assertNotNull(api.request("group/family/own_family_device"));
            assertTrue(LocalApi.await(() -> {
                layout(screen);
                // ll_item is null until a row is bound; findViewById returns the first one, here
                // the only device.
                return screen.findViewById(R.id.ll_item) != null;
            }));
            screen.findViewById(R.id.ll_item).performClick();

            // The share screen for device 12 of type 27, both values from the own_family_device
            // reply.
            Intent share = started(com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingShareActivity.class);
            assertEquals(12L, share.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertEquals(27, share.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        }
    }

    /** Whether a TextView under root shows exactly this text. */
    private static boolean shows(android.view.View root, String text) {
        // Matches only a TextView whose whole text equals the string.
        return find(root, text) != null;
    }

    @Test
    public void todoListShowsTheServersCards() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A consumable card; both the card's name and its item's name must be shown.
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[{\"id\":3,\"name\":\"Feeder\",\"type\":\"consumable\","
                    + "\"toDoList\":[{\"id\":9,\"name\":\"Low food\",\"time\":\"08:00\",\"date\":\"2026-12-14\"}]}]}}");
            TodoActivity screen = Robolectric.buildActivity(TodoActivity.class).setup().get();

            assertNotNull(api.request("discovery/todoCard"));
            assertTrue(LocalApi.await(() -> {
                layout(screen);
                return shows(screen.findViewById(R.id.ll_root), "Feeder") && shows(screen.findViewById(R.id.ll_root), "Low food");
            }));
        }
    }

    @Test
    public void tickedReminderIsCompletedAndLeavesTheList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The item's remindId r7, not its id 5, is what the completion must send.
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[{\"id\":1,\"name\":\"Reminders\",\"type\":\"remind\","
                    + "\"toDoList\":[{\"id\":5,\"remindId\":\"r7\",\"name\":\"Give pill\",\"time\":\"08:00\",\"date\":\"2026-12-01T08:00:00.000+0000\"}]}]}}")
                    .reply("schedule/complete", "{\"result\":\"success\"}");
            TodoActivity screen = Robolectric.buildActivity(TodoActivity.class).setup().get();
            android.view.View[] name = new android.view.View[1];
            assertTrue(LocalApi.await(() -> {
                layout(screen);
                return (name[0] = find(screen.findViewById(R.id.ll_root), "Give pill")) != null;
            }));
            android.view.View row = name[0];
            // Climbs parents until the view is a direct child of the RecyclerView, the row; with
            // no RecyclerView above it, the cast or the null parent throws.
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (android.view.View) row.getParent();
            }
            row.findViewById(R.id.iv_check).performClick();

            assertTrue(api.request("schedule/complete").contains("id=r7"));
            // awaitFrames lets frames pass until the completed item is no longer in the tree.
            assertTrue(LocalApi.awaitFrames(() -> {
                layout(screen);
                return find(screen.findViewById(R.id.ll_root), "Give pill") == null;
            }));
        }
    }

    private static String todos(int card, String... names) {
        // Each to-do gets the card's number as its id, desc is empty, errType food and a
        // millisecond time string; a comma is added only before the second and later items.
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(card).append(",\"name\":\"").append(name)
                    .append("\",\"desc\":\"is empty\",\"errType\":\"food\",\"time\":\"1765785600000\"}");
        }
        return "{\"id\":" + card + ",\"name\":\"Feeder " + card + "\",\"type\":\"D4\",\"toDoList\":[" + list + "]}";
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnATodosTickAndThenOnNotRemindIgnoresItForThirtyDays() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Three cards, 3, 4 and 6, with three items each; Bowl E is in card 4, whose card and
            // item ids are both 4.
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[" + todos(3, "Bowl A", "Bowl B", "Bowl C") + ","
                    + todos(4, "Bowl D", "Bowl E", "Bowl F") + "," + todos(6, "Bowl G", "Bowl H", "Bowl I") + "]}}")
                    .reply("discovery/ignore", "{\"result\":\"1\"}");
            TodoActivity screen = Robolectric.buildActivity(TodoActivity.class).setup().get();
            android.view.View[] name = new android.view.View[1];
            // A height above 0 proves the row is laid out in the phone-sized window, not only
            // present.
            assertTrue(LocalApi.awaitFrames(() -> (name[0] = find(screen.findViewById(R.id.ll_root), "Bowl E")) != null
                    && name[0].getHeight() > 0));
            android.view.View row = name[0];
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (android.view.View) row.getParent();
            }

            // Ticking the row opens the panel that holds tv_not_remind.
            Finger.tap(row.findViewById(R.id.iv_check));
            Finger.tap(screen.findViewById(R.id.tv_not_remind));

            String sent = api.request("discovery/ignore");
            assertNotNull("not remind sent nothing", sent);
            // Ignoring sends device 4, 30 days and the item's errType food.
            assertTrue(sent, sent.contains("deviceId=4") && sent.contains("day=30") && sent.contains("errType=food"));
        }
    }

    static android.view.View find(android.view.View root, String text) {
        // Checks the root itself first, comparing its whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Searches children depth first in child order and returns the first match; null when
        // nothing under root shows the text.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void messageCentreLoadsDeviceAndSharingNotifications() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("user/shareMessageList", "{\"result\":{\"list\":[]}}");
            HistoryMsgActivity screen = Robolectric.buildActivity(HistoryMsgActivity.class,
                    HistoryMsgActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

            // Each recorded request starts with its endpoint; both message types 0 and 1 must be
            // asked for.
            assertTrue(LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith("user/shareMessageList") && r.contains("messageType=0"))
                    && api.requests.stream().anyMatch(r -> r.startsWith("user/shareMessageList") && r.contains("messageType=1"))));
            // The list request carries a limit parameter.
            assertTrue(api.request("user/shareMessageList").contains("limit="));
            assertTrue(LocalApi.await(() -> {
                layout(screen);
                // Both lists are empty, so the screen shows its empty message.
                return shows(screen.getWindow().getDecorView(), screen.getString(R.string.Message_empty_remind));
            }));
        }
    }

    @Test
    public void petDailyLogOfTheCurrentFamilyIsRequestedAndItsEmptyStateShown() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The signed-in user owns the current family, and the family label is visible on this
            // screen.
            family(Long.parseLong(SignedIn.USER_ID));
            api.reply("user/deviceLog", "{\"result\":{\"list\":[]}}");
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 1)).setup().get();
            assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.tv_family).getVisibility());

            String sent = api.request("user/deviceLog");
            // The arguments 0 and 1 lead to a request with type=1, deviceType=-1 and limit=30.
            assertTrue(sent, sent.contains("type=1") && sent.contains("deviceType=-1") && sent.contains("limit=30"));
            assertTrue(LocalApi.await(() -> {
                layout(screen);
                return shows(screen.getWindow().getDecorView(), screen.getString(R.string.empty_pet_record));
            }));
        }
    }

    @Test
    public void deviceEventLogShowsItsEntries() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // the chat id index map lives as long as the process, the preferences it is kept in
            // only as long as this test's app
            com.tordavia.android.utils.ChatUtils.mDBIndexHashMap = null;
            // Two entries with timestamps 3600 apart, and a lastKey of k2 in the reply.
            api.reply("user/deviceLog", "{\"result\":{\"lastKey\":\"k2\",\"list\":[" + logEntry("Food is running low", 1765700000)
                    + "," + logEntry("The bowl was refilled", 1765703600) + "]}}");
            CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class,
                    CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 0)).setup().get();

            // With arguments 0 and 0 the request carries type=0.
            assertTrue(api.request("user/deviceLog").contains("type=0"));
            assertTrue(LocalApi.await(() -> {
                layout(screen);
                android.view.View root = screen.getWindow().getDecorView();
                // shown() needs a height above 0 and isShown, so text that is only in the tree is
                // not enough.
                return shown(find(root, "Food is running low")) && shown(find(root, "The bowl was refilled"));
            }));
        }
    }

    private static String logEntry(String text, long time) {
        // The snapshot is the text the log shows; the entry is marked read.
        return "{\"content\":{\"type\":\"api.d4.notification.food\",\"snapshot\":\"" + text + "\",\"content\":{\"deviceId\":9}},"
                + "\"from\":{\"username\":\"system.log\"},\"to\":{\"username\":\"user.100\"},\"timestamp\":" + time + ",\"isRead\":1}";
    }

    /** Laid out with a size and on screen. */
    private static boolean shown(android.view.View view) {
        // Safe on null, so a missing text just fails the check.
        return view != null && view.getHeight() > 0 && view.isShown();
    }

    @Test
    public void pickedDeviceModelStartsItsBindFlow() throws Exception {
        // the home screen's foreground polling runs on Rx's computation clock: held here, so it
        // can't go on into later tests
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new io.reactivex.schedulers.TestScheduler());
        try (LocalApi api = new LocalApi()) {
            api.reply("device/getTordaviaDevices", "{\"result\":[{\"category\":\"Feeders\",\"devices\":["
                    + "{\"deviceTypeId\":4,\"labelName\":\"D1\",\"labelUrl\":\"\"},{\"deviceTypeId\":6,\"labelName\":\"D2\",\"labelUrl\":\"\"}]}]}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
            // Waits until the device list reply is kept in preferences under TordaviaDevices
            // before tapping add.
            assertTrue(LocalApi.await(() -> com.jess.arms.utils.DataHelper.getStringSF(home, "TordaviaDevices") != null));
            home.findViewById(R.id.iv_add_device).performClick();
            // Built from the Intent the home screen launched.
            AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class, started(AddDeviceActivity.class)).setup().get();

            androidx.recyclerview.widget.RecyclerView models = screen.findViewById(R.id.rv_device);
            // Both models from the reply become rows.
            assertEquals(2, models.getAdapter().getItemCount());
            // Runs pending main-looper tasks so the rows exist as children before one is clicked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Child 1 is the second model, D2 with deviceTypeId 6, which starts its bind flow.
            models.getChildAt(1).performClick();
            assertNotNull(started(com.tordavia.android.activities.d2.D2BindStartActivity.class));
        } finally {
            // In finally, so the handler is removed even when an assertion fails.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void deviceShareAcceptedAfterTheScreenTurnsAcceptsTheSameShare() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("group/family/device_share_info", "{\"result\":{\"deviceId\":9,\"deviceType\":11,\"deviceName\":\"Feeder\","
                    + "\"inventUserName\":\"Ann\",\"expired\":false}}")
                    .reply("group/family/device_accept", "{\"result\":\"success\"}");
            // The controller is kept so the screen can be recreated later.
            org.robolectric.android.controller.ActivityController<DeviceAcceptInviteActivity> controller = Robolectric.buildActivity(
                    DeviceAcceptInviteActivity.class, DeviceAcceptInviteActivity.newIntent(RuntimeEnvironment.getApplication(), 31L, "Feeder")).setup();
            assertTrue(LocalApi.await(() -> "Ann".equals(text(controller.get(), R.id.tv_name))));

            // the phone turned: the screen is made anew from its saved state
            DeviceAcceptInviteActivity screen = controller.recreate().get();
            // The recreated screen loads its share again, so the name is awaited anew.
            assertTrue(LocalApi.await(() -> "Ann".equals(text(screen, R.id.tv_name))));
            screen.findViewById(R.id.tv_accept).performClick();

            String sent = api.request("group/family/device_accept");
            assertNotNull("accept sent nothing", sent);
            // The share id 31 survives recreation and is what the accept sends.
            assertTrue(sent, sent.contains("shareId=31"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void afterAnInvitationsTickAFingerOnATodosTickCanIgnoreItForThreeDays() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An invitation card of type group from Ann, and one D4 card with Bowl D.
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[{\"id\":2,\"name\":\"Invites\",\"type\":\"group\","
                    + "\"toDoList\":[{\"id\":31,\"userName\":\"Ann\",\"desc\":\"Home\",\"time\":\"1765785600000\"}]},"
                    + todos(4, "Bowl D") + "]}}")
                    .reply("discovery/ignore", "{\"result\":\"1\"}");
            TodoActivity screen = Robolectric.buildActivity(TodoActivity.class).setup().get();
            // Two slots: the invitation's name view and Bowl D's.
            android.view.View[] name = new android.view.View[2];
            assertTrue(LocalApi.awaitFrames(() -> (name[0] = find(screen.findViewById(R.id.ll_root), "Ann")) != null && name[0].getHeight() > 0
                    && (name[1] = find(screen.findViewById(R.id.ll_root), "Bowl D")) != null && name[1].getHeight() > 0));

            // the invitation's panel opened and closed again
            Finger.tap(row(name[0]).findViewById(R.id.iv_check));
            // Ticking the invitation opens the overlay; a tap below its panel closes it.
            assertTrue(screen.findViewById(R.id.rl_mask).isShown());
            tapBelowThePanel(screen.findViewById(R.id.rl_mask));
            assertTrue(!screen.findViewById(R.id.rl_mask).isShown());

            Finger.tap(row(name[1]).findViewById(R.id.iv_check));
            // The three-day option of the panel opened by Bowl D's tick.
            Finger.tap(screen.findViewById(R.id.tv_not_remind_3_days));

            String sent = api.request("discovery/ignore");
            assertNotNull("not remind for three days sent nothing", sent);
            // The pattern needs day=3 followed by a non-digit or the end, so day=30 would not
            // match; (?s) lets the dots cross line breaks.
            assertTrue(sent, sent.contains("deviceId=4") && sent.matches("(?s).*day=3(\\D.*)?"));
        }
    }

    /** A finger on the overlay near its bottom, away from the panel under the ticked row. */
    private static void tapBelowThePanel(android.view.View overlay) {
        int[] at = new int[2];
        // Window coordinates, matching the root view that receives the events.
        overlay.getLocationInWindow(at);
        float x = at[0] + overlay.getWidth() / 2f;
        // Centre across, 10 px above the overlay's bottom edge.
        float y = at[1] + overlay.getHeight() - 10;
        long down = android.os.SystemClock.uptimeMillis();
        // Sent to the root view so normal touch routing reaches whatever lies under that point.
        overlay.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifted 50 ms after the press, a short tap.
        overlay.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's tasks due in the next 500 ms, letting delayed work after the tap
        // finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The list row that holds view. */
    private static android.view.View row(android.view.View view) {
        // The same climb as in the tests above: stops at the direct child of the RecyclerView.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    @Test
    public void homeModeShortcutSetUpThenCardOneChosenStaysOnCardOneWhenTheUserComesBack() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            // Gson built with the exclusion strategy for SugarRecord, used to make the stored
            // record.
            com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setExclusionStrategies(
                    new com.tordavia.android.app.SugarExclusionStrategy(com.orm.SugarRecord.class)).create();
            // Box 12 with controlSettings 0, saved to the local store before the screen opens.
            com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record box = gson.fromJson(
                    "{\"id\":12,\"typeCode\":0,\"name\":\"Box\",\"settings\":{\"controlSettings\":0}}",
                    com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record.class);
            box.save();
            // newIntent gives device 12, type 27 and controlSettings 0; the controller is kept for
            // pause and resume.
            org.robolectric.android.controller.ActivityController<CardShortcutsActivity> controller = Robolectric.buildActivity(
                    CardShortcutsActivity.class, CardShortcutsActivity.newIntent(RuntimeEnvironment.getApplication(), 12L, 27, 0)).setup();
            CardShortcutsActivity screen = controller.get();

            // the home-mode card asks for home mode first; the user sets it up there and comes back
            Finger.tap(screen.findViewById(R.id.tv_card_three));
            // Confirms in the dialog on the top window, which starts the home mode edit screen.
            Finger.tap(com.tordavia.android.testing.Windows.topWindow().findViewById(R.id.tv_ok));
            assertNotNull(started(com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeModeEditActivity.class));
            // The stored record is changed and saved while the edit screen is open.
            box.getSettings().setCameraOff(1);
            box.save();
            // On resume the screen sends controlSettings 3 and ticks the third card.
            controller.pause().resume();
            assertTrue(api.request("t6/updateDeviceSettings").contains("kv={\"controlSettings\":3}"));
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.iv_third).getVisibility() == android.view.View.VISIBLE));

            // the page drops taps within 500 ms of the one before: a user's next tap comes later
            Thread.sleep(500);
            Finger.tap(screen.findViewById(R.id.tv_card_one));
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.iv_one).getVisibility() == android.view.View.VISIBLE));
            // The number of requests so far, used to prove that coming back sends nothing new.
            int sent = api.requests.size();
            // away from the screen and back again
            controller.pause().resume();
            // Waits up to 2000 ms or until a new request appears; the result is not checked here,
            // only the wait matters.
            long until = System.currentTimeMillis() + 2000;
            LocalApi.await(() -> api.requests.size() > sent || System.currentTimeMillis() > until);

            // No request after that count; the message lists any extra ones.
            assertEquals("sent again: " + api.requests.subList(sent, api.requests.size()), sent, api.requests.size());
            assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.iv_one).getVisibility());
            // Card one stays ticked and card three stays unticked after the return.
            assertEquals(android.view.View.GONE, screen.findViewById(R.id.iv_third).getVisibility());
        }
    }
}
