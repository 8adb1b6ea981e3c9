/*
 * Robolectric tests of the cloud-service screens. Each test signs in first, sets LocalApi replies
 * per API path, opens one activity from its intent, then checks the request parameters the screen
 * sent and what it shows or starts next. withText searches the view tree for visible text, await
 * polls until that text is shown and fails with a message if it never appears, and next pops the
 * next activity start that was recorded. The CURRENT package JSON is reused as the running,
 * subscribed package in several tests.
 */
package com.tordavia.android.activities.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Cloud-service screens: what they ask the cloud and what they show. */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceJobsTest {
    /**
     * Seconds since the epoch, fixed once when the class loads. The package JSON stores its work
     * times as strings of such seconds.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    /** A package running now that ends in 30 days. */
    private static final String CURRENT = "{\"name\":\"Basic 30 days\",\"workTime\":\"" + (NOW - 86400) + "\",\"workIndate\":\""
            + (NOW + 30 * 86400) + "\",\"subscribe\":1,\"subNo\":\"SUB-9\",\"payWay\":\"PayPal\",\"price\":4.99}";

    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * Depth-first, pre-order search. It returns the first TextView whose text equals the given
     * string exactly and that is shown, which requires every ancestor to be visible too. Hidden
     * matches are passed over and the search goes on.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The result of LocalApi.await is ignored so that assertNotNull below can fail with a message
     * naming the missing text.
     */
    static View await(Activity activity, String text) {
        View[] found = new View[1];
        LocalApi.await(() -> (found[0] = withText(activity.getWindow().getDecorView(), text)) != null);
        assertNotNull("no view shows \"" + text + "\"", found[0]);
        return found[0];
    }

    /**
     * Each call removes one recorded activity start and returns it, or returns null when none is
     * left. Calling it twice skips an intent.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void renewalHistoryListsTheChargesOfTheService() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("device/serviceChargeHistory", "{\"result\":[{\"name\":\"Basic 30 days\",\"createdAt\":\"1600000000\","
                    + "\"orderType\":\"ONCE\",\"payWay\":\"\",\"price\":\"4.99\"}]}");
            // The assertions below match 25 to deviceTypeId and 12 to serviceId in the request.
            Intent intent = RenewalHistoryActivity.newIntent(RuntimeEnvironment.getApplication(), 25, 77L, 12);
            RenewalHistoryActivity activity = Robolectric.buildActivity(RenewalHistoryActivity.class, intent).setup().get();

            String request = api.request("device/serviceChargeHistory");
            assertTrue(request, request.contains("serviceId=12") && request.contains("deviceTypeId=25"));
            LinearLayout container = activity.findViewById(R.id.container);
            assertTrue(LocalApi.await(() -> "Basic 30 days".equals(
                    ((TextView) container.getChildAt(0).findViewById(R.id.service_name)).getText().toString())));
            // createdAt is in seconds, so 1600000000 becomes 1600000000000 ms. The expected date
            // is formatted with the same pattern in the test's default time zone.
            assertEquals("Order time " + new SimpleDateFormat("yyyy/MM/dd").format(new Date(1600000000000L)),
                    ((TextView) container.getChildAt(0).findViewById(R.id.order_time)).getText().toString());
            assertEquals("Amount paid $4.99",
                    ((TextView) container.getChildAt(0).findViewById(R.id.amount_paid)).getText().toString());
            // payWay is empty in the reply, and the pay-mode view is expected to be gone.
            assertEquals(View.GONE, container.getChildAt(0).findViewById(R.id.pay_model).getVisibility());
        }
    }

    @Test
    public void futureServicesShowQueuedPackageAndOpenItsRenewalManagement() {
        // A package that starts one day from now and ends 400 days from now, so it is shown as not
        // yet in effect.
        String queued = "{\"name\":\"Premium year\",\"workTime\":\"" + (NOW + 86400) + "\",\"workIndate\":\"" + (NOW + 400 * 86400)
                + "\",\"subscribe\":1,\"subNo\":\"SUB-2\"}";
        Intent intent = FutureServiceActivity.newIntent(RuntimeEnvironment.getApplication(), "[" + queued + "]", 1);
        FutureServiceActivity activity = Robolectric.buildActivity(FutureServiceActivity.class, intent).setup().get();

        await(activity, "Premium year");
        await(activity, "To be effective");
        await(activity, "Manage Auto Payment >").performClick();

        Intent next = next();
        assertEquals(RenewalManagementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN").contains("SUB-2"));
        assertEquals(1, next.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0));
    }

    @Test
    public void cancellingAutoRenewalUnsignsTheSubscriptionAndCloses() {
        try (LocalApi api = new LocalApi()) {
            api.reply("bs/subscription/unSign", "{\"result\":\"success\"}");
            Intent intent = RenewalManagementActivity.newIntent(RuntimeEnvironment.getApplication(), null, CURRENT, 0);
            RenewalManagementActivity activity = Robolectric.buildActivity(RenewalManagementActivity.class, intent).setup().get();
            // CURRENT has subscribe set to 1, and the screen shows it as under subscription.
            assertEquals("Under subscription", ((TextView) activity.findViewById(R.id.service_status)).getText().toString());

            activity.findViewById(R.id.tv_close_service).performClick();
            // The confirmation popup is the most recent popup window. Its tv_cancel button is the
            // one that sends the unsign, as the request check below shows.
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.tv_cancel).performClick();

            // The unsign request is a JSON body carrying CURRENT's subNo.
            assertTrue(api.request("bs/subscription/unSign").contains("\"subNo\":\"SUB-9\""));
            assertTrue(LocalApi.await(activity::isFinishing));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusedUnsignShowsTheServerMessageAndStays() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An error reply: its msg must appear as a toast, and the screen must not finish.
            api.reply("bs/subscription/unSign", "{\"error\":{\"code\":5001,\"msg\":\"Subscription is locked\"}}");
            Intent intent = RenewalManagementActivity.newIntent(RuntimeEnvironment.getApplication(), null, CURRENT, 0);
            RenewalManagementActivity activity = Robolectric.buildActivity(RenewalManagementActivity.class, intent).setup().get();

            activity.findViewById(R.id.tv_close_service).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_cancel).performClick();

            assertNotNull(api.request("bs/subscription/unSign"));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Subscription is locked")));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void serviceListShowsPackageAndGoToBindOpensDevicePicker() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A service whose device type, device id and service type are all 0, so its card
            // offers "Go to bind >".
            api.reply("device/serviceManage", "{\"result\":[{\"id\":12,\"deviceType\":0,\"deviceId\":0,\"serviceType\":0,"
                    + "\"productList\":[" + CURRENT + "]}]}");
            ServiceManagementActivity activity = Robolectric.buildActivity(ServiceManagementActivity.class).setup().get();

            String request = api.request("device/serviceManage");
            // The list request carries the user id and v2=1.
            assertTrue(request, request.contains("userId=100") && request.contains("v2=1"));
            await(activity, "Basic 30 days");
            await(activity, "Go to bind >").performClick();

            Intent next = next();
            assertEquals(ServiceDeviceBindActivity.class.getName(), next.getComponent().getClassName());
            // The bind picker receives the service's JSON, including its id, in EXTRA_DATA.
            assertTrue(next.getStringExtra("com.tordavia.android.EXTRA_DATA").contains("\"id\":12"));
        }
    }

    @Test
    public void aServiceCardsManageAutoPaymentOpensTheRenewalManagementOfItsPackage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The same package attached to device 501 of type 25 with service type 1. This card
            // offers "Manage Auto Payment >" instead of the bind link.
            api.reply("device/serviceManage", "{\"result\":[{\"id\":12,\"deviceType\":25,\"deviceId\":501,\"serviceType\":1,"
                    + "\"productList\":[" + CURRENT + "]}]}");
            ServiceManagementActivity activity = Robolectric.buildActivity(ServiceManagementActivity.class).setup().get();

            await(activity, "Manage Auto Payment >").performClick();

            Intent next = next();
            assertEquals(RenewalManagementActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_ITEM_BEAN").contains("SUB-9"));
            assertEquals(1, next.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0));
        }
    }

    @Test
    public void bindingAServiceToAPickedDeviceSendsTheBindAndShowsSuccess() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("device/allCloudDevices", "{\"result\":[{\"deviceType\":25,\"deviceId\":501,\"deviceName\":\"Kitchen feeder\"}]}");
            api.reply("d4sh/cloud/bind/device", "{\"result\":\"success\"}");
            Intent intent = ServiceDeviceBindActivity.newIntent(RuntimeEnvironment.getApplication(), 25, 12);
            ServiceDeviceBindActivity activity = Robolectric.buildActivity(ServiceDeviceBindActivity.class, intent).setup().get();

            String list = api.request("device/allCloudDevices");
            assertTrue(list, list.contains("deviceTypeId=25") && list.contains("userId=100"));
            View row = await(activity, "Kitchen feeder");
            // Climbs from the name text up to the RecyclerView's direct child, the item view, and
            // clicks that.
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            activity.findViewById(R.id.tv_confirm).performClick();

            String bind = api.request("d4sh/cloud/bind/device");
            // The bind request carries the picked device, the service id from the intent, and
            // serviceType=0.
            assertTrue(bind, bind.contains("deviceId=501") && bind.contains("serviceId=12") && bind.contains("serviceType=0"));
            // The device list leaves the view hierarchy once the success state is shown. A second
            // tap on the confirm button then finishes the screen.
            assertTrue(LocalApi.await(() -> activity.findViewById(R.id.device_listview) == null));
            activity.findViewById(R.id.tv_confirm).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aBindReplyWithoutAResultStillShowsSuccess() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("device/allCloudDevices", "{\"result\":[{\"deviceType\":28,\"deviceId\":502,\"deviceName\":\"Hall camera\"}]}");
            // An empty JSON reply, with no result field, still leads to the success state.
            api.reply("t7/cloud/bind/device", "{}");
            Intent intent = ServiceDeviceBindActivity.newIntent(RuntimeEnvironment.getApplication(), 28, 12);
            ServiceDeviceBindActivity activity = Robolectric.buildActivity(ServiceDeviceBindActivity.class, intent).setup().get();

            View row = await(activity, "Hall camera");
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            activity.findViewById(R.id.tv_confirm).performClick();

            assertTrue(api.request("t7/cloud/bind/device").contains("deviceId=502"));
            assertTrue(LocalApi.await(() -> activity.findViewById(R.id.device_listview) == null));
        }
    }

    @Test
    public void serviceDetailFromANotificationLoadsTheServiceAndLinksItsHistory() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/getDeviceServiceInfo", "{\"result\":{\"id\":12,\"name\":\"Kitchen feeder\",\"deviceType\":25,"
                    + "\"deviceId\":501,\"productList\":[" + CURRENT + "]}}");
            // The extras of a screen opened from a notification: the flag, the device id as a
            // long, the device type and the service id.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", true)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 501L)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 25)
                    .putExtra("com.tordavia.android.EXTRA_SERVICE_ID", 12);
            ServiceDetailActivity activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();

            String request = api.request("d4sh/getDeviceServiceInfo");
            assertTrue(request, request.contains("userId=100") && request.contains("serviceId=12"));
            await(activity, "Under subscription");
            assertEquals("Basic 30 days", ((TextView) activity.findViewById(R.id.service_name)).getText().toString());

            activity.findViewById(R.id.renewal_history).performClick();
            Intent next = next();
            assertEquals(RenewalHistoryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(12, next.getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0));
            assertEquals(25, next.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        }
    }

    @Test
    public void serviceDetailOfAnUnknownServiceShowsTheErrorAndCloses() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An error reply makes the detail screen show the error's msg as a toast and finish.
            api.reply("d4sh/getDeviceServiceInfo", "{\"error\":{\"code\":404,\"msg\":\"Service not found\"}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_CLOUD_SERVICE_FROM", true)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 501L)
                    .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 25)
                    .putExtra("com.tordavia.android.EXTRA_SERVICE_ID", 12);
            ServiceDetailActivity activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();

            assertTrue(LocalApi.await(activity::isFinishing));
            assertTrue(ShadowToast.showedToast("Service not found"));
        }
    }

    @Test
    public void buyingForTheOnlyCloudDeviceOpensItsPurchasePage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The base gateway is set to a URL ending in "api/", and the purchase URL asserted
            // below starts with the same host without that suffix.
            com.tordavia.android.utils.CommonUtils.addSysMap(com.tordavia.android.utils.Constants.SHARED_BASE_GATEWAY, "https://shop.example/api/");
            api.reply("device/allCloudDevices", "{\"result\":[{\"deviceType\":25,\"deviceId\":501,\"deviceName\":\"Kitchen feeder\"}]}");
            PackagePurchaseActivity activity = Robolectric.buildActivity(PackagePurchaseActivity.class).setup().get();

            activity.findViewById(R.id.buy_cloud_service).performClick();

            assertTrue(api.request("device/allCloudDevices").contains("userId=100"));
            Intent[] next = new Intent[1];
            // Polls until an activity start is recorded. Each poll consumes one intent, which is
            // then kept in the holder.
            assertTrue(LocalApi.await(() -> (next[0] = next()) != null));
            assertEquals(CloudServiceWebViewActivity.class.getName(), next[0].getComponent().getClassName());
            String url = next[0].getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            assertTrue(url, url.startsWith("https://shop.example/?token=session-100&deviceId=501&deviceType=")
                    && url.contains("&userId=100&language="));
            // the page opened asks for the package of this version of the app
            CloudServiceWebViewActivity page = Robolectric.buildActivity(CloudServiceWebViewActivity.class, next[0]).setup().get();
            // The web view's last loaded URL must be the intent's URL with the app-version
            // parameter appended.
            String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(url) && loaded.endsWith("&appVersion=1.0"));
        }
    }

    @Test
    public void freeTrialShowsThePackageLengthForTheDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A free package of 7 DAY units, with an empty image and no benefits.
            api.reply("bs/act/package/free/info", "{\"result\":{\"actPackage\":{\"id\":3,\"serviceTimeUnit\":\"DAY\","
                    + "\"serviceTime\":7,\"imageRet\":{\"pageChineseImage\":\"\"}},\"benefitList\":[]}}");
            Intent intent = CloudServiceFreeTrialActivity.newIntent(RuntimeEnvironment.getApplication(), 501L, 25, 3);
            CloudServiceFreeTrialActivity activity = Robolectric.buildActivity(CloudServiceFreeTrialActivity.class, intent).setup().get();

            String request = api.request("bs/act/package/free/info");
            // The request is a JSON body whose device id and package id are sent as strings.
            assertTrue(request, request.contains("\"deviceId\":\"501\"") && request.contains("\"actPackageId\":\"3\""));
            // The serviceTime of 7 and the DAY unit from the reply appear in this tip text.
            await(activity, "Auto claim benefits tips2 7days");
            activity.findViewById(R.id.tv_begin_to_experience).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
