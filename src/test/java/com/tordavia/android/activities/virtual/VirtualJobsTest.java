package com.tordavia.android.activities.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.virtual.d3.VirtualSurplusGrainControlActivity;
import com.tordavia.android.activities.virtual.hg.VirtualHgHomeActivity;
import com.tordavia.android.activities.virtual.t4.VirtualT4HomeActivity;
import com.tordavia.android.activities.virtual.w5.VirtualW5HomeActivity;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Try-before-you-buy demo devices: they run on the stored demo data; real actions lead to the shop. */
@RunWith(RobolectricTestRunner.class)
public class VirtualJobsTest {
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    /** Stores the demo data the home screen fetches (virtualDevice/getDeviceRegularData). */
    private static void demoData(String resultJson) {
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "VIRTUAL_DEVICE_DATA", "{\"result\":" + resultJson + "}");
    }

    @Test
    public void virtualDryerShowsTheDemoDeviceAndSendsBuyersToTheShop() {
        demoData("{\"hg\":{\"shareUrl\":{\"url\":\"https://shop.example/hg-dryer\"},"
                + "\"deviceData\":{\"id\":900,\"name\":\"Demo dryer\",\"typeCode\":2,\"settings\":{\"targetTemp\":450,\"rev\":3,\"dryTime\":1800}},"
                + "\"getModes\":{\"mode\":[]}}}");
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
        VirtualHgHomeActivity screen = Robolectric.buildActivity(VirtualHgHomeActivity.class,
                VirtualHgHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 900L, false)).setup().get();
        assertEquals(screen.getString(R.string.HG_p_name_default), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_view_product).getVisibility());

        screen.findViewById(R.id.toolbar_right_text).performClick();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(screen.getString(R.string.Experience_prompt), ((TextView) prompt.getContentView().findViewById(R.id.tv_content)).getText().toString());
        prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/hg-dryer", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
    }

    @Test
    public void virtualFountainOffersTheShopPageFromItsMenu() {
        GSON.fromJson("{\"id\":901,\"name\":\"Demo fountain\",\"mac\":\"AA:BB:CC:DD:EE:90\",\"mode\":1,\"settings\":{}}", W5Record.class).save();
        demoData("{\"w5\":{\"shareUrl\":{\"url\":\"https://shop.example/w5\"}}}");
        VirtualW5HomeActivity screen = Robolectric.buildActivity(VirtualW5HomeActivity.class,
                VirtualW5HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 901L)).setup().get();

        screen.findViewById(R.id.toolbar_setting).performClick();
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        prompt.getContentView().findViewById(R.id.tv_cancel).performClick();

        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/w5", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
    }

    @Test
    public void virtualLitterBoxOffersTheShopPageFromItsSettings() {
        GSON.fromJson("{\"id\":902,\"name\":\"Demo box\",\"state\":{},\"settings\":{}}", T4Record.class).save();
        demoData("{\"t4\":{\"shareUrl\":{\"url\":\"https://shop.example/t4\"},\"deviceRecord\":{\"record\":[]},\"toiletCompare\":{},\"statistic\":{\"statisticInfos\":[]}}}");
        VirtualT4HomeActivity screen = Robolectric.buildActivity(VirtualT4HomeActivity.class,
                VirtualT4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 902L)).setup().get();

        screen.findViewById(R.id.toolbar_setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();

        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/t4", shop.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
    }

    @Test
    public void virtualFeederSurplusControlChangesOnlyTheDemoRecordAndSendsNothing() throws Exception {
        D3Utils.storeD3RecordFromD3Device(GSON.fromJson("{\"id\":903,\"name\":\"Demo feeder\",\"timezone\":8.0,"
                + "\"settings\":{\"surplus\":20,\"surplusControl\":0}}", D3Device.class));
        try (LocalApi api = new LocalApi()) {
            VirtualSurplusGrainControlActivity screen = Robolectric.buildActivity(VirtualSurplusGrainControlActivity.class,
                    VirtualSurplusGrainControlActivity.newIntent(RuntimeEnvironment.getApplication(), 903L)).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_not_use).getVisibility());

            screen.findViewById(R.id.tv_start).performClick();

            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_used).getVisibility());
            assertEquals("20g", ((TextView) screen.findViewById(R.id.tv_amount)).getText().toString());
            assertEquals(1, D3Utils.getD3RecordByDeviceId(903L).getSettings().getSurplusControl());
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("d3/")));
        }
    }

}
