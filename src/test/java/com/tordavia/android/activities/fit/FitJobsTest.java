/*
 * Exercises the tracker screens of the Fit device against a LocalApi with canned server answers
 * and a fake Bluetooth device. Screens are built from an intent holding a Pet parsed from PET.
 * When a screen starts the Bluetooth action service, trackerLinked checks its action, runs that
 * service and links the fake tracker. answer replies to each command the app writes, and synced
 * answers the four commands of a sync in turn. Tests then check texts on screen and the requests
 * sent to the server, including the upload run by the data service. Paused frame callbacks and
 * open tracker links are static state, undone after each test.
 */
package com.tordavia.android.activities.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.ble.service.ActivityDataProcessService;
import com.tordavia.android.ble.service.AndroidBLEActionService;
import com.tordavia.android.model.Pet;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Fit activity tracker screens: the app's side of the tracker protocol. */
@RunWith(RobolectricTestRunner.class)
public class FitJobsTest {
    /**
     * Pet JSON shared by every test: pet id 55, device id 900, hardware 1, firmware 12, battery 80
     * and the MAC the fake tracker is reached at. The tests look for these values in screen texts
     * and request parameters.
     */
    static final String PET = "{\"id\":\"55\",\"name\":\"Rex\",\"device\":{\"id\":900,\"hardware\":1,\"firmware\":12,"
            + "\"battery\":80,\"mac\":\"C0:11:22:33:44:55\",\"extra\":{\"imageType\":\"A\"}}}";
    Application app;

    /**
     * Closes every tracker link and resumes frame callbacks. Both are static, so without this they
     * would carry into the next test; trackerLinked and one test pause the frames.
     */
    @After
    public void unlink() {
        TordaviaBleDeviceManager.getInstance().closeAll();
        ShadowChoreographer.setPaused(false);
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        // Each test starts signed in, with the package manager reporting Bluetooth LE support to
        // the screens.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /**
     * Intent for a screen of the given class, carrying the Pet parsed from PET under the dog
     * extra.
     */
    private static Intent withPet(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DOG", new Gson().fromJson(PET, Pet.class));
    }

    /**
     * Gathers the text of every TextView under root, depth first, each followed by a newline. A
     * view that is neither a TextView nor a ViewGroup adds nothing. Lets a list of rows be
     * searched for strings without knowing its layout.
     */
    private static String texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * The Bluetooth action service the screen started (with action) runs, after the screen's own
     * broadcasts, and links to the tracker; returns the tracker's link.
     */
    private BluetoothGatt trackerLinked(int action) {
        Intent service = shadowOf(app).getNextStartedService();
        // The next started service must carry the given action; a different action fails here,
        // before any linking.
        assertEquals(action, service.getIntExtra("com.tordavia.android.extra.EXTRA_ACTION", 0));
        // The progress image spins without end; frames run only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Idling the main looper lets the screen's pending broadcasts run before the service
        // starts, the order the doc comment above asks for.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the service is built and started by hand
        // with the same intent.
        Robolectric.buildService(AndroidBLEActionService.class, service).create().startCommand(0, 1);
        // Same MAC as in PET, so the link is made to the tracker the service was asked to reach.
        return FakeBleDevice.linkUp(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55"));
    }

    /** The tracker answers the command the app wrote. */
    private static void answer(BluetoothGatt gatt, int cmd, byte[] data) {
        // Waits for the app's frame with that command, then replies with the same command and the
        // asked frame's sequence number, which pairs the reply with the request.
        TordaviaBleMsg asked = FakeBleDevice.awaitFrame(gatt, cmd);
        FakeBleDevice.answer(gatt, new TordaviaBleMsg(cmd, data, 2, asked.getSequence()));
    }

    @Test
    public void trackerDetailsShownAndUnbindReleasesIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The update check answer holds a file, which the screen shows as the new-update hint.
            // The unbind answer lets the delete finish.
            api.reply("fit/checkupdate", "{\"result\":{\"file\":{\"url\":\"http://127.0.0.1/fw.bin\",\"size\":10}}}")
                    .reply("pet/unbinddevice", "{\"result\":\"success\"}");
            TordaviaDeviceInforActivity screen = Robolectric.buildActivity(TordaviaDeviceInforActivity.class,
                    withPet(TordaviaDeviceInforActivity.class)).setup().get();

            assertEquals("Rex", ((TextView) screen.findViewById(R.id.tordavia_name)).getText().toString());
            // Battery 80 from PET shows as a text ending in 80%.
            assertTrue(((TextView) screen.findViewById(R.id.tordavia_battery_name)).getText().toString().endsWith("80%"));
            assertTrue(((TextView) screen.findViewById(R.id.tordavia_mac)).getText().toString().contains("C0:11:22"));
            String check = api.request("fit/checkupdate");
            // The update check carries PET's device id, firmware and hardware as deviceId, version
            // and hardware.
            assertTrue(check, check.contains("deviceId=900") && check.contains("version=12") && check.contains("hardware=1"));
            TextView notif = screen.findViewById(R.id.device_update_notif);
            assertTrue(LocalApi.await(() -> screen.getString(R.string.Hint_new_update).contentEquals(notif.getText())));

            // Delete asks for confirmation first. Only the dialog's positive button sends the
            // unbind, after which the screen finishes.
            screen.findViewById(R.id.device_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("pet/unbinddevice").contains("petId=55"));
            assertTrue(LocalApi.await(screen::isFinishing));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void selfCheckRunsTheTrackerTestAndShowsItsSteps() throws Exception {
        FakeBleDevice.grantBluetooth();
        TordaviaDeviceCheckSelfPromptActivity prompt = Robolectric.buildActivity(TordaviaDeviceCheckSelfPromptActivity.class,
                withPet(TordaviaDeviceCheckSelfPromptActivity.class)).setup().get();
        // The prompt's action opens the check screen and passes on the same pet.
        prompt.findViewById(R.id.device_action).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TordaviaDeviceCheckSelfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", ((Pet) next.getSerializableExtra("com.tordavia.android.EXTRA_DOG")).getId());

        try (LocalApi api = new LocalApi()) {
            api.reply("fit/save2", "{\"result\":\"success\"}");
            // Only created: the check's progress image spins forever, so the screen is never laid out idle.
            TordaviaDeviceCheckSelfActivity check = Robolectric.buildActivity(TordaviaDeviceCheckSelfActivity.class, next).create().get();
            // Action 2 is the action the check screen's service start must carry.
            BluetoothGatt gatt = trackerLinked(2);
            // The tracker answers the sync, and the check screen lists its steps as rows in
            // device_check_infor.
            synced(gatt);

            // The test waits for the completion row before reading the connect and battery rows
            // from the same text.
            assertTrue(LocalApi.await(() -> texts(check.findViewById(R.id.device_check_infor)).contains(check.getString(R.string.Device_exam_complete))));
            String rows = texts(check.findViewById(R.id.device_check_infor));
            assertTrue(rows, rows.contains(check.getString(R.string.Device_exam_connect_state_success))
                    && rows.contains(check.getString(R.string.Device_exam_complete_read_battery)));
            // the synced data goes to the server
            Intent upload = shadowOf(app).getNextStartedService();
            assertEquals(ActivityDataProcessService.class.getName(), upload.getComponent().getClassName());
            // The upload service is run by hand as well. Its request must carry device 900 and the
            // synced bytes under data.
            Robolectric.buildService(ActivityDataProcessService.class, upload).create().startCommand(0, 2);
            String sent = api.request("fit/save2");
            assertTrue(sent, sent.contains("deviceId=900") && sent.contains("data=AQIDBAUG"));
        }
    }

    /** The tracker answers a sync's commands: information, clock, battery, data. */
    private static void synced(BluetoothGatt gatt) {
        // Replies in the order given in the doc comment: 210 information, 211 clock, 212 battery,
        // 214 data. Each reply first waits for that command's frame. The information bytes 1, 12
        // and 'A' hold the same values as PET's hardware, firmware and imageType.
        answer(gatt, 210, new byte[]{1, 12, 'A'});
        answer(gatt, 211, new byte[0]);
        answer(gatt, 212, new byte[]{80});
        answer(gatt, 214, new byte[]{1, 2, 3, 4, 5, 6});
    }

    @Test
    public void firmwareUpdateStartsBluetoothAndAsksServerForNewVersion() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An empty result offers no new firmware; this test only checks the request.
            api.reply("fit/checkupdate", "{\"result\":{}}");
            FakeBleDevice.grantBluetooth();
            TordaviaDeviceUpdatePromptActivity prompt = Robolectric.buildActivity(TordaviaDeviceUpdatePromptActivity.class,
                    withPet(TordaviaDeviceUpdatePromptActivity.class)).setup().get();
            prompt.findViewById(R.id.device_action).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(TordaviaDeviceUpdateActivity.class.getName(), next.getComponent().getClassName());

            TordaviaDeviceUpdateActivity update = Robolectric.buildActivity(TordaviaDeviceUpdateActivity.class, next).setup().get();
            // Starting the update starts the action service, which must carry action 3.
            update.findViewById(R.id.ota_start).performClick();
            BluetoothGatt gatt = trackerLinked(3);
            // Only the information command is answered. The firmware 12 it carries then appears as
            // version in the update check.
            answer(gatt, 210, new byte[]{1, 12, 'A'});

            String sent = api.request("fit/checkupdate");
            assertTrue(sent, sent.contains("deviceId=900") && sent.contains("version=12"));
        }
    }

    @Test
    public void updateOnSamsungAndroid42SyncsThenAsksServerOverTheScreensOwnLink() throws Exception {
        // The signed-in account lists the pet from PET.
        SignedIn.as("\"dogs\":[" + PET + "]");
        FakeBleDevice.grantBluetooth();
        // A scan result for the tracker's address, at strength -60, is queued on the scanner so
        // the update screen's own scan finds it.
        BluetoothDevice tracker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55");
        // the tracker advertises
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(tracker, null, -60, 0));
        try (LocalApi api = new LocalApi()) {
            api.reply("fit/save2", "{\"result\":\"success\"}").reply("fit/checkupdate", "{\"result\":{}}");
            TordaviaDeviceUpdatePromptActivity prompt = Robolectric.buildActivity(TordaviaDeviceUpdatePromptActivity.class,
                    withPet(TordaviaDeviceUpdatePromptActivity.class)).setup().get();
            prompt.findViewById(R.id.device_action).performClick();
            TordaviaDeviceUpdateActivity update = Robolectric.buildActivity(TordaviaDeviceUpdateActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // A Samsung phone on Android 4.2 while the update starts (the manufacturer is reset after the test).
            int sdk = Build.VERSION.SDK_INT;
            // SDK_INT is a final static field, so it is set to 17 by reflection. The finally block
            // puts the real level back even when the click throws.
            ShadowBuild.setManufacturer("samsung");
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
            // Frames are paused as in trackerLinked, since no action service takes part here.
            ShadowChoreographer.setPaused(true);
            try {
                update.findViewById(R.id.ota_start).performClick();
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            }
            // The update screen links to the tracker itself, and the fake device brings that link
            // up.
            BluetoothGatt gatt = FakeBleDevice.linkUp(tracker);
            synced(gatt);
            // synced: the data goes to the server, and the link asks the tracker for its version
            answer(gatt, 210, new byte[]{1, 12, 'A'});
            // The sync's data goes to the data service, while the update check follows the
            // information answer and carries PET's hardware as well.
            assertEquals(ActivityDataProcessService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            String sent = api.request("fit/checkupdate");
            assertTrue(sent, sent.contains("deviceId=900") && sent.contains("version=12") && sent.contains("hardware=1"));
        }
    }
}
