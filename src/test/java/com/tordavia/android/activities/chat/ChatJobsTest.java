package com.tordavia.android.activities.chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.tordavia.android.activities.chat.adapter.ChatAdapter;
import com.tordavia.android.model.ChatUser;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat jobs: the comment feed read from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static Intent chatWith(String jid) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("com.tordavia.android.EXTRA_STRING_ID", jid);
    }

    @Test
    public void theCommentFeedAsksItsFirstPageAndListsTheMessages() throws Exception {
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
            assertTrue(page, page.contains("messageType=1") && page.contains("limit=30") && !page.contains("lastkey"));
            ListView list = screen.findViewById(R.id.list);
            // The feed keeps a load-more row under its messages, so the adapter's list is counted.
            assertTrue(LocalApi.await(() -> list.getAdapter() instanceof ChatAdapter
                    && ((ChatAdapter) list.getAdapter()).getList().size() == 1));
        }
    }
}
