/*
 * Robolectric tests that drive the chat screens against live counterparts: a chat server on the
 * loopback address, a second chat client logged in as user 300, and LocalApi, whose replies each
 * test sets per API path and whose received requests it reads back. Messages also enter through
 * the IoT manager's notify callback. Before each test the Rx computation scheduler is frozen, and
 * after each test the peer, the app's chat controller and the server are shut down in that order.
 * Tests that need the live chat call signInAndOpenHome, then peerLogsIn, then openChat. Most
 * checks poll with LocalApi.await or awaitFrames until the screen shows the expected rows.
 */
package com.tordavia.android.activities.chat;

import static com.tordavia.android.testing.Started.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.activities.chat.pim.TextMessage;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.MessageActivity;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.ChatUser;
import com.tordavia.android.model.IMServer;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.tordavia.pimsdk.ClientID;
import com.tordavia.pimsdk.DisconnectInfo;
import com.tordavia.pimsdk.Packet;
import com.tordavia.pimsdk.PimClient;
import com.tordavia.pimsdk.PimClientOptions;
import com.tordavia.pimsdk.packet.Message;
import com.tordavia.pimsdk.server.PimServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Chat jobs: the comment feed read from the server; one-to-one chat through the app's chat client
 * and the chat server on this machine, with user 300 on the other side on a client of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own server on its own
     * port. The port is read by signInAndOpenHome and peerLogsIn, and the server is closed in
     * closeTheChat.
     */
    private final PimServer chat = new PimServer();
    /**
     * The peer's packet handler adds to this list while the test's await lambdas read it. A
     * copy-on-write list lets those reads iterate without a concurrent-modification failure.
     */
    private final List<Message> peerReceived = new CopyOnWriteArrayList<>();
    /**
     * Stays null in tests that never call peerLogsIn, which is why teardown checks it before
     * disconnecting.
     */
    private PimClient peer;

    public ChatJobsTest() throws Exception {
    }

    /** The home screen's foreground polling (Rx's computation clock) stays in these tests. */
    @Before
    public void holdTheComputationClock() {
        // Every request for a computation scheduler gets a fresh TestScheduler that no test
        // advances. Timed work scheduled there therefore never fires on its own.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void closeTheChat() {
        // A null handler restores Rx's default computation scheduler, so the frozen clock does not
        // leak into other test classes.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        if (peer != null) {
            peer.disconnect(true);
        }
        // The controller is a process-wide singleton that outlives the test, so its connection is
        // dropped here, before the server it points at is closed.
        IMChatController.getInstance().disconnection();
        chat.close();
    }

    /**
     * The extra carries the conversation's id. Tests pass a bare id such as "300" or a system name
     * such as "system.api.comment".
     */
    private static Intent chatWith(String jid) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("com.tordavia.android.EXTRA_STRING_ID", jid);
    }

    /** Opens the conversation with jid; the screen listens for new messages 3 s after it opens. */
    private static ChatActivity openChat(String jid) {
        // setup() takes the activity through create, start and resume.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chatWith(jid)).setup().get();
        // Advances Robolectric's paused main-looper clock by exactly 3 s and runs every
        // main-thread task posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }

    /** Signs in with this machine's chat server and opens the home screen, whose chat service is run. */
    private void signInAndOpenHome() {
        // The stored login result is edited here and then written back through updateLoginResult,
        // so the app reads the chat server from it.
        LoginRsp.LoginResult login = SignedIn.user();
        // Builds one IMServer through Gson: the loopback host, this test's server port as a
        // string, and ssl set to 0. The app's chat client then connects to the server owned by
        // this test.
        login.setImservers(Collections.singletonList(new Gson().fromJson("{\"host\":\""
                + InetAddress.getLoopbackAddress().getHostAddress() + "\",\"port\":\"" + chat.getPort() + "\",\"ssl\":0}", IMServer.class)));
        UserInforUtils.updateLoginResult(login);
        // Registers the signed-in user's chat name ("user." plus the id) with the session id as
        // its password, so the server accepts the app's login.
        chat.addUser("user." + SignedIn.USER_ID, SignedIn.SESSION_ID);
        // Opening the home screen makes the app request a PimService start. Robolectric only
        // records that request, so it is run just below, and the method then waits for the
        // controller to report a connection.
        Robolectric.buildActivity(HomeActivity.class).setup();
        runStartedService(PimService.class);
        assertTrue(LocalApi.await(() -> IMChatController.getInstance().isConnected()));
    }

    /** Runs the service of the given class that the app started, as Android would. */
    private static void runStartedService(Class<? extends android.app.IntentService> type) {
        // One-element holder, because the lambda below cannot assign a captured local variable.
        Intent[] started = new Intent[1];
        assertTrue(LocalApi.await(() -> {
            // Each poll drains every started-service intent queued so far. Matching intents
            // overwrite the holder, so the last one wins, and intents for other services are
            // consumed and dropped.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }));
        // Calls onCreate and then onStartCommand with the captured intent, flags 0 and start id 1.
        Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }

    /** Logs user 300 in with the app's chat client; what it receives is kept. */
    private void peerLogsIn() {
        // The server must know user.300 and its password before connect() is called.
        chat.addUser("user.300", "session-300");
        PimClientOptions options = new PimClientOptions();
        options.setServerHost(InetAddress.getLoopbackAddress().getHostAddress());
        options.setServerPort(String.valueOf(chat.getPort()));
        options.setUsername("user.300");
        options.setPassword("session-300");
        // Shares the app controller's JSON parser, so the peer reads and writes message content in
        // the same form as the app.
        options.setJsonParser(IMChatController.JSON_PARSER);
        options.setHandler(new PimClientOptions.PimClientHandler() {
            @Override
            public boolean onPacket(Packet packet) {
                // Only Message packets are kept. Every packet, kept or not, is reported as handled
                // by returning true.
                if (packet instanceof Message) {
                    peerReceived.add((Message) packet);
                }
                return true;
            }

            @Override
            public void onSendMessageTimeout(List<Message> timeoutMessages) {
            }

            @Override
            public void onDisconnected(DisconnectInfo disconnectInfo) {
            }
        });
        peer = new PimClient(options);
        // The assertion treats a return of 0 as a successful connection and fails the test on any
        // other value.
        assertTrue(peer.connect() == 0);
    }

    /**
     * Scans every adapter row and matches only a ChatMsg whose text and status both equal the
     * given ones. Other row types, such as the load-more row, are skipped. Every test here asks
     * for status 0.
     */
    private static boolean lists(ChatActivity screen, String text, int status) {
        ChatAdapter adapter = (ChatAdapter) ((ListView) screen.findViewById(R.id.list)).getAdapter();
        for (Object row : adapter.getList()) {
            if (row instanceof ChatMsg && text.equals(((ChatMsg) row).getMsg()) && ((ChatMsg) row).getStatus() == status) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCommentFeedAsksItsFirstPageAndListsTheMessages() throws Exception {
        // Only signs in. This test talks to LocalApi alone, with no chat server.
        SignedIn.user();
        // The system feeds are stored as read-only contacts by the chat list.
        ChatUser feed = ChatUtils.getChatUserOrCreate("system.api.comment");
        feed.setReadOnly(1);
        feed.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("user/messageList", "{\"result\":{\"lastKey\":\"k2\",\"list\":[{\"content\":{\"type\":\"comment\",\"msg\":\"Nice dog\"},"
                    + "\"from\":{\"username\":\"system.api.comment\"},\"to\":{\"username\":\"user.100\"},\"timestamp\":1700000000,\"isRead\":0}]}}");
            ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chatWith("system.api.comment")).setup().get();

            String page = api.request("user/messageList");
            // The request for the first page carries messageType=1 and limit=30 and has no lastkey
            // parameter.
            assertTrue(page, page.contains("messageType=1") && page.contains("limit=30") && !page.contains("lastkey"));
            ListView list = screen.findViewById(R.id.list);
            // The feed keeps a load-more row under its messages, so the adapter's list is counted.
            assertTrue(LocalApi.await(() -> list.getAdapter() instanceof ChatAdapter
                    && ((ChatAdapter) list.getAdapter()).getList().size() == 1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aMessageTypedInAConversationAndSentByFingerReachesTheOtherUserAndIsAcknowledged() throws Exception {
        try (LocalApi api = new LocalApi()) {
            signInAndOpenHome();
            peerLogsIn();
            ChatActivity screen = openChat("300");
            ((EditText) screen.findViewById(R.id.input_comment_detail)).setText("Hello Rex");
            Finger.tap(screen.findViewById(R.id.comment_send));

            // Waits until at least one message has arrived and then checks the first one.
            assertTrue(LocalApi.await(() -> !peerReceived.isEmpty()));
            Message got = peerReceived.get(0);
            assertTrue(got.getContentAsString(), "user.100".equals(got.getFrom().getUsername())
                    && got.getContentAsString().contains("\"content\":\"Hello Rex\""));
            // status 0: the server's receipt came back for it
            assertTrue(LocalApi.await(() -> lists(screen, "Hello Rex", 0)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theEmotionPanelShowsTheGroupsEmotionsAndATapSendsOne() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("im/emotiongroups", "{\"result\":[{\"id\":\"g1\",\"name\":\"Cats\",\"emotions\":["
                    + "{\"id\":\"e1\",\"groupId\":\"g1\",\"name\":\"Purr\",\"type\":\"png\",\"url\":\"http://127.0.0.1:9/e1.png\",\"width\":60,\"height\":60},"
                    + "{\"id\":\"e2\",\"groupId\":\"g1\",\"name\":\"Hiss\",\"type\":\"png\",\"url\":\"http://127.0.0.1:9/e2.png\",\"width\":60,\"height\":60}]}]}");
            signInAndOpenHome();
            peerLogsIn();
            ChatActivity screen = openChat("300");
            // Confirms that the emotion groups were fetched while the screen opened, before the
            // panel button is tapped.
            assertTrue(api.request("im/emotiongroups") != null);

            Finger.tap(screen.findViewById(R.id.image_emotion_bn));
            android.view.ViewGroup[] panel = new android.view.ViewGroup[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                panel[0] = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.keyboard_view_id)).getChildAt(0);
                return panel[0] != null && panel[0].isShown() && panel[0].getChildCount() == 2 && panel[0].getChildAt(1).getHeight() > 0;
            }));
            Finger.tap(panel[0].getChildAt(1));

            assertTrue(LocalApi.await(() -> !peerReceived.isEmpty()));
            String got = peerReceived.get(0).getContentAsString();
            assertTrue(got, got.contains("e2") && got.contains("Hiss"));
        }
    }

    @Test
    public void aMessageFromAnotherUserIsStoredAndShownInTheirConversation() throws Exception {
        try (LocalApi api = new LocalApi()) {
            signInAndOpenHome();
            peerLogsIn();
            ChatActivity screen = openChat("300");
            Message hi = new TextMessage("Hi there");
            hi.setTo(ClientID.wrap("user." + SignedIn.USER_ID));
            // The peer addresses the message to the signed-in user's chat name, so it travels
            // through the server to the app's client.
            peer.sendMessage(hi);

            // After the app receives the message, it starts a SpawningService. That service is run
            // here before the test waits for the row to appear.
            runStartedService(SpawningService.class);
            assertTrue(LocalApi.await(() -> lists(screen, "Hi there", 0)));
        }
    }

    @Test
    public void aMessagePushedOverTheIoTChannelWithOnlyItsTimeIsListedAtThatTime() throws Exception {
        SignedIn.user();
        // The expected timestamp is derived from this string with the app's own DateUtil parse and
        // format, so the check does not depend on a hand-written output format.
        String sent = "2026-12-01T10:00:00.000+0000";
        // The content field is JSON nested inside a JSON string, hence the escaped quotes. The
        // payload has a time but no timestamp.
        String push = "{\"deviceName\":\"app-300\",\"payload\":{\"from\":{\"username\":\"user.300\"},\"to\":{\"username\":\"user.100\"},"
                + "\"content\":\"{\\\"type\\\":\\\"std.text\\\",\\\"content\\\":\\\"Over the air\\\"}\",\"time\":\"" + sent + "\"}}";
        // Calls the manager's notify callback directly with the raw UTF-8 bytes, as a message on
        // topic "/user/get" would be delivered.
        com.tordavia.android.activities.base.im.TordaviaIoTManager.getInstance().onNotify("chat", "/user/get",
                new com.aliyun.alink.linksdk.cmp.core.base.AMessage(push.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // The push arrives before any chat screen exists. The service run here handles it, and the
        // screen opened later lists the message.
        runStartedService(SpawningService.class);

        try (LocalApi api = new LocalApi()) {
            ChatActivity screen = openChat("300");
            assertTrue(LocalApi.await(() -> lists(screen, "Over the air", 0)));
            ChatAdapter adapter = (ChatAdapter) ((ListView) screen.findViewById(R.id.list)).getAdapter();
            String expected = com.tordavia.android.utils.DateUtil.formatISO8601DateWithMills(
                    com.tordavia.android.utils.DateUtil.parseISO8601Date(sent));
            for (Object row : adapter.getList()) {
                if (row instanceof ChatMsg && "Over the air".equals(((ChatMsg) row).getMsg())) {
                    assertEquals(expected, ((ChatMsg) row).getTimestamp());
                }
            }
        }
    }

    @Test
    public void aReadOnlyConversationOpenWithAMessageListsTheNextOneThatArrives() throws Exception {
        SignedIn.user();
        // A contact the server marks read-only: no input bar, and the list keeps its load-more row.
        ChatUser official = ChatUtils.getChatUserOrCreate("400");
        official.setReadOnly(1);
        official.save();
        pushOverIoT("user.400", "Welcome", "2026-12-01T10:00:00.000+0000");
        runStartedService(SpawningService.class);

        try (LocalApi api = new LocalApi()) {
            ChatActivity screen = openChat("400");
            assertTrue(LocalApi.await(() -> lists(screen, "Welcome", 0)));
            pushOverIoT("user.400", "News", "2026-12-01T11:00:00.000+0000");
            runStartedService(SpawningService.class);
            assertTrue(LocalApi.await(() -> lists(screen, "News", 0)));
        }
    }

    /** A text message of the given user as the IoT channel pushes it, with its time and no timestamp. */
    private static void pushOverIoT(String from, String text, String time) {
        // text and time are spliced in unescaped, so they must not contain quotes or backslashes
        // or the JSON breaks.
        String push = "{\"deviceName\":\"app\",\"payload\":{\"from\":{\"username\":\"" + from + "\"},\"to\":{\"username\":\"user.100\"},"
                + "\"content\":\"{\\\"type\\\":\\\"std.text\\\",\\\"content\\\":\\\"" + text + "\\\"}\",\"time\":\"" + time + "\"}}";
        com.tordavia.android.activities.base.im.TordaviaIoTManager.getInstance().onNotify("chat", "/user/get",
                new com.aliyun.alink.linksdk.cmp.core.base.AMessage(push.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    @Test
    public void aConversationWithNothingStoredLoadsItsHistory() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("im/history2", "{\"result\":{\"lastKey\":\"h1\",\"list\":[{\"from\":\"user.300\",\"to\":\"user.100\","
                    + "\"time\":\"2026-12-01T10:00:00.000+0000\",\"content\":\"{\\\"type\\\":\\\"std.text\\\",\\\"content\\\":\\\"Old hello\\\"}\"}]}}");
            ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chatWith("300")).setup().get();

            // The screen was opened with "300", but the history request carries jid=user.300, so
            // the "user." prefix is added before the request is sent.
            assertTrue(api.request("im/history2").contains("jid=user.300"));
            assertTrue(LocalApi.await(() -> lists(screen, "Old hello", 0)));
        }
    }


    @Test
    public void leavingAConversationWithinThreeSecondsLeavesNoMessageListenerBehind() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The activity is finished and destroyed right after setup, well within the 3 s delay.
            // The idle that follows then runs any task posted for that span after the screen is
            // already gone.
            ActivityController<ChatActivity> opened = Robolectric.buildActivity(ChatActivity.class, chatWith("300")).setup();
            ChatActivity screen = opened.get();
            screen.finish();
            opened.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // Reflection reads the activity's private receiver and LocalBroadcastManager's private
            // receiver map, which is keyed by receiver. The test passes if the field is null or
            // the receiver is not a key in that map.
            java.lang.reflect.Field listener = ChatActivity.class.getDeclaredField("mBroadcastReceiver");
            listener.setAccessible(true);
            java.lang.reflect.Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
            receivers.setAccessible(true);
            Map<?, ?> registered = (Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
            Object left = listener.get(screen);
            assertTrue(left == null || !registered.containsKey(left));
        }
    }


    @Test
    public void aConversationHoldingAT5ShareShowsItAndKeepsScrolling() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // The history message's content is a share whose snapshot text is what the list must
            // show.
            api.reply("im/history2", "{\"result\":{\"lastKey\":\"h1\",\"list\":[{\"from\":\"user.300\",\"to\":\"user.100\","
                    + "\"time\":\"2026-12-01T10:00:00.000+0000\",\"content\":\"{\\\"type\\\":\\\"api.t5.notification.share\\\",\\\"snapshot\\\":\\\"Shared litter box\\\",\\\"content\\\":{}}\"}]}}");
            ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chatWith("300")).setup().get();

            assertTrue(api.request("im/history2").contains("jid=user.300"));
            assertTrue(LocalApi.await(() -> lists(screen, "Shared litter box", 0)));
            ListView list = screen.findViewById(R.id.list);
            // each layout pass hands the rows shown before to the list's recycler
            for (int pass = 0; pass < 3; pass++) {
                // Exact 1080×1920 measure specs give the list a real size, because no window lays
                // it out here. The later passes rebind rows from the views that earlier passes
                // recycled.
                list.requestLayout();
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            assertTrue(list.getChildCount() > 0);
        }
    }

    @Test
    public void theConversationListNamesAnUnknownUserAndTheVetRowOpensTheVetService() throws Exception {
        SignedIn.user();
        // The vet item is 2000 ms old and the item for 300 is 1000 ms old. The checks below expect
        // Ann, the newer item, in row 0 and the vet in row 1.
        ChatItem vet = ChatUtils.getChatItemOrCreate(SignedIn.USER_ID, "doctor");
        vet.setTimeindex(System.currentTimeMillis() - 2000);
        vet.save();
        ChatItem ann = ChatUtils.getChatItemOrCreate(SignedIn.USER_ID, "300");
        ann.setTimeindex(System.currentTimeMillis() - 1000);
        ann.save();
        try (LocalApi api = new LocalApi()) {
            // The user-info request asks only for jids ["300"], so the "doctor" row is not looked
            // up.
            api.reply("im/userinfo2", "{\"result\":[{\"nick\":\"Ann\",\"avatar\":\"\"}]}");
            api.reply("im/doctor_service_url", "{\"result\":\"https://vet.example/service\"}");
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
                    MessageActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
            ListView rows = screen.findViewById(R.id.list);
            assertTrue(api.request("im/userinfo2").contains("jids=[\"300\"]"));
            assertTrue(LocalApi.await(() -> {
                // Each poll measures and lays the list out at a fixed size, because nothing else
                // gives it a layout in this test.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 1920);
                return rows.getChildCount() > 1 && "Ann".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText());
            }));

            // ListView positions count header views first, so the header count plus 1 is the
            // second data row, the vet.
            rows.performItemClick(rows.getChildAt(1), rows.getHeaderViewsCount() + 1, 0);
            assertTrue(api.request("im/doctor_service_url") != null);
            Intent[] page = new Intent[1];
            assertTrue(LocalApi.await(() -> (page[0] = started(WebviewActivity.class)) != null));
            assertEquals("https://vet.example/service", page[0].getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    @Test
    public void theConversationListNamesTheVetWithItsIconAndTheReminders() throws Exception {
        SignedIn.user();
        // Both rows get the same time, so their order is left open and the check below finds them
        // by their shown names.
        for (String jid : new String[]{"doctor", "system.api"}) {
            ChatItem row = ChatUtils.getChatItemOrCreate(SignedIn.USER_ID, jid);
            row.setTimeindex(System.currentTimeMillis());
            row.save();
        }
        try (LocalApi api = new LocalApi()) {
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
                    MessageActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
            ListView rows = screen.findViewById(R.id.list);
            java.util.Map<String, View> named = new java.util.HashMap<>();
            // Collects each shown name and its row, waiting frame by frame until at least two
            // names are present.
            assertTrue(LocalApi.awaitFrames(() -> {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View name = rows.getChildAt(i).findViewById(R.id.tv_name);
                    if (name instanceof TextView && name.isShown()) {
                        named.put(((TextView) name).getText().toString(), rows.getChildAt(i));
                    }
                }
                return named.size() >= 2;
            }));

            assertTrue(named.keySet().toString(), named.containsKey(screen.getString(R.string.Pet_doctor))
                    && named.containsKey(screen.getString(R.string.Message_remind)));
            android.widget.ImageView vet = named.get(screen.getString(R.string.Pet_doctor)).findViewById(R.id.iv_avatar);
            // Checks that the vet's avatar drawable was created from the doctor icon resource.
            assertEquals(R.drawable.icon_manage_doctor, shadowOf(vet.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theMeTabsCustomerServiceRowOpensTheChatPageTheServerNames() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("cs/getCSUrl", "{\"result\":\"https://cs.example/chat?u=100\"}");
            // The "tab" extra opens the home screen on its "mine" tab, and the customer-service
            // URL is requested as the screen opens.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                    .putExtra("tab", HomeActivity.TAB_MINE)).setup().get();
            assertTrue(api.request("cs/getCSUrl") != null);
            Intent[] page = new Intent[1];
            assertTrue(LocalApi.await(() -> {
                // The click is retried on every poll until a WebviewActivity start is recorded, so
                // the test does not depend on when the URL reply lands.
                home.findViewById(R.id.ll_cs).performClick();
                return (page[0] = started(WebviewActivity.class)) != null;
            }));
            assertEquals("https://cs.example/chat?u=100", page[0].getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }
}
