/*
 * Drives the D2 home screen's feed-now flow under Robolectric. A stored D2 and a canned
 * save_dailyfeed reply come first; then the manual icon opens a popup whose confirm sends the
 * request, which is checked before the test waits for the popup to close.
 */
package com.tordavia.android.activities.d2;

import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: feed a D2 now from its home screen. */
@RunWith(RobolectricTestRunner.class)
public class D2ManualJobsTest extends D2Fixture {
    /** The meal's day is today in the feeder's own time zone (locale Asia/Shanghai), not the phone's. */
    @Test
    public void homeFeedsNowWithTheDefaultAmountForToday() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            // Registered before the activity starts, so the request sent on confirm gets an
            // answer.
            api.reply("feedermini/save_dailyfeed", "{\"result\":{\"time\":36000,\"amount\":10}}");
            D2HomeActivity a = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            a.findViewById(R.id.d2_maunal_icon).performClick();
            PopupWindow window = latestPopup();
            assertTrue(window.isShowing());
            window.getContentView().findViewById(R.id.tv_confirm).performClick();
            String req = api.request("feedermini/save_dailyfeed");
            // The expected day comes from the same helper with offset 0 in the Asia/Shanghai zone,
            // so the check holds whatever zone the test machine runs in.
            assertTrue(req, req.contains("amount=10") && req.contains("time=-1")
                    && req.contains("day=" + CommonUtils.getDateStringByOffset(0, java.util.TimeZone.getTimeZone("Asia/Shanghai"))) && req.contains("deviceId=" + ID));
            assertTrue(LocalApi.await(() -> !window.isShowing()));
        }
    }
}
