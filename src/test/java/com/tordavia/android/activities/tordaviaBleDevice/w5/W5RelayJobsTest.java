/*
 * Robolectric tests for the W5 home when the fountain has to be reached through a relay. A
 * powered-on fountain record is stored first, and a LocalApi serves canned server answers. The
 * home is then opened with that device id, so it asks the server to connect by relay and polls
 * until the link reports success. Each test clicks one control and checks the request the server
 * received, the stored record, a toast or the started settings screen. It then closes the home.
 * storeFountainOn must run before openHomeLinkedThroughRelay, because the connect request is
 * expected to carry the stored mac.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** W5 home: a fountain out of the phone's reach, controlled through the family's relay device. */
@RunWith(RobolectricTestRunner.class)
public class W5RelayJobsTest {
    /**
     * Device id shared by the stored record, the intent extra and the bleId every relay request is
     * expected to carry.
     */
    private static final long DEVICE = 5021L;

    /**
     * Signs a user in, then saves the fountain under DEVICE with powerStatus 1. The first test
     * expects this to become 0 after the toggle; the second expects it to stay 1.
     */
    private static void storeFountainOn() {
        SignedIn.user();
        W5Record record = W5Utils.getOrCreateW5RecordByDeviceId(DEVICE);
        record.setName("Fountain");
        record.setMac("AABBCCDDEE52");
        record.setTypeCode(1);
        record.setPowerStatus(1);
        record.setMode(1);
        record.save();
    }

    /**
     * Opens the home and returns it only once the relay link reports connected. Both canned
     * answers are registered before setup, so they are ready whenever the starting activity makes
     * its connect request and its polls.
     */
    private static ActivityController<W5HomeActivity> openHomeLinkedThroughRelay(LocalApi api) {
        api.reply("ble/connect", "{\"result\":{}}").reply("ble/poll", "{\"result\":\"connect_success\"}");
        // The app is in the foreground, where relayed links may be started.
        W5BleUtils2.getInstance().setAutoBleFlag(true);
        ActivityController<W5HomeActivity> screen = Robolectric.buildActivity(W5HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), W5HomeActivity.class).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", DEVICE)).setup();
        // Shortly after opening the home looks for the fountain: none nearby, so the relay is asked for.
        String connect = api.request("ble/connect");
        // The connect request must name this device, the mac stored by storeFountainOn and type
        // 14. The request text is the assertion message, so a mismatch shows what was actually
        // sent.
        assertTrue(connect, connect.contains("bleId=" + DEVICE) && connect.contains("mac=AABBCCDDEE52") && connect.contains("type=14"));
        // The relay reports the link made on its next poll.
        assertTrue(LocalApi.await(() -> W5BleUtils2.getInstance().isConnected(W5Utils.getW5RecordByDeviceId(DEVICE))));
        return screen;
    }

    @Test
    public void switchingOffAFountainOutOfReachSendsTheCommandThroughTheRelayAndStoresIt() throws Exception {
        storeFountainOn();
        try (LocalApi api = new LocalApi()) {
            // Registered before the home opens, so the answer is waiting whenever the click sends
            // the command.
            api.reply("ble/controlDevice", "{\"result\":\"success\"}");
            ActivityController<W5HomeActivity> screen = openHomeLinkedThroughRelay(api);

            // With the fountain stored as on, this toggle is expected to send command 220.
            screen.get().findViewById(R.id.ll_turn_on_off).performClick();

            String control = api.request("ble/controlDevice");
            assertTrue(control, control.contains("bleId=" + DEVICE) && control.contains("cmd=220"));
            // Awaited because the stored status can change only after the relay's success answer
            // has come back.
            assertTrue(LocalApi.await(() -> W5Utils.getW5RecordByDeviceId(DEVICE).getPowerStatus() == 0));
            // Leaving the home ends the relayed link.
            screen.pause().stop().destroy();
            assertTrue(api.request("ble/cancel").contains("bleId=" + DEVICE));
        }
    }

    @Test
    public void aCommandTheRelayRefusesShowsTheServersMessageAndKeepsTheFountainOn() throws Exception {
        storeFountainOn();
        try (LocalApi api = new LocalApi()) {
            // An error body with code and msg in place of result; msg is expected to appear word
            // for word in a toast.
            api.reply("ble/controlDevice", "{\"error\":{\"code\":1001,\"msg\":\"Relay device offline\"}}");
            ActivityController<W5HomeActivity> screen = openHomeLinkedThroughRelay(api);

            screen.get().findViewById(R.id.ll_turn_on_off).performClick();

            assertTrue(api.request("ble/controlDevice").contains("cmd=220"));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Relay device offline")));
            // Read right after the toast: the refused command must leave the 1 that
            // storeFountainOn saved.
            assertEquals(1, W5Utils.getW5RecordByDeviceId(DEVICE).getPowerStatus());
            // Closed so the activity and its relayed link do not outlive the test.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theNightModeTipOpensTheSettingsWhileTheProductsAreNotLoaded() throws Exception {
        storeFountainOn();
        W5Record record = W5Utils.getW5RecordByDeviceId(DEVICE);
        // Both the night do-not-disturb switch and the night flag are set and saved, so
        // tv_warn_text carries the night-mode tip this test clicks.
        record.getSettings().setNoDisturbingSwitch(1);
        record.setIsNightNoDisturbing(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            // the products request gets no answer
            ActivityController<W5HomeActivity> screen = openHomeLinkedThroughRelay(api);

            screen.get().findViewById(R.id.tv_warn_text).performClick();

            // The settings screen must have been started, even though no products answer ever
            // came, and its intent must carry DEVICE as the device id.
            Intent settings = Started.started(W5SettingActivity.class);
            assertNotNull(settings);
            assertEquals(DEVICE, settings.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            screen.pause().stop().destroy();
        }
    }
}
