/*
 * Robolectric tests of the R2 settings, home and firmware-update screens against a local HTTP
 * stub, with no Bluetooth device connected. Each test starts from a signed-in user and one stored
 * R2 record (id 601, named Tank, light mode 1) and opens a screen with that id. It then checks
 * either the requests the screen sends and the records it changes, or that the screen still shows
 * the device after being destroyed and rebuilt from its saved state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

/** R2 heated-water device screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class R2JobsTest {
    /**
     * Id of the stored record; every screen here is opened with it, and the unlink request must
     * carry it as id=601.
     */
    private static final long DEVICE = 601L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // Parsed into an R2Record and saved to the local store. Its name Tank is what the title
        // and name checks wait for after a rebuild.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"settings\":{\"lightMode\":1,\"lightRange\":[480,1200]},\"relation\":{\"userId\":\"100\"}}", R2Record.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        // Only this test marks the signed-in user as owning DEVICE before the settings open.
        SignedIn.owns(DEVICE, 18);
        try (LocalApi api = new LocalApi()) {
            api.reply("r2/unlink", "{\"result\":\"success\"}");
            Intent intent = R2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null);
            R2SettingActivity screen = Robolectric.buildActivity(R2SettingActivity.class, intent).setup().get();

            Finger.tap(screen.findViewById(R.id.r2_delete));
            // The unlink is checked only after the positive button of the dialog the delete tap
            // opened is clicked.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("r2/unlink").contains("id=601"));
            // Removal and the move to the home are awaited rather than checked at once. Peeking
            // leaves the started intent in place, so getNextStartedActivity on the next line can
            // still take it.
            assertTrue(LocalApi.await(() -> R2Utils.getR2RecordByDeviceId(DEVICE) == null));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void lampTappedWithoutTheBluetoothPermissionsKeepsItsStateAndAsksForThem() throws Exception {
        // No replies are stubbed and the user is not marked as owner, and the test grants no
        // Bluetooth permission.
        try (LocalApi api = new LocalApi()) {
            R2SettingActivity screen = Robolectric.buildActivity(R2SettingActivity.class,
                    R2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup().get();
            android.widget.CheckBox lamp = screen.findViewById(R.id.r2_lamp_checkbox);
            // the lamp is on (light mode 1)
            assertTrue(LocalApi.await(lamp::isChecked));

            Finger.tap(lamp);

            // The tap must start the permission screen as the next activity.
            assertEquals(com.tordavia.android.activities.permission.PermissionDialogActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // nothing was sent to the lamp, so it still shows on
            assertTrue(lamp.isChecked());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeBroughtBackWithItsSavedStateStillShowsTheDevice() throws Exception {
        // The water picture animates without end; frames run only when the test moves the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try (LocalApi api = new LocalApi()) {
            // The stub answers version 20, the same as the stored firmware.
            api.reply("r2/upgradeCheck", "{\"result\":{\"version\":20}}");
            Intent intent = R2HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false);
            org.robolectric.android.controller.ActivityController<R2HomeActivity> before = Robolectric.buildActivity(R2HomeActivity.class, intent).setup();
            // the system ends the screen in the background and brings it back with its saved state
            android.os.Bundle saved = new android.os.Bundle();
            // The first instance saves into the bundle and is driven all the way to destroy before
            // the second is built from the same intent and that bundle.
            before.saveInstanceState(saved).pause().stop().destroy();
            org.robolectric.android.controller.ActivityController<R2HomeActivity> home = Robolectric.buildActivity(R2HomeActivity.class, intent).setup(saved);

            android.widget.TextView title = home.get().findViewById(R.id.toolbar_title);
            // Tank can come only from the stored record, so the rebuilt home must still find the
            // device by its id.
            assertTrue(LocalApi.await(() -> "Tank".contentEquals(title.getText())));
            assertFalse(home.get().isFinishing());
            home.pause().stop().destroy();
        } finally {
            // This class has no @After, so the pause is undone here, where it runs even when an
            // assertion fails.
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsTurnedWhileOpenStillShowTheDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // recreate() destroys the screen and builds a new instance from its saved state; get()
            // afterwards returns that new instance.
            org.robolectric.android.controller.ActivityController<R2SettingActivity> settings = Robolectric.buildActivity(R2SettingActivity.class,
                    R2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup().recreate();

            android.widget.TextView name = settings.get().findViewById(R.id.r2_name);
            assertTrue(LocalApi.await(() -> "Tank".contentEquals(name.getText())));
            assertFalse(settings.get().isFinishing());
            settings.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void firmwareUpdateTurnedWhileOpenStaysOpenForTheDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Opened with only the device id and recreated at once; the check is that the rebuilt
            // screen does not close itself.
            org.robolectric.android.controller.ActivityController<R2OtaActivity> ota = Robolectric.buildActivity(R2OtaActivity.class,
                    R2OtaActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().recreate();

            assertFalse(ota.get().isFinishing());
            ota.pause().stop().destroy();
        }
    }
}
