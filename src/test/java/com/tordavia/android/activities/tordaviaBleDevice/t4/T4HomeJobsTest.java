/*
 * Robolectric tests of the T4 litter box home and two screens it opens, run against a local HTTP
 * stub. Before each test a signed-in user and one record built from the T4 JSON are stored. Tests
 * open screens with an intent carrying ID, feed stubbed replies, tap views found by id or by text,
 * and check what stays open, the result returned and the toasts shown. Text lookup is shared with
 * T4JobsTest's withText.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4HistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.app.SugarExclusionStrategy;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The T4 home and the screens it opens, driven through their own views against the local API. */
@RunWith(RobolectricTestRunner.class)
public class T4HomeJobsTest {
    /**
     * Equals the "id" inside T4, so T4Utils.getT4RecordByDeviceId(ID) finds the saved record.
     */
    static final long ID = 7;
    /**
     * A box named Box with autoWork and kitten both 0; the month test's detail stub returns this
     * same text.
     */
    static final String T4 = "{\"id\":7,\"name\":\"Box\",\"mac\":\"AA:BB\",\"sn\":\"SN7\",\"firmware\":\"1.2\",\"typeCode\":1,"
            + "\"state\":{\"overall\":1,\"wifi\":{\"rsq\":-40}},\"settings\":{\"autoWork\":0,\"kitten\":0}}";
    static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // A record left under this id is deleted first, so the save below does not add a second
        // record for ID.
        T4Record old = T4Utils.getT4RecordByDeviceId(ID);
        if (old != null) {
            old.delete();
        }
        GSON.fromJson(T4, T4Record.class).save();
    }

    private static Intent intent(Class<? extends Activity> type) {
        // The screens here read the device id from this long extra.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    /** The chart's page of the current period (T4HistogramPagerAdapter's). */
    private static BaseBarView recentBars(ViewPager chart) {
        // Null until the chart has an adapter, so wait conditions can call it before the home has
        // loaded.
        return chart.getAdapter() == null ? null : ((T4HistogramPagerAdapter) chart.getAdapter()).getRecentT4BarView();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aTapOnTheMonthChartKeepsTheHomeOpen() throws Exception {
        // the month page of today: the 30 days that end today
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long now = System.currentTimeMillis();
        // Today minus 29 days to today gives the 30-day span. The last factor is a long, so 29 ×
        // 86400 = 2,505,600 is multiplied by 1000 as a long; in int arithmetic 2,505,600,000 ms
        // would exceed Integer.MAX_VALUE (2,147,483,647).
        String month = day.format(new Date(now - 29 * 86400 * 1000L)) + "-" + day.format(new Date(now));
        try (LocalApi api = new LocalApi()) {
            // Two entries for the same pet, at xTime 3 and 4, so the month page must hold two
            // bars.
            api.reply("t4/device_detail", "{\"result\":" + T4 + "}")
                    .reply("t4/statistic", "{\"result\":{\"statisticTime\":\"" + month + "\",\"times\":5,\"statisticInfo\":["
                            + "{\"petId\":\"11\",\"petName\":\"Milo\",\"xTime\":3,\"petTimes\":2,\"petTotalTime\":180},"
                            + "{\"petId\":\"11\",\"petName\":\"Milo\",\"xTime\":4,\"petTimes\":3,\"petTotalTime\":240}]}}");
            T4HomeActivity home = Robolectric.buildActivity(T4HomeActivity.class, intent(T4HomeActivity.class)).setup().get();
            View root = home.getWindow().getDecorView();
            ViewPager chart = root.findViewById(R.id.vp_k3_bar);
            assertTrue(LocalApi.await(() -> chart.getAdapter() != null));

            // M is the month tab. The wait below also requires the adapter's dataType to read 2
            // before the bars are checked.
            Finger.tap(T4JobsTest.withText(root, "M"));
            assertTrue("the month's bars aren't drawn", LocalApi.awaitFrames(() -> recentBars(chart) != null
                    && ((T4HistogramPagerAdapter) chart.getAdapter()).dataType == 2
                    && recentBars(chart).getBarChartDataList().size() == 2));
            // The tap on the bars is the step under test: afterwards the home must not be
            // finishing and the page must still hold both entries.
            Finger.tap(recentBars(chart));

            assertFalse(home.isFinishing());
            assertEquals(2, recentBars(chart).getBarChartDataList().size());
        }
    }

    @Test
    public void theEmptyLitterGuideEndsInItsConfirmWhenTheShopHasNoDumpSandGuideForTheBox() {
        // the shop's products of the T4, as the home hands them on: a brush, but no guide for emptying the litter
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T4\":{\"cleaningBrush\":{\"urlType\":1,"
                + "\"title\":\"Brush\",\"shareUrl\":\"https://shop.example/t4-brush\"}}}}", RelatedProductsInfor.class);
        // The products carry only a brush under T4 and no litter guide, and reach the screen
        // through the related-products extra.
        T4EmptyCatLitterPromptActivity screen = Robolectric.buildActivity(T4EmptyCatLitterPromptActivity.class,
                intent(T4EmptyCatLitterPromptActivity.class).putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", products))
                .setup().get();
        String next = screen.getString(R.string.Next);
        // Each Next is searched afresh by text in the window, three times, before the confirm
        // popup is read.
        for (int i = 0; i < 3; i++) {
            T4JobsTest.withText(screen.getWindow().getDecorView(), next).performClick();
            LocalApi.await(() -> true);
        }
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the confirm didn't open", confirm != null && confirm.isShowing());
        // The confirm's action must return result 103 and close the guide, as the assertions
        // check.
        confirm.getContentView().findViewById(R.id.pop_action).performClick();

        assertEquals(103, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aRefusedLiquidResetIsToldOnceNotAgainAsTimedOut() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The stub refuses controlDevice with an error whose msg is Box offline; that text
            // must end up as the only toast.
            api.reply("t4/controlDevice", "{\"error\":{\"code\":1001,\"msg\":\"Box offline\"}}");
            // the home's entry of the deodorant liquid
            T4ConsumablesActivity screen = Robolectric.buildActivity(T4ConsumablesActivity.class,
                    T4ConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 3, null)).setup().get();
            Finger.tap(screen.findViewById(R.id.tv_consumable_state_reset));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("the reset menu didn't open", menu != null && menu.isShowing());
            // The first menu item must send a controlDevice request carrying start_action.
            menu.getContentView().findViewById(R.id.tv_menu_one).performClick();

            assertTrue(api.request("t4/controlDevice").contains("start_action"));
            assertTrue("the refusal isn't told", LocalApi.await(() -> toasts().contains("Box offline")));
            // the half minute the box had to answer in passes
            long end = System.currentTimeMillis() + 32_000;
            // The loop ends when a second toast appears or when 32,000 ms of real time have
            // passed, whichever comes first.
            while (System.currentTimeMillis() < end && toasts().size() == 1) {
                LocalApi.await(() -> toasts().size() > 1);
            }

            // Exactly one toast, holding the refusal's text: no later message was added after the
            // wait.
            assertEquals(Collections.singletonList("Box offline"), toasts());
        }
    }

    /** The texts of the toasts shown so far (the top toasts carry theirs in their own view). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts with their own view carry the text in tv_message; the others fall back to the
            // text Robolectric records for the latest toast.
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message);
            texts.add(text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }
}
