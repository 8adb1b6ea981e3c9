package com.tordavia.android.activities.mate.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.ble.WifiInfo;
import com.tordavia.android.ble.service.AndroidBLEActionService;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Mate network setup: the network typed on the screen is written to the Mate over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class MateWifiJobsTest {
    private static final String MATE = "D0:11:22:33:44:66";

    /** The Bluetooth action service that the screen started, ended after each test as its stop would. */
    private ServiceController<AndroidBLEActionService> mateLink;

    @After
    public void unlink() {
        if (mateLink != null) {
            mateLink.destroy();
        }
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void typedNetworkIsWrittenToTheMateAndItsAnswerOpensTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        FakeBleDevice.grantBluetooth();
        // as the scan screen opens it for a Mate found
        Intent open = new Intent(app, MateWifiPsdActivity.class).putExtra("HS_DEVICE", "mate-1")
                .putExtra("com.tordavia.android.extra.EXTRA_WIFI_INFO", new WifiInfo("", MATE, ""));
        MateWifiPsdActivity screen = Robolectric.buildActivity(MateWifiPsdActivity.class, open).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        mateLink = Robolectric.buildService(AndroidBLEActionService.class, service).create().startCommand(0, 1);

        ((EditText) screen.findViewById(R.id.h1_wifi_psd_input1)).setText("Home");
        ((EditText) screen.findViewById(R.id.h1_wifi_psd_input2)).setText("secret1");
        screen.findViewById(R.id.title_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt gatt = FakeBleDevice.linkUp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MATE));
        TordaviaBleMsg written = FakeBleDevice.awaitFrame(gatt, 220);
        assertEquals("\u0004Homesecret1", new String(written.getData()));
        FakeBleDevice.answer(gatt, new TordaviaBleMsg(220, new byte[]{0}, 2, written.getSequence()));

        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MateWifiSetingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mate-1", next.getStringExtra("HS_DEVICE"));
    }

    @Test
    public void loginAgainAfterAWrongPasswordReachesTheMateAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        FakeBleDevice.grantBluetooth();
        Intent open = new Intent(app, MateWifiPsdActivity.class).putExtra("HS_DEVICE", "mate-1")
                .putExtra("com.tordavia.android.extra.EXTRA_WIFI_INFO", new WifiInfo("", MATE, ""));
        MateWifiPsdActivity screen = Robolectric.buildActivity(MateWifiPsdActivity.class, open).setup().get();
        mateLink = Robolectric.buildService(AndroidBLEActionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ((EditText) screen.findViewById(R.id.h1_wifi_psd_input1)).setText("Home");
        ((EditText) screen.findViewById(R.id.h1_wifi_psd_input2)).setText("wrong");
        screen.findViewById(R.id.title_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGatt gatt = FakeBleDevice.linkUp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MATE));
        TordaviaBleMsg written = FakeBleDevice.awaitFrame(gatt, 220);
        // 14: the password is wrong
        FakeBleDevice.answer(gatt, new TordaviaBleMsg(220, new byte[]{14}, 2, written.getSequence()));
        shadowOf(Looper.getMainLooper()).idle();
        // as Android does, a service that stopped itself is destroyed
        if (shadowOf(mateLink.get()).isStoppedBySelf()) {
            mateLink.destroy();
        }

        ((EditText) screen.findViewById(R.id.h1_wifi_psd_input2)).setText("secret1");
        screen.findViewById(R.id.title_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        gatt = FakeBleDevice.linkUp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MATE));
        assertEquals("\u0004Homesecret1", new String(FakeBleDevice.awaitFrame(gatt, 220).getData()));
    }
}
