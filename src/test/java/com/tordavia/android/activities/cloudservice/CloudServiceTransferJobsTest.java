/*
 * Drives the cloud service transfer screen against canned API replies. The user enters a serial
 * number and taps move, and the screen looks up the device for that serial and shows it in a
 * popup. On confirm, the screen posts the transfer, and a second popup reports the outcome;
 * confirming that popup closes the screen with a result code. The test checks each request's
 * parameters and each popup in that order, because each step only appears after the previous
 * reply.
 */
package com.tordavia.android.activities.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Moving a cloud service to another device by its serial number. */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceTransferJobsTest {

    @Test
    public void serviceIsMovedToTheDeviceWithTheEnteredSerial() throws Exception {
        SignedIn.user();
        // Service times are in seconds. Work started 100 s ago and the term ends 86400 s (one day)
        // from now, so the product is still running when the screen opens.
        long now = System.currentTimeMillis() / 1000;
        try (LocalApi api = new LocalApi()) {
            api.reply("device/transferDeviceInfo", "{\"result\":{\"deviceName\":\"Hall feeder\",\"userName\":\"Ann\"}}");
            api.reply("device/cloudServiceTransfer", "{\"result\":\"success\"}");
            String service = "{\"id\":12,\"deviceType\":25,\"deviceId\":501,\"subscribe\":0,\"productList\":[{\"name\":\"Basic\","
                    + "\"workTime\":\"" + (now - 100) + "\",\"workIndate\":\"" + (now + 86400) + "\"}]}";
            CloudServiceTransferActivity activity = Robolectric.buildActivity(CloudServiceTransferActivity.class,
                    CloudServiceTransferActivity.newIntent(RuntimeEnvironment.getApplication(), service)).setup().get();

            ((EditText) activity.findViewById(R.id.sn_number)).setText("SN123");
            activity.findViewById(R.id.moving_clouds_storage).performClick();
            String info = api.request("device/transferDeviceInfo");
            // The typed serial and the service's deviceType 25 both travel in the device-info
            // lookup.
            assertTrue(info, info.contains("sn=SN123") && info.contains("deviceTypeId=25"));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
            View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("Hall feeder", ((android.widget.TextView) window.findViewById(R.id.tv_device_name)).getText().toString());
            window.findViewById(R.id.prompt_confirm).performClick();

            String move = api.request("device/cloudServiceTransfer");
            // The transfer names the serial, the service's id 12 from the JSON handed to the
            // screen, and the user.
            assertTrue(move, move.contains("sn=SN123") && move.contains("serviceId=12") && move.contains("userId=100"));
            // Both popups are in turn the latest popup, so the result popup is told apart from the
            // device popup only by its content view.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != window));
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.prompt_confirm).performClick();
            assertEquals(7, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }
}
