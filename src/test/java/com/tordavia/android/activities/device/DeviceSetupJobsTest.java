/*
 * Walks through two device-setup screens with Robolectric shadows and a local fake API. The first
 * is choosing a nearby Wi-Fi network and its password; the second is naming a freshly bound
 * device. The Wi-Fi tests give the shadow `WifiManager` a single scanned network, switch on Wi-Fi
 * and the GPS provider, and send the scan-results broadcast. They then lay out the list by hand so
 * its first row exists to click. The picked network is expected in both the `user/saveWifi`
 * request and the activity's result intent. The naming test stores a `W5Record` first, because the
 * local record is looked up and its name checked after the save.
 */
package com.tordavia.android.activities.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Setting a device up: Wi-Fi networks for provisioning, finishing setup after binding. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupJobsTest {

    /**
     * Runs before each test so every screen starts with a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void aNearbyNetworkWithItsPasswordIsSavedAndReturned() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The shadow returns exactly this one network from its scan. Its BSSID is checked later in
        // the returned `WifiInfo`.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(network("HomeNet", "aa:bb:cc:00:00:01", 2437))));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        try (LocalApi api = new LocalApi()) {
            api.reply("user/saveWifi", "{\"result\":\"success\"}");
            ActivityController<ChooseDeviceWifiActivity> controller = Robolectric.buildActivity(ChooseDeviceWifiActivity.class,
                    ChooseDeviceWifiActivity.newIntent(app, new ArrayList<>())).setup();
            ChooseDeviceWifiActivity activity = controller.get();
            // Sends the scan-results broadcast by hand. Idling the main looper then delivers it,
            // so the list fills before the test reads it.
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.rv_nearby_router);
            // A RecyclerView creates no child views until it has been measured and laid out, so
            // without this `getChildAt(0)` would find no row.
            layOut(list);
            list.getChildAt(0).findViewById(R.id.rl_root).performClick();

            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_t3_wifi_pw)).setText("secret-pw");
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

            // The network's name and the typed password both go into the save request.
            String request = api.request("user/saveWifi");
            assertTrue(request, request.contains("ssid=HomeNet") && request.contains("password=secret-pw"));
            assertTrue(activity.isFinishing());
            // The screen returns the choice to its caller as RESULT_OK, with a `WifiInfo` extra
            // holding the SSID, password and BSSID.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            WifiInfo chosen = shadowOf(activity).getResultIntent()
                    .getParcelableExtra("com.tordavia.android.EXTRA_WIFI_INFO");
            assertEquals("HomeNet", chosen.getSsid());
            assertEquals("secret-pw", chosen.getPassword());
            assertEquals("aa:bb:cc:00:00:01", chosen.getBssid());
        }
    }

    @Test
    public void finishingSetupNamesTheDeviceThenOpensItsHome() throws Exception {
        // The record for device 1001 is saved before the screen opens. The last assertion reads
        // this same record back and expects the new name in it.
        W5Record record = new W5Record();
        record.setDeviceId(1001L);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            DeviceSetInfoActivity activity = Robolectric.buildActivity(DeviceSetInfoActivity.class,
                    DeviceSetInfoActivity.newIntent(RuntimeEnvironment.getApplication(), 1001L, 14, true)).setup().get();
            // Idles the main looper so work posted during setup runs before the name is typed.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.edit_name)).setText("Living room fountain");
            activity.findViewById(R.id.tv_set_next).performClick();

            String request = api.request("device/edit_device_name");
            assertTrue(request, request.contains("deviceId=1001") && request.contains("deviceType=14")
                    && request.contains("name=Living room fountain"));
            // The home screen is started only after the rename reply comes back. The test waits
            // with `peekNextStartedActivity` and only then takes the intent off the queue with
            // `getNextStartedActivity`.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The home screen is started through the application rather than the activity, so the
            // application's shadow is the one queried.
            assertEquals(W5HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(1001L, home.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // Besides the server, the local record is renamed too.
            assertEquals("Living room fountain", W5Utils.getW5RecordByDeviceId(1001L).getName());
        }
    }

    @Test
    public void anEmptyPasswordIsOnlyReturnedAfterTheUserConfirmsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // This network reports WPA2 capabilities, yet no password is typed before confirming.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(network("CafeOpen", "aa:bb:cc:00:00:02", 2412))));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        try (LocalApi api = new LocalApi()) {
            api.reply("user/saveWifi", "{\"result\":\"success\"}");
            ChooseDeviceWifiActivity activity = Robolectric.buildActivity(ChooseDeviceWifiActivity.class,
                    ChooseDeviceWifiActivity.newIntent(app, new ArrayList<>())).setup().get();
            app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.rv_nearby_router);
            layOut(list);
            list.getChildAt(0).findViewById(R.id.rl_root).performClick();
            // Confirms the dialog with an empty password field.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

            // An empty password is not accepted straight away. The screen stays open and no save
            // request has been sent yet.
            assertFalse(activity.isFinishing());
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("user/saveWifi")));
            // A popup then asks the user to confirm the empty password. The click below accepts
            // it.
            android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            confirm.getContentView().findViewById(R.id.tv_scan_device_fail_scan).performClick();

            // Only after that confirmation is the network saved. The result's password is the
            // empty string, not null.
            assertTrue(api.request("user/saveWifi").contains("ssid=CafeOpen"));
            assertTrue(activity.isFinishing());
            WifiInfo chosen = shadowOf(activity).getResultIntent().getParcelableExtra("com.tordavia.android.EXTRA_WIFI_INFO");
            assertEquals("", chosen.getPassword());
        }
    }

    /**
     * Builds a scan result with a WPA2-PSK capability string, so each test network appears as a
     * secured network.
     */
    private static ScanResult network(String ssid, String bssid, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.frequency = frequency;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    /**
     * Measures and lays the view out at exactly 1080 by 1920 pixels so its children exist and can
     * be clicked.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
