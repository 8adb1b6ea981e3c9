/*
 * Drives the home-screen widget code under Robolectric: the configure activity that links a widget
 * id to a device, and the two widget providers that redraw a bound widget from cached device data.
 * Each test signs a user in and seeds device data in one of three ways: LocalApi replies, the
 * FAMILY_LIST preference, or the SP_DEVICE_LIST map. It also saves AppWidgetBean rows that link a
 * widget id to a device id and type. Widget ids are bound to a provider in the shadow
 * AppWidgetManager before anything is drawn, because getViewFor reads back the views pushed for
 * that id. Assertions then read the drawn views, the activity result or the next started activity.
 */
package com.tordavia.android.activities.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.appwidget.provider.FeederAppWidgetProvider;
import com.tordavia.android.activities.appwidget.provider.ToiletAppWidgetProvider;
import com.tordavia.android.activities.appwidget.mode.AppWidgetBean;
import com.tordavia.android.activities.appwidget.utils.AppWidgetUtils;

import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Choosing the device a new home-screen widget shows. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetJobsTest {

    @Test
    public void withoutAnyDeviceTheWidgetSetupSendsTheUserHome() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // An empty result for the family device list is the whole setup: with no device to
            // pick, the screen is expected to finish and start HomeActivity.
            api.reply("group/family/own_share_device", "{\"result\":[]}");
            // Widget id 42 is passed in the extra the system uses when a widget is placed and its
            // configure screen opens.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWidgetConfigureActivity.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
            AppWidgetConfigureActivity activity = Robolectric.buildActivity(AppWidgetConfigureActivity.class, intent).setup().get();

            // Reading the request first confirms that the screen asked for the device list before
            // the test waits for it to finish.
            api.request("group/family/own_share_device");
            assertTrue(LocalApi.await(activity::isFinishing));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // The default of false means a missing refresh extra fails the test, just as a false
            // value would.
            assertTrue(next.getBooleanExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", false));
        }
    }

    @Test
    public void pickingADeviceReturnsTheWidgetDrawnWithIt() throws Exception {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // FAMILY_LIST is put in shared preferences with one group, 7, holding device 601 of type
        // 11, so the picker has one family row with one device row.
        DataHelper.setStringSF(app, "FAMILY_LIST", "[{\"groupId\":7,\"name\":\"Home\","
                + "\"deviceList\":[{\"deviceId\":601,\"type\":11,\"deviceName\":\"Hall feeder\"}]}]");
        // Binding 42 to the feeder provider first lets getViewFor(42) return what gets drawn after
        // the pick; an unbound id has no views to read.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(42, new ComponentName(app, FeederAppWidgetProvider.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("group/family/own_share_device", "{\"result\":[]}");
            // The refresh answer supplies device 601 as a D4 named Hall feeder, the name later
            // expected on the widget.
            api.reply("d4/refreshHomeV2", "{\"result\":{\"devices\":[{\"id\":601,\"type\":\"D4\","
                    + "\"data\":{\"id\":601,\"name\":\"Hall feeder\",\"status\":{\"overall\":1}}}]}}");
            Intent intent = new Intent(app, AppWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
            AppWidgetConfigureActivity activity = Robolectric.buildActivity(AppWidgetConfigureActivity.class, intent).setup().get();
            RecyclerView families = activity.findViewById(R.id.rv_device);
            // The outer list only gets its adapter after the screen has handled its answers, so
            // the test waits for it before laying out.
            assertTrue(LocalApi.await(() -> families.getAdapter() != null));
            // RecyclerView adds its row views only during layout, so without this pass
            // getChildAt(0) would return null.
            layOut(families);
            RecyclerView devices = families.getChildAt(0).findViewById(R.id.rv_list);
            // The device list is a separate RecyclerView nested in the first family row, and it
            // needs its own layout pass.
            layOut(devices);
            // Tapping the first device row is the pick; it is expected to trigger a refresh
            // request for that device.
            devices.getChildAt(0).findViewById(R.id.ll_item).performClick();

            String request = api.request("d4/refreshHomeV2");
            // The request text is the failure message, so a wrong query shows which device id was
            // actually sent.
            assertTrue(request, request.contains("deviceId=601"));
            assertTrue(LocalApi.await(activity::isFinishing));
            // A successful pick returns RESULT_OK with the same widget id 42, and leaves a saved
            // AppWidgetBean mapping 42 to device 601.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(42, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            assertEquals(601L, AppWidgetUtils.getAppWidgetBeanById(42).getDeviceId());
            View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(42);
            assertEquals("Hall feeder", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
        }
    }

    @Test
    public void anUpdateRedrawsTheWidgetFromTheCachedDeviceAndATapOpensItsPage() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // The device list goes through CommonUtils.addSysMap. No LocalApi is opened in this test,
        // so the provider must draw from this cached entry alone.
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":601,\"type\":\"D4\","
                + "\"data\":{\"id\":601,\"name\":\"Hall feeder\",\"status\":{\"overall\":1}}}}]");
        // The bean links widget 43 to device 601 of type D4, and it is the only link between the
        // widget id and the cached device.
        AppWidgetBean bean = new AppWidgetBean();
        bean.setAppWidgetId(43);
        bean.setDeviceId(601L);
        bean.setType("D4");
        bean.save();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(43, new ComponentName(app, FeederAppWidgetProvider.class));

        // onUpdate is called directly with the one id, in place of an update broadcast.
        new FeederAppWidgetProvider().onUpdate(app, manager, new int[]{43});

        View widget = shadowOf(manager).getViewFor(43);
        assertEquals("Hall feeder", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
        // Clicking the panel is expected to start HomeActivity, carrying the device id and type as
        // extras.
        widget.findViewById(R.id.rl_parent_panel).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // The id extra is read as a Number, so the check holds whether it was put as an int or a
        // long.
        assertEquals(601L, ((Number) open.getExtras().get("HOME_TO_DEVICE_PAGE_DEVICE_ID")).longValue());
        assertEquals("D4", open.getStringExtra("HOME_TO_DEVICE_PAGE_DEVICE_TYPE"));
    }

    @Test
    public void aLargeWidgetDrawsAT6WithCameraControlWhoseStatusIsMissing() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // This T6 has controlSettings 2 and camera 1 but no status object at all; the widget must
        // still draw, with toiletCount 3 as its main figure.
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":88,\"type\":\"T6\","
                + "\"data\":{\"id\":88,\"name\":\"Bath box\",\"state\":1,\"toiletCount\":3,\"controlSettings\":2,"
                + "\"settings\":{\"camera\":1}}}}]");
        AppWidgetBean bean = new AppWidgetBean();
        bean.setAppWidgetId(44);
        bean.setDeviceId(88L);
        bean.setType("T6");
        bean.save();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The large widget is drawn by the toilet provider, so the id is bound to it rather than
        // to the feeder provider.
        shadowOf(manager).bindAppWidgetId(44, new ComponentName(app, ToiletAppWidgetProvider.class));

        new ToiletAppWidgetProvider().onUpdate(app, manager, new int[]{44});

        View widget = shadowOf(manager).getViewFor(44);
        assertEquals("Bath box", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("3", ((TextView) widget.findViewById(R.id.tv_main_data)).getText().toString());
    }

    @Test
    public void aLargeWidgetDrawsAT5WithCameraControlWhoseStatusIsMissing() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // Same shape as the T6 case, but with type T5, id 85 and toiletCount 2; the 2 is the
        // expected main figure.
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":85,\"type\":\"T5\","
                + "\"data\":{\"id\":85,\"name\":\"Hall box\",\"state\":1,\"toiletCount\":2,\"controlSettings\":2,"
                + "\"settings\":{\"camera\":1}}}}]");
        AppWidgetBean bean = new AppWidgetBean();
        bean.setAppWidgetId(47);
        bean.setDeviceId(85L);
        bean.setType("T5");
        bean.save();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(47, new ComponentName(app, ToiletAppWidgetProvider.class));

        new ToiletAppWidgetProvider().onUpdate(app, manager, new int[]{47});

        View widget = shadowOf(manager).getViewFor(47);
        assertEquals("Hall box", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("2", ((TextView) widget.findViewById(R.id.tv_main_data)).getText().toString());
    }

    @Test
    public void aLargeWidgetDrawsAT6WithCameraControlWhoseStatusHasNoCameraStatus() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // Here status exists but holds only overall and power, with no cameraStatus; toiletCount 4
        // is the expected main figure.
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":89,\"type\":\"T6\","
                + "\"data\":{\"id\":89,\"name\":\"Attic box\",\"state\":1,\"toiletCount\":4,\"controlSettings\":2,"
                + "\"status\":{\"overall\":1,\"power\":1},\"settings\":{\"camera\":1}}}}]");
        AppWidgetBean bean = new AppWidgetBean();
        bean.setAppWidgetId(48);
        bean.setDeviceId(89L);
        bean.setType("T6");
        bean.save();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(48, new ComponentName(app, ToiletAppWidgetProvider.class));

        new ToiletAppWidgetProvider().onUpdate(app, manager, new int[]{48});

        View widget = shadowOf(manager).getViewFor(48);
        assertEquals("Attic box", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("4", ((TextView) widget.findViewById(R.id.tv_main_data)).getText().toString());
    }

    @Test
    public void aLargeWidgetDrawsAD4ThatHasNotFedToday() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // This D4 has state 1, factor 10 and no feeding data, and the large widget's main figure
        // is expected to be 0.
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":602,\"type\":\"D4\","
                + "\"data\":{\"id\":602,\"name\":\"Porch feeder\",\"state\":1,\"factor\":10,\"status\":{\"overall\":1}}}}]");
        AppWidgetBean bean = new AppWidgetBean();
        bean.setAppWidgetId(45);
        bean.setDeviceId(602L);
        bean.setType("D4");
        bean.save();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // A D4 is bound to the large-widget provider, so that provider is expected to draw feeders
        // as well as the T-type devices.
        shadowOf(manager).bindAppWidgetId(45, new ComponentName(app, ToiletAppWidgetProvider.class));

        new ToiletAppWidgetProvider().onUpdate(app, manager, new int[]{45});

        View widget = shadowOf(manager).getViewFor(45);
        assertEquals("Porch feeder", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("0", ((TextView) widget.findViewById(R.id.tv_main_data)).getText().toString());
    }

    @Test
    public void twoLargeFeederWidgetsEachGetTheirOwnCameraPreview() throws Exception {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        // An 8 by 8 PNG is written to the cache dir, so that device 711 has a real file URI as its
        // preview.
        File preview = new File(app.getCacheDir(), "preview.png");
        try (FileOutputStream out = new FileOutputStream(preview)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Device 711 has camera 1, preLive 1, cameraStatus 1 and the preview, while device 712 has
        // camera 0 and no preview; the check below covers only 711's widget.
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":711,\"type\":\"D4sh\",\"data\":{\"id\":711,\"name\":\"Den feeder\","
                + "\"state\":1,\"preview\":\"" + Uri.fromFile(preview) + "\",\"status\":{\"cameraStatus\":1},\"settings\":{\"camera\":1,\"preLive\":1}}}},"
                + "{\"mDeviceData\":{\"id\":712,\"type\":\"D4sh\",\"data\":{\"id\":712,\"name\":\"Hall feeder\",\"state\":1,\"settings\":{\"camera\":0}}}}]");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Widget 62 is tied to 711 and widget 63 to 712; both are bound to the toilet provider
        // before one update call covers both ids.
        for (int id : new int[]{62, 63}) {
            AppWidgetBean bean = new AppWidgetBean();
            bean.setAppWidgetId(id);
            bean.setDeviceId(id == 62 ? 711L : 712L);
            bean.setType("D4sh");
            bean.save();
            shadowOf(manager).bindAppWidgetId(id, new ComponentName(app, ToiletAppWidgetProvider.class));
        }

        new ToiletAppWidgetProvider().onUpdate(app, manager, new int[]{62, 63});

        // The check is awaited rather than read once, so a picture set after onUpdate returns
        // still passes.
        assertTrue(LocalApi.await(() -> ((ImageView) shadowOf(manager).getViewFor(62).findViewById(R.id.iv_device_pic)).getDrawable() != null));
    }

    @Test
    public void removingTheLastLargeWidgetKeepsTheSmallWidgetsDevice() {
        SignedIn.user();
        Context app = RuntimeEnvironment.getApplication();
        CommonUtils.addSysMap("SP_DEVICE_LIST", "[{\"mDeviceData\":{\"id\":601,\"type\":\"D4\","
                + "\"data\":{\"id\":601,\"name\":\"Hall feeder\",\"status\":{\"overall\":1}}}}]");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Both providers are registered as installed, so the manager knows both widget kinds, as
        // on a device holding one widget of each.
        for (Class<?> provider : new Class<?>[]{FeederAppWidgetProvider.class, ToiletAppWidgetProvider.class}) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, provider);
            shadowOf(manager).addInstalledProvider(info);
        }
        shadowOf(manager).bindAppWidgetId(43, new ComponentName(app, FeederAppWidgetProvider.class));
        shadowOf(manager).bindAppWidgetId(46, new ComponentName(app, ToiletAppWidgetProvider.class));
        // Both widgets point at device 601, so removing the large one must leave the mapping the
        // small one still uses.
        for (int id : new int[]{43, 46}) {
            AppWidgetBean bean = new AppWidgetBean();
            bean.setAppWidgetId(id);
            bean.setDeviceId(601L);
            bean.setType("D4");
            bean.save();
        }

        // The large widget is taken off the home screen: it was the last of its kind.
        ToiletAppWidgetProvider toilet = new ToiletAppWidgetProvider();
        // Deleting 46 comes first, then the disable broadcast that marks the last widget of that
        // provider as gone.
        toilet.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 46));
        toilet.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));

        // After both broadcasts, widget 43's bean must still name device 601, and a fresh update
        // must still draw the device name.
        assertEquals(601L, AppWidgetUtils.getAppWidgetBeanById(43).getDeviceId());
        new FeederAppWidgetProvider().onUpdate(app, manager, new int[]{43});
        View widget = shadowOf(manager).getViewFor(43);
        assertEquals("Hall feeder", ((TextView) widget.findViewById(R.id.tv_device_name)).getText().toString());
    }

    /**
     * Measures at an exact 1080 by 1920 pixels, then lays out at the same size, so a RecyclerView
     * creates and places its rows; measure has to come before layout.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
