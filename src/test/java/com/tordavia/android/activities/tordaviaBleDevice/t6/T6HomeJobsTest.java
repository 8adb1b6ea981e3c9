package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The T6 and T5 homes by finger on a phone: the day's events, the calendar, the live view and the controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class T6HomeJobsTest {

    /** An online box of this type (T6 27, T5 21) that the signed-in user owns. */
    private static T6Record ownedBox(long id, int deviceType) {
        SignedIn.user();
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(id, deviceType == 27 ? T6Utils.T6_TYPE : T6Utils.T5_TYPE);
        record.setName("Box");
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getSettings().setCameraConfig(1);
        record.save();
        SignedIn.owns(id, deviceType);
        return record;
    }

    private static <T extends Activity> T home(Class<T> type, long id, int deviceType) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType)).setup().get();
    }

    /** Three toilet events with their clips ready. */
    private static final String EVENTS = "{\"result\":{\"timestamp\":\"-1\",\"list\":["
            + "{\"eventId\":\"e1\",\"eventType\":20,\"timestamp\":1767225600,\"media\":1,\"upload\":1,\"expire\":4102444800,"
            + "\"mediaApi\":\"https://cloud.example/e1.mp4\",\"preview\":\"https://cloud.example/e1.jpg\",\"content\":{\"startTime\":1767225600,\"result\":0}},"
            + "{\"eventId\":\"e2\",\"eventType\":20,\"timestamp\":1767222000,\"media\":1,\"upload\":1,\"expire\":4102444800,"
            + "\"mediaApi\":\"https://cloud.example/e2.mp4\",\"preview\":\"https://cloud.example/e2.jpg\",\"content\":{\"startTime\":1767222000,\"result\":0}}]}}";

    /** The row at position of the event list that the home shows, or null. */
    private static View shownRow(Activity screen, int position) {
        android.view.ViewGroup lists = screen.findViewById(R.id.rl_list_content);
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i).isShown()) {
                RecyclerView rows = lists.getChildAt(i).findViewById(R.id.rv_event_list);
                return rows.getLayoutManager().findViewByPosition(position);
            }
        }
        return null;
    }

    /** The home lists the day's events under its tabs with their counts; the toilet tab asks its own list; a row opens the player. */
    private static void eventTabsJob(Class<? extends Activity> type, long id, int deviceType, String family) throws Exception {
        ownedBox(id, deviceType);
        try (LocalApi api = new LocalApi()) {
            api.reply(family + "/getListStatistic", "{\"result\":{\"total\":5,\"totalWithVideo\":4,\"toilet\":3,\"pet\":1,\"unusualToilet\":1}}");
            api.reply(family + "/getEventList", EVENTS);
            Activity screen = home(type, id, deviceType);

            String all = api.request(family + "/getEventList");
            assertTrue(all, all.contains("deviceId=" + id) && all.contains("type=2"));
            TextView toilet = screen.findViewById(R.id.tv_tab_toilet);
            assertTrue(LocalApi.awaitFrames(() -> toilet.getText().toString().equals(screen.getString(R.string.Go_to_the_toilet) + " 3")));
            assertEquals(screen.getString(R.string.Whole) + " 4", ((TextView) screen.findViewById(R.id.tv_tab_all)).getText().toString());
            assertEquals(screen.getString(R.string.Pet) + " 1", ((TextView) screen.findViewById(R.id.tv_tab_other)).getText().toString());

            int asked = api.requests.size();
            Finger.tap(toilet);
            assertTrue(api.requests.toString(), LocalApi.await(() -> api.requests.subList(asked, api.requests.size()).stream()
                    .anyMatch(r -> r.startsWith(family + "/getEventList?") && r.contains("type=0"))));
            View[] row = new View[1];
            assertTrue(LocalApi.awaitFrames(() -> (row[0] = shownRow(screen, 1)) != null && row[0].isShown()));
            Finger.tap(row[0]);
            Intent player = Started.started(T6RecordVIdeoPlayActivity.class);
            assertTrue("the record player didn't open", player != null);
            assertEquals(id, player.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertEquals(0, player.getIntExtra("com.tordavia.android.EXTRA_TAB_TYPE", -1));
        }
    }

    @Test
    public void theT6HomeListsTheDaysEventsInTabsWithTheirCountsAndARowOpensThePlayer() throws Exception {
        eventTabsJob(T6HomeActivity.class, 301, 27, "t6");
    }

    @Test
    public void theT5HomeListsTheDaysEventsInTabsWithTheirCountsAndARowOpensThePlayer() throws Exception {
        eventTabsJob(T5HomeActivity.class, 302, 21, "t5");
    }
}
