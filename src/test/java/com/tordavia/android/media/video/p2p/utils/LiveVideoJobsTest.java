/*
 * Checks which definition a device's live session asks the cloud for when it starts, given what
 * the phone has stored. Each test signs a user in and stores settings under keys built from the
 * device type and id. It then gets the session from AgoraLiveServiceManager, starts it, and looks
 * for the device id and definition in the start request that LocalApi recorded.
 */
package com.tordavia.android.media.video.p2p.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.rtmUtil.TordaViaQualityUtil;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device's live-video session: the app asks the cloud for the channel of the device it shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoJobsTest {

    @Test
    public void startingLiveAsksTheCloudForTheDevicesChannelAtTheDefinitionTheUserChose() throws Exception {
        SignedIn.user();
        DataHelper.setIntergerSF(RuntimeEnvironment.getApplication(), "VIDEO_DEFINITION_25_501", 3);
        TordaViaQualityUtil.getInstance().setQualitySelf(RuntimeEnvironment.getApplication(), 501L, 25, false);
        // Closing LocalApi at the end of the block cancels requests still on their way and clears
        // event-bus subscribers, so this session can't answer into the next test.
        try (LocalApi api = new LocalApi()) {
            VideoUiCallback screen = new VideoUiCallback() {
            };
            AgoraLiveService live = AgoraLiveServiceManager.getInstance().getAgoraLiveService(false, 501L, 25, screen, null);
            // The manager keeps the session under "deviceId:type", here "501:25".
            assertSame(live, AgoraLiveServiceManager.serviceList.get("501:25"));

            live.getLiveInfoPlayLive();

            // request runs the main looper for up to ten seconds until a request to this path has
            // come, and returns it as "path?query body".
            String request = api.request("d4sh/start/live");
            assertTrue(request, request.contains("deviceId=501") && request.contains("definition=3"));
        }
    }

    @Test
    public void afterARestartLiveAsksForHdAgainWhenTheAutoSwitchToSdWasMadeBeforeIt() throws Exception {
        SignedIn.user();
        // Before the phone restarted, five hours after its start, auto quality switched the live view to SD.
        CommonUtils.addSysLongMap(RuntimeEnvironment.getApplication(), "QUALITY_TEN_MIN_25_502", 5 * 3600 * 1000L);
        // The stored definition is 1, yet the start request below must carry 2, so the switch
        // recorded under QUALITY_TEN_MIN_25_502 decides it.
        DataHelper.setIntergerSF(RuntimeEnvironment.getApplication(), "VIDEO_DEFINITION_25_502", 1);
        try (LocalApi api = new LocalApi()) {
            AgoraLiveServiceManager.getInstance().getAgoraLiveService(false, 502L, 25, new VideoUiCallback() {
            }, null).getLiveInfoPlayLive();

            String request = api.request("d4sh/start/live");
            assertTrue(request, request.contains("deviceId=502") && request.contains("definition=2"));
        }
    }
}
