/*
 * Robolectric tests for the demo ("virtual") device screens. Most tests follow one pattern:
 * demoData stores demo JSON in shared settings, GSON often saves a matching device record, and
 * then the screen is opened through its newIntent and buildActivity(...).setup(). Each test then
 * taps views and reads the resulting popup windows and started intents from the application's
 * shadow. Tests that could reach the network run inside a LocalApi, whose recorded requests are
 * checked so that no device command path was called. The two home-screen tests replace Rx's
 * computation scheduler and must restore it in their finally blocks.
 */
package com.tordavia.android.activities.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.AlbumMultipleVideoRecordView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.virtual.ctw3.VirtualCTW3HomeActivity;
import com.tordavia.android.activities.virtual.d3.VirtualD3HomeActivity;
import com.tordavia.android.activities.virtual.d3.VirtualDeviceFeedPlansMainActivity;
import com.tordavia.android.activities.virtual.d3.VirtualSurplusGrainControlActivity;
import com.tordavia.android.activities.virtual.d4sh.VirtualD4shHomeActivity;
import com.tordavia.android.activities.virtual.d4sh.VirtualMediaDisplayActivity;
import com.tordavia.android.activities.virtual.hg.VirtualHgHomeActivity;
import com.tordavia.android.activities.virtual.t4.VirtualT4HomeActivity;
import com.tordavia.android.activities.virtual.t6.VirtualT6HomeActivity;
import com.tordavia.android.activities.virtual.t6.VirtualT6MediaDisplayActivity;
import com.tordavia.android.activities.virtual.t6.VirtualT6ShitActivity;
import com.tordavia.android.activities.virtual.w5.VirtualW5HomeActivity;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Config;

/** Try-before-you-buy demo devices: they run on the stored demo data; real actions lead to the shop. */
@RunWith(RobolectricTestRunner.class)
public class VirtualJobsTest {
    /**
     * Turns JSON literals into device records and event objects, which are then saved with
     * SugarRecord's save() or passed in intents. It is built with a SugarExclusionStrategy given
     * SugarRecord's class, so the exclusion rules that strategy applies to SugarRecord fields take
     * effect during parsing.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    /**
     * Runs before every test, so SignedIn.user() has been called before any screen below is built.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    /** Stores the demo data the home screen fetches (virtualDevice/getDeviceRegularData). */
    private static void demoData(String resultJson) {
        // The given JSON is wrapped as the value of "result" before it is stored. For example,
        // demoData("{\"t6\":{}}") stores {"result":{"t6":{}}} under the key VIRTUAL_DEVICE_DATA. A
        // test that never calls this leaves that key unset, which is what
        // virtualFountainWithoutDemoDataCloses relies on.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "VIRTUAL_DEVICE_DATA", "{\"result\":" + resultJson + "}");
    }

    /** A week's plan with the given meal on each day. */
    private static String demoWeek(String meal) {
        // Seven day objects are joined into one comma-separated string, without the surrounding
        // brackets, so callers put it inside a feedDailyList array.
        StringBuilder week = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            // Day 0 gets no leading comma and each day's repeats is day + 1, so the days read "1"
            // to "7". Each day carries the same meal text, and suspended is 0 on every day.
            week.append(day == 0 ? "" : ",").append("{\"suspended\":0,\"repeats\":\"").append(day + 1)
                    .append("\",\"items\":[").append(meal).append("]}");
        }
        return week.toString();
    }

    /**
     * Demo dryer: the title and product area come from the demo screen, and the toolbar action
     * opens the shop instead of controlling a device.
     */
    @Test
    public void virtualDryerShowsTheDemoDeviceAndSendsBuyersToTheShop() {
        // The URL under hg.shareUrl is the one the shop intent must carry at the end. The name
        // "Demo dryer" in deviceData is not what the title is asserted to show.
        demoData("{\"hg\":{\"shareUrl\":{\"url\":\"https://shop.example/hg-dryer\"},"
                + "\"deviceData\":{\"id\":900,\"name\":\"Demo dryer\",\"typeCode\":2,\"settings\":{\"targetTemp\":450,\"rev\":3,\"dryTime\":1800}},"
                + "\"getModes\":{\"mode\":[]}}}");
        // Gives the dryer screen an empty hg entry under DEVICE_GIF_VIDEO, a second preference key
        // that this screen reads in addition to the demo data.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
        VirtualHgHomeActivity screen = Robolectric.buildActivity(VirtualHgHomeActivity.class,
                VirtualHgHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 900L, false)).setup().get();
        // The title is the default product name resource, not the name given in the demo
        // deviceData.
        assertEquals(screen.getString(R.string.HG_p_name_default), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_view_product).getVisibility());

        // The right-hand toolbar text is the real action here; on the demo device it raises a
        // prompt instead of acting.
        screen.findViewById(R.id.toolbar_right_text).performClick();
        // Robolectric's application shadow keeps the most recently shown PopupWindow, so this is
        // the prompt the click just opened.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(screen.getString(R.string.Experience_prompt), ((TextView) prompt.getContentView().findViewById(R.id.tv_content)).getText().toString());
        // On these demo prompts tv_cancel is the button that leads to the shop, as the started
        // intent checked next shows.
        prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

        // getNextStartedActivity removes and returns the oldest intent started since it was last
        // drained, which here is the one the prompt just started.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
        // EXTRA_LOAD_PATH carries the shareUrl from the demo data unchanged.
        assertEquals("https://shop.example/hg-dryer", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
    }

    /**
     * Demo fountain (W5): its settings button leads to the shop page through the same prompt.
     */
    @Test
    public void virtualFountainOffersTheShopPageFromItsMenu() {
        // The W5 screen reads its device from this saved record (id 901), while the demo data
        // below supplies only the share URL.
        GSON.fromJson("{\"id\":901,\"name\":\"Demo fountain\",\"mac\":\"AA:BB:CC:DD:EE:90\",\"mode\":1,\"settings\":{}}", W5Record.class).save();
        demoData("{\"w5\":{\"shareUrl\":{\"url\":\"https://shop.example/w5\"}}}");
        VirtualW5HomeActivity screen = Robolectric.buildActivity(VirtualW5HomeActivity.class,
                VirtualW5HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 901L)).setup().get();

        screen.findViewById(R.id.toolbar_setting).performClick();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The fountain opens the plain WebviewActivity rather than MallWebActivity, unlike the
        // dryer and litter box tests.
        assertEquals(WebviewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/w5", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
    }

    /**
     * Demo litter box (T4): the settings button leads through the prompt to the shop.
     */
    @Test
    public void virtualLitterBoxOffersTheShopPageFromItsSettings() {
        GSON.fromJson("{\"id\":902,\"name\":\"Demo box\",\"state\":{},\"settings\":{}}", T4Record.class).save();
        // The T4 demo data also needs empty record, toiletCompare and statistic sections next to
        // the share URL so the home screen can be built.
        demoData("{\"t4\":{\"shareUrl\":{\"url\":\"https://shop.example/t4\"},\"deviceRecord\":{\"record\":[]},\"toiletCompare\":{},\"statistic\":{\"statisticInfos\":[]}}}");
        VirtualT4HomeActivity screen = Robolectric.buildActivity(VirtualT4HomeActivity.class,
                VirtualT4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 902L)).setup().get();

        screen.findViewById(R.id.toolbar_setting).performClick();
        // Opens the prompt and taps its tv_cancel in one chain, the same steps the dryer test
        // takes one at a time.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();

        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/t4", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
    }

    /** A demo visit whose later part has not happened yet is left out of the list and of today's count and time. */
    @Test
    public void virtualLitterBoxCountsOnlyTheVisitsItLists() {
        // The stored T4 record (id 902) is what the screen opens on; only the demo records differ
        // from the previous test.
        GSON.fromJson("{\"id\":902,\"name\":\"Demo box\",\"state\":{},\"settings\":{}}", T4Record.class).save();
        // There are two visits, both with xTime 0. The first lasts timeOut 60 minus timeIn 0,
        // which is 60 s. The second lasts 300 s and has a subContent event with xTime 86400.
        demoData("{\"t4\":{\"deviceRecord\":{\"record\":["
                + "{\"eventType\":10,\"xTime\":0,\"content\":{\"timeIn\":0,\"timeOut\":60}},"
                + "{\"eventType\":10,\"xTime\":0,\"content\":{\"timeIn\":0,\"timeOut\":300},\"subContent\":[{\"eventType\":5,\"xTime\":86400}]}]},"
                + "\"toiletCompare\":{},\"statistic\":{\"statisticInfos\":[]}}}");
        VirtualT4HomeActivity screen = Robolectric.buildActivity(VirtualT4HomeActivity.class,
                VirtualT4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 902L)).setup().get();

        List<String> texts = new ArrayList<>();
        // Walks the whole window and collects every TextView's text, so the assertion need not
        // know which view holds the summary.
        texts(screen.getWindow().getDecorView(), texts);
        // Only the first visit is counted: one visit and 60 s, shown with the same values in the
        // "(+…)" part. Counting the second visit as well would give 2 visits and 360 s.
        assertTrue(texts.toString(), texts.contains("1 (+1)   60s (+60s)"));
    }

    /** Turning the phone keeps the demo litter box open on its device. */
    @Test
    public void virtualLitterBoxStaysOpenWhenThePhoneIsTurned() {
        // Same record and minimal demo data as the T4 tests above. No LocalApi is opened here.
        GSON.fromJson("{\"id\":902,\"name\":\"Demo box\",\"state\":{},\"settings\":{}}", T4Record.class).save();
        demoData("{\"t4\":{\"deviceRecord\":{\"record\":[]},\"toiletCompare\":{},\"statistic\":{\"statisticInfos\":[]}}}");
        ActivityController<VirtualT4HomeActivity> screen = Robolectric.buildActivity(VirtualT4HomeActivity.class,
                VirtualT4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 902L)).setup();

        // ActivityController.recreate destroys the activity and builds a new one from its saved
        // state, as a configuration change would.
        screen.recreate();

        // If the recreated screen could not find its device again it would be finishing; get()
        // returns the new instance.
        assertFalse(screen.get().isFinishing());
    }

    /** The sound of a demo highlight, muted at first, comes on with the volume button. */
    @Test
    public void virtualLitterBoxHighlightSoundComesOnWithTheVolumeButton() throws Exception {
        // Only the T6 share URL is stored; the media screen is given everything else through its
        // intent.
        demoData("{\"t6\":{\"shareUrl\":{\"url\":\"https://shop.example/t6\"}}}");
        HighlightRecord highlight = new HighlightRecord();
        // The highlight passed to the screen carries just a video URL.
        highlight.setVideoUrl("https://cdn.example/demo-t6-highlight.m3u8");
        try (LocalApi api = new LocalApi()) {
            // as the demo home opens a highlight
            VirtualT6MediaDisplayActivity screen = Robolectric.buildActivity(VirtualT6MediaDisplayActivity.class,
                    VirtualT6MediaDisplayActivity.newIntent(RuntimeEnvironment.getApplication(), highlight, 3, 906L, 27)).setup().get();
            AlbumMultipleVideoRecordView player = screen.findViewById(R.id.media_display_view);
            // Playback starts muted.
            assertTrue(player.isMute());

            // One tap on the volume button turns the sound on, which the player's isMute then
            // reports.
            screen.findViewById(R.id.d4sh_video_record_volume_image_button).performClick();

            assertFalse(player.isMute());
        }
    }

    /**
     * Demo feeder surplus control: switching it on changes the locally stored D3 record and sends
     * no d3 request.
     */
    @Test
    public void virtualFeederSurplusControlChangesOnlyTheDemoRecordAndSendsNothing() throws Exception {
        // Stores the D3 record for id 903 from a D3Device with surplus 20 and surplusControl 0.
        // The control screen reads this record, and no demo data is stored in this test.
        D3Utils.storeD3RecordFromD3Device(GSON.fromJson("{\"id\":903,\"name\":\"Demo feeder\",\"timezone\":8.0,"
                + "\"settings\":{\"surplus\":20,\"surplusControl\":0}}", D3Device.class));
        try (LocalApi api = new LocalApi()) {
            VirtualSurplusGrainControlActivity screen = Robolectric.buildActivity(VirtualSurplusGrainControlActivity.class,
                    VirtualSurplusGrainControlActivity.newIntent(RuntimeEnvironment.getApplication(), 903L)).setup().get();
            // With surplusControl 0 the "not in use" layout is shown.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_not_use).getVisibility());

            screen.findViewById(R.id.tv_start).performClick();

            // After tv_start the "in use" layout replaces it.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_used).getVisibility());
            // The amount text is the stored surplus of 20 with a "g" suffix.
            assertEquals("20g", ((TextView) screen.findViewById(R.id.tv_amount)).getText().toString());
            // The change is written back to the stored record: surplusControl goes from 0 to 1.
            assertEquals(1, D3Utils.getD3RecordByDeviceId(903L).getSettings().getSurplusControl());
            // Each recorded request begins with its path, so a d3/ prefix would mean a real feeder
            // command went out. The message lists all requests if the check fails.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("d3/")));
        }
    }

    /**
     * Demo camera feeder (D4sh): the demo detail replaces the stored record, its feed records
     * show, and the record button leads through the prompt to the shop.
     */
    @Test
    public void virtualCameraFeederShowsTheDemoRecordsAndSendsBuyersToTheShop() throws Exception {
        // typeCode 0 matches the 0 passed to newIntent and to getD4shRecordByDeviceId below.
        GSON.fromJson("{\"id\":904,\"name\":\"Demo feeder\",\"typeCode\":0,\"settings\":{},\"state\":{}}", D4shRecord.class).save();
        // The demo deviceDetail has id 1 and its own name. The single feed item's name, "Morning
        // meal", is the text the record row must show.
        demoData("{\"d4sh\":{\"shareUrl\":{\"url\":\"https://shop.example/d4sh\"},"
                + "\"deviceDetail\":{\"id\":1,\"name\":\"Demo camera feeder\",\"settings\":{\"factor\":1},\"state\":{\"feedState\":{}}},"
                + "\"getDeviceRecord\":{\"feed\":[{\"items\":[{\"id\":\"f1\",\"time\":0,\"name\":\"Morning meal\",\"amount1\":1,\"amount2\":1}]}],\"eat\":[]},"
                + "\"getHighlight\":{\"items\":[]}}}");
        try (LocalApi api = new LocalApi()) {
            VirtualD4shHomeActivity screen = Robolectric.buildActivity(VirtualD4shHomeActivity.class,
                    VirtualD4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 904L, 0)).setup().get();

            // the demo device takes the place of the stored one, under its id
            assertEquals("Demo camera feeder", D4shUtils.getD4shRecordByDeviceId(904L, 0).getName());
            // The record row shows the demo feed item's name.
            assertEquals("Morning meal", ((TextView) screen.findViewById(R.id.tv_date_record_amount)).getText().toString());
            // The related-products request names the D4SH type, matching type 0. The D4h test
            // below sees D4H for type 1.
            assertTrue(api.request("device/relatedProductsInfo").contains("deviceType=D4SH"));

            // The video record button is a real action, so on the demo it raises the experience
            // prompt.
            screen.findViewById(R.id.iv_d4sh_video_record).performClick();
            PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(screen.getString(R.string.Experience_prompt), ((TextView) prompt.getContentView().findViewById(R.id.tv_content)).getText().toString());
            prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/d4sh", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    /**
     * Demo camera feeder highlight: the more button leads to the shop page.
     */
    @Test
    public void virtualCameraFeederHighlightOffersTheShopPageFromItsMenu() throws Exception {
        demoData("{\"d4sh\":{\"shareUrl\":{\"url\":\"https://shop.example/d4sh\"}}}");
        HighlightRecord highlight = new HighlightRecord();
        highlight.setVideoUrl("https://cdn.example/demo-highlight.m3u8");
        try (LocalApi api = new LocalApi()) {
            // as the demo home opens a highlight's play button
            VirtualMediaDisplayActivity screen = Robolectric.buildActivity(VirtualMediaDisplayActivity.class,
                    VirtualMediaDisplayActivity.newIntent(RuntimeEnvironment.getApplication(), highlight, 3, 904L, 0)).setup().get();

            // The more button opens a popup whose tv_cancel then leads to the shop.
            screen.findViewById(R.id.d4sh_video_record_more_image_button).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // As with the fountain, this path opens WebviewActivity, not MallWebActivity.
            assertEquals(WebviewActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/d4sh", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    /** By finger on a phone: the demo D4h's record button under the player leads to adding a device of one's own. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void virtualD4hWithoutAProductLinkOffersOnlyToAddADevice() throws Exception {
        // A stored record with typeCode 1 and id 907; the screen is opened with type 1 to match.
        GSON.fromJson("{\"id\":907,\"name\":\"Demo D4h\",\"typeCode\":1,\"settings\":{},\"state\":{}}", D4shRecord.class).save();
        // The demo data sits under "d4h" and has no shareUrl. That missing link is what leaves the
        // prompt with only the add-device choice.
        demoData("{\"d4h\":{\"deviceDetail\":{\"id\":1,\"name\":\"Demo D4h feeder\",\"settings\":{},\"state\":{\"feedState\":{}}},"
                + "\"getHighlight\":{\"items\":[]}}}");
        try (LocalApi api = new LocalApi()) {
            VirtualD4shHomeActivity screen = Robolectric.buildActivity(VirtualD4shHomeActivity.class,
                    VirtualD4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 907L, 1)).setup().get();
            // The d4h demo detail replaces the stored record's name under id 907 and type 1.
            assertEquals("Demo D4h feeder", D4shUtils.getD4shRecordByDeviceId(907L, 1).getName());
            assertTrue(api.request("device/relatedProductsInfo").contains("deviceType=D4H"));

            // Goes through Finger.tap rather than performClick, on the phone-sized screen set by
            // the Config qualifiers.
            Finger.tap(screen.findViewById(R.id.iv_d4sh_video_record));
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // getLatestPopupWindow can be null when nothing was shown, so the test checks for null
            // and isShowing before using it.
            assertTrue("no prompt opened", shown != null && shown.isShowing());
            View prompt = shown.getContentView();
            // Without a product link the cancel button, which leads to the shop elsewhere, is
            // hidden.
            assertEquals(View.GONE, prompt.findViewById(R.id.tv_cancel).getVisibility());
            // The remaining button offers to add a device.
            assertEquals(screen.getString(R.string.Device_add), ((TextView) prompt.findViewById(R.id.tv_confirm)).getText().toString());
        }
    }

    /**
     * Demo D3 feeder home: its menu opens the demo plan, whose edit button leads to the shop, and
     * no d3 request is sent.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void virtualFeederHomeOpensTheDemoPlanAndItsEditLeadsToTheShop() throws Exception {
        // Stores the D3 record for id 905, which the home then overwrites with the demo detail's
        // name.
        D3Utils.storeD3RecordFromD3Device(GSON.fromJson("{\"id\":905,\"name\":\"Demo feeder\",\"settings\":{}}", D3Device.class));
        // The same seven-day build as demoWeek, but each day holds two meals. Breakfast is 20 and
        // Dinner is 15, so every day, Sunday included, totals 35.
        StringBuilder week = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            week.append(day == 0 ? "" : ",").append("{\"suspended\":0,\"repeats\":\"").append(day + 1)
                    .append("\",\"items\":[{\"time\":28800,\"amount\":20,\"name\":\"Breakfast\"},{\"time\":64800,\"amount\":15,\"name\":\"Dinner\"}]}");
        }
        // The demo detail, daily feed/eat and statistics are all the home reads before it can show
        // the menu.
        demoData("{\"d3\":{\"shareUrl\":{\"url\":\"https://shop.example/d3\"},"
                + "\"deviceDetail\":{\"id\":905,\"name\":\"Demo D3\",\"createdAt\":\"2024-01-01T00:00:00.000+0000\",\"settings\":{},\"state\":{\"weight\":50,\"feedState\":{}},"
                + "\"multiFeedItem\":{\"feedDailyList\":[" + week + "]}},"
                + "\"dailyFeedAndEat\":{\"feed\":[{\"items\":[{\"id\":\"p1\",\"time\":0,\"amount\":20}]}],\"eat\":[{\"items\":[]}]},"
                + "\"feedAndEatStatistic\":{\"20240101\":{\"items\":[]}}}}");
        try (LocalApi api = new LocalApi()) {
            ActivityController<VirtualD3HomeActivity> homeScreen = Robolectric.buildActivity(VirtualD3HomeActivity.class,
                    VirtualD3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 905L)).setup();
            VirtualD3HomeActivity home = homeScreen.get();
            // The demo detail's name "Demo D3" has replaced "Demo feeder" in the stored record.
            assertEquals("Demo D3", D3Utils.getD3RecordByDeviceId(905L).getName());

            RecyclerView menu = home.findViewById(R.id.rv_ble_menu);
            // the bar sits below the fold of the page; lay it out as it is when scrolled to
            menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 720, 400);
            // Measuring and laying out the menu at 720 by 400 makes RecyclerView bind its cells,
            // so findViewHolderForAdapterPosition(2) returns a holder instead of null. The third
            // cell opens the feed plans.
            menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.k2_menu_panel).performClick();
            Intent plans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VirtualDeviceFeedPlansMainActivity.class.getName(), plans.getComponent().getClassName());
            // The plans screen is opened for the demo device's id.
            assertEquals(905L, plans.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // The device type extra must be 9 for the plans screen to treat the device as this
            // feeder.
            assertEquals(9, plans.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
            // leaving the home stops its delayed chart refreshes
            homeScreen.pause().stop().destroy();

            // The plans screen is built from the very intent the home started.
            VirtualDeviceFeedPlansMainActivity screen = Robolectric.buildActivity(VirtualDeviceFeedPlansMainActivity.class, plans).setup().get();
            // Runs the main looper's queued work so the plan data posted after setup reaches the
            // views.
            shadowOf(Looper.getMainLooper()).idle();
            // The daily total 20 + 15 = 35 is shown with a "g" suffix.
            assertEquals("35g", ((TextView) screen.findViewById(R.id.tv_sunday_amount)).getText().toString());
            Finger.tap(screen.findViewById(R.id.tv_edit_plan));
            PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The edit prompt uses the second experience text, not the one the home screens use.
            assertEquals(screen.getString(R.string.Experience_prompt_two), ((TextView) prompt.getContentView().findViewById(R.id.tv_content)).getText().toString());
            prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/d3", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
            // Neither the home nor the plan screen sent a d3/ request during the whole flow.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("d3/")));
        }
    }

    /** Turned while open, the demo feeder's home and its surplus control stay on the demo feeder. */
    @Test
    public void virtualFeederScreensKeepTheirDeviceWhenThePhoneIsTurned() throws Exception {
        // Stores the D3 record for id 909 with surplus 20 and surplusControl 0, so both screens
        // have a device to load.
        D3Utils.storeD3RecordFromD3Device(GSON.fromJson("{\"id\":909,\"name\":\"Demo feeder\",\"timezone\":8.0,"
                + "\"settings\":{\"surplus\":20,\"surplusControl\":0}}", D3Device.class));
        // demoWeek gives every day a single Breakfast of 20; the feed and eat lists are empty.
        demoData("{\"d3\":{\"deviceDetail\":{\"id\":909,\"name\":\"Demo D3\",\"createdAt\":\"2024-01-01T00:00:00.000+0000\",\"settings\":{\"surplus\":20,\"surplusControl\":0},"
                + "\"state\":{\"weight\":50,\"feedState\":{}},\"multiFeedItem\":{\"feedDailyList\":[" + demoWeek("{\"time\":28800,\"amount\":20,\"name\":\"Breakfast\"}") + "]}},"
                + "\"dailyFeedAndEat\":{\"feed\":[{\"items\":[]}],\"eat\":[{\"items\":[]}]},\"feedAndEatStatistic\":{\"20240101\":{\"items\":[]}}}}");
        try (LocalApi api = new LocalApi()) {
            ActivityController<VirtualD3HomeActivity> home = Robolectric.buildActivity(VirtualD3HomeActivity.class,
                    VirtualD3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 909L)).setup();
            // The home must still find device 909 after being rebuilt from saved state.
            home.recreate();
            assertFalse(home.get().isFinishing());
            // Closes the home before the surplus screen opens, so the home's delayed work does not
            // run on during the rest of the test.
            home.pause().stop().destroy();

            ActivityController<VirtualSurplusGrainControlActivity> surplus = Robolectric.buildActivity(VirtualSurplusGrainControlActivity.class,
                    VirtualSurplusGrainControlActivity.newIntent(RuntimeEnvironment.getApplication(), 909L)).setup();
            // The surplus screen is rebuilt before it is used, so its tap below runs on the new
            // instance.
            surplus.recreate();
            surplus.get().findViewById(R.id.tv_start).performClick();
            // The tap on the recreated screen still writes to record 909: surplusControl goes from
            // 0 to 1.
            assertEquals(1, D3Utils.getD3RecordByDeviceId(909L).getSettings().getSurplusControl());
        }
    }

    /** Left at once, the demo feeder's home shows no late offline window over the closed screen. */
    @Test
    public void virtualFeederHomeLeftAtOnceShowsNoLateWindow() throws Exception {
        // Stores a D3 record for id 913 so the home opens normally before being closed.
        D3Utils.storeD3RecordFromD3Device(GSON.fromJson("{\"id\":913,\"name\":\"Demo feeder\",\"settings\":{}}", D3Device.class));
        demoData("{\"d3\":{\"deviceDetail\":{\"id\":913,\"name\":\"Demo D3\",\"createdAt\":\"2024-01-01T00:00:00.000+0000\",\"settings\":{},"
                + "\"state\":{\"weight\":50,\"feedState\":{}},\"multiFeedItem\":{\"feedDailyList\":[" + demoWeek("{\"time\":28800,\"amount\":20,\"name\":\"Breakfast\"}") + "]}},"
                + "\"dailyFeedAndEat\":{\"feed\":[{\"items\":[]}],\"eat\":[{\"items\":[]}]},\"feedAndEatStatistic\":{\"20240101\":{\"items\":[]}}}}");
        try (LocalApi api = new LocalApi()) {
            ActivityController<VirtualD3HomeActivity> home = Robolectric.buildActivity(VirtualD3HomeActivity.class,
                    VirtualD3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 913L)).setup();
            // back at once, before the home's half-second check of the feeder's state
            home.pause().stop().destroy();
            // Waits 800 ms of real time, longer than the half second named in the comment above,
            // and then runs what the main looper has queued. Any window the closed home would show
            // late has had its chance by then.
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idle();

            // Passes if no popup was ever recorded, or if the latest one is not showing.
            PopupWindow late = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("a window opened over the closed home", late == null || !late.isShowing());
        }
    }

    /** The demo camera feeder's plan shows the battery panel from its own record. */
    @Test
    public void virtualCameraFeederPlanShowsItsOwnBatteryState() throws Exception {
        // The stored record's state has batteryStatus 1, while the demo detail's state below is
        // empty. A visible panel therefore comes from the stored record.
        GSON.fromJson("{\"id\":911,\"name\":\"Demo feeder\",\"typeCode\":0,\"settings\":{},\"state\":{\"batteryStatus\":1}}", D4shRecord.class).save();
        // The plan data includes isExecuted 0 and a week of one two-amount Breakfast per day.
        demoData("{\"d4sh\":{\"shareUrl\":{\"url\":\"https://shop.example/d4sh\"},"
                + "\"deviceDetail\":{\"id\":911,\"settings\":{},\"state\":{},\"multiFeedItem\":{\"isExecuted\":0,\"feedDailyList\":[" + demoWeek("{\"time\":28800,\"amount1\":1,\"amount2\":1,\"name\":\"Breakfast\"}") + "]}}}}");
        try (LocalApi api = new LocalApi()) {
            // as the demo camera feeder's home opens its plan
            VirtualDeviceFeedPlansMainActivity screen = Robolectric.buildActivity(VirtualDeviceFeedPlansMainActivity.class,
                    VirtualDeviceFeedPlansMainActivity.newIntent(RuntimeEnvironment.getApplication(), 911L, 25, false)).setup().get();
            // Lets the posted plan work run before the panel's visibility is read.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_battery_panel).getVisibility());
        }
    }

    /** Without its demo data the demo fountain closes instead of opening. */
    @Test
    public void virtualFountainWithoutDemoDataCloses() {
        // No demoData call was made in this test, so the CTW3 screen has no demo data to show.
        VirtualCTW3HomeActivity screen = Robolectric.buildActivity(VirtualCTW3HomeActivity.class,
                VirtualCTW3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 912L)).setup().get();
        // Without that data the screen finishes during setup instead of staying open.
        assertTrue(screen.isFinishing());
    }

    /**
     * Demo T6 litter box: the demo visit is listed and counted, the Clean action leads to the
     * shop, and no t6 request is sent.
     */
    @Test
    public void virtualLitterBoxShowsTheDemoVisitsAndItsActionsLeadToTheShop() throws Exception {
        // One released record, e1, is a visit with a subContent event of type 5; its share URL is
        // the one the shop intent must carry.
        demoData("{\"t6\":{\"shareUrl\":{\"url\":\"https://shop.example/t6\"},"
                + "\"deviceDetail\":{\"id\":1,\"name\":\"Demo T6\",\"state\":{},\"settings\":{}},"
                + "\"getHighlight\":{\"items\":[]},"
                + "\"getDeviceRecordRelease\":{\"list\":[{\"eventId\":\"e1\",\"eventType\":10,\"timestamp\":1700000000,"
                + "\"content\":{\"timeIn\":0,\"timeOut\":90},\"subContent\":[{\"eventType\":5,\"content\":{\"startTime\":1}}]}]}}}");
        try (LocalApi api = new LocalApi()) {
            VirtualT6HomeActivity screen = Robolectric.buildActivity(VirtualT6HomeActivity.class,
                    VirtualT6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 906L, 0)).setup().get();

            // The demo detail names the stored record for id 906 and type 0.
            assertEquals("Demo T6", T6Utils.getT6RecordByDeviceId(906L, 0).getName());
            // Today's count text is built by the same helper the screen uses, given one visit.
            assertEquals(T6Utils.getT6HomeTimesString(1).toString(), ((TextView) screen.findViewById(R.id.tv_today_times)).getText().toString());
            RecyclerView events = screen.findViewById(R.id.rv_event_list);
            // The event list holds exactly the one demo visit.
            assertEquals(1, events.getAdapter().getItemCount());

            // Clicks the bottom bar's view whose text is the Clean string, so the test need not
            // know that button's id.
            clickText(screen.findViewById(R.id.bottom_view), screen.getString(R.string.Clean));
            PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(screen.getString(R.string.Experience_prompt), ((TextView) prompt.getContentView().findViewById(R.id.tv_content)).getText().toString());
            prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/t6", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
            // No t6/ request was sent for the list or for the Clean action.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("t6/")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnADemoVisitsStoolMarkOpensItsPictures() throws Exception {
        // Visit e4 carries one stool picture, which gives its row the iv_shit mark.
        demoData("{\"t6\":{\"shareUrl\":{\"url\":\"https://shop.example/t6\"},"
                + "\"deviceDetail\":{\"id\":1,\"name\":\"Demo T6\",\"state\":{},\"settings\":{}},"
                + "\"getHighlight\":{\"items\":[]},"
                + "\"getDeviceRecordRelease\":{\"list\":[{\"eventId\":\"e4\",\"eventType\":10,\"timestamp\":1700000000,"
                + "\"content\":{\"timeIn\":0,\"timeOut\":90},\"shitPictures\":[{\"picId\":\"p1\",\"shitPicture\":\"https://cdn.example/s1.jpg\"}]}]}}}");
        try (LocalApi api = new LocalApi()) {
            VirtualT6HomeActivity screen = Robolectric.buildActivity(VirtualT6HomeActivity.class,
                    VirtualT6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 906L, 0)).setup().get();
            // Runs the queued main-looper work so the event list has bound its first row.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView events = screen.findViewById(R.id.rv_event_list);

            // Taps the mark in the first row, at adapter position 0.
            Finger.tap(events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_shit));

            // Started.started looks for an intent to VirtualT6ShitActivity and is null when none
            // was started, hence the null check.
            Intent pictures = Started.started(VirtualT6ShitActivity.class);
            assertTrue("the stool pictures didn't open", pictures != null);
            // The picture screen is given the tapped visit's T6EventInfo as a serializable extra,
            // with event id e4.
            assertEquals("e4", ((T6EventInfo) pictures.getSerializableExtra("com.tordavia.android.EXTRA_DATA")).getEventId());
        }
    }

    @Test
    public void virtualLitterBoxStoolPicturesAreShownAndSharingLeadsToTheShop() throws Exception {
        // The saved T6 record has id -1, the same deviceId the event below carries.
        GSON.fromJson("{\"id\":-1,\"typeCode\":0,\"name\":\"Demo T6\",\"settings\":{\"lightAssist\":1}}", T6Record.class).save();
        demoData("{\"t6\":{\"shareUrl\":{\"url\":\"https://shop.example/t6\"}}}");
        // Event e2 has two pictures, p1 and p2, which become the pager's two pages.
        T6EventInfo event = GSON.fromJson("{\"deviceId\":-1,\"eventId\":\"e2\",\"eventType\":20,\"content\":{},\"shitPictures\":["
                + "{\"picId\":\"p1\",\"shitPicture\":\"https://cdn.example/s1.jpg\"},{\"picId\":\"p2\",\"shitPicture\":\"https://cdn.example/s2.jpg\"}]}", T6EventInfo.class);
        try (LocalApi api = new LocalApi()) {
            // the intent the demo home's event row builds for "look at the stool pictures"
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VirtualT6ShitActivity.class);
            // The event is passed whole as EXTRA_DATA, so the screen needs no network request to
            // show its pictures.
            intent.putExtra("com.tordavia.android.EXTRA_DATA", event);
            // Device type 27, the value the T6 highlight screen was given above.
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
            VirtualT6ShitActivity screen = Robolectric.buildActivity(VirtualT6ShitActivity.class, intent).setup().get();
            // Two pictures give a pager adapter count of 2.
            assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp_shit)).getAdapter().getCount());

            // Sharing is a real action, so it opens the prompt, whose tv_cancel leads to the shop.
            screen.findViewById(R.id.iv_share).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/t6", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheDemoLitterBoxStoolPicturesShareLeadsToTheShop() throws Exception {
        // Same setup as the previous test, but with one picture and event e3.
        GSON.fromJson("{\"id\":-1,\"typeCode\":0,\"name\":\"Demo T6\",\"settings\":{\"lightAssist\":1}}", T6Record.class).save();
        demoData("{\"t6\":{\"shareUrl\":{\"url\":\"https://shop.example/t6\"}}}");
        T6EventInfo event = GSON.fromJson("{\"deviceId\":-1,\"eventId\":\"e3\",\"eventType\":20,\"content\":{},\"shitPictures\":["
                + "{\"picId\":\"p1\",\"shitPicture\":\"https://cdn.example/s1.jpg\"}]}", T6EventInfo.class);
        try (LocalApi api = new LocalApi()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VirtualT6ShitActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_DATA", event);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
            VirtualT6ShitActivity screen = Robolectric.buildActivity(VirtualT6ShitActivity.class, intent).setup().get();

            // Goes through Finger.tap rather than performClick, on the phone-sized screen from the
            // Config qualifiers.
            Finger.tap(screen.findViewById(R.id.iv_share));
            PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The prompt must actually be on screen before its button is tapped.
            assertTrue("sharing showed no prompt", prompt != null && prompt.isShowing());
            Finger.tap(prompt.getContentView().findViewById(R.id.tv_cancel));

            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity returns null when nothing was started, so this fails with a
            // message instead of a NullPointerException on the next line.
            assertTrue("the shop didn't open", shop != null);
            assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("https://shop.example/t6", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    /**
     * Demo camera feeder with no stored record: the screen closes, stores nothing and sends no
     * feeder request.
     */
    @Test
    public void demoCameraFeederClosesWhenNoFeederIsStoredUnderItsId() throws Exception {
        // Demo data exists, but no D4shRecord is saved in this test under id 909.
        demoData("{\"d4sh\":{\"deviceDetail\":{\"id\":1,\"name\":\"Demo camera feeder\",\"settings\":{},\"state\":{\"feedState\":{}}}}}");
        try (LocalApi api = new LocalApi()) {
            // With no stored feeder under that id, setup ends with the screen finishing.
            assertTrue(Robolectric.buildActivity(VirtualD4shHomeActivity.class,
                    VirtualD4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 909L, 0)).setup().get().isFinishing());
            // The demo detail was not stored under id 909 either.
            assertEquals(null, D4shUtils.getD4shRecordByDeviceId(909L, 0));
            // Neither the d4sh/ nor the d4h/ command paths were requested.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("d4sh/") || r.startsWith("d4h/")));
        }
    }

    /**
     * Set by demoT4Tile, so that homeEntranceClosedIsReportedAndLeavesTheHome can look up the
     * home's device list after the tile is found.
     */
    private com.tordavia.android.activities.home.HomeActivity home;

    /** The demo T4 of the home's virtual-device data, its entrance open (the flags of getEntranceBooleanOpen). */
    private static LocalApi homeWithDemoT4() throws Exception {
        // The regular data holds only a T4, with deviceDetail id -1. That id becomes the demo
        // screen's device id. The entrance reply opens both T4 and W5, and the update reply
        // reports success.
        return new LocalApi()
                .reply("virtualDevice/getDeviceRegularData", "{\"result\":{\"t4\":{\"shareUrl\":{\"url\":\"https://shop.example/t4\"},"
                        + "\"deviceDetail\":{\"id\":-1,\"name\":\"Demo T4\",\"state\":{},\"settings\":{}},"
                        + "\"deviceRecord\":{\"record\":[]},\"toiletCompare\":{},\"statistic\":{\"statisticInfos\":[]}}}}")
                .reply("virtualDevice/getEntranceBooleanOpen", "{\"result\":{\"t4\":true,\"w5\":true}}")
                .reply("virtualDevice/updateVirtualEntrance", "{\"result\":\"success\"}");
    }

    /**
     * Starts the home screen as the home tests do and returns its demo T4 tile, once the virtual
     * devices' area shows it. The home polls on Rx's computation clock; it is held while this runs.
     */
    private View demoT4Tile() {
        // Every computation scheduler Rx asks for becomes a new TestScheduler, whose time moves
        // only when advanced, so the home's timed polling never fires. Callers reset the handler
        // to null in finally.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new io.reactivex.schedulers.TestScheduler());
        // The home screen is built under the LocalApi the caller opened, so its virtual-device
        // requests get the replies set up above.
        home = Robolectric.buildActivity(com.tordavia.android.activities.home.HomeActivity.class).setup().get();
        RecyclerView devices = home.findViewById(R.id.rv_devices);
        // A one-cell array lets the lambda hand back the tile list, since a lambda can assign only
        // to elements of an effectively final local.
        RecyclerView[] tiles = new RecyclerView[1];
        // LocalApi.await is given a condition, and the result it returns is asserted to be true.
        assertTrue(LocalApi.await(() -> {
            View root = home.getWindow().getDecorView();
            // Measures and lays out the whole window at 1080 by 1920 on each check, so both
            // RecyclerViews bind their holders. findViewHolderForAdapterPosition returns null for
            // cells that have not been laid out.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // The adapter is checked for items first, so position 0 is looked up only once the
            // device list has at least one item.
            RecyclerView.ViewHolder area = devices.getAdapter().getItemCount() == 0 ? null : devices.findViewHolderForAdapterPosition(0);
            tiles[0] = area == null ? null : area.itemView.findViewById(R.id.rv_virtual_device);
            // Ready only when the virtual-device area exists and its first tile is bound.
            return tiles[0] != null && tiles[0].findViewHolderForAdapterPosition(0) != null;
        }));
        // only the T4 has demo data: the open W5 entrance has none
        assertEquals(1, tiles[0].getAdapter().getItemCount());
        // The first and only tile is the T4.
        View tile = tiles[0].findViewHolderForAdapterPosition(0).itemView;
        // The tile shows the T4 default name resource, not the "Demo T4" name from the demo
        // detail.
        assertEquals(home.getString(R.string.T4_name_default), ((TextView) tile.findViewById(R.id.tv_device_name)).getText().toString());
        return tile;
    }

    @Test
    public void homeEntranceOpensTheDemoLitterBox() throws Exception {
        // The home fetches its virtual-device data from these replies; nothing is stored with
        // demoData here.
        try (LocalApi api = homeWithDemoT4()) {
            // Clicking the tile starts the demo T4 screen, among any other activities the home has
            // started.
            demoT4Tile().performClick();

            Intent demo = null;
            // Drains every started intent and keeps the last one aimed at VirtualT4HomeActivity.
            // Intents the home started for other reasons are skipped.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                demo = VirtualT4HomeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : demo;
            }
            // The device id extra is the demo detail's id, -1.
            assertEquals(-1L, demo.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // the demo screen finds its device, stored under that id
            assertTrue(!Robolectric.buildActivity(VirtualT4HomeActivity.class, demo).setup().get().isFinishing());
        } finally {
            // Puts Rx's computation scheduler back so the TestScheduler does not leak into later
            // tests, even when an assertion above fails.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void homeEntranceClosedIsReportedAndLeavesTheHome() throws Exception {
        // Opens the home with the T4 entrance open and finds its tile.
        try (LocalApi api = homeWithDemoT4()) {
            View tile = demoT4Tile();
            // The next entrance reply reports T4 closed, so after the close tap the home's next
            // load sees it gone.
            api.reply("virtualDevice/getEntranceBooleanOpen", "{\"result\":{\"t4\":false,\"w5\":true}}");
            // Closing the tile reports the closed entrance to the server.
            tile.findViewById(R.id.iv_close).performClick();

            // The update request names the t4 device type.
            assertTrue(api.request("virtualDevice/updateVirtualEntrance").contains("deviceType=t4"));
            RecyclerView devices = home.findViewById(R.id.rv_devices);
            // W5 is still open but has no demo data, so with T4 closed the device list ends up
            // empty.
            assertTrue(LocalApi.await(() -> devices.getAdapter().getItemCount() == 0));
        } finally {
            // Restores the default computation scheduler, as the previous test does.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Collects the texts of the text views under root. */
    private static void texts(View root, List<String> texts) {
        // A TextView adds its text; ViewGroups are walked depth-first, and any other view adds
        // nothing.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts(((android.view.ViewGroup) root).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the view under root that shows text. */
    private static void clickText(View root, String text) {
        // Every matching TextView is clicked, not just the first, because the walk goes on through
        // the remaining siblings. If nothing matches, nothing is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The demo camera feeder keeps its shop link as the Buy entry under the player, and its extra meal opens again at the last portions. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void virtualCameraFeederBuysFromItsEntryAndOffersTheLastExtraMealAgain() throws Exception {
        // The stored record for id 904, type 0; the feed and eat records in the demo data are
        // empty.
        GSON.fromJson("{\"id\":904,\"name\":\"Demo feeder\",\"typeCode\":0,\"settings\":{},\"state\":{}}", D4shRecord.class).save();
        demoData("{\"d4sh\":{\"shareUrl\":{\"url\":\"https://shop.example/d4sh\"},"
                + "\"deviceDetail\":{\"id\":1,\"name\":\"Demo camera feeder\",\"settings\":{\"factor\":1},\"state\":{\"feedState\":{}}},"
                + "\"getDeviceRecord\":{\"feed\":[],\"eat\":[]},\"getHighlight\":{\"items\":[]}}}");
        try (LocalApi api = new LocalApi()) {
            ActivityController<VirtualD4shHomeActivity> first = Robolectric.buildActivity(VirtualD4shHomeActivity.class,
                    VirtualD4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 904L, 0)).setup();
            VirtualD4shHomeActivity screen = first.get();
            // The home's video player must not be playing the shop link as a video.
            com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView player = screen.findViewById(R.id.video_player);
            // Passes when nothing is playing, or when the current video's URL is not the shop's.
            assertTrue(player.getCurrentPlayingVideoData() == null || !player.getCurrentPlayingVideoData().getUrl().contains("shop.example"));

            // Taps the first visible view showing the Buy string; withText returns null if none is
            // shown.
            Finger.tap(withText(screen.getWindow().getDecorView(), screen.getString(R.string.Buy_immediately)));
            // The shop screen was started with the demo share URL.
            Intent shop = Started.started(MallWebActivity.class);
            assertEquals("https://shop.example/d4sh", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));

            // Opens the extra-meal popup from the menu's second cell.
            tapExtraMeal(screen);
            com.tordavia.android.activities.virtual.d4sh.widget.VirtualD4shManualWindow meal =
                    (com.tordavia.android.activities.virtual.d4sh.widget.VirtualD4shManualWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Sets the two portion pickers to 3 and 2 before confirming.
            meal.setNumberPickerValue(3, 2);
            Finger.tap(meal.getContentView().findViewById(R.id.tv_confirm));
            // Closes the first home completely, so the second home is a new instance and not the
            // same screen still showing.
            first.pause().stop().destroy();

            // Reopening the home for the same device and type shows the last confirmed portions.
            VirtualD4shHomeActivity again = Robolectric.buildActivity(VirtualD4shHomeActivity.class,
                    VirtualD4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 904L, 0)).setup().get();
            tapExtraMeal(again);
            View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The first picker comes back at 3 and the second at 2.
            assertEquals(3, ((android.widget.NumberPicker) window.findViewById(R.id.nb_blucket1)).getValue());
            assertEquals(2, ((android.widget.NumberPicker) window.findViewById(R.id.nb_blucket2)).getValue());
        }
    }

    /** The home menu's second cell: Extra feeding. */
    private static void tapExtraMeal(VirtualD4shHomeActivity screen) {
        // Waits for the menu to finish layout with at least two cells before tapping, since the
        // cell at position 1 has no holder until then.
        RecyclerView menu = screen.findViewById(R.id.rv_ble_menu);
        assertTrue(LocalApi.awaitFrames(() -> !menu.isLayoutRequested() && menu.getChildCount() >= 2));
        Finger.tap(menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.k2_menu_panel));
    }

    /**
     * Returns the first visible TextView whose text equals the given string, searching
     * depth-first, or null if none matches.
     */
    private static View withText(View root, String text) {
        // contentEquals compares with the CharSequence directly. isShown also requires every
        // ancestor to be visible, so hidden copies of the same text are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither this view nor any child matched.
        return null;
    }
}
