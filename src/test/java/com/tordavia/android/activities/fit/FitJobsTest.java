package com.tordavia.android.activities.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.model.Pet;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Fit activity tracker screens: the app's side of the tracker protocol. */
@RunWith(RobolectricTestRunner.class)
public class FitJobsTest {
    static final String PET = "{\"id\":\"55\",\"name\":\"Rex\",\"device\":{\"id\":900,\"hardware\":1,\"firmware\":12,"
            + "\"battery\":80,\"mac\":\"C0:11:22\",\"extra\":{\"imageType\":\"A\"}}}";
    Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    private static Intent withPet(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.tordavia.android.EXTRA_DOG", new Gson().fromJson(PET, Pet.class));
    }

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

    private void progress(int code, String data) {
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.tordavia.android.broadcast.BROADCAST_PROGRESS")
                .putExtra("com.tordavia.android.extra.EXTRA_PROGRESS", code)
                .putExtra("com.tordavia.android.extra.EXTRA_DATA", data));
    }

    /** The last request to path, waiting without running the main looper (the progress image spins forever). */
    private static String sentWithoutLooper(LocalApi api, String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (int j = api.requests.size() - 1; j >= 0; j--) {
                if (api.requests.get(j).startsWith(path + "?")) {
                    return api.requests.get(j);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void trackerDetailsShownAndUnbindReleasesIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("fit/checkupdate", "{\"result\":{\"file\":{\"url\":\"http://127.0.0.1/fw.bin\",\"size\":10}}}")
                    .reply("pet/unbinddevice", "{\"result\":\"success\"}");
            TordaviaDeviceInforActivity screen = Robolectric.buildActivity(TordaviaDeviceInforActivity.class,
                    withPet(TordaviaDeviceInforActivity.class)).setup().get();

            assertEquals("Rex", ((TextView) screen.findViewById(R.id.tordavia_name)).getText().toString());
            assertTrue(((TextView) screen.findViewById(R.id.tordavia_battery_name)).getText().toString().endsWith("80%"));
            assertTrue(((TextView) screen.findViewById(R.id.tordavia_mac)).getText().toString().contains("C0:11:22"));
            String check = api.request("fit/checkupdate");
            assertTrue(check, check.contains("deviceId=900") && check.contains("version=12") && check.contains("hardware=1"));
            TextView notif = screen.findViewById(R.id.device_update_notif);
            assertTrue(LocalApi.await(() -> screen.getString(R.string.Hint_new_update).contentEquals(notif.getText())));

            screen.findViewById(R.id.device_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("pet/unbinddevice").contains("petId=55"));
            assertTrue(LocalApi.await(screen::isFinishing));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void selfCheckStartsTrackerTestAndShowsItsProgress() {
        TordaviaDeviceCheckSelfPromptActivity prompt = Robolectric.buildActivity(TordaviaDeviceCheckSelfPromptActivity.class,
                withPet(TordaviaDeviceCheckSelfPromptActivity.class)).setup().get();
        prompt.findViewById(R.id.device_action).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TordaviaDeviceCheckSelfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("55", ((Pet) next.getSerializableExtra("com.tordavia.android.EXTRA_DOG")).getId());

        // Only created: the check's progress image spins forever, so the screen is never laid out idle.
        TordaviaDeviceCheckSelfActivity check = Robolectric.buildActivity(TordaviaDeviceCheckSelfActivity.class, next).create().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(2, service.getIntExtra("com.tordavia.android.extra.EXTRA_ACTION", 0));
        progress(-8, null);
        progress(-6, null);

        String rows = texts(check.findViewById(R.id.device_check_infor));
        assertTrue(rows, rows.contains(check.getString(R.string.Device_exam_scaning))
                && rows.contains(check.getString(R.string.Device_exam_complete)));
    }

    @Test
    public void firmwareUpdateStartsBluetoothAndAsksServerForNewVersion() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("fit/checkupdate", "{\"result\":{}}");
            TordaviaDeviceUpdatePromptActivity prompt = Robolectric.buildActivity(TordaviaDeviceUpdatePromptActivity.class,
                    withPet(TordaviaDeviceUpdatePromptActivity.class)).setup().get();
            prompt.findViewById(R.id.device_action).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(TordaviaDeviceUpdateActivity.class.getName(), next.getComponent().getClassName());

            TordaviaDeviceUpdateActivity update = Robolectric.buildActivity(TordaviaDeviceUpdateActivity.class, next).setup().get();
            update.findViewById(R.id.ota_start).performClick();
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(3, service.getIntExtra("com.tordavia.android.extra.EXTRA_ACTION", 0));
            progress(-9, "{\"id\":900,\"hardware\":1,\"firmware\":12,\"extra\":{\"imageType\":\"A\"}}");
            progress(-18, null);

            String sent = sentWithoutLooper(api, "fit/checkupdate");
            assertTrue(sent, sent.contains("deviceId=900") && sent.contains("version=12"));
        }
    }
}
