/*
 * Checks the consumable purchase record screen against a canned order history reply: the request
 * it sends and the totals it shows.
 */
package com.tordavia.android.activities.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web mall and the consumable purchase records. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void purchaseRecordsOfAConsumableAreListedWithTheirTotal() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Two orders come back with a count of 2, and the totalPrice string reappears in the
            // price label.
            api.reply("mallYz/yzHistoryOrders", "{\"result\":{\"count\":2,\"totalPrice\":\"39.98\",\"orderList\":["
                    + "{\"day\":\"2026-11-01\",\"title\":\"Filter pack\",\"price\":19.99,\"count\":1},"
                    + "{\"day\":\"2026-12-01\",\"title\":\"Filter pack\",\"price\":19.99,\"count\":1}]}}");
            // The third argument becomes the type=filter value that the request check below looks
            // for.
            Intent intent = ShoppingRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 501L, "filter", "");
            ShoppingRecordActivity activity = Robolectric.buildActivity(ShoppingRecordActivity.class, intent).setup().get();

            String request = api.request("mallYz/yzHistoryOrders");
            // The first request starts at index 0.
            assertTrue(request, request.contains("type=filter") && request.contains("startIndex=0"));
            TextView sum = activity.findViewById(R.id.tv_sum_record_num);
            // The header updates only after the reply is handled, hence await; the number it shows
            // is the reply's count.
            assertTrue(LocalApi.await(() -> "Shopping record num 2".equals(sum.getText().toString())));
            assertEquals("Shopping record price39.98", ((TextView) activity.findViewById(R.id.tv_sum_record_price)).getText().toString());
            // When there are orders, the empty placeholder stays hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_view).getVisibility());
        }
    }
}
