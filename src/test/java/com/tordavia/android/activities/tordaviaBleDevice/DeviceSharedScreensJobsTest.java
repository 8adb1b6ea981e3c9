/*
 * Robolectric tests for device screens shared by several models: consumables lists, warnings, pet
 * colours and relations, privacy consent, usage guides, relay devices, Wi-Fi details and scale
 * calibration. Many tests first seed local state, such as a saved T3Record or T4Record, a
 * FAMILY_LIST preference, a privacy number or a signed-in user. Many also stub cloud replies on a
 * LocalApi before building the activity. Each test then clicks through views and asserts on the
 * recorded request, the resulting text, a popup or the next started Intent. Tests that read
 * RecyclerView rows call layOut first, tests that swap RxJava plugin handlers or register a
 * receiver undo that in finally blocks, and both calibration tests destroy their screen before
 * returning.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.activities.home.utils.PrivacyAgreementUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.utils.Constants;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;
import com.jess.arms.utils.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Device screens shared by many models: consumables, pets, warnings, policies, guides. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSharedScreensJobsTest {

    /**
     * Runs before each test, so every screen opens with a user signed in;
     * tickingAnotherPetAddsItsRelationToTheDevice replaces that user with SignedIn.as.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void consumablesOfAllDevicesAreListedAndARowOpensItsProducts() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A single D4 device with desiccant 0 is returned, so the container should build
            // exactly one card.
            api.reply("discovery/getEquipmentConsumables", "{\"result\":{\"devices\":[{\"id\":77,\"type\":\"D4\","
                    + "\"name\":\"Hall feeder\",\"desiccant\":0}]}}");
            // relatedProductsInfo answers with an empty result, and the test still expects the row
            // click to open the feeder consumables screen.
            api.reply("device/relatedProductsInfo", "{\"result\":{}}");
            DeviceConsumablesActivity activity = Robolectric.buildActivity(DeviceConsumablesActivity.class).setup().get();
            LinearLayout container = activity.findViewById(R.id.container);

            // Cards are added after the reply arrives, so the test waits for the first child
            // instead of checking at once.
            assertTrue(LocalApi.await(() -> container.getChildCount() == 1));
            LinearLayout card = (LinearLayout) container.getChildAt(0);
            // Card layout as read here: child 0 is a header row whose child 1 holds the device
            // name, and child 2 is the desiccant row.
            assertEquals("Hall feeder", ((TextView) ((LinearLayout) card.getChildAt(0)).getChildAt(1)).getText().toString());
            LinearLayout desiccant = (LinearLayout) card.getChildAt(2);
            // Desiccant 0 from the reply appears as the trailing number, so a zero value still
            // produces a row.
            assertEquals("Desiccant left time 0", ((TextView) desiccant.getChildAt(1)).getText().toString());
            desiccant.performClick();

            // The click first asks for related products with the device's type string and the user
            // id, before any screen opens.
            String request = api.request("device/relatedProductsInfo");
            assertTrue(request, request.contains("deviceType=D4") && request.contains("userId=100"));
            // peek leaves the Intent in the queue; the next line removes it once it has appeared.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FeederConsumablesActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(77L, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // The string type D4 from the listing reaches the next screen as the number 11.
            assertEquals(11, next.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        }
    }

    @Test
    public void aCtw3FountainsFilterIsListedAndItsRowOpensTheFilterScreen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A CTW3 device carries filterExpectedDays instead of desiccant, which gives a Filter
            // row in the same slot.
            api.reply("discovery/getEquipmentConsumables", "{\"result\":{\"devices\":[{\"id\":78,\"type\":\"CTW3\","
                    + "\"name\":\"Kitchen fountain\",\"filterExpectedDays\":12}]}}");
            // Here the related-products reply has a standard entry keyed by CTW3.
            api.reply("device/relatedProductsInfo", "{\"result\":{\"standard\":{\"CTW3\":{}}}}");
            DeviceConsumablesActivity activity = Robolectric.buildActivity(DeviceConsumablesActivity.class).setup().get();
            LinearLayout container = activity.findViewById(R.id.container);

            assertTrue(LocalApi.await(() -> container.getChildCount() == 1));
            LinearLayout filter = (LinearLayout) ((LinearLayout) container.getChildAt(0)).getChildAt(2);
            assertEquals("Filter", ((TextView) filter.getChildAt(0)).getText().toString());
            // filterExpectedDays 12 is shown with the same left-time label the desiccant row uses.
            assertEquals("Desiccant left time 12", ((TextView) filter.getChildAt(1)).getText().toString());
            filter.performClick();

            assertTrue(api.request("device/relatedProductsInfo").contains("deviceType=CTW3"));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CTW3FilterRemainingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(78L, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void aFountainsWarningListStaysAfterTheScreenIsRotated() {
        // Keeps the controller so the activity can be taken through its lifecycle; the screen gets
        // device type 24, device 79 and the error codes 1, 7 and 3.
        org.robolectric.android.controller.ActivityController<DeviceAbnormalListActivity> screen = Robolectric.buildActivity(DeviceAbnormalListActivity.class,
                DeviceAbnormalListActivity.newIntent(RuntimeEnvironment.getApplication(), 24, 79L, new ArrayList<>(Arrays.asList(1, 7, 3))));
        // recreate destroys and rebuilds the activity the way a configuration change does, so the
        // list must survive that round trip.
        DeviceAbnormalListActivity activity = screen.setup().recreate().get();

        RecyclerView list = activity.findViewById(R.id.rv_device_error);
        // Three codes were passed in, but two rows are expected after recreation.
        assertEquals(2, list.getAdapter().getItemCount());
        // Takes the rebuilt activity through pause, stop and destroy once the check is done.
        screen.pause().stop().destroy();
    }

    @Test
    public void calibratingAScaleNeedsTheThreeChecksAndShowsTheResult() throws Exception {
        // A T3Record for device 301 is saved before the screen for that device opens.
        T3Record record = new T3Record();
        record.setDeviceId(301L);
        record.save();
        try (LocalApi api = new LocalApi()) {
            // startCorrect answers with a start time that later polls must echo, and
            // getCorrectResult answers 1.
            api.reply("t3/startCorrect", "{\"result\":\"1700000000\"}");
            api.reply("t3/getCorrectResult", "{\"result\":1}");
            org.robolectric.android.controller.ActivityController<ScalesCalibrationActivity> screen = Robolectric.buildActivity(ScalesCalibrationActivity.class,
                    ScalesCalibrationActivity.newIntent(RuntimeEnvironment.getApplication(), 301L)).setup();
            ScalesCalibrationActivity activity = screen.get();
            View start = activity.findViewById(R.id.tv_start);
            // With only two of the three panels ticked, the start button stays unclickable.
            activity.findViewById(R.id.ll_panel_one).performClick();
            activity.findViewById(R.id.ll_panel_two).performClick();
            assertFalse(start.isClickable());
            activity.findViewById(R.id.ll_panel_three).performClick();
            assertTrue(start.isClickable());
            // Start sends startCorrect, then polls getCorrectResult with the start time it got
            // back.
            start.performClick();

            assertTrue(api.request("t3/startCorrect").contains("id=301"));
            String poll = api.request("t3/getCorrectResult");
            assertTrue(poll, poll.contains("deviceId=301") && poll.contains("startTime=1700000000"));
            TextView progress = activity.findViewById(R.id.tv_calibrating);
            // A result of 1 drives the progress text to 100%, after which a result popup is
            // showing.
            assertTrue(LocalApi.await(() -> progress.getText().toString().endsWith("...100%")));
            PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(result.isShowing());
            assertEquals("Calibration success", ((TextView) result.getContentView().findViewById(R.id.tv_desc)).getText().toString());
            // The start button is visible again once the result is in.
            assertEquals(View.VISIBLE, start.getVisibility());
            // leaving the screen ends its polling, which would otherwise go on into the next tests
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aPetsColourTagIsPickedAndStoredForCameraEvents() {
        // The pet bundle is a JSON string extra holding two pets; the second one carries blocke 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetColorSettingActivity.class)
                .putExtra("com.tordavia.android.EXTRA_PET_BUNDLE", "[{\"id\":\"11\",\"name\":\"Milo\"},"
                        + "{\"id\":\"12\",\"name\":\"Bean\",\"blocke\":1}]");
        PetColorSettingActivity activity = Robolectric.buildActivity(PetColorSettingActivity.class, intent).setup().get();
        RecyclerView pets = activity.findViewById(R.id.rv_data);
        // Only Milo gets a row, so the pet with blocke 1 is left out of the list.
        assertEquals(1, pets.getAdapter().getItemCount());
        // Lays the list out so its row views exist before getChildAt is used.
        layOut(pets);
        assertEquals("Milo", ((TextView) pets.getChildAt(0).findViewById(R.id.tv_pet_name)).getText().toString());

        pets.getChildAt(0).findViewById(R.id.rl_root_panel).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The swatch list is the first child of ll_content in the popup.
        RecyclerView swatches = (RecyclerView) ((ViewGroup) window.getContentView().findViewById(R.id.ll_content)).getChildAt(0);
        layOut(swatches);
        // Picks the swatch at position 3, then confirms with the second button.
        swatches.getChildAt(3).findViewById(R.id.view_color).performClick();
        window.getContentView().findViewById(R.id.tv_btn_two).performClick();

        assertTrue(LocalApi.await(() -> !window.isShowing()));
        // Position 3 in the swatch list maps to TOILET_CHART_LIST_COLORS[3], which is stored under
        // pet id 11 and the name Milo.
        assertEquals(Constants.TOILET_CHART_LIST_COLORS[3], ColorUtils.getPetColorById("11", "Milo"));
    }

    @Test
    public void aPetNotUsingTheToiletWarningIsAcknowledgedToTheCloud() throws Exception {
        // FAMILY_LIST places device 401 of type 15 in group 7; the acknowledgement later sends
        // that group as familyId.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":7,\"deviceList\":[{\"deviceId\":401,\"type\":15}]}]");
        T4Record record = new T4Record();
        record.setDeviceId(401L);
        // petOutTipsJson holds one pet, Milo, out for 3 days, which gives the toilet warning row.
        record.petOutTipsJson = "[{\"petId\":\"11\",\"petName\":\"Milo\",\"outDay\":3}]";
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/recordUserAction", "{\"result\":\"success\"}");
            WarningListActivity activity = Robolectric.buildActivity(WarningListActivity.class,
                    WarningListActivity.newIntent(RuntimeEnvironment.getApplication(), 401L, 15)).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_warning_list);
            layOut(list);
            // The toilet warning is read from the last row of the list.
            View warning = list.getChildAt(list.getChildCount() - 1);
            assertEquals("T Device Have Check Toilet Warning",
                    ((TextView) warning.findViewById(R.id.tv_warn_name)).getText().toString());

            warning.findViewById(R.id.ll_warn).performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup text names the pet taken from the stored tips.
            assertTrue(((TextView) window.getContentView().findViewById(R.id.tv_content)).getText().toString().contains("Milo"));
            window.getContentView().findViewById(R.id.tv_confirm).performClick();

            String request = api.request("t4/recordUserAction");
            // Confirming sends type=2 together with the device and its family group.
            assertTrue(request, request.contains("deviceId=401") && request.contains("type=2") && request.contains("familyId=7"));
        }
    }

    @Test
    public void agreeingToThePrivacyPolicyIsRecordedWithItsNumber() throws Exception {
        // Privacy number 4 is stored before the screen opens, and the accept request must carry
        // it.
        PrivacyAgreementUtils.getInstance().setIsAgreePrivacyNo(4);
        try (LocalApi api = new LocalApi()) {
            api.reply("AICreation/privacy/accept", "{\"result\":\"success\"}");
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                    PrivacyActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
            TextView state = activity.findViewById(R.id.tv_privacy);
            // With no agreement stored, the state reads Not allowed.
            assertEquals("Not allowed", state.getText().toString());

            state.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Consent takes two taps: the allow option first, then the sure button.
            dialog.findViewById(R.id.iv_sure).performClick();
            dialog.findViewById(R.id.tv_sure).performClick();

            String request = api.request("AICreation/privacy/accept");
            // The request carries the stored privacy number 4, userPolicyNo -1 and agree=1 for
            // allowing.
            assertTrue(request, request.contains("privacyNo=4") && request.contains("userPolicyNo=-1") && request.contains("agree=1"));
            // The label changes only after the reply arrives, hence the wait.
            assertTrue(LocalApi.await(() -> "Privacy policy agreed".equals(state.getText().toString())));
            assertTrue(PrivacyAgreementUtils.getInstance().isAgreePrivacy());
        }
    }

    @Test
    public void withdrawingThePrivacyPolicyLogsTheUserOut() throws Exception {
        // Starts from an agreed state, so the dialog's not-allow choice acts as a withdrawal.
        PrivacyAgreementUtils.getInstance().setIsAgreePrivacy(true);
        PrivacyAgreementUtils.getInstance().setIsAgreePrivacyNo(4);
        try (LocalApi api = new LocalApi()) {
            api.reply("AICreation/privacy/accept", "{\"result\":\"success\"}");
            api.reply("user/unregisterPushToken", "{\"result\":\"success\"}");
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                    PrivacyActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
            activity.findViewById(R.id.tv_privacy).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.iv_not_allow).performClick();
            dialog.findViewById(R.id.tv_sure).performClick();
            // Withdrawing needs a second confirmation, so nothing has been sent before tv_ok is
            // tapped.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("AICreation/") || r.startsWith("user/")));
            PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            confirm.getContentView().findViewById(R.id.tv_ok).performClick();

            String request = api.request("AICreation/privacy/accept");
            // agree=2 records the withdrawal under the same privacy number.
            assertTrue(request, request.contains("privacyNo=4") && request.contains("agree=2"));
            // Withdrawal also sends unregisterPushToken.
            assertTrue(api.request("user/unregisterPushToken") != null);
            // The screen finishes, the agreement flag is cleared, the stored session id is emptied
            // and the login screen opens next.
            assertTrue(LocalApi.await(activity::isFinishing));
            assertFalse(PrivacyAgreementUtils.getInstance().isAgreePrivacy());
            assertEquals("", CommonUtils.getSysMap(activity, "SHARED_SESSION_ID"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theUsageGuideStepsThroughItsPagesThenInvitesTheFamily() {
        // The family list gives group 7 the user 100 and device 704 of type 11, and the next line
        // makes group 7 current.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":7,\"userList\":[{\"userId\":\"100\"}],\"deviceList\":[{\"deviceId\":704,\"type\":11}]}]");
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 7);
        UseInstructionActivity activity = Robolectric.buildActivity(UseInstructionActivity.class,
                UseInstructionActivity.newIntent(RuntimeEnvironment.getApplication(), 704L, 11, true)).setup().get();
        TextView step = activity.findViewById(R.id.tv_step);
        TextView title = activity.findViewById(R.id.tv_instruction);
        // Type 11 has two guide pages, so the counter starts at 1/2.
        assertEquals("1/2", step.getText().toString());
        assertEquals("Manual dispensing", title.getText().toString());

        activity.findViewById(R.id.tv_set_next).performClick();
        assertEquals("2/2", step.getText().toString());
        assertEquals("Bucket setup", title.getText().toString());
        // Next on the last page leaves the guide and opens the family invite screen.
        activity.findViewById(R.id.tv_set_next).performClick();

        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InviteJoinFamilyActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(704L, invite.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        assertEquals(11, invite.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        // The bind flag true given to newIntent is handed on to the invite screen.
        assertTrue(invite.getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false));
    }

    @Test
    public void relayDevicesAreListedAndAnOutdatedOneOffersItsFirmwareUpdate() throws Exception {
        // The stored roster lists device 901 as a D4.
        CommonUtils.addSysMap("SP_DEVICE_ROSTER", "{\"result\":{\"devices\":[{\"id\":901,\"type\":\"D4\"}]}}");
        try (LocalApi api = new LocalApi()) {
            api.reply("ble/products", "{\"result\":{}}");
            // Device 901 is flagged lowVersion 1, and device 902 has pim 1.
            api.reply("ble/ownSupportBleDevices", "{\"result\":[{\"id\":901,\"name\":\"Hall feeder\",\"type\":11,\"lowVersion\":1},"
                    + "{\"id\":902,\"name\":\"Kitchen feeder\",\"type\":11,\"pim\":1}]}");
            BleHomeActivity activity = Robolectric.buildActivity(BleHomeActivity.class,
                    BleHomeActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
            // The device request carries a groupId parameter.
            assertTrue(api.request("ble/ownSupportBleDevices").contains("groupId="));
            RecyclerView devices = activity.findViewById(R.id.rv_support_device);
            assertTrue(LocalApi.await(() -> devices.getAdapter().getItemCount() == 2));
            layOut(devices);
            // Row 1, the device with pim 1, shows Online.
            assertEquals("Online", ((TextView) devices.getChildAt(1).findViewById(R.id.tv_device_status)).getText().toString());

            // Row 0 has lowVersion 1, and its version-low view opens the D4 firmware update screen
            // for device 901.
            devices.getChildAt(0).findViewById(R.id.ll_device_version_low).performClick();

            Intent ota = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(D4SettingOtaActivity.class.getName(), ota.getComponent().getClassName());
            assertEquals(901L, ota.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void aDevicesWifiIsShownAndChangingItStartsProvisioning() {
        // The record holds the Wi-Fi details the screen reads (SSID, signal -72 and BSSID) plus
        // the Bluetooth MAC that is handed on when the network is changed.
        T3Record record = new T3Record();
        record.setDeviceId(303L);
        record.setBtMac("11:22:33:44:55:66");
        record.getState().setPim(1);
        record.getState().getWifi().setSsid("HomeNet");
        record.getState().getWifi().setRsq(-72);
        record.getState().getWifi().setBssid("aa:bb:cc:00:00:01");
        record.save();
        BleDeviceWifiSettingActivity activity = Robolectric.buildActivity(BleDeviceWifiSettingActivity.class,
                BleDeviceWifiSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 303L, 7)).setup().get();

        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_wifi_setting_name)).getText().toString());
        assertEquals("-72", ((TextView) activity.findViewById(R.id.tv_wifi_setting_power)).getText().toString());
        assertEquals("aa:bb:cc:00:00:01", ((TextView) activity.findViewById(R.id.tv_wifi_setting_mac_address)).getText().toString());
        // A signal of -72 is shown as a raw number and classed as weak.
        assertEquals(activity.getString(R.string.Wifi_state_weak), ((TextView) activity.findViewById(R.id.tv_wifi_state)).getText().toString());
        // Changing Wi-Fi opens the network binding screen for this device.
        activity.findViewById(R.id.tv_change_wifi).performClick();

        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BleDeviceBindNetWorkActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(303L, change.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        assertEquals("11:22:33:44:55:66", change.getStringExtra("com.tordavia.android.EXTRA_MAC"));
        // The default of true makes the check fail unless the extra is explicitly false.
        assertFalse(change.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", true));
    }

    @Test
    public void aRefusedConsentShowsTheServersMessageAndKeepsTheOldState() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The reply carries an error object with code 500 and a message instead of a result.
            api.reply("AICreation/privacy/accept", "{\"error\":{\"code\":500,\"msg\":\"Policy version expired\"}}");
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                    PrivacyActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
            TextView state = activity.findViewById(R.id.tv_privacy);
            state.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.iv_sure).performClick();
            dialog.findViewById(R.id.tv_sure).performClick();

            api.request("AICreation/privacy/accept");
            // The server's message appears as a toast, and neither the label nor the stored
            // agreement changes.
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Policy version expired")));
            assertEquals("Not allowed", state.getText().toString());
            assertFalse(PrivacyAgreementUtils.getInstance().isAgreePrivacy());
        }
    }

    /**
     * Measures and lays the view out at 1080 by 1920 pixels, so a RecyclerView binds the rows that
     * fit and getChildAt can return them.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void tickingAnotherPetAddsItsRelationToTheDevice() throws Exception {
        // Signs in a user who owns two pets, with ids 11 and 12.
        SignedIn.as("\"dogs\":[{\"id\":\"11\",\"name\":\"Milo\",\"type\":{\"id\":2}},"
                + "{\"id\":\"12\",\"name\":\"Bean\",\"type\":{\"id\":2}}]");
        T3Record record = new T3Record();
        record.setDeviceId(302L);
        record.relation = new DeviceRelation();
        // The device already relates to pet 11, so Milo starts out ticked.
        record.relation.setPetIds(new java.util.ArrayList<>(java.util.Arrays.asList("11")));
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_relations", "{\"result\":\"success\"}");
            DeviceChangePetActivity activity = Robolectric.buildActivity(DeviceChangePetActivity.class,
                    DeviceChangePetActivity.newIntent(RuntimeEnvironment.getApplication(), 302L, 7, false, true)).setup().get();
            // Lets work posted during setup run before the list is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView pets = activity.findViewById(R.id.rv_pet_without_device);
            layOut(pets);
            View bean = null;
            View milo = null;
            // Rows are found by the pet name they show rather than by their position.
            for (int i = 0; i < pets.getChildCount(); i++) {
                TextView name = pets.getChildAt(i).findViewById(R.id.dog_name);
                if (name != null && "Bean".equals(name.getText().toString())) {
                    bean = pets.getChildAt(i);
                } else if (name != null && "Milo".equals(name.getText().toString())) {
                    milo = pets.getChildAt(i);
                }
            }
            bean.findViewById(R.id.pet_root_panel).performClick();
            // Milo shows as bound already, so a tap unticks it
            milo.findViewById(R.id.pet_root_panel).performClick();
            Finger.tap(activity.findViewById(R.id.tv_next_step));

            String request = api.request("device/edit_device_relations");
            // Each of addRelations and removeRelations is cut out of the request up to the next
            // ampersand.
            String added = request.split("addRelations=")[1].split("&")[0];
            String removed = request.split("removeRelations=")[1].split("&")[0];
            // Bean, id 12, is added and Milo, id 11, is removed, and 11 must not appear among the
            // additions.
            assertTrue(request, added.contains("\"petId\":\"12\"") && !added.contains("\"petId\":\"11\"")
                    && removed.contains("\"petId\":\"11\""));
        }
    }

    @Test
    public void turningOnTheUnderweightCleanThenGoingBackStillSavesItAndTellsTheT4Home() throws Exception {
        // Parses a T4Record with id 402 and underweight 0 using the exclusion strategy built for
        // SugarRecord, then saves it.
        new com.google.gson.GsonBuilder().setExclusionStrategies(new com.tordavia.android.app.SugarExclusionStrategy(com.orm.SugarRecord.class)).create()
                .fromJson("{\"id\":402,\"name\":\"Box\",\"settings\":{\"underweight\":0}}", T4Record.class).save();
        // A one-element array lets the anonymous receiver record the device id it receives.
        long[] told = new long[1];
        android.content.BroadcastReceiver t4Home = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                told[0] = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            }
        };
        // Listens for the BROADCAST_T4_STATE_MSG local broadcast that the test expects after the
        // save.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(t4Home, new android.content.IntentFilter("BROADCAST_T4_STATE_MSG"));
        // what reaches the app's main thread uncaught ends the app
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that cannot be delivered are collected in the list instead of being
        // thrown.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try (LocalApi api = new LocalApi()) {
            api.reply("t4/updateDevice", "{\"result\":\"success\"}");
            org.robolectric.android.controller.ActivityController<UnderweightNotCleanActivity> screen = Robolectric.buildActivity(UnderweightNotCleanActivity.class,
                    UnderweightNotCleanActivity.newIntent(RuntimeEnvironment.getApplication(), 402L, 15, true)).setup();
            // Turning the function on starts the update request.
            screen.get().findViewById(R.id.tv_open_function).performClick();
            // the user goes back before the cloud has answered
            screen.pause().stop().destroy();

            // The update still goes out with underweight 1, even though the screen is already
            // gone.
            String sent = api.request("t4/updateDevice");
            assertTrue(sent, sent.contains("id=402") && sent.contains("{\"underweight\": 1}"));
            // The broadcast arrives with device id 402, and the stored record now has underweight
            // 1.
            assertTrue(LocalApi.await(() -> told[0] == 402L));
            assertEquals(1, com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils.getT4RecordByDeviceId(402L).getSettings().getUnderweight());
            // No undeliverable errors were raised after the screen was destroyed.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restores RxJava's default error handling and removes the receiver, so later tests
            // are unaffected.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(t4Home);
        }
    }

    @Test
    public void aCalibrationReportedFailedIsNotAskedAgainNorShownDoneLater() throws Exception {
        T3Record record = new T3Record();
        record.setDeviceId(304L);
        record.save();
        // the screen asks for the result every 10 s: the test moves that clock
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so intervals fire
        // only when the test moves it.
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try (LocalApi api = new LocalApi()) {
            api.reply("t3/startCorrect", "{\"result\":\"1700000000\"}");
            // A result of -1 reports the calibration as failed.
            api.reply("t3/getCorrectResult", "{\"result\":-1}");
            org.robolectric.android.controller.ActivityController<ScalesCalibrationActivity> screen = Robolectric.buildActivity(ScalesCalibrationActivity.class,
                    ScalesCalibrationActivity.newIntent(RuntimeEnvironment.getApplication(), 304L)).setup();
            ScalesCalibrationActivity activity = screen.get();
            activity.findViewById(R.id.ll_panel_one).performClick();
            activity.findViewById(R.id.ll_panel_two).performClick();
            activity.findViewById(R.id.ll_panel_three).performClick();
            activity.findViewById(R.id.tv_start).performClick();
            assertTrue(api.request("t3/startCorrect").contains("id=304"));
            TextView progress = activity.findViewById(R.id.tv_calibrating);
            // triggerActions runs whatever is due at the current virtual time, and the first
            // poll's -1 leaves progress at 99%.
            assertTrue(LocalApi.await(() -> {
                clock.triggerActions();
                return progress.getText().toString().endsWith("...99%");
            }));

            // a later answer would say done, but the scale was reported failed
            api.reply("t3/getCorrectResult", "{\"result\":1}");
            // Moves virtual time forward by one poll interval after the reply has been switched to
            // done.
            clock.advanceTimeBy(10, java.util.concurrent.TimeUnit.SECONDS);
            // For two real seconds, the main looper is drained every 20 ms, so any late reply
            // would be applied.
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            // Only the first poll was sent, so a failed result stops any further polling.
            assertEquals(1, api.requests.stream().filter(r -> r.startsWith("t3/getCorrectResult?")).count());
            // Progress stays at 99% instead of reaching 100%.
            assertTrue(progress.getText().toString(), progress.getText().toString().endsWith("...99%"));
            screen.pause().stop().destroy();
        } finally {
            // Restores the default computation scheduler for later tests.
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
