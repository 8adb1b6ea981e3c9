/*
 * Drives the D2 feeder screens under Robolectric against a local API stub. Each test stores feeder
 * ID through the fixture, scripts replies per endpoint with LocalApi.reply, and opens a screen
 * with start. It then acts on views by click or Finger.tap and checks the request sent, the stored
 * record or plan, or the next started activity. Results that depend on a reply are polled with
 * LocalApi.await or awaitFrames, and the main looper is idled where delayed work must run. The
 * fixture's @After closes every screen opened through start.
 */
package com.tordavia.android.activities.d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.D2PlanItemEditActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.device.EditDeviceFeedActivity;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Jobs of the D2 (feeder mini) screens. */
@RunWith(RobolectricTestRunner.class)
public class D2JobsTest extends D2Fixture {
    @Test
    public void homeStopsAFeedingInProgress() throws Exception {
        // Overall 3 is the value the push test below expects once a feed starts, so the home opens
        // with a feed in progress and its manual icon offers to stop it.
        storeD2("{\"overall\":3,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            api.reply("d2/stopFeeding", "{\"result\":\"success\"}");
            D2HomeActivity a = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            a.findViewById(R.id.d2_maunal_icon).performClick();
            // Only the positive button of the confirmation dialog sends the stop request.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String req = api.request("d2/stopFeeding");
            // The request for d2/stopFeeding must carry today's date, as
            // CommonUtils.getDateStringByOffset(0) formats it, and the feeder id; the whole
            // request is printed if the check fails.
            assertTrue(req, req.contains("day=" + CommonUtils.getDateStringByOffset(0)) && req.contains("deviceId=" + ID));
        }
    }

    @Test
    public void doorFaultIsRepairedFromTheErrorWindow() throws Exception {
        // Overall 5 with an errorCode and errorDetail, plus a top-level needPromptError passed as
        // extraJson, gives the home a door fault to report.
        storeD2("{\"overall\":5,\"pim\":1,\"errorCode\":\"dr-1\",\"errorDetail\":\"Door stuck\"}", ",\"needPromptError\":true");
        D2Utils.getD2RecordByDeviceId(ID).setNeedPromptError(true);
        // The flag is also set on the stored record and saved, so the home finds it set when it
        // loads the record.
        com.tordavia.android.activities.d2.mode.D2Record r = D2Utils.getD2RecordByDeviceId(ID);
        r.setNeedPromptError(true);
        r.save();
        try (LocalApi api = new LocalApi()) {
            // The repair reply is followed by a device-state reply of overall 1, after which the
            // window is expected to report a successful repair.
            api.reply("feedermini/repair_door", "{\"result\":\"success\"}")
                    .reply("feedermini/devicestate", "{\"result\":{\"overall\":1}}");
            D2HomeActivity a = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            // Advancing the main looper by 300 ms lets delayed work after setup run; by then the
            // error window must be showing the errorDetail text.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            PopupWindow window = latestPopup();
            assertTrue(window.isShowing());
            assertEquals("Door stuck", ((TextView) window.getContentView().findViewById(R.id.feeder_error_text)).getText().toString());
            // The window's pop_action starts the repair and must send feedermini/repair_door for
            // this feeder.
            window.getContentView().findViewById(R.id.pop_action).performClick();
            assertTrue(api.request("feedermini/repair_door").contains("deviceId=" + ID));
            TextView prompt = window.getContentView().findViewById(R.id.feeder_error_prompt);
            // The prompt line becomes visible once the repair request has gone through.
            assertTrue(LocalApi.await(() -> prompt.getVisibility() == View.VISIBLE));
            // Advancing 11 seconds lets the delayed state check run. It must query
            // feedermini/devicestate with this feeder's id, and the prompt must then read
            // Repair_success.
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
            assertTrue(api.request("feedermini/devicestate").contains("id=" + ID));
            assertTrue(LocalApi.await(() -> a.getString(R.string.Repair_success).contentEquals(prompt.getText())));
        }
    }

    @Test
    public void planIsShownAndPausedAfterConfirming() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            // Two meals, count 2 and totalAmount 25; the count view is expected to read "02",
            // padded to two digits.
            api.reply("feedermini/getD2Plan", "{\"result\":{\"suspended\":0,\"count\":2,\"totalAmount\":25,\"repeats\":\"1,2,3,4,5,6,7\",\"items\":[{\"id\":1,\"name\":\"Breakfast\",\"time\":28800,\"amount\":10},{\"id\":2,\"name\":\"Dinner\",\"time\":64800,\"amount\":15}]}}")
                    .reply("d2/suspendD2Plan", "{\"result\":\"success\"}");
            D2PlanActivity a = start(D2PlanActivity.class, withId(D2PlanActivity.class));
            TextView count = a.findViewById(R.id.d2_plan_count);
            assertTrue(LocalApi.await(() -> "02".contentEquals(count.getText())));
            // The pause icon asks for confirmation first; only the positive button sends
            // d2/suspendD2Plan.
            a.findViewById(R.id.img_plan_suspend_icon).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d2/suspendD2Plan").contains("deviceId=" + ID));
            // The stored plan's suspended flag must go from 0 to 1 after the success reply, hence
            // the wait.
            assertTrue(LocalApi.await(() -> D2Utils.getD2PlanForDeviceId(ID).getSuspended() == 1));
        }
    }

    /** The home's plan icon, by finger, opens the feeding plan; a meal added there is saved by its save button. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homePlanIconOpensThePlanWhereAnAddedMealIsSaved() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            api.reply("feedermini/getD2Plan", "{\"result\":{\"suspended\":0,\"repeats\":\"1,2,3,4,5,6,7\",\"count\":1,"
                    + "\"totalAmount\":10,\"items\":[{\"id\":1,\"name\":\"Breakfast\",\"time\":28800,\"amount\":10}]}}")
                    .reply("feedermini/save_feed", "{\"result\":\"success\"}");
            D2HomeActivity home = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            Finger.tap(home.findViewById(R.id.img_d2_plan));
            // The plan icon must start DeviceFeedPlansMainActivity; reading it from the home's
            // shadow also takes it off the queue.
            Intent plans = shadowOf(home).getNextStartedActivity();
            assertNotNull("the plan icon opened nothing", plans);
            assertEquals(DeviceFeedPlansMainActivity.class.getName(), plans.getComponent().getClassName());
            // Both extras default to 0 when missing, so an absent id or type fails the check; the
            // device type must be 6.
            assertEquals(ID, plans.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertEquals(6, plans.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));

            // Robolectric does not launch the started intent, so the test opens the plan screen
            // itself with that same intent.
            DeviceFeedPlansMainActivity screen = start(DeviceFeedPlansMainActivity.class, plans);
            assertTrue(api.request("feedermini/getD2Plan").contains("deviceId=" + ID));
            TextView cycle = screen.findViewById(R.id.tv_enable_cycle);
            // The fetched repeats of all seven days, 1 to 7, must show as "Everyday".
            assertTrue(LocalApi.await(() -> "Everyday".equals(cycle.getText().toString())));
            Finger.tap(screen.findViewById(R.id.tv_add_a_meal));
            Intent edit = shadowOf(screen).getNextStartedActivity();
            assertEquals(EditDeviceFeedActivity.class.getName(), edit.getComponent().getClassName());
            // The meal editor is not run. Instead the result it would give back is fed to the plan
            // screen: the fetched breakfast plus a new dinner with id 0, as a JSON list under
            // EXTRA_STRING.
            Intent meals = new Intent().putExtra("com.tordavia.android.EXTRA_STRING",
                    "[{\"id\":1,\"time\":28800,\"amount\":10,\"name\":\"Breakfast\"},"
                    + "{\"id\":0,\"time\":64800,\"amount\":15,\"name\":\"Dinner\"}]");
            shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, meals);
            // tv_set_next saves the plan. The saved request keeps the fetched repeats and must
            // include the new dinner's name, time and amount.
            Finger.tap(screen.findViewById(R.id.tv_set_next));

            String req = api.request("feedermini/save_feed");
            assertTrue(req, req.contains("deviceId=" + ID) && req.contains("repeats=1,2,3,4,5,6,7")
                    && req.contains("\"name\":\"Dinner\"") && req.contains("\"time\":64800") && req.contains("\"amount\":15"));
        }
    }

    /** A finger on the home's avatar of the pet that the feeder's record relates opens that pet's healthy feed. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homePetAvatarOpensThePetsHealthyFeed() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        // Relating pet p1 to the record and saving it gives the home an avatar for that pet; the
        // next test, with no relation, gets an add-pet avatar instead.
        com.tordavia.android.activities.d2.mode.D2Record r = D2Utils.getD2RecordByDeviceId(ID);
        r.setRelation(new Gson().fromJson("{\"userId\":\"100\",\"petIds\":[\"p1\"],"
                + "\"relatedPets\":[{\"id\":\"p1\",\"name\":\"Rex\",\"type\":{\"id\":1}}]}", DeviceRelation.class));
        r.save();
        try (LocalApi api = new LocalApi()) {
            D2HomeActivity home = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            Finger.tap(home.findViewById(R.id.dog_avatar));
            // The intent that opened the healthy feed must carry pet id p1 as EXTRA_PET_ID.
            Intent feed = Started.started(HealthyFeedActivity.class);
            assertNotNull("the pet's avatar opened no healthy feed", feed);
            assertEquals("p1", feed.getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
        }
    }

    /** With no pet related to the feeder, a finger on the home's add-pet avatar opens the pet choice for it. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeAddPetAvatarOpensThePetChoice() throws Exception {
        // storeD2 writes no relation, so the home has no related pet and the avatar leads to the
        // pet choice for feeder ID.
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            D2HomeActivity home = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            Finger.tap(home.findViewById(R.id.dog_avatar));
            Intent choice = Started.started(DeviceChangePetActivity.class);
            assertNotNull("the add-pet avatar opened no pet choice", choice);
            assertEquals(ID, choice.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    /** The plan's add opens the meal editor, whose back, untouched, closes it; a meal it gives back is saved with the plan. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void editedPlanWithANewMealIsSaved() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            api.reply("d2/saveD2Plan", "{\"result\":\"success\"}");
            // The plan is handed in as EXTRA_FEEDER_PLAN with one breakfast and repeats 1,2,3,
            // which the save must keep.
            com.tordavia.android.activities.feeder.model.FeederPlan plan = new Gson().fromJson(
                    "{\"repeats\":\"1,2,3\",\"items\":[{\"id\":1,\"name\":\"Breakfast\",\"time\":28800,\"amount\":10}]}",
                    com.tordavia.android.activities.feeder.model.FeederPlan.class);
            Intent start = withId(D2PlanEditActivity.class).putExtra("EXTRA_FEEDER_PLAN", plan);
            D2PlanEditActivity a = start(D2PlanEditActivity.class, start);
            a.findViewById(R.id.d2_plan_add).performClick();
            Intent itemEdit = shadowOf(a).getNextStartedActivity();
            assertEquals(D2PlanItemEditActivity.class.getName(), itemEdit.getComponent().getClassName());
            // The editor is started only to check that its back button finishes it; its result is
            // supplied separately below.
            D2PlanItemEditActivity editor = start(D2PlanItemEditActivity.class, itemEdit);
            Finger.tap(editor.findViewById(R.id.toolbar_back));
            assertTrue("the meal editor's back left it open", editor.isFinishing());
            FeederPlanItem supper = new Gson().fromJson("{\"id\":2,\"name\":\"Supper\",\"time\":72000,\"amount\":20}", FeederPlanItem.class);
            // The result reaches the edit screen as if the editor had returned Supper with
            // RESULT_OK.
            shadowOf(a).receiveResult(itemEdit, Activity.RESULT_OK, new Intent().putExtra("EXTRA_FEEDER_PLAN_ITEM", supper));
            a.findViewById(R.id.tv_save).performClick();
            String req = api.request("d2/saveD2Plan");
            // The saved plan must hold both the handed-in Breakfast and the new Supper, with the
            // repeats left at 1,2,3.
            assertTrue(req, req.contains("Supper") && req.contains("Breakfast") && req.contains("repeats=1,2,3"));
            // After the save succeeds, the edit screen closes itself.
            assertTrue(LocalApi.await(a::isFinishing));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsSaveTheLightAndUnlinkGoesHome() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        // Both unlink tests call SignedIn.owns(ID, 6) before opening the settings, with the same 6
        // that the plan intent carries as device type.
        SignedIn.owns(ID, 6);
        try (LocalApi api = new LocalApi()) {
            api.reply("feedermini/update", "{\"result\":\"success\"}").reply("feedermini/unlink", "{\"result\":\"success\"}");
            D2SettingActivity a = start(D2SettingActivity.class, D2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            ((CheckBox) a.findViewById(R.id.feeder_light_checkbox)).setChecked(true);
            // Checking the light box sends the change at once as a single key, settings.lightMode
            // set to 1; no save button is involved.
            assertTrue(api.request("feedermini/update").contains("kv={\"settings.lightMode\":1}"));
            // The stored settings change only after the reply, so the value is polled.
            assertTrue(LocalApi.await(() -> D2Utils.getD2RecordByDeviceId(ID).getSettings().getLightMode() == 1));
            Finger.tap(a.findViewById(R.id.feeder_delete));
            // Unlinking asks for confirmation; the positive button sends feedermini/unlink with
            // the feeder's id.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("feedermini/unlink").contains("id=" + ID));
            // peekNextStartedActivity reads the queue without taking from it, so the poll can
            // repeat until HomeActivity appears.
            assertTrue(LocalApi.await(() -> {
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            // Once home has been started, the stored record for ID must be gone.
            assertNull(D2Utils.getD2RecordByDeviceId(ID));
        }
    }

    @Test
    public void lightSwitchRefusedByTheServerIsTurnedBack() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            // Here the update gets an error reply instead of success.
            api.reply("feedermini/update", "{\"error\":{\"code\":1,\"msg\":\"Offline\"}}");
            D2SettingActivity a = start(D2SettingActivity.class, D2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            CheckBox light = a.findViewById(R.id.feeder_light_checkbox);
            light.setChecked(true);
            assertNotNull(api.request("feedermini/update"));
            // After the error the screen unchecks the box again, and the stored lightMode stays at
            // the 0 that storeD2 wrote.
            assertTrue(LocalApi.await(() -> !light.isChecked()));
            assertEquals(0, D2Utils.getD2RecordByDeviceId(ID).getSettings().getLightMode());
        }
    }

    @Test
    public void firmwareUpgradeRunsToTheNewVersion() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            // ota_check offers version 1.9 with firmware id fw-19; ota_status first answers with
            // status 0.
            api.reply("feedermini/ota_check", "{\"result\":{\"version\":\"1.9\",\"firmwareId\":\"fw-19\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("feedermini/ota_status", "{\"result\":{\"status\":0}}")
                    .reply("feedermini/ota_start", "{\"result\":\"success\"}")
                    .reply("feedermini/ota_reset", "{\"result\":\"success\"}");
            D2SettingOtaActivity a = start(D2SettingOtaActivity.class, withId(D2SettingOtaActivity.class));
            // Opening the screen must query the status. After that the reply for later polls is
            // switched to status 3.
            assertNotNull(api.request("feedermini/ota_status"));
            api.reply("feedermini/ota_status", "{\"result\":{\"status\":3}}");
            a.findViewById(R.id.ota_btn).performClick();
            // The button starts the upgrade with the checked firmware id; the stored firmware must
            // then move from the 1.2 that storeD2 wrote to 1.9.
            assertTrue(api.request("feedermini/ota_start").contains("firmwareId=fw-19"));
            assertTrue(LocalApi.await(() -> "1.9".equals(D2Utils.getD2RecordByDeviceId(ID).getFirmware())));
        }
    }

    @Test
    public void sharedUserIsRemovedFromTheList() throws Exception {
        // extraJson starts with a comma, so shareOpen becomes a top-level field next to state.
        storeD2("{\"overall\":1,\"pim\":1}", ",\"shareOpen\":1");
        try (LocalApi api = new LocalApi()) {
            api.reply("feedermini/shareInventUsers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":1}]}")
                    .reply("feedermini/shareremove", "{\"result\":\"success\"}");
            D2SettingShareActivity a = start(D2SettingShareActivity.class, D2SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            RecyclerView list = a.findViewById(R.id.rv_share_list);
            // The adapter is set only after the reply with the single shared user, id 200, so the
            // wait checks for it before counting rows.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            // Measuring and laying out the list makes it create and bind its row views; before a
            // layout pass, getChildAt(0) would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.getChildAt(0).findViewById(R.id.tv_del).performClick();
            // The delete asks for confirmation in a popup; its tv_ok confirms and sends
            // shareremove with userIds=200.
            latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
            assertTrue(api.request("feedermini/shareremove").contains("userIds=200"));
            // The row disappears only after the success reply.
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 0));
        }
    }

    /**
     * AP bind: home Wi-Fi name and password typed; with no D2 hotspot in the scan the app opens the
     * join-the-hotspot step and hands it the credentials to send.
     */
    @Test
    public void wifiCredentialsGoToTheJoinHotspotStep() {
        // Location permissions are granted first, because Android gates Wi-Fi scan results behind
        // location access.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // An empty list of scan results means no D2 hotspot is in range.
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
        D2BindWifiSetActivity a = start(D2BindWifiSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), D2BindWifiSetActivity.class));
        ((TextView) a.findViewById(R.id.cozy_wifi_ssid)).setText("HomeNet");
        ((TextView) a.findViewById(R.id.cozy_wifi_pw)).setText("pw12345");
        // The next button must start D2BindConnectApActivity with the typed ssid and password as
        // extras.
        a.findViewById(R.id.cozy_bind_next).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(D2BindConnectApActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeNet", next.getStringExtra("ssid"));
        assertEquals("pw12345", next.getStringExtra("password"));
    }

    /** AP bind with the D2 hotspot already saved on the phone: the app joins the hotspot as it saves it anew. */
    @Test
    public void aSavedHotspotIsJoinedAsSavedAnew() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        String ap = RuntimeEnvironment.getApplication().getString(R.string.default_d2_ap_name);
        // The scan holds one entry named after the app's default D2 hotspot, so the app sees the
        // hotspot nearby.
        shadowOf(wifi).setScanResults(new ArrayList<>(java.util.Collections.singletonList(org.robolectric.shadows.ShadowScanResult.newInstance(ap, "00:11:22:33:44:55", "", -40, 2412))));
        android.net.wifi.WifiConfiguration saved = new android.net.wifi.WifiConfiguration();
        // WifiConfiguration keeps an SSID in double quotes, so the saved network's name is the
        // hotspot name in that form.
        saved.SSID = "\"" + ap + "\"";
        // The hotspot is added as a saved network before the screen opens.
        wifi.addNetwork(saved);
        D2BindWifiSetActivity a = start(D2BindWifiSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), D2BindWifiSetActivity.class));
        ((TextView) a.findViewById(R.id.cozy_wifi_ssid)).setText("HomeNet");
        ((TextView) a.findViewById(R.id.cozy_wifi_pw)).setText("pw12345");
        a.findViewById(R.id.cozy_bind_next).performClick();
        // getLastEnabledNetwork gives the id last passed to enableNetwork. It must belong to a
        // configured network with the hotspot's quoted SSID, which is the network the app saved
        // anew.
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        assertTrue(wifi.getConfiguredNetworks().stream().anyMatch(c -> c.networkId == joined && c.SSID.equals(saved.SSID)));
    }

    /** The day's header shows the promotion of the feeder's related products; a finger on it opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theDayHeaderShowsThePromotionAndATapOpensIt() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            // One promotion with sticker copy "Food sale" and a shareUrl that the tap must hand to
            // the web page.
            api.reply("device/relatedProductsInfo", "{\"result\":{\"promote\":[{\"stickerCopy\":\"Food sale\","
                    + "\"shareUrl\":\"https://shop.example/food\",\"imageUrl\":\"https://img.example/a.png\",\"urlType\":1}]}}");
            D2HomeActivity home = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            // the first-use tips are closed first
            Finger.tap(home.findViewById(R.id.feed_close));
            // A one-slot array holds the found view, because the lambda can only capture
            // effectively final locals.
            android.view.View[] ad = new android.view.View[1];
            // awaitFrames repeats the search until the panel is laid out and on screen.
            assertTrue(LocalApi.awaitFrames(() -> (ad[0] = shownAd(home.getWindow().getDecorView())) != null));

            Finger.tap(ad[0]);

            Intent web = Started.started(com.tordavia.android.activities.community.WebviewActivity.class);
            assertNotNull("the promotion opened no page", web);
            // The web page is opened with the promotion's shareUrl as its load path.
            assertEquals("https://shop.example/food", web.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    /** A start-feed push for feeder 60012 leaves the open home of feeder 6001 idle; one for 6001 marks it feeding. */
    @Test
    public void homeTakesAFeedPushOnlyForItsOwnFeeder() throws Exception {
        // Overall 1 is the idle state that the foreign push must leave alone.
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            D2HomeActivity a = start(D2HomeActivity.class, withId(D2HomeActivity.class));
            com.tordavia.android.model.PayloadTemp payload = new com.tordavia.android.model.PayloadTemp();
            payload.setType("feedermini.startfeed");
            // Appending "2" to ID gives 60012, so both the content and the target d.fm.60012 name
            // another feeder.
            payload.setContent("{\"deviceId\":" + ID + "2}");
            com.tordavia.android.model.ChatMsgTemp push = new com.tordavia.android.model.ChatMsgTemp();
            push.setTo("d.fm." + ID + "2");
            push.setPayload(payload);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a)
                    .sendBroadcast(new Intent("BROADCAST_D2_FEED_MSG").putExtra("REALM_CHAT_MSG", push));
            // Idling the main looper delivers the local broadcast before the check.
            ShadowLooper.idleMainLooper();
            assertEquals(1, D2Utils.getD2RecordByDeviceId(ID).getState().getOverall());
            // The same push retargeted to d.fm.6001 turns the record to overall 3, even though its
            // content still names 60012; the home matches on the target.
            push.setTo("d.fm." + ID);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(a)
                    .sendBroadcast(new Intent("BROADCAST_D2_FEED_MSG").putExtra("REALM_CHAT_MSG", push));
            ShadowLooper.idleMainLooper();
            assertEquals(3, D2Utils.getD2RecordByDeviceId(ID).getState().getOverall());
        }
    }

    /** Unlinking from the settings drops the feeder's stored plan, so binding it again starts without the old one. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkForgetsTheStoredPlan() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        SignedIn.owns(ID, 6);
        // A plan is stored and shown to be present first, so its absence afterwards can only come
        // from the unlink.
        D2Utils.saveD2PlanForDeviceId(ID, new Gson().fromJson("{\"suspended\":0,\"repeats\":\"1,2,3,4,5,6,7\",\"items\":[{\"id\":1,\"name\":\"Breakfast\",\"time\":28800,\"amount\":10}]}",
                com.tordavia.android.activities.feeder.model.FeederPlan.class));
        assertNotNull(D2Utils.getD2PlanForDeviceId(ID));
        try (LocalApi api = new LocalApi()) {
            api.reply("feedermini/unlink", "{\"result\":\"success\"}");
            D2SettingActivity a = start(D2SettingActivity.class, D2SettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            Finger.tap(a.findViewById(R.id.feeder_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("feedermini/unlink").contains("id=" + ID));
            // The record is removed only after the success reply, and only then is the plan
            // checked.
            assertTrue(LocalApi.await(() -> D2Utils.getD2RecordByDeviceId(ID) == null));
            assertNull(D2Utils.getD2PlanForDeviceId(ID));
        }
    }

    /** With no plan stored and the plan request refused, a tap on the pause switch leaves the plan screen open. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void planSwitchWithoutAPlanDoesNothing() throws Exception {
        storeD2("{\"overall\":1,\"pim\":1}", "");
        try (LocalApi api = new LocalApi()) {
            // The plan request fails and no plan is stored, so the screen has no plan to pause.
            api.reply("feedermini/getD2Plan", "{\"error\":{\"code\":1,\"msg\":\"Offline\"}}");
            D2PlanActivity a = start(D2PlanActivity.class, withId(D2PlanActivity.class));
            assertNotNull(api.request("feedermini/getD2Plan"));
            // Idling lets the failed reply be handled before the tap.
            ShadowLooper.idleMainLooper();
            Finger.tap(a.findViewById(R.id.img_plan_suspend_icon));
            // No confirmation dialog appears and the screen stays open.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(!a.isFinishing());
        }
    }

    /** The promotion panel showing "Food sale" on the day in view (a finger scrolls down to it). */
    private static android.view.View shownAd(android.view.View view) {
        // Searches depth-first: the view itself is tested before its children, which are tried in
        // order, and the first match is returned.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A panel counts only if it is shown and its left edge lies within the root's width, which
        // rules out pages scrolled off to either side. Its text is read from the sibling
        // tv_ad_name, found through the parent.
        if (view.getId() == R.id.rl_panel && view.isShown() && at[0] >= 0 && at[0] < view.getRootView().getWidth()
                && "Food sale".contentEquals(((android.widget.TextView) ((android.view.View) view.getParent()).findViewById(R.id.tv_ad_name)).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = shownAd(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches, so the caller's wait keeps polling.
        return null;
    }
}
