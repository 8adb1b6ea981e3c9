package com.tordavia.android.activities.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Joining AI co-creation with a device's pet material. */
@RunWith(RobolectricTestRunner.class)
public class AiCoCreationJobsTest {

    @Test
    public void joiningCoCreationRecordsConsentAndOpensTheSubmitPage() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("AICreation/privacy/accept", "{\"result\":\"success\"}");
            AiActivity activity = Robolectric.buildActivity(AiActivity.class,
                    AiActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 25, 501L, null)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            ViewPager pages = activity.findViewById(R.id.vp_ai);
            assertEquals(0, pages.getCurrentItem());

            activity.findViewById(R.id.tv_add_ai).performClick();
            PopupWindow consent = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            consent.getContentView().findViewById(R.id.tv_ok).performClick();

            assertTrue(api.request("AICreation/privacy/accept") != null);
            assertTrue(LocalApi.await(() -> pages.getCurrentItem() == 1));
        }
    }
}
