package com.tordavia.android.activities.tordaviaBleDevice.r2;

import static org.junit.Assert.assertEquals;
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
    private static final long DEVICE = 601L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"settings\":{\"lightMode\":1,\"lightRange\":[480,1200]},\"relation\":{\"userId\":\"100\"}}", R2Record.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        SignedIn.owns(DEVICE, 18);
        try (LocalApi api = new LocalApi()) {
            api.reply("r2/unlink", "{\"result\":\"success\"}");
            Intent intent = R2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null);
            R2SettingActivity screen = Robolectric.buildActivity(R2SettingActivity.class, intent).setup().get();

            Finger.tap(screen.findViewById(R.id.r2_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("r2/unlink").contains("id=601"));
            assertTrue(LocalApi.await(() -> R2Utils.getR2RecordByDeviceId(DEVICE) == null));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
