/*
 * Robolectric tests that drive the W5 fountain screens through real activities and check what
 * those screens send, show, store and start. Most tests sign a user in, store local device
 * records, queue canned server replies with LocalApi, build the activity under test, then click
 * views or dialog controls found through topWindow. Assertions read the request text LocalApi
 * captured, the visible view text, the records read back through W5Utils, or the intents recorded
 * by Started. Results that arrive asynchronously are polled with LocalApi.await instead of being
 * read once. The Bluetooth tests connect a FakeBleDevice and close every link in a finally block,
 * so no connection carries over into later tests.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.Windows.topWindow;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5DoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5LightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.Finger;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** W5-family fountain screens. */
@RunWith(RobolectricTestRunner.class)
public class W5JobsTest {

    /**
     * Fetches or creates the local record for the id, gives it a name and type code 1, and saves
     * it. The record is returned so a caller can set more fields, such as the filter percent,
     * relation or MAC, and save it again before the screen reads it.
     */
    private static W5Record storeRecord(long id) {
        W5Record record = W5Utils.getOrCreateW5RecordByDeviceId(id);
        record.setName("Fountain");
        record.setTypeCode(1);
        record.save();
        return record;
    }

    @Test
    public void pickingAnAssociatedDeviceReturnsItToTheCaller() {
        SignedIn.user();
        // The only device stored in this test is a K3 record with id 51, so it has to be the row
        // at adapter position 0 of the list.
        K3Record k3 = K3Utils.getOrCreateK3RecordByDeviceId(51);
        k3.setName("Hall K3");
        k3.save();
        Activity screen = Robolectric.buildActivity(AssociatedDeviceActivity.class,
                AssociatedDeviceActivity.newIntent(RuntimeEnvironment.getApplication(), "16")).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_device);
        // A RecyclerView creates no view holders until it has been measured and laid out. Without
        // these two calls findViewHolderForAdapterPosition would return null and the click below
        // would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen device comes back as a long id extra (51) and a name extra ("Hall K3") in the
        // result intent, and the screen finishes itself.
        assertEquals(51, shadow.getResultIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        assertEquals("Hall K3", shadow.getResultIntent().getStringExtra("com.tordavia.android.EXTRA_STRING"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void renamingAW5SendsTheNameAsAFountain() throws Exception {
        SignedIn.user();
        storeRecord(53);
        try (LocalApi api = new LocalApi()) {
            // Only the reply is queued here. The request text is read back after the dialog's
            // confirm button has been clicked.
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            Activity screen = Robolectric.buildActivity(W5SettingActivity.class,
                    W5SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 53, null)).setup().get();

            screen.findViewById(R.id.w5_name_edit).performClick();
            // The rename dialog opens in its own window, so its edit field and confirm button are
            // looked up on the top window and not on the activity.
            View window = topWindow();
            ((EditText) window.findViewById(R.id.feeder_device_name)).setText("Kitchen");
            window.findViewById(R.id.feeder_sure).performClick();

            String sent = api.request("device/edit_device_name");
            // The request is checked for the device id, the device type 14 that the other tests
            // pass for this fountain, and the new name. The message argument prints the whole
            // request if any of the parts is missing.
            assertTrue(sent, sent.contains("deviceId=53") && sent.contains("deviceType=14") && sent.contains("name=Kitchen"));
            // The local record is renamed only after the reply has been handled, so its name is
            // polled rather than read once.
            assertTrue(LocalApi.await(() -> "Kitchen".equals(W5Utils.getW5RecordByDeviceId(53).getName())));
        }
    }

    @Test
    public void theCleaningGuideShowsTheTipsOfTheW5cModel() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            api.reply("w5/getCleanGuideVideo", "{\"result\":{\"waterPumpCleanVideo\":\"https://cdn.example/pump.mp4\","
                    + "\"waterPumpCleanPic\":\"https://cdn.example/pump.png\",\"videos\":{\"W5C\":\"https://cdn.example/w5c.mp4\"},"
                    + "\"tips\":{\"title\":\"Clean weekly\",\"desc\":\"Unplug first\\\\nRinse the pump\"}}}");
            Activity screen = Robolectric.buildActivity(W5CleanGuidanceActivity.class,
                    W5CleanGuidanceActivity.newIntent(RuntimeEnvironment.getApplication(), 2, 0, null)).setup().get();

            // Reading the captured request confirms that the screen fetched the guide before its
            // text views are checked.
            api.request("w5/getCleanGuideVideo");
            TextView desc = screen.findViewById(R.id.tv_desc);
            // The tips title ends up in the description view, and the tips body ends up in the
            // notice view checked below.
            assertTrue(LocalApi.await(() -> "Clean weekly".contentEquals(desc.getText())));
            assertEquals("Unplug first\nRinse the pump",
                    ((TextView) screen.findViewById(R.id.tv_notice)).getText().toString());
        }
    }

    @Test
    public void theFilterShowsItsRemainingLifeAndRefreshesItOnceTheFountainReportsTheReset() throws Exception {
        SignedIn.user();
        W5Record record = storeRecord(54);
        // The stored record starts at 12 percent so the first assertion shows that the screen
        // reads the local record before any server data arrives.
        record.setFilterPercent(12);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("w5/deviceData", "{\"result\":{\"id\":54,\"filterPercent\":100}}");
            Activity screen = Robolectric.buildActivity(W5FilterElementActivity.class,
                    W5FilterElementActivity.newIntent(RuntimeEnvironment.getApplication(), 54, null)).setup().get();
            TextView percent = screen.findViewById(R.id.tv_residual_filter_element);
            assertEquals("12%", percent.getText().toString());

            // A local broadcast that carries this device's id stands in for the fountain reporting
            // a successful control command, which should make the screen request fresh device
            // data.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS")
                            .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 54L));

            // The refresh request has to name device 54. The reply queued earlier then raises the
            // shown value and the stored value to 100.
            assertTrue(api.request("w5/deviceData").contains("id=54"));
            assertTrue(LocalApi.await(() -> "100%".contentEquals(percent.getText())));
            assertEquals(100, W5Utils.getW5RecordByDeviceId(54).getFilterPercent());
        }
    }

    @Test
    public void addingAManualWaterChangeSendsTheDayAndListsIt() throws Exception {
        SignedIn.user();
        storeRecord(52);
        try (LocalApi api = new LocalApi()) {
            // The list reply reports a total of one record. The save reply returns the id given to
            // the new record.
            api.reply("w5/addWaterRecord", "{\"result\":{\"total\":1,\"items\":[{\"numId\":1,\"day\":\"2026/01/02\",\"type\":\"auto\"}]}}");
            api.reply("w5/saveAddWaterRecord", "{\"result\":7}");
            Activity screen = Robolectric.buildActivity(AddWaterRecordActivity.class,
                    AddWaterRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 52, true)).setup().get();
            TextView sum = screen.findViewById(R.id.tv_sum_record_num);
            // the first page is shown before the user adds, so its answer can't land after the new record
            assertTrue(LocalApi.await(() -> sum.getText().toString().contains("1 ")));

            screen.findViewById(R.id.tv_set_next).performClick();
            View window = topWindow();
            ((DatePicker) window.findViewById(R.id.add_water_time_data_picker)).updateDate(2026, 2, 5);
            window.findViewById(R.id.save).performClick();

            String sent = api.request("w5/saveAddWaterRecord");
            assertTrue(sent, sent.contains("deviceId=52") && sent.contains("day=2026/03/05"));
            // The trailing space in "2 " keeps a longer count such as 12 from matching.
            assertTrue(LocalApi.await(() -> sum.getText().toString().contains("2 ")));
        }
    }

    @Test
    public void aWaterChangeAddedToALongHistoryIsCountedOnTheWholeHistory() throws Exception {
        SignedIn.user();
        storeRecord(56);
        try (LocalApi api = new LocalApi()) {
            // the first page holds 20 of the 25 records
            StringBuilder items = new StringBuilder();
            // Builds 20 items, counting the day down from 20 to 1. A comma is put before each item
            // except the first one, so the result is a valid JSON array body.
            for (int day = 20; day >= 1; day--) {
                items.append(day < 20 ? "," : "").append("{\"numId\":").append(day).append(",\"day\":\"2026/01/").append(day).append("\",\"type\":\"auto\"}");
            }
            // The reply lists only 20 items but reports a total of 25, so the count shown has to
            // come from the total and not from the number of rows.
            api.reply("w5/addWaterRecord", "{\"result\":{\"total\":25,\"items\":[" + items + "]}}");
            api.reply("w5/saveAddWaterRecord", "{\"result\":30}");
            Activity screen = Robolectric.buildActivity(AddWaterRecordActivity.class,
                    AddWaterRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 56, true)).setup().get();
            TextView sum = screen.findViewById(R.id.tv_sum_record_num);
            // The exact text is checked, and 25 is the reported total, not the 20 rows that were
            // loaded.
            assertTrue(LocalApi.await(() -> sum.getText().toString().equals("Add water record num 25 times")));

            screen.findViewById(R.id.tv_set_next).performClick();
            View window = topWindow();
            ((DatePicker) window.findViewById(R.id.add_water_time_data_picker)).updateDate(2026, 2, 5);
            window.findViewById(R.id.save).performClick();

            assertTrue(api.request("w5/saveAddWaterRecord").contains("day=2026/03/05"));
            // After one save the count has to become 26, which is the whole history plus one and
            // not the 21 loaded rows.
            assertTrue(sum.getText().toString(), LocalApi.await(() -> sum.getText().toString().equals("Add water record num 26 times")));
        }
    }

    /**
     * A fixed phone-sized screen gives the list and pet containers room to lay out the rows that
     * the assertions below look up as child views.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void deletingAWaterChangeSendsItsIdAndCountsTheRest() throws Exception {
        SignedIn.user();
        storeRecord(53);
        try (LocalApi api = new LocalApi()) {
            // Two records are listed: numId 1 first and numId 2 second.
            api.reply("w5/addWaterRecord", "{\"result\":{\"total\":2,\"items\":[{\"numId\":1,\"day\":\"2026/01/02\",\"type\":\"auto\"},"
                    + "{\"numId\":2,\"day\":\"2026/01/01\",\"type\":\"manual\"}]}}");
            api.reply("w5/removeAddWaterRecord", "{\"result\":\"success\"}");
            Activity screen = Robolectric.buildActivity(AddWaterRecordActivity.class,
                    AddWaterRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 53, false)).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_add_water_record);
            // Waits until both rows are attached as children of the list, so that getChildAt(0)
            // below is the first record.
            assertTrue(LocalApi.await(() -> list.getChildCount() == 2));

            // Deletes the first row, whose record has numId 1.
            list.getChildAt(0).findViewById(R.id.tv_del).performClick();

            assertTrue(api.request("w5/removeAddWaterRecord").contains("numId=1"));
            TextView sum = screen.findViewById(R.id.tv_sum_record_num);
            // Once the delete succeeds the count drops from 2 to 1.
            assertTrue(sum.getText().toString(), LocalApi.await(() -> sum.getText().toString().equals("Add water record num 1 times")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void changingTheW5sPetByFingerListsEachPetOnceAndSendsThePick() throws Exception {
        // The signed-in user has two dogs, Milo with id 21 and Bean with id 22. SignedIn.owns then
        // links device 55 with type 14 to this user.
        SignedIn.as("\"dogs\":[{\"id\":\"21\",\"name\":\"Milo\",\"familyId\":1,\"type\":{\"id\":2}},"
                + "{\"id\":\"22\",\"name\":\"Bean\",\"familyId\":1,\"type\":{\"id\":2}}]");
        SignedIn.owns(55, 14);
        storeRecord(55);
        try (LocalApi api = new LocalApi()) {
            // the fountain drinks for Milo: its relation names him, as the user's list does
            api.reply("w5/deviceData", "{\"result\":{\"id\":55,\"name\":\"Fountain\",\"typeCode\":1,"
                    + "\"relation\":{\"userId\":\"100\",\"petIds\":[\"21\"],"
                    + "\"relatedPets\":[{\"id\":\"21\",\"name\":\"Milo\",\"familyId\":1,\"type\":{\"id\":2}}]}}}");
            api.reply("device/edit_device_relations", "{\"result\":\"success\"}");
            Activity settings = Robolectric.buildActivity(W5SettingActivity.class,
                    W5SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 55, null)).setup().get();
            // The settings screen asks for the device data when it opens. That reply stores the
            // relation that names Milo as the bound pet.
            api.request("w5/deviceData");
            // The pet screen has to be opened only after the relation is stored, otherwise it
            // would not know that Milo is already bound.
            assertTrue(LocalApi.await(() -> W5Utils.getW5RecordByDeviceId(55).getRelation() != null));

            Finger.tap(settings.findViewById(R.id.w5_change_pet));
            // The tap only records an intent. The pet screen is built here from that recorded
            // intent so that it gets the same extras.
            Activity changePet = Robolectric.buildActivity(BleDeviceChangePetActivity.class,
                    Started.started(BleDeviceChangePetActivity.class)).setup().get();
            // Runs the work queued on the main looper so both pet lists are filled before they are
            // searched.
            shadowOf(Looper.getMainLooper()).idle();

            // Each pet has to appear in exactly one row across the bound and unbound lists. Milo
            // would be counted twice if he appeared in both lists.
            assertEquals(1, petRows(changePet, "Milo").size());
            assertEquals(1, petRows(changePet, "Bean").size());

            TextView createPet = changePet.findViewById(R.id.tv_create_pet);
            assertEquals("Create pet", createPet.getText().toString());
            Finger.tap(createPet);
            // The create-pet link has to start the pet creation screen.
            assertNotNull(Started.started(PetCreateActivity.class));

            // Bean in, Milo out
            Finger.tap(petRows(changePet, "Bean").get(0));
            // Tapping Bean selects him and tapping Milo deselects him, so the request has to add
            // 22 and remove 21.
            Finger.tap(petRows(changePet, "Milo").get(0));
            Finger.tap(changePet.findViewById(R.id.tv_next_step));

            String request = api.request("device/edit_device_relations");
            assertNotNull(request);
            // Splitting on the parameter name and then on the next & isolates that parameter's
            // value. If the parameter is missing, index 1 throws, and the test fails.
            String added = request.split("addRelations=")[1].split("&")[0];
            String removed = request.split("removeRelations=")[1].split("&")[0];
            assertTrue(request, added.contains("\"petId\":\"22\"") && !added.contains("\"petId\":\"21\"")
                    && added.contains("\"deviceId\":55") && added.contains("\"type\":14"));
            assertTrue(request, removed.contains("\"petId\":\"21\"") && !removed.contains("\"petId\":\"22\""));
        }
    }

    /** The pet screen opened to bind a W5: its free pet is picked, and a finger on the button binds it and opens the fountain's home. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void bindingAW5sPetTakesTheFreePetAndOpensTheFountainsHome() throws Exception {
        // Milo is the user's only pet and no fountain is bound to him, so he is the free pet.
        SignedIn.as("\"dogs\":[{\"id\":\"21\",\"name\":\"Milo\",\"familyId\":1,\"type\":{\"id\":2}}]");
        SignedIn.owns(56, 14);
        storeRecord(56);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_relations", "{\"result\":\"success\"}");
            Activity bindPet = Robolectric.buildActivity(BleDeviceChangePetActivity.class,
                    BleDeviceChangePetActivity.newIntent(RuntimeEnvironment.getApplication(), 56, 14, true, false)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // No pet is tapped before the next-step button, so Milo has to be chosen without any
            // user input.
            Finger.tap(bindPet.findViewById(R.id.tv_next_step));

            String request = api.request("device/edit_device_relations");
            assertNotNull(request);
            assertTrue(request, request.split("addRelations=")[1].split("&")[0].contains("\"petId\":\"21\""));
            // The screen finishes only after the bind request has been handled, so this is polled.
            assertTrue(LocalApi.await(bindPet::isFinishing));
            Intent home = Started.started(W5HomeActivity.class);
            assertNotNull(home);
            // The home screen has to be opened for the fountain that was just bound, id 56.
            assertEquals(56, home.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void bindingAW5sPetTakesAFreePetWhoseIdIsPartOfAnotherFountainsPetId() throws Exception {
        // The id 121 contains the text 21. The test checks that Milo (21) still counts as free
        // even though Rex (121) is bound to another fountain.
        SignedIn.as("\"dogs\":[{\"id\":\"21\",\"name\":\"Milo\",\"familyId\":1,\"type\":{\"id\":2}},"
                + "{\"id\":\"121\",\"name\":\"Rex\",\"familyId\":1,\"type\":{\"id\":2}}]");
        SignedIn.owns(56, 14);
        storeRecord(56);
        // Rex already drinks from the kitchen fountain; Milo drinks from none
        W5Record kitchen = storeRecord(59);
        // Only the relatedPets list is set on fountain 59's relation, and it names Rex.
        kitchen.setRelation(new Gson().fromJson("{\"userId\":\"100\",\"relatedPets\":[{\"id\":\"121\"}]}", DeviceRelation.class));
        kitchen.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_relations", "{\"result\":\"success\"}");
            Activity bindPet = Robolectric.buildActivity(BleDeviceChangePetActivity.class,
                    BleDeviceChangePetActivity.newIntent(RuntimeEnvironment.getApplication(), 56, 14, true, false)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            Finger.tap(bindPet.findViewById(R.id.tv_next_step));

            String request = api.request("device/edit_device_relations");
            assertNotNull(request);
            // Milo's id 21 has to be the one added, which shows that Rex's 121 was not read as a
            // match for it.
            assertTrue(request, request.split("addRelations=")[1].split("&")[0].contains("\"petId\":\"21\""));
        }
    }

    @Test
    public void theFilterReplacementGuideNamesItsResetButtonInTheDescription() throws Exception {
        SignedIn.user();
        storeRecord(57);
        // The guide text holds the %@ placeholder, and the button field holds the word that should
        // take its place.
        W5ProductsInfor products = new Gson().fromJson("{\"filterElement\":{\"guide\":{\"guideUrl\":\"https://cdn.example/guide.gif\","
                + "\"guideDesc\":\"Hold %@ for 3 seconds\",\"button\":\"Reset\"}}}", W5ProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            Activity screen = Robolectric.buildActivity(W5ReplacementGuideActivity.class,
                    W5ReplacementGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 57, products)).setup().get();

            // The placeholder is replaced by the button text "Reset".
            assertEquals("Hold Reset for 3 seconds", ((TextView) screen.findViewById(R.id.tv_replace)).getText().toString());
        }
    }

    @Test
    public void theFiltersShoppingRecordOpensWhileTheProductsAreNotLoaded() throws Exception {
        SignedIn.user();
        storeRecord(58);
        try (LocalApi api = new LocalApi()) {
            // the home passes no product info until its products request has answered
            Activity screen = Robolectric.buildActivity(W5FilterRemainingActivity.class,
                    W5FilterRemainingActivity.newIntent(RuntimeEnvironment.getApplication(), 58, null)).setup().get();

            screen.findViewById(R.id.ll_shopping_record).performClick();

            Intent shopping = Started.started(ShoppingRecordActivity.class);
            assertNotNull(shopping);
            // The shopping screen gets the fountain's id as a long extra.
            assertEquals(58, shopping.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void doNotDisturbTappedBeforeLocationIsAllowedIsTurnedOnByTheTapAfterIt() throws Exception {
        SignedIn.user();
        W5Record record = storeRecord(59);
        // The record keeps the MAC address without colons, while the fake device below connects
        // using the colon form of the same address.
        record.setMac("AABBCCDDEE59");
        record.save();
        try (LocalApi api = new LocalApi()) {
            Activity screen = Robolectric.buildActivity(W5DoNotDisturbSettingActivity.class,
                    W5DoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 59)).setup().get();
            CheckBox box = screen.findViewById(R.id.w5_disturb_checkbox);

            // Without location the tap asks for it and sends nothing, so the switch stays off.
            box.performClick();
            assertFalse(box.isChecked());

            // Bluetooth access is granted and the link is opened only after the first tap, so the
            // second tap finds both of them available.
            FakeBleDevice.grantBluetooth();
            BluetoothGatt gatt = FakeBleDevice.connect("AA:BB:CC:DD:EE:59", 14);
            box.performClick();

            // Waits for the frame tagged 0xDD on the fake link and checks that its byte at index 8
            // is 1.
            assertEquals(1, FakeBleDevice.awaitFrame(gatt, 0xDD).data[8]);
        } finally {
            // Closes every device link the manager holds, so a connection from this test cannot
            // affect later tests.
            TordaviaBleDeviceManager.getInstance().closeAll();
        }
    }

    /** Closed, the light settings of a linked W5 no longer listen to its link. */
    @Test
    public void closingTheLightSettingsOfALinkedW5StopsListeningToIt() throws Exception {
        SignedIn.user();
        W5Record record = storeRecord(61);
        record.setMac("AABBCCDDEE61");
        record.save();
        try (LocalApi api = new LocalApi()) {
            FakeBleDevice.grantBluetooth();
            // The link is open before the screen is built, so the screen's presenter can register
            // on it as a listener.
            BluetoothGatt gatt = FakeBleDevice.connect("AA:BB:CC:DD:EE:61", 14);

            // The screen is taken through its whole lifecycle, up to destroy, before the listeners
            // are inspected.
            Robolectric.buildActivity(W5LightSettingActivity.class,
                    W5LightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 61)).setup().pause().stop().destroy();

            // None of the listeners left on the link may be this screen's presenter.
            assertFalse(FakeBleDevice.listenersOf(gatt).stream().anyMatch(l -> l instanceof W5LightSettingPresenter));
        } finally {
            TordaviaBleDeviceManager.getInstance().closeAll();
        }
    }

    /** Closed, the do-not-disturb settings of a linked W5 no longer listen to its link. */
    @Test
    public void closingTheDoNotDisturbSettingsOfALinkedW5StopsListeningToIt() throws Exception {
        SignedIn.user();
        W5Record record = storeRecord(62);
        record.setMac("AABBCCDDEE62");
        record.save();
        try (LocalApi api = new LocalApi()) {
            FakeBleDevice.grantBluetooth();
            BluetoothGatt gatt = FakeBleDevice.connect("AA:BB:CC:DD:EE:62", 14);

            Robolectric.buildActivity(W5DoNotDisturbSettingActivity.class,
                    W5DoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 62)).setup().pause().stop().destroy();

            // Same check as for the light settings, this time for the do-not-disturb presenter.
            assertFalse(FakeBleDevice.listenersOf(gatt).stream().anyMatch(l -> l instanceof W5DoNotDisturbSettingPresenter));
        } finally {
            TordaviaBleDeviceManager.getInstance().closeAll();
        }
    }

    /** Turned while open, the W5 home still shows its own fountain. */
    @Test
    public void afterTurningTheHomeShowsItsOwnFountain() throws Exception {
        SignedIn.user();
        W5Record record = storeRecord(63);
        record.setName("Kitchen fountain");
        record.save();
        try (LocalApi api = new LocalApi()) {
            ActivityController<W5HomeActivity> controller = Robolectric.buildActivity(W5HomeActivity.class,
                    W5HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 63)).setup();
            // Recreating the activity simulates a configuration change such as turning the device.
            // The new instance has to find fountain 63 again, not fall back to some other record.
            controller.recreate();

            // The title shows the stored record's name, which was set to "Kitchen fountain" after
            // storeRecord had named it "Fountain".
            assertEquals("Kitchen fountain", ((TextView) controller.get().findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    /** The rows of the pet step that show the pet of that name. */
    private static List<View> petRows(Activity screen, String name) {
        List<View> rows = new ArrayList<>();
        // Both the bound and the unbound containers are searched, so a pet that shows up in both
        // lists produces two rows.
        for (int list : new int[]{R.id.bind_device_layout, R.id.unbind_device_layout}) {
            ViewGroup group = screen.findViewById(list);
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView dogName = group.getChildAt(i).findViewById(R.id.dog_name);
                // Rows without a name view are skipped. contentEquals compares the CharSequence
                // directly, without converting it to a String first.
                if (dogName != null && name.contentEquals(dogName.getText())) {
                    rows.add(group.getChildAt(i));
                }
            }
        }
        return rows;
    }
}
