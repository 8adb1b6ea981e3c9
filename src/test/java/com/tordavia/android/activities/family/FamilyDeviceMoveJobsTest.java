/*
 * Moves another family's devices or pets into family 5 "Home" through the add-device and add-pet
 * screens. In every test the signed-in user 100 owns both family 5 and family 6 "Office", and
 * Office holds the items. Each test saves that family list through `FamilyUtils` before opening
 * the screen for Home. It then clicks the screen's controls and the sure button, and confirms in
 * the latest popup window. Each test checks that `family/modifyGroupFamily` carries Home's
 * `groupId=5` as a form field and the source family and item ids as JSON.
 */
package com.tordavia.android.activities.family;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Family jobs: moving devices and pets into a family. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDeviceMoveJobsTest {

    /**
     * Shortens the repeated Robolectric application lookup used by every test.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void allDevicesOfMyOtherFamilyAreMovedInAfterConfirmingAndTheScreenCloses() throws Exception {
        // The signed-in user must be the owner, 100, for Home and Office to count as this user's
        // families.
        SignedIn.user();
        String home = "{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]}";
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray("[" + home + ",{\"groupId\":6,\"owner\":100,\"name\":\"Office\",\"petList\":[],"
                + "\"deviceList\":[{\"deviceId\":11,\"type\":3,\"deviceName\":\"Feeder\"}],\"userList\":[{\"userId\":100}]}]", FamilyInfor.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("family/modifyGroupFamily", "{\"result\":\"success\"}");
            // Home is passed in as the target family. Its device list is empty, so everything
            // moved comes from Office.
            FamilyAddDeviceActivity screen = Robolectric.buildActivity(FamilyAddDeviceActivity.class,
                    FamilyAddDeviceActivity.newIntent(app(), JSON.parseObject(home, FamilyInfor.class), 1)).setup().get();
            // The setting control is clicked before confirming. With no row clicked, the request
            // below still carries Office's device, so this click selects the whole family.
            screen.findViewById(R.id.tv_setting).performClick();
            screen.findViewById(R.id.tv_sure).performClick();
            // Confirmation happens in a popup window, found through the application's shadow
            // rather than the activity.
            PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            confirm.getContentView().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("family/modifyGroupFamily");
            // `groupId=5` is a form field naming the target. The quoted `"groupId":6` and
            // `"deviceId":11` sit inside JSON that names the source family and the device moved.
            assertTrue(sent, sent.contains("groupId=5") && sent.contains("\"groupId\":6") && sent.contains("\"deviceId\":11"));
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void allPetsOfMyOtherFamilyAreMovedInAfterConfirmingAndTheScreenCloses() throws Exception {
        SignedIn.user();
        String home = "{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]}";
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray("[" + home + ",{\"groupId\":6,\"owner\":100,\"name\":\"Office\","
                + "\"petList\":[{\"petId\":31,\"petName\":\"Rex\"}],\"deviceList\":[],\"userList\":[{\"userId\":100}]}]", FamilyInfor.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("family/modifyGroupFamily", "{\"result\":\"success\"}");
            // Passes null as the third argument. This test needs only the pets from the stored
            // list.
            FamilyAddPetActivity screen = Robolectric.buildActivity(FamilyAddPetActivity.class,
                    FamilyAddPetActivity.newIntent(app(), JSON.parseObject(home, FamilyInfor.class), null, 1)).setup().get();
            screen.findViewById(R.id.tv_setting).performClick();
            screen.findViewById(R.id.tv_sure).performClick();
            PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            confirm.getContentView().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("family/modifyGroupFamily");
            // Same shape as the device test, with Office's pet 31 taking the device's place in the
            // JSON.
            assertTrue(sent, sent.contains("groupId=5") && sent.contains("\"groupId\":6") && sent.contains("\"petId\":31"));
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    public void ofTwoDevicesWithOneIdButTwoTypesTheOneLeftCheckedIsMovedIn() throws Exception {
        SignedIn.user();
        String home = "{\"groupId\":5,\"owner\":100,\"name\":\"Home\",\"petList\":[],\"deviceList\":[],\"userList\":[{\"userId\":100}]}";
        // Office holds two devices with the same id 11, told apart only by type 3 and type 4.
        FamilyUtils.getInstance().saveFamilyList(app(), JSON.parseArray("[" + home + ",{\"groupId\":6,\"owner\":100,\"name\":\"Office\",\"petList\":[],"
                + "\"deviceList\":[{\"deviceId\":11,\"type\":3,\"deviceName\":\"Feeder\"},{\"deviceId\":11,\"type\":4,\"deviceName\":\"Litter\"}],"
                + "\"userList\":[{\"userId\":100}]}]", FamilyInfor.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("family/modifyGroupFamily", "{\"result\":\"success\"}");
            FamilyAddDeviceActivity screen = Robolectric.buildActivity(FamilyAddDeviceActivity.class,
                    FamilyAddDeviceActivity.newIntent(app(), JSON.parseObject(home, FamilyInfor.class), 1)).setup().get();
            List<View> rows = new ArrayList<>();
            // The rows are added after setup, so the view tree is searched on each frame until
            // both rows exist. The list is cleared before each pass so earlier passes do not add
            // duplicates.
            assertTrue(LocalApi.awaitFrames(() -> {
                rows.clear();
                collect(screen.getWindow().getDecorView(), R.id.ll_item, rows);
                return rows.size() == 2;
            }));
            // both checked, then the litter box unchecked again
            rows.get(0).performClick();
            rows.get(1).performClick();
            rows.get(1).performClick();
            screen.findViewById(R.id.tv_sure).performClick();
            PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            confirm.getContentView().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("family/modifyGroupFamily");
            // Type 3 is sent and type 4 is not, so selection must tell the two rows apart by type
            // as well as id.
            assertTrue(sent, sent.contains("\"deviceId\":11") && sent.contains("\"type\":3") && !sent.contains("\"type\":4"));
        }
    }

    /**
     * Searches the whole view tree depth first and adds every view with the given id to `found`.
     * Parents are added before their children.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
