/*
 * Walks the device-binding flow under Robolectric: the network prerequisites step, the Bluetooth
 * scan, Wi-Fi entry, provisioning progress, the failure screens with their retry, and the
 * more-devices and nearby-devices lists. Each test builds one activity from its newIntent factory
 * or a plain intent. It then acts through clicks, Finger taps or EventBus posts of
 * DeviceScanResult, and checks the target class and extras of the next started intent, since that
 * is how one step hands its data to the next. Bluetooth, location and Wi-Fi state are set on
 * shadows before setup, because the screens read them when built or clicked.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Binding a device: recovering from a failed Bluetooth provisioning. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindJobsTest {

    @Before
    public void signIn() {
        // Every test starts with the user signed in, since the bind screens are reached only by a
        // signed-in user.
        SignedIn.user();
    }

    private static Intent failedBind() {
        // A failed bind for device type 25 carrying a network name, password, BSSID and device
        // MAC, so the retry test can check that each one is passed on unchanged.
        return BleDeviceBindFailedActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, 25, "aa:bb:cc:00:00:01",
                "HomeNet", "secret-pw", "11:22:33:44:55:66", true, null, 1);
    }

    @Test
    public void retryingAFailedBindProvisionsAgainWithTheSameWifi() {
        // With Bluetooth on, the retry goes straight to the progress screen with the same Wi-Fi
        // details, and the failure screen must finish so it is not left behind it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleDeviceBindFailedActivity activity = Robolectric.buildActivity(BleDeviceBindFailedActivity.class, failedBind()).setup().get();

        activity.findViewById(R.id.t3_fail_reconnection).performClick();

        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleDeviceBindProgressActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals("HomeNet", retry.getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID"));
        assertEquals("secret-pw", retry.getStringExtra("com.tordavia.android.EXTRA_PASSWORD"));
        assertEquals("aa:bb:cc:00:00:01", retry.getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID"));
        assertEquals("11:22:33:44:55:66", retry.getStringExtra("com.tordavia.android.EXTRA_MAC"));
        assertEquals(25, retry.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withBluetoothOffTheRetryAsksToTurnItOnFirst() {
        // With Bluetooth off, the click only shows a dialog: nothing is started and the failure
        // screen stays open.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleDeviceBindFailedActivity activity = Robolectric.buildActivity(BleDeviceBindFailedActivity.class, failedBind()).setup().get();

        activity.findViewById(R.id.t3_fail_reconnection).performClick();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** A failed camera bind, Bluetooth off: once the user lets it be turned on, the retry scans for the camera again. */
    @Test
    public void aFailedCameraBindRetriesThroughTheCameraScanOnceBluetoothIsOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleDeviceBindFailedActivity activity = Robolectric.buildActivity(BleDeviceBindFailedActivity.class,
                BleDeviceBindFailedActivity.newIntent(RuntimeEnvironment.getApplication(), "BleCameraBindActivity", 0L, 27,
                        "", "", "", "11:22:33:44:55:66", true, null, 1)).setup().get();

        activity.findViewById(R.id.t3_fail_reconnection).performClick();
        // OK on the dialog leads to a request to enable Bluetooth, started for result. Idling the
        // main looper lets that start be recorded, and sending RESULT_OK back for the same intent
        // is what lets the retry go on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent enable = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(enable, android.app.Activity.RESULT_OK, null);

        // The intent named BleCameraBindActivity as the origin, so the retry returns to the camera
        // scan with type 27 and the MAC instead of the progress screen.
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleCameraBindActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(27, retry.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        assertEquals("11:22:33:44:55:66", retry.getStringExtra("com.tordavia.android.EXTRA_MAC"));
        assertTrue(activity.isFinishing());
    }

    /** A failed Bluetooth connection, then the phone turned: the screen stays and a retry connects the same device. */
    @Test
    public void aTurnedConnectionFailureScreenRetriesTheSameDevice() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A type 14 scan result with a real remote device at the same address gives the failure
        // screen a parcelable result to keep across recreate.
        com.tordavia.android.ble.DeviceInfo info = new com.tordavia.android.ble.DeviceInfo();
        info.setType(14);
        info.setAddress("AA:00:00:00:00:14");
        info.setMac("AA:00:00:00:00:14");
        info.setName("Tordavia_W5");
        com.tordavia.android.ble.DeviceScanResult w5 = new com.tordavia.android.ble.DeviceScanResult(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:00:00:00:00:14"), info,
                com.tordavia.android.ble.DeviceScanResult.ResultType.DEVICE_DATA);
        org.robolectric.android.controller.ActivityController<DeviceBindFailedActivity> screen = Robolectric.buildActivity(DeviceBindFailedActivity.class,
                DeviceBindFailedActivity.newIntent(RuntimeEnvironment.getApplication(), 7L, 14, true, w5, 1, 0)).setup();

        // The screen is recreated before the click, so the retry intent is built by the rebuilt
        // activity and must still carry device id 7, type 14 and the same scan result.
        screen.recreate();
        screen.get().findViewById(R.id.ble_fail_reconnection).performClick();

        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(7L, retry.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        assertEquals(14, retry.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        com.tordavia.android.ble.DeviceScanResult again = retry.getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        assertEquals("AA:00:00:00:00:14", again.getDeviceInfo().getAddress());
    }

    /** Provisioning under way, then the phone turned: the progress screen stays on the device instead of closing. */
    @Test
    public void aTurnedProvisioningProgressStaysOnTheDevice() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        com.tordavia.android.ble.DeviceInfo info = new com.tordavia.android.ble.DeviceInfo();
        info.setType(11);
        info.setAddress("11:22:33:44:55:66");
        com.tordavia.android.ble.DeviceScanResult found = new com.tordavia.android.ble.DeviceScanResult(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66"), info,
                com.tordavia.android.ble.DeviceScanResult.ResultType.DEVICE_DATA);
        org.robolectric.android.controller.ActivityController<BleDeviceBindProgressActivity> screen = Robolectric.buildActivity(BleDeviceBindProgressActivity.class,
                BleDeviceBindProgressActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, 11, "aa:bb:cc:00:00:01",
                        "HomeNet", "secret-pw", "11:22:33:44:55:66", true, found)).setup();

        // The progress screen is recreated right after setup, and the only check is that it does
        // not finish.
        screen.recreate();

        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void tickingThePrerequisitesLeadsToTheBluetoothScanForTheModel() {
        BleDeviceBindNetWorkActivity activity = Robolectric.buildActivity(BleDeviceBindNetWorkActivity.class,
                BleDeviceBindNetWorkActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, 25, "", true, 2)).setup().get();
        android.view.View next = activity.findViewById(R.id.t3_bind_next);
        // Next starts unclickable and becomes usable only after the prompt checkbox is ticked.
        assertFalse(next.isClickable());

        activity.findViewById(R.id.cb_t3_bind_prompt).performClick();
        next.performClick();

        // Type 25, type code 2 and the boolean true from the intent must all be passed on to the
        // scan step.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleDeviceBindScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(25, scan.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        assertEquals(2, scan.getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0));
        assertTrue(scan.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnThePromptThenOnNextLeadsTheD4sToItsBluetoothScan() {
        // A phone-sized configuration and Finger taps send real touches through the laid-out views
        // rather than performClick. The newIntent overload without a type code is used here, for
        // type 20.
        BleDeviceBindNetWorkActivity activity = Robolectric.buildActivity(BleDeviceBindNetWorkActivity.class,
                BleDeviceBindNetWorkActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, 20, "", true)).setup().get();

        Finger.tap(activity.findViewById(R.id.cb_t3_bind_prompt));
        Finger.tap(activity.findViewById(R.id.t3_bind_next));

        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("Next didn't go on", scan);
        assertEquals(BleDeviceBindScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(20, scan.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
    }

    @Test
    public void aCameraLitterBoxIsBoundThroughTheCameraScanInstead() {
        BleDeviceBindNetWorkActivity activity = Robolectric.buildActivity(BleDeviceBindNetWorkActivity.class,
                BleDeviceBindNetWorkActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, 27, "", true)).setup().get();
        activity.findViewById(R.id.cb_t3_bind_prompt).performClick();
        activity.findViewById(R.id.t3_bind_next).performClick();

        // After the same two clicks, type 27 is sent to the camera scan instead of the Bluetooth
        // scan step.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleCameraBindActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(27, camera.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
    }

    @Test
    public void theScannedDeviceOfTheRightModelOpensTheWifiPage() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        android.location.LocationManager location = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Bluetooth and GPS are enabled so the scan screen can search. The looper is then advanced
        // 600 ms so work delayed at setup has run before results are posted.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        BleDeviceBindScanActivity activity = Robolectric.buildActivity(BleDeviceBindScanActivity.class,
                BleDeviceBindScanActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, 11, "", true)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        // A type 20 result is posted first, then a type 11 one. The screen was opened for type 11,
        // so the Wi-Fi page must receive the second address, and the scan screen finishes.
        org.simple.eventbus.EventBus.getDefault().post(found(20, "AA:00:00:00:00:01"));
        org.simple.eventbus.EventBus.getDefault().post(found(11, "AA:00:00:00:00:02"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent wifi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceBindSetWifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(11, wifi.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        com.tordavia.android.ble.DeviceScanResult chosen = wifi.getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        assertEquals("AA:00:00:00:00:02", chosen.getDeviceInfo().getAddress());
        assertTrue(activity.isFinishing());
    }

    /**
     * A scan result with no BluetoothDevice, only type, address and MAC in its DeviceInfo, enough
     * for screens that read getDeviceInfo.
     */
    private static com.tordavia.android.ble.DeviceScanResult found(int type, String address) {
        com.tordavia.android.ble.DeviceInfo info = new com.tordavia.android.ble.DeviceInfo();
        info.setType(type);
        info.setAddress(address);
        info.setMac(address);
        return new com.tordavia.android.ble.DeviceScanResult(null, info, com.tordavia.android.ble.DeviceScanResult.ResultType.DEVICE_DATA);
    }

    @Test
    public void theChosenNetworkAndPasswordGoOnToTheProvisioningProgress() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // One WPA2 network on 2437 MHz is put in the shadow scan results. The scan-results
        // broadcast is sent and the looper idled, so the screen has handled the list before the
        // fields are filled.
        android.net.wifi.ScanResult home = new android.net.wifi.ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "aa:bb:cc:00:00:01";
        home.frequency = 2437;
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(new java.util.ArrayList<>(java.util.Collections.singletonList(home)));
        DeviceBindSetWifiActivity activity = Robolectric.buildActivity(DeviceBindSetWifiActivity.class,
                DeviceBindSetWifiActivity.newIntent(app, 0L, 11, "11:22:33:44:55:66", found(11, "11:22:33:44:55:66"), true)).setup().get();
        app.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((android.widget.EditText) activity.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((android.widget.EditText) activity.findViewById(R.id.et_pwd)).setText("secret-pw");
        // Next must carry the typed network name and password, plus the MAC and type from the
        // intent, to the progress screen.
        activity.findViewById(R.id.tv_next).performClick();

        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleDeviceBindProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("HomeNet", progress.getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID"));
        assertEquals("secret-pw", progress.getStringExtra("com.tordavia.android.EXTRA_PASSWORD"));
        assertEquals("11:22:33:44:55:66", progress.getStringExtra("com.tordavia.android.EXTRA_MAC"));
        assertEquals(11, progress.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
    }

    /** "More devices" opened for pet p1: a finger on D4S opens the D4s's network step for that pet. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void moreDevicesOpensTheD4sNetworkStepWithThePet() {
        // The more-devices list only receives a pet id. Tapping the entry whose text matches
        // exactly must open the network step with type 20 and the same pet id.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.tordaviaBleDevice.bind.ShowMoreDeviceActivity.class)
                .putExtra("com.tordavia.android.EXTRA_PET_ID", "p1");
        android.app.Activity list = Robolectric.buildActivity(com.tordavia.android.activities.tordaviaBleDevice.bind.ShowMoreDeviceActivity.class, more).setup().get();

        com.tordavia.android.testing.Finger.tap(withText(list.getWindow().getDecorView(), "D4S"));

        Intent next = com.tordavia.android.testing.Started.started(BleDeviceBindNetWorkActivity.class);
        assertNotNull("D4S opened no network step", next);
        assertEquals(20, next.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        assertEquals("p1", next.getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
    }

    /** "More devices" opened for pet p1: a finger on FIT opens the tracker's pet step for that pet. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void moreDevicesOpensTheTrackersPetStepWithThePet() {
        // The other entry opens the pet-selection step instead, still with pet id p1.
        Intent more = new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.tordaviaBleDevice.bind.ShowMoreDeviceActivity.class)
                .putExtra("com.tordavia.android.EXTRA_PET_ID", "p1");
        android.app.Activity list = Robolectric.buildActivity(com.tordavia.android.activities.tordaviaBleDevice.bind.ShowMoreDeviceActivity.class, more).setup().get();

        com.tordavia.android.testing.Finger.tap(withText(list.getWindow().getDecorView(), "FIT"));

        Intent next = com.tordavia.android.testing.Started.started(com.tordavia.android.activities.home.DeviceAddPetSelectListActivity.class);
        assertNotNull("FIT opened no pet step", next);
        assertEquals("p1", next.getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
    }

    /**
     * A depth-first search in child order: the root is checked before its children, the first
     * TextView whose text equals text exactly is returned, and null means no match in the tree.
     */
    private static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A device found nearby that another account owns shows its owner; a finger on it warns with the owner's name and binds only after OK. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aNearbyDeviceOfAnotherAccountShowsItsOwnerAndWarnsBeforeBinding() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Location and both Bluetooth permissions are granted, Bluetooth is on and the Wi-Fi scan
        // list is empty before the nearby screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(new java.util.ArrayList<>());
        try (com.tordavia.android.testing.LocalApi api = new com.tordavia.android.testing.LocalApi()) {
            // The link status reply marks the scanned MAC as owned by user 200, and the user info
            // reply gives that user's nickname, which both the row and the warning must show.
            api.reply("device/linkStatus", "{\"result\":[{\"mac\":\"AA:BB:CC:DD:EE:20\",\"type\":20,\"userId\":\"200\"}]}")
                    .reply("user/getUserInfo", "{\"result\":{\"id\":\"200\",\"nick\":\"Ann\"}}");
            android.app.Activity screen = Robolectric.buildActivity(com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity.class,
                    new Intent(app, com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_PET_ID", "p1")).setup().get();
            com.tordavia.android.ble.DeviceInfo d4s = new com.tordavia.android.ble.DeviceInfo();
            d4s.setType(20);
            d4s.setMac("AA:BB:CC:DD:EE:20");
            d4s.setName("Tordavia_D4S");
            // Posting the scan result on the EventBus makes the screen ask link status for that
            // MAC, which is checked next.
            org.simple.eventbus.EventBus.getDefault().post(new com.tordavia.android.ble.DeviceScanResult(null, d4s,
                    com.tordavia.android.ble.DeviceScanResult.ResultType.DEVICE_DATA));

            assertTrue(api.request("device/linkStatus").contains("AA:BB:CC:DD:EE:20"));
            androidx.recyclerview.widget.RecyclerView list = recycler(screen.getWindow().getDecorView());
            // The list must settle on exactly one row whose owner text is the nickname from the
            // user info reply, polled across frames.
            assertTrue(com.tordavia.android.testing.LocalApi.awaitFrames(() -> list.getChildCount() == 1 && "Ann".contentEquals(
                    ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_device_owner)).getText())));

            // The first tap must not start discovery. It shows a popup whose tip names the owner,
            // and only tapping its OK starts DiscoverDeviceActivity.
            com.tordavia.android.testing.Finger.tap(list.getChildAt(0).findViewById(R.id.rl_menu_panel));
            assertNull(com.tordavia.android.testing.Started.started(com.tordavia.android.activities.device.DiscoverDeviceActivity.class));
            android.view.View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(((android.widget.TextView) tip.findViewById(R.id.tv_tip)).getText().toString().contains("Ann"));

            com.tordavia.android.testing.Finger.tap(tip.findViewById(R.id.tv_ok));
            assertNotNull(com.tordavia.android.testing.Started.started(com.tordavia.android.activities.device.DiscoverDeviceActivity.class));
        }
    }

    /**
     * The same depth-first walk as withText, returning the first RecyclerView found or null.
     */
    private static androidx.recyclerview.widget.RecyclerView recycler(android.view.View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = recycler(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
