package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.ID;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** D4sh / D4h jobs of the event record player. */
@RunWith(RobolectricTestRunner.class)
public class D4shRecordJobsTest {
    private final D4shScreens screens = new D4shScreens();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    /**
     * By finger on a phone: the home opened with an event asks for the event's media and opens the record
     * player, whose clip plays; the full screen button turns the player to landscape, filling the window,
     * its back turns it back, and the page's back closes the player.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void anEventOpenedFromTheHomePlaysGoesFullScreenAndClosesByFinger() throws Exception {
        store(0, "{\"camera\":1}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        String clip = ApiTools.SAMPLE_API_URI + "media/ev-7";
        // the cloud's clip is a 10 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"serviceStatus\":1,"
                    + "\"cloudProduct\":{\"subscribe\":1,\"chargeType\":\"PAID\",\"workIndate\":\"" + (now + 30 * 86400) + "\"},"
                    + "\"settings\":{\"camera\":1},\"state\":{\"pim\":1,\"agree\":1}}}")
                    .reply("d4sh/getEventMediaInfo", "{\"result\":{\"deviceId\":" + ID + ",\"eventId\":\"ev-7\",\"eventType\":5,\"mediaApi\":\"" + clip
                            + "\",\"startTime\":" + (now - 60) + ",\"expire\":" + (now + 86400) + ",\"mark\":20260301}}")
                    .reply("d4sh/getVideoSegmentList", "{\"result\":[]}");
            screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0)
                    .putExtra("com.tordavia.android.EXTRA_EVENT_ID", "ev-7"));
            String asked = api.request("d4sh/getEventMediaInfo");
            assertTrue(asked, asked.contains("eventId=ev-7") && asked.contains("deviceId=" + ID));
            Intent[] opened = {null};
            assertTrue("the record player didn't open", LocalApi.await(() -> (opened[0] = Started.started(D4shRecordVideoPlayActivity.class)) != null));

            ActivityController<D4shRecordVideoPlayActivity> screen = Robolectric.buildActivity(D4shRecordVideoPlayActivity.class, opened[0]).setup();
            try {
                D4shRecordVideoPlayActivity a = screen.get();
                assertNotNull(api.request("d4sh/getVideoSegmentList"));
                // the clip starts 300 ms after the segments are known, once the video's surface is up
                ViewGroup dynamic = a.findViewById(R.id.rl_dynamic);
                assertTrue("no player", LocalApi.awaitFrames(() -> dynamic.findViewById(R.id.ll_player) != null));
                VideoPlayerView player = (VideoPlayerView) ((ViewGroup) dynamic.findViewById(R.id.ll_player)).getChildAt(0);
                player.getTextureView().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 675);
                assertTrue("the clip doesn't play", LocalApi.awaitFrames(player::isPlayerPlayingState));
                assertEquals(clip, player.getCurrentPlayingVideoData().getUrl());

                Finger.tap(a.findViewById(R.id.iv_landscape_screen));
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
                turn(screen, "+land");
                View back = a.findViewById(R.id.ib_back_landscape);
                assertTrue(back.isShown());
                View video = a.findViewById(R.id.rl_player);
                assertTrue("the player isn't in the full screen", a.findViewById(R.id.rl_landscape_video).findViewById(R.id.rl_player) == video);
                int[] at = new int[2];
                video.getLocationInWindow(at);
                assertEquals("the player's top in the window", 0, at[1]);
                assertEquals(1080, video.getHeight());
                Finger.tap(back);
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
                turn(screen, "+port");
                assertTrue(a.findViewById(R.id.rl_video_parent).findViewById(R.id.rl_player) == video);
                assertTrue(a.findViewById(R.id.iv_landscape_screen).isShown());

                Finger.tap(a.findViewById(R.id.ib_back));
                assertTrue("the player didn't close", a.isFinishing());
            } finally {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The system turns the window; the screen handles the change itself, as its manifest entry says. */
    private static void turn(ActivityController<?> screen, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
