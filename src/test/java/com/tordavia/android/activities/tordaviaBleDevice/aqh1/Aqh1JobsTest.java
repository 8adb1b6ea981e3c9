/*
 * Checks the AQH1 heater's other screens: unlinking from settings, temperature correction, target
 * temperature, sharing, firmware upgrade, fish types for AI control and the light time inside the
 * AI settings. Each test stores one Aqh1Record in @Before, registers cloud replies with LocalApi,
 * drives a screen under Robolectric, then checks the request text, the views and the record read
 * back through Aqh1Utils. Accepted replies must change the stored record, while refused ones,
 * given as an error object with a msg, must show that message, undo the switch and leave the
 * record as it was. viewTexts lets a test read the text inside a list row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

/** AQH1 heater screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class Aqh1JobsTest {
    /**
     * Id of the stored heater; requests carry it as id=601 or deviceId=601, depending on the
     * endpoint.
     */
    private static final long DEVICE = 601L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // correctTemp 5 and temp 255 are the starting values the correction test's numbers follow
        // from, and the user id 100 is the one the fish-type request must carry.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"settings\":{\"correctTemp\":5},\"state\":{\"temp\":255,\"status\":1},\"user\":{\"userId\":\"100\"},\"relation\":{\"userId\":\"100\"}}", Aqh1Record.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        SignedIn.owns(DEVICE, 19);
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/unlink", "{\"result\":\"success\"}");
            Intent intent = Aqh1SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE);
            Aqh1SettingActivity screen = Robolectric.buildActivity(Aqh1SettingActivity.class, intent).setup().get();

            // Same confirm-then-positive-button flow as the aquarium unlink, against the aqh1
            // endpoint.
            Finger.tap(screen.findViewById(R.id.tv_unlink));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("aqh1/unlink").contains("id=601"));
            // Removal and the start of the home screen both follow the reply, so each is polled.
            assertTrue(LocalApi.await(() -> Aqh1Utils.getAqh1RecordByDeviceId(DEVICE) == null));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void correctingTheTemperatureSendsTheOffsetInCelsiusTenthsAndStoresIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/updateSettings", "{\"result\":\"success\"}");
            // The device GIF list the app fetches at start.
            DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"aqh1\":{}}");
            Aqh1CorrectActivity screen = Robolectric.buildActivity(Aqh1CorrectActivity.class,
                    Aqh1CorrectActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup().get();
            TextView offset = screen.findViewById(R.id.tv_aqh1_correct_temperature);
            // The offset is shown in °F: the stored 5 tenths of °C is 0.5 °C, and 0.5 × 1.8 = 0.9.
            assertEquals("Aqh1 correct temperature value +0.9", offset.getText().toString());

            // Going from +0.9 to +1.1 in two taps means each tap on this button raises the shown
            // offset by 0.1 °F.
            screen.findViewById(R.id.iv_aqh1_correct_temperature2).performClick();
            screen.findViewById(R.id.iv_aqh1_correct_temperature2).performClick();
            assertEquals("Aqh1 correct temperature value +1.1", offset.getText().toString());
            screen.findViewById(R.id.btn_aqh1_correct).performClick();

            String request = api.request("aqh1/updateSettings");
            // 1.1 °F is about 1.1 / 1.8 = 0.61 °C, sent as 6 tenths.
            assertTrue(request, request.contains("id=601") && request.replace(" ", "").contains("kv={\"correctTemp\":6}"));
            // Saving closes the screen once the reply has been handled.
            assertTrue(LocalApi.await(screen::isFinishing));
            Aqh1Record stored = Aqh1Utils.getAqh1RecordByDeviceId(DEVICE);
            assertEquals(6, stored.getSettings().getCorrectTemp());
            // The stored reading goes from 255 to 256, one tenth, the same step as the offset from
            // 5 to 6.
            assertEquals(256, stored.getState().getTemp());
        }
    }

    /** A target temperature that the cloud refuses ends the loading, so the screen can be used again. */
    @Test
    public void aRefusedTargetTemperatureEndsTheLoading() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/updateSettings", "{\"error\":{\"code\":1,\"msg\":\"Device offline\"}}");
            Aqh1TemperatureSettingActivity screen = Robolectric.buildActivity(Aqh1TemperatureSettingActivity.class,
                    Aqh1TemperatureSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 19)).setup().get();
            // Tapping next sends the target and shows a loading dialog, so the latest dialog right
            // after the tap is that one.
            screen.findViewById(R.id.tv_set_next).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            assertTrue(api.request("aqh1/updateSettings").contains("id=601"));
            // The error reply must dismiss the dialog; it comes asynchronously, so it is polled.
            assertTrue(LocalApi.await(() -> !loading.isShowing()));
        }
    }

    @Test
    public void turningSharingOnTellsTheCloudStoresItAndShowsTheShareList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/shareopen", "{\"result\":\"success\"}");
            api.reply("aqh1/shareusers", "{\"result\":[]}");
            Aqh1SettingShareActivity screen = Robolectric.buildActivity(Aqh1SettingShareActivity.class,
                    Aqh1SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            // The share users are requested as the screen starts, before any tap, and the list
            // stays hidden while sharing is off.
            assertTrue(api.request("aqh1/shareusers").contains("deviceId=601"));
            assertEquals(View.GONE, screen.findViewById(R.id.rl_share_list).getVisibility());

            screen.findViewById(R.id.share_onoff).performClick();

            String request = api.request("aqh1/shareopen");
            assertTrue(request, request.contains("deviceId=601") && request.contains("open=true"));
            // The list appears after the accepted reply, and the record then stores shareOpen as
            // 1.
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.rl_share_list).getVisibility() == View.VISIBLE));
            assertEquals(1, Aqh1Utils.getAqh1RecordByDeviceId(DEVICE).getShareOpen());
        }
    }

    @Test
    public void firmwareUpgradeStartsTheOfferedFirmwareAndStoresTheNewVersionWhenDone() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The version, notes and firmwareId offered here must show on the screen, and the
            // firmwareId is sent back when the upgrade starts.
            api.reply("aqh1/ota_check", "{\"result\":{\"version\":\"2.1\",\"firmwareId\":\"fw9\",\"releaseNotes\":\"Faster heating\"}}");
            // Status 0 answers the status query the screen makes while it loads.
            api.reply("aqh1/ota_status", "{\"result\":{\"status\":0}}");
            api.reply("aqh1/ota_start", "{\"result\":\"success\"}");
            Aqh1OtaActivity screen = Robolectric.buildActivity(Aqh1OtaActivity.class,
                    Aqh1OtaActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            TextView version = screen.findViewById(R.id.ota_version);
            // The shown version text, including its double space, is compared exactly.
            assertTrue(LocalApi.await(() -> version.getText().toString().equals("Mate ota version  v2.1")));
            assertEquals("Faster heating", ((TextView) screen.findViewById(R.id.ota_upgrade_note)).getText().toString());
            // Takes the first status query, answered with 0, before the reply becomes 3 for the
            // queries after the tap.
            api.request("aqh1/ota_status");

            api.reply("aqh1/ota_status", "{\"result\":{\"status\":3}}");
            screen.findViewById(R.id.ota_btn).performClick();

            String start = api.request("aqh1/ota_start");
            // fw9 is the firmwareId from the check reply.
            assertTrue(start, start.contains("deviceId=601") && start.contains("firmwareId=fw9"));
            // Status 3 ends the upgrade: the no-upgrade view shows and the record's firmware
            // becomes the offered 2.1.
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.ota_no_upgrade).getVisibility() == View.VISIBLE));
            assertEquals("2.1", Aqh1Utils.getAqh1RecordByDeviceId(DEVICE).getFirmware());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aiControlStartsWithTheFishTypesOfTheOwnerCoreFishFirst() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Three fish types come back: Guppy with type 2, Goldfish with type 0 and selected 1,
            // and Custom with type 1.
            api.reply("aqh1/getFishType", "{\"result\":[{\"id\":1,\"name\":\"Guppy\",\"type\":2},"
                    + "{\"id\":2,\"name\":\"Goldfish\",\"type\":0,\"selected\":1},{\"id\":3,\"name\":\"Custom\",\"type\":1}]}");
            Aqh1AiControlFirstActivity screen = Robolectric.buildActivity(Aqh1AiControlFirstActivity.class,
                    Aqh1AiControlFirstActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 19)).setup().get();

            // userId=100 is the same user id the stored record carries.
            assertTrue(api.request("aqh1/getFishType").contains("userId=100"));
            RecyclerView fish = screen.findViewById(R.id.rv_core_fish_type);
            // The list ends with the cell that adds a fish type.
            assertTrue(LocalApi.await(() -> fish.getAdapter() != null && fish.getAdapter().getItemCount() == 3));
            // Child views exist only after the RecyclerView lays out, which is awaited apart from
            // the adapter count.
            assertTrue(LocalApi.await(() -> fish.getChildCount() == 3));
            // Goldfish, the selected type, leads, and Guppy follows it.
            assertTrue(viewTexts(fish.getChildAt(0)).contains("Goldfish"));
            assertTrue(viewTexts(fish.getChildAt(1)).contains("Guppy"));
        }
    }

    @Test
    public void refusedSharingShowsTheServersMessageAndTurnsTheSwitchBackOff() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/shareopen", "{\"error\":{\"code\":1001,\"msg\":\"Sharing is not available\"}}");
            api.reply("aqh1/shareusers", "{\"result\":[]}");
            Aqh1SettingShareActivity screen = Robolectric.buildActivity(Aqh1SettingShareActivity.class,
                    Aqh1SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            CompoundButton share = screen.findViewById(R.id.share_onoff);

            share.performClick();

            assertTrue(api.request("aqh1/shareopen").contains("open=true"));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Sharing is not available")));
            // The switch is turned back off, the list stays hidden and the stored shareOpen stays
            // 0.
            assertFalse(share.isChecked());
            assertEquals(View.GONE, screen.findViewById(R.id.rl_share_list).getVisibility());
            assertEquals(0, Aqh1Utils.getAqh1RecordByDeviceId(DEVICE).getShareOpen());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void savingAChangedLightTimeSendsTheRangeAndGoesBackToTheAiSettings() throws Exception {
        Aqh1Record record = Aqh1Utils.getAqh1RecordByDeviceId(DEVICE);
        // Mode 1 with a light range of 480 to 1200 minutes, that is 08:00 to 20:00.
        record.getSettings().setMode(1);
        record.getSettings().setLightRange(java.util.Arrays.asList(480, 1200));
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/updateSettings", "{\"result\":\"success\"}");
            Aqh1AiControlActivity screen = Robolectric.buildActivity(Aqh1AiControlActivity.class,
                    Aqh1AiControlActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 19)).setup().get();
            // Opens the light-time page inside the same screen, which the toolbar title then
            // names.
            Finger.tap(screen.findViewById(R.id.tv_light_time));
            TextView title = screen.findViewById(R.id.toolbar_title);
            assertEquals(screen.getString(R.string.Aqh1_light_time), title.getText().toString());

            // Saving with the range still as stored sends it unchanged.
            Finger.tap(screen.findViewById(R.id.tv_next));

            String request = api.request("aqh1/updateSettings");
            assertTrue(request, request.contains("id=601") && request.replace(" ", "").contains("kv={\"lightRange\":[480,1200]}"));
            // After the reply the screen is back on the AI settings page, which has no tv_next, so
            // findViewById returns null.
            assertTrue(LocalApi.await(() -> title.getText().toString().equals(screen.getString(R.string.Aqh1_ai_control_temperature))));
            assertNull(screen.findViewById(R.id.tv_next));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void turningThePhoneOnTheAiSettingsKeepsTheScreenOpen() throws Exception {
        Aqh1Record record = Aqh1Utils.getAqh1RecordByDeviceId(DEVICE);
        record.getSettings().setMode(1);
        record.getSettings().setLightRange(java.util.Arrays.asList(480, 1200));
        record.save();
        try (LocalApi api = new LocalApi()) {
            ActivityController<Aqh1AiControlActivity> controller = Robolectric.buildActivity(Aqh1AiControlActivity.class,
                    Aqh1AiControlActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 19)).setup();

            // recreate rebuilds the activity the way a configuration change does.
            controller.recreate();

            Aqh1AiControlActivity screen = controller.get();
            // The rebuilt screen must stay open and come back on the AI settings page.
            assertFalse(screen.isFinishing());
            assertEquals(screen.getString(R.string.Aqh1_ai_control_temperature),
                    ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    /**
     * Collects the text under a view: a TextView gives its own text, a ViewGroup joins its
     * children's texts with a '|' after each one, and any other view gives an empty string. For a
     * row holding a TextView "Goldfish" and an ImageView the result is "Goldfish||"; callers match
     * with contains, so the separators do not get in the way.
     */
    private static String viewTexts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(viewTexts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return texts.toString();
    }
}
