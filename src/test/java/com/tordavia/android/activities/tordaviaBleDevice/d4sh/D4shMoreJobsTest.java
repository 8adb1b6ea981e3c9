package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.ID;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.latestPopup;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.record;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shManualWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.Md5;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** D4sh / D4h jobs of the home screen, event videos and outfits. */
@RunWith(RobolectricTestRunner.class)
public class D4shMoreJobsTest {
    private final D4shScreens screens = new D4shScreens();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    private static final String PICS = "attire/7/";

    /**
     * Opens the outfits of a D4sh with one outfit (paid or free) whose pictures are already downloaded,
     * waits for the list and the detail, and picks the outfit.
     */
    private D4shPersonalizedDressingActivity pickOutfit(LocalApi api, boolean paid, int serviceStatus) throws Exception {
        String pics = ApiTools.SAMPLE_API_URI + PICS;
        for (String pic : new String[]{"l.png", "r.png", "b.png"}) {
            File file = new File(FileUtils.getAppImagesDirPath() + Md5.encode(pics + pic));
            assertTrue(file.exists() || file.createNewFile());
        }
        String detail = "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"%s\",\"serviceStatus\":" + serviceStatus + ","
                + "\"settings\":{\"attireId\":-1,\"camera\":1},\"state\":{\"pim\":1}}}";
        // the detail is loaded twice: on resuming, then after the outfit list, whose answer has
        // another name once the first is asked. Waiting moves the main clock a frame at a time, so
        // the outfits may be asked before the first detail lands.
        api.reply("d4sh/device_detail", String.format(detail, "Cam first"))
                .reply("d4sh/attire/list", "{\"result\":[{\"id\":7,\"localeName\":\"Bunny\",\"subscribe\":" + paid + ",\"thumbnail\":\"" + pics + "t.png\","
                        + "\"leftLivePic\":\"" + pics + "l.png\",\"rightLivePic\":\"" + pics + "r.png\",\"backgroundPic\":\"" + pics + "b.png\"}]}");
        D4shPersonalizedDressingActivity a = screens.start(D4shPersonalizedDressingActivity.class,
                D4shPersonalizedDressingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
        assertNotNull(api.request("d4sh/device_detail"));
        api.reply("d4sh/device_detail", String.format(detail, "Cam detail"));
        // the screen loads its feeder and outfits 300 ms after opening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = a.findViewById(R.id.rv_personal_data);
        assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertTrue(LocalApi.await(() -> "Cam detail".equals(record(0).getName())));
        // the detail redraws the (empty) outfit 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.rl_root_record_panel).performClick();
        // the outfit is drawn 100 ms after its pictures are found
        assertTrue(LocalApi.awaitFrames(() -> a.findViewById(R.id.rl_bottom_menu).getVisibility() == View.VISIBLE));
        return a;
    }

    /** Free outfit: pick it from the list, confirm → setting sent; the device's confirmation stores it. */
    @Test
    public void aFreeOutfitIsPickedAndApplied() throws Exception {
        store(0, "{\"attireId\":-1,\"camera\":1}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shPersonalizedDressingActivity a = pickOutfit(api, false, 0);
            TextView dress = a.findViewById(R.id.tv_renewal);
            assertTrue(LocalApi.await(() -> a.getString(R.string.Dress_up_now).contentEquals(dress.getText())));
            dress.performClick();
            latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("d4sh/updateSettings");
            assertTrue(sent, sent.contains("kv={\"attireId\": 7}") && sent.contains("id=" + ID));
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_D4SH_DRESS_SUCCESS").putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getAttireId() == 7));
            assertEquals(ApiTools.SAMPLE_API_URI + PICS + "l.png", record(0).getSettings().getAttire().getLeftLivePic());
        }
    }

    /** A paid outfit on a feeder without cloud service can't be applied: its button opens the purchase page. */
    @Test
    public void aPaidOutfitWithoutCloudServiceLeadsToThePurchasePage() throws Exception {
        store(0, "{\"attireId\":-1,\"camera\":1}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            D4shPersonalizedDressingActivity a = pickOutfit(api, true, 0);
            TextView open = a.findViewById(R.id.tv_renewal);
            assertTrue(LocalApi.await(() -> a.getString(R.string.Open_immediately).contentEquals(open.getText())));
            open.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(CloudServiceWebViewActivity.class.getName(), next.getComponent().getClassName());
            String path = next.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            assertTrue(path, path.contains("deviceId=" + ID) && path.contains("token=session-100"));
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("d4sh/updateSettings")));
        }
    }

    /** A subscribed cloud service (status 1 comes with its product). */
    private static final String CLOUD_SERVICE = "{\"subscribe\":1,\"chargeType\":\"PAID\",\"workIndate\":\"" + (System.currentTimeMillis() / 1000 + 30 * 86400) + "\"}";

    /** An event clip: opening asks for its cloud segments; Delete → confirm removes the event and the screen closes. */
    @Test
    public void anEventClipIsLoadedThenDeleted() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        D4shVideoRecord clip = new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-42\",\"recordType\":3,\"typeImageResId\":"
                + R.drawable.feedback_icon + ",\"mark\":20260301,\"timestamp\":" + (now - 60) + ",\"startTime\":" + (now - 60)
                + ",\"expire\":" + (now + 86400) + ",\"mediaApi\":\"" + ApiTools.SAMPLE_API_URI + "media/ev-42\"}", D4shVideoRecord.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"serviceStatus\":1,\"cloudProduct\":" + CLOUD_SERVICE + ","
                    + "\"settings\":{},\"state\":{\"pim\":1}}}")
                    .reply("d4sh/getVideoSegmentList", "{\"result\":[]}")
                    .reply("d4sh/removeVideoEvent", "{\"result\":\"success\"}");
            D4shVideoRecordActivity a = screens.start(D4shVideoRecordActivity.class,
                    D4shVideoRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 0, clip, 0, 1));
            String segments = api.request("d4sh/getVideoSegmentList");
            assertTrue(segments, segments.contains("deviceId=" + ID) && segments.contains("mark=20260301") && segments.contains("startTime=" + (now - 60)));
            assertTrue(LocalApi.await(() -> record(0).getServiceStatus() == 1));

            a.findViewById(R.id.d4sh_video_record_more_image_button).performClick();
            View options = latestPopup().getContentView();
            TextView delete = null;
            for (int id : new int[]{R.id.options1_text_view, R.id.options2_text_view, R.id.options3_text_view, R.id.options4_text_view}) {
                TextView option = options.findViewById(id);
                if (a.getString(R.string.Delete).contentEquals(option.getText())) {
                    delete = option;
                }
            }
            delete.performClick();
            latestPopup().getContentView().findViewById(R.id.tv_ok).performClick();
            String remove = api.request("d4sh/removeVideoEvent");
            assertTrue(remove, remove.contains("eventId=ev-42") && remove.contains("deviceId=" + ID) && remove.contains("userId=100"));
            // the screen closes 1.2 s after the deletion
            assertTrue(LocalApi.awaitFrames(a::isFinishing));
        }
    }

    /**
     * On a phone: a D4h's event clip plays in a player 10/16 of the width high (675 px on a 1080 px
     * window), shown whole in its place at the top of the records screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aD4hClipsPlayerIsShownWhole() throws Exception {
        store(1, "{}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        D4shVideoRecord clip = new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-44\",\"recordType\":3,\"typeImageResId\":"
                + R.drawable.feedback_icon + ",\"mark\":20260301,\"timestamp\":" + (now - 60) + ",\"startTime\":" + (now - 60)
                + ",\"expire\":" + (now + 86400) + ",\"mediaApi\":\"" + ApiTools.SAMPLE_API_URI + "media/ev-44\"}", D4shVideoRecord.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":1,\"name\":\"Cam detail\",\"serviceStatus\":1,\"cloudProduct\":" + CLOUD_SERVICE + ","
                    + "\"settings\":{},\"state\":{\"pim\":1}}}")
                    .reply("d4h/getVideoSegmentList", "{\"result\":[]}");
            D4shVideoRecordActivity a = screens.start(D4shVideoRecordActivity.class,
                    D4shVideoRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 1, clip, 0, 1));
            assertNotNull(api.request("d4h/getVideoSegmentList"));
            ViewGroup holder = a.findViewById(R.id.video_record_media_view);
            View player = holder.getChildAt(0);
            // the player takes its height from its width once the screen is laid out
            assertTrue(LocalApi.awaitFrames(() -> player.getWidth() > 0 && player.getHeight() == Math.round(player.getWidth() * 10f / 16f)));
            assertTrue(player.getHeight() + " px player in a " + holder.getHeight() + " px holder",
                    player.getTop() >= 0 && player.getBottom() <= holder.getHeight());
        }
    }

    /**
     * The day view: the home asks for today's records on the feeder's clock (Asia/Shanghai) and shows the
     * feeding plan's state; Extra feeding opens the manual window, whose meal from both buckets is queued
     * for today, now.
     */
    @Test
    public void aDayIsLoadedAndAMealFedNow() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"locale\":\"Asia/Shanghai\","
                    + "\"timezone\":8.0,\"settings\":{},\"state\":{\"pim\":1,\"agree\":1}}}")
                    .reply("d4sh/getDifferentPlan", "{\"result\":{\"feedDailyList\":[{\"repeats\":\"1\",\"suspended\":1,\"items\":[]}]}}")
                    .reply("d4sh/saveDailyFeed", "{\"result\":{\"time\":-1,\"amount1\":2,\"amount2\":1}}");
            D4shHomeActivity a = screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            String today = feederDay(0);
            String day = api.request("d4sh/getDeviceRecord");
            assertTrue(day, day.contains("days=" + today) && day.contains("deviceId=" + ID));
            TextView plan = a.findViewById(R.id.tv_d4sh_plan_state);
            assertTrue(LocalApi.await(() -> plan.isShown() && a.getString(R.string.Feeder_plan_closed).contentEquals(plan.getText())));
            assertTrue(LocalApi.await(() -> "Cam detail".equals(record(0).getName())));

            RecyclerView menu = a.findViewById(R.id.rv_ble_menu);
            menu.measure(0, 0);
            menu.layout(0, 0, 1000, 200);
            // the second item: Extra feeding
            menu.getChildAt(1).findViewById(R.id.feeder_device_home_menu_view).findViewById(R.id.k2_menu_panel).performClick();
            D4shManualWindow meal = (D4shManualWindow) latestPopup();
            meal.setNumberPickerValue(2, 1);
            meal.getContentView().findViewById(R.id.tv_confirm).performClick();
            String req = api.request("d4sh/saveDailyFeed");
            assertTrue(req, req.contains("deviceId=" + ID) && req.contains("day=" + today) && req.contains("time=-1")
                    && req.contains("amount1=2") && req.contains("amount2=1"));
            assertTrue(LocalApi.await(() -> !meal.isShowing()));
        }
    }
    /** By finger on a phone: the home's fourth menu cell, the feeding plan, opens the feeder's plans. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void thePlanMenuCellOpensThePlansByFinger() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"locale\":\"Asia/Shanghai\","
                    + "\"timezone\":8.0,\"settings\":{},\"state\":{\"pim\":1,\"agree\":1}}}")
                    .reply("d4sh/getDifferentPlan", "{\"result\":{\"feedDailyList\":[{\"repeats\":\"1\",\"suspended\":1,\"items\":[]}]}}");
            D4shHomeActivity a = screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            assertTrue(LocalApi.await(() -> "Cam detail".equals(record(0).getName())));
            // the menu is drawn again once the plan's state is known
            TextView plan = a.findViewById(R.id.tv_d4sh_plan_state);
            assertTrue(LocalApi.await(() -> plan.isShown() && a.getString(R.string.Feeder_plan_closed).contentEquals(plan.getText())));
            RecyclerView menu = a.findViewById(R.id.rv_ble_menu);
            assertTrue(LocalApi.awaitFrames(() -> !menu.isLayoutRequested() && menu.getChildCount() == 4));

            // a late refresh of the home builds the menu anew, and a touch on its old cells is lost:
            // the plan cell is touched again, as a user would
            assertTrue("the plans didn't open", Finger.tapUntil(() -> {
                RecyclerView.ViewHolder cell = menu.findViewHolderForAdapterPosition(3);
                return cell == null ? null : cell.itemView.findViewById(R.id.k2_menu_panel);
            }, () -> Started.started(DeviceFeedPlansMainActivity.class) != null));
        }
    }

    /**
     * Live view: a camera that is off shows its cover; Turn on camera sends the setting, stores it and the
     * player goes on to load the live picture; the volume button unmutes the live sound (muted on opening).
     */
    @Test
    public void theCameraIsTurnedOnForLiveViewAndUnmuted() throws Exception {
        // cameraConfig 1: the camera works all day
        String detail = "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"firmware\":\"300\",\"locale\":\"Asia/Shanghai\","
                + "\"timezone\":8.0,\"settings\":{\"camera\":0,\"cameraConfig\":1,\"microphone\":1,\"preLive\":1},\"state\":{\"pim\":1,\"agree\":1,\"cameraStatus\":1}}}";
        store(0, "{\"camera\":0,\"cameraConfig\":1,\"microphone\":1,\"preLive\":1}", "{\"pim\":1,\"cameraStatus\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", detail).reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shHomeActivity a = screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            assertTrue(LocalApi.await(() -> "Cam detail".equals(record(0).getName())));
            TextView turnOn = a.findViewById(R.id.turn_on_camera_text_view);
            assertTrue(turnOn.isShown());
            turnOn.performClick();
            String req = api.request("d4sh/updateSettings");
            assertTrue(req, req.contains("kv={\"camera\": 1}") && req.contains("id=" + ID));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getCamera() == 1));
            assertTrue(LocalApi.await(() -> a.findViewById(R.id.turn_on_camera_text_view) == null
                    || !a.findViewById(R.id.turn_on_camera_text_view).isShown()));

            assertTrue(D4shVolumeUtils.getInstance().isLiveMuteFlag());
            a.findViewById(R.id.iv_d4sh_volume).performClick();
            assertFalse(D4shVolumeUtils.getInstance().isLiveMuteFlag());
        }
    }

    /** A D4h whose camera is on and shows the live picture all day. */
    private static final String LIVE_D4H = "{\"result\":{\"id\":" + ID + ",\"typeCode\":1,\"name\":\"Cam detail\",\"firmware\":\"300\",\"locale\":\"Asia/Shanghai\","
            + "\"timezone\":8.0,\"settings\":{\"camera\":1,\"cameraConfig\":1,\"microphone\":1,\"preLive\":1},\"state\":{\"pim\":1,\"agree\":1,\"cameraStatus\":1}}}";

    /**
     * Full screen with the camera live, on the D4h (it shares this home with the D4sh): see
     * {@link #fullScreenAndBackByFinger}.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void fullScreenShowsTheLandscapeLiveControlsAndBackReturns() throws Exception {
        fullScreenAndBackByFinger(1, 1);
    }

    /**
     * Full screen with the camera off, on the D4sh: the player shows the turned-off cover, which holds
     * none of the home's views and lies over none of the landscape controls.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aD4shWithItsCameraOffGoesFullScreenAndBackByFinger() throws Exception {
        fullScreenAndBackByFinger(0, 0);
    }

    /**
     * By finger, with the page scrolled to its end: the full screen button asks for landscape; turned, the
     * player alone fills the window from its top with its landscape controls, whose volume button unmutes
     * the live sound (muted on opening); back asks for portrait, and turned back the player takes its
     * portrait size and the rest of the home returns.
     */
    private void fullScreenAndBackByFinger(int typeCode, int camera) throws Exception {
        String settings = "{\"camera\":" + camera + ",\"cameraConfig\":1,\"microphone\":1,\"preLive\":1}";
        store(typeCode, settings, "{\"pim\":1,\"cameraStatus\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply((typeCode == 0 ? "d4sh" : "d4h") + "/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":" + typeCode
                    + ",\"name\":\"Cam detail\",\"firmware\":\"300\",\"locale\":\"Asia/Shanghai\",\"timezone\":8.0,\"settings\":" + settings
                    + ",\"state\":{\"pim\":1,\"agree\":1,\"cameraStatus\":1}}}");
            // the test keeps the controller, which turns the screen
            ActivityController<D4shHomeActivity> home = Robolectric.buildActivity(D4shHomeActivity.class,
                    D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, typeCode)).setup();
            try {
                D4shHomeActivity a = home.get();
                assertTrue(LocalApi.await(() -> "Cam detail".equals(record(typeCode).getName())));
                ViewGroup player = a.findViewById(R.id.d4sh_player);
                if (camera == 0) {
                    assertTrue(LocalApi.awaitFrames(() -> player.findViewById(R.id.turn_on_camera_text_view) != null
                            && player.findViewById(R.id.turn_on_camera_text_view).isShown()));
                    for (int id : new int[]{R.id.tv_d4sh_select_pet, R.id.d4sh_home_guide_view, R.id.ll_d4sh_home_below_player}) {
                        assertEquals("the cover shows " + a.getResources().getResourceEntryName(id), null, player.findViewById(id));
                    }
                }

                int portraitWidth = player.getWidth();
                int portraitHeight = player.getHeight();
                NestedScrollView page = scrollingParent(player);
                page.scrollTo(0, page.getChildAt(0).getHeight());
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(page.getScrollY() > 0);
                Finger.tap(a.findViewById(R.id.iv_d4sh_full_screen));
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
                turn(home, "+land");
                View back = a.findViewById(R.id.iv_back_full);
                assertTrue(back.isShown());
                assertFalse(a.findViewById(R.id.ll_d4sh_home_below_player).isShown());
                assertEquals(2340, player.getWidth());
                assertEquals(1080, player.getHeight());
                int[] at = new int[2];
                player.getLocationInWindow(at);
                assertEquals("the player's top in the window", 0, at[1]);
                back.getLocationInWindow(at);
                assertTrue("the back lies outside the window", at[0] >= 0 && at[1] >= 0
                        && at[0] + back.getWidth() <= 2340 && at[1] + back.getHeight() <= 1080);

                assertTrue(D4shVolumeUtils.getInstance().isLiveMuteFlag());
                Finger.tap(a.findViewById(R.id.iv_volume_landscape));
                assertFalse(D4shVolumeUtils.getInstance().isLiveMuteFlag());
                if (camera == 1) {
                    chooseQualityAndRecordInLandscape(a);
                }

                Finger.tap(back);
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
                turn(home, "+port");
                assertFalse(back.isShown());
                assertEquals(portraitWidth, player.getWidth());
                assertEquals(portraitHeight, player.getHeight());
                assertTrue(a.findViewById(R.id.iv_d4sh_full_screen).isShown());
                assertTrue(a.findViewById(R.id.ll_d4sh_home_below_player).isShown());
            } finally {
                home.pause().stop().destroy();
            }
        }
    }

    /**
     * In landscape, by finger, with the live picture up: the quality text offers auto, standard and HD, and
     * standard asks the live service to switch and shows on the text; the record button starts a recording,
     * whose icon and running time show (no time before), and again stops it.
     */
    private static void chooseQualityAndRecordInLandscape(D4shHomeActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView quality = a.findViewById(R.id.landscape_video_quality_text_view);
        TextView time = a.findViewById(R.id.record_time);
        ImageView record = a.findViewById(R.id.landscape_record_image_view);
        assertFalse("a record time shows with nothing recording", time.isShown());
        // the device's first picture arrives through the live engine's handler (the stand-in engine has no device to send one)
        Field presenter = BaseActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((AgoraLiveService) ((D4shHomePresenter) presenter.get(a)).liveService).mRtcEventHandler.onFirstRemoteVideoFrame(2, 1920, 1080, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(quality);
        PopupWindow qualities = latestPopup();
        ViewGroup rows = qualities == null || !qualities.isShowing() ? null : qualities.getContentView().findViewById(R.id.menu_list);
        assertNotNull("no quality to choose", rows);
        // rows and their lines: auto, line, standard, line, HD
        Finger.tap(rows.getChildAt(2));
        assertTrue("the live service wasn't asked to switch", ShadowLog.getLogsForTag("switchLiveQuality").stream().anyMatch(log -> "qualityType:1".equals(log.msg)));
        assertEquals(a.getString(R.string.Standard_definition), quality.getText().toString());

        Finger.tap(record);
        assertTrue(LocalApi.await(() -> time.isShown() && time.getText().toString().startsWith("00:00:")));
        assertEquals(R.drawable.recording_icon, shadowOf(record.getDrawable()).getCreatedFromResId());
        Finger.tap(record);
        assertFalse(time.isShown());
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

    /** The record player opened on the third of the home's records (as the home hands them over) plays that record's clip. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theRecordPlayerOpenedOnTheThirdRecordPlaysItsClip() throws Exception {
        store(0, "{\"camera\":1}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        // the device's cloud service covers its records
        com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord device = record(0);
        device.setServiceStatus(1);
        device.setCloudProduct(new Gson().fromJson("{\"subscribe\":1,\"chargeType\":\"PAID\",\"workIndate\":\"" + (now + 30 * 86400) + "\"}",
                com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shCloudProduct.class));
        device.save();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        java.util.List<D4shVideoRecord> records = new java.util.ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            records.add(new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-" + i + "\",\"recordType\":1,\"mediaApi\":\""
                    + ApiTools.SAMPLE_API_URI + "media/ev-" + i + "\",\"startTime\":" + (now - 60 * i) + ",\"timestamp\":" + (now - 60 * i) + ",\"mark\":20260301,\"expire\":" + (now + 86400) + "}", D4shVideoRecord.class));
        }
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/getVideoSegmentList", "{\"result\":[]}");
            com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordSharedViewModel.getInstance().setList(records);
            ActivityController<D4shRecordVideoPlayActivity> screen = Robolectric.buildActivity(D4shRecordVideoPlayActivity.class,
                    D4shRecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 25, 0, records.get(2), 0, 1)).setup();
            try {
                D4shRecordVideoPlayActivity a = screen.get();
                ViewGroup[] player = {null};
                boolean ok = LocalApi.awaitFrames(() -> {
                    androidx.fragment.app.Fragment page = a.getSupportFragmentManager().findFragmentByTag("f2");
                    View dynamic = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rl_dynamic);
                    player[0] = dynamic == null ? null : dynamic.findViewById(R.id.ll_player);
                    return player[0] != null;
                });
                assertTrue("the third record's page has no player", ok);
                VideoPlayerView video = (VideoPlayerView) player[0].getChildAt(0);
                video.getTextureView().getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 675);
                assertTrue("the clip doesn't play", LocalApi.awaitFrames(video::isPlayerPlayingState));
                String url = video.getCurrentPlayingVideoData().getUrl();
                assertTrue(url, url.endsWith("/media/ev-3"));
            } finally {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Recreated by the system, the record player still pages through the home's records, on the one opened. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theRecordPlayerKeepsItsRecordsWhenRecreated() throws Exception {
        store(0, "{\"camera\":1}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        java.util.List<D4shVideoRecord> records = new java.util.ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // the home's eating comparisons: two pictures each
            records.add(new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-" + i + "\",\"recordType\":5,\"preview1\":\""
                    + ApiTools.SAMPLE_API_URI + "pic/" + i + "a.jpg\",\"preview2\":\"" + ApiTools.SAMPLE_API_URI + "pic/" + i + "b.jpg\",\"startTime\":" + (now - 60 * i)
                    + ",\"timestamp\":" + (now - 60 * i) + ",\"mark\":20260301,\"expire1\":" + (now + 86400) + ",\"expire2\":" + (now + 86400) + "}", D4shVideoRecord.class));
        }
        try (LocalApi api = new LocalApi()) {
            com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordSharedViewModel.getInstance().setList(records);
            ActivityController<D4shRecordVideoPlayActivity> screen = Robolectric.buildActivity(D4shRecordVideoPlayActivity.class,
                    D4shRecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 25, 0, records.get(2), 0, 1)).setup();
            try {
                assertTrue("the third record's page isn't shown", LocalApi.awaitFrames(() -> screen.get().getSupportFragmentManager().findFragmentByTag("f2") != null));
                screen.recreate();
                androidx.viewpager2.widget.ViewPager2 pager = screen.get().findViewById(R.id.viewPager);
                assertEquals(3, pager.getAdapter().getItemCount());
                assertEquals(2, pager.getCurrentItem());
            } finally {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Left for another app and come back to, the record player shows its record again. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theRecordPlayerComesBackAfterTheUserLeftIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            ActivityController<D4shRecordVideoPlayActivity> screen = openPlayerOnOneClip(api);
            try {
                assertTrue("the record's page isn't shown", LocalApi.awaitFrames(() -> screen.get().getSupportFragmentManager().findFragmentByTag("f0") != null));
                screen.pause().stop().restart().start().resume();
                assertFalse("the player closed", screen.get().isFinishing());
            } finally {
                screen.pause().stop().destroy();
            }
        }
    }

    /** In the record player's full screen the phone's back turns the player back to portrait. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void backInTheRecordPlayersFullScreenTurnsItBackToPortrait() throws Exception {
        try (LocalApi api = new LocalApi()) {
            ActivityController<D4shRecordVideoPlayActivity> screen = openPlayerOnOneClip(api);
            try {
                D4shRecordVideoPlayActivity a = screen.get();
                View[] full = {null};
                assertTrue("the record's page isn't shown", LocalApi.awaitFrames(() -> {
                    androidx.fragment.app.Fragment page = a.getSupportFragmentManager().findFragmentByTag("f0");
                    full[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.iv_landscape_screen);
                    return full[0] != null;
                }));
                full[0].performClick();
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
                turn(screen, "+land");
                a.onBackPressed();
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
                assertFalse("the player closed", a.isFinishing());
            } finally {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The system turns the window; the screen handles the change itself, as its manifest entry says. */
    /** In full screen the phone's back leaves full screen, and the home stays open. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void backInFullScreenLeavesFullScreenAndTheHomeStays() throws Exception {
        String settings = "{\"camera\":1,\"cameraConfig\":1,\"microphone\":1,\"preLive\":1}";
        store(0, settings, "{\"pim\":1,\"cameraStatus\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"settings\":" + settings
                    + ",\"state\":{\"pim\":1,\"agree\":1,\"cameraStatus\":1}}}");
            ActivityController<D4shHomeActivity> home = Robolectric.buildActivity(D4shHomeActivity.class,
                    D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0)).setup();
            try {
                D4shHomeActivity a = home.get();
                assertTrue(LocalApi.await(() -> "Cam detail".equals(record(0).getName())));
                a.findViewById(R.id.iv_d4sh_full_screen).performClick();
                turn(home, "+land");
                a.onBackPressed();
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
                assertFalse("the home closed", a.isFinishing());
            } finally {
                home.pause().stop().destroy();
            }
        }
    }

    /** Opens the record player on one clip of the home's records. */
    private ActivityController<D4shRecordVideoPlayActivity> openPlayerOnOneClip(LocalApi api) throws Exception {
        store(0, "{\"camera\":1}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        java.util.List<D4shVideoRecord> records = new java.util.ArrayList<>();
        records.add(new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-1\",\"recordType\":1,\"mediaApi\":\""
                + ApiTools.SAMPLE_API_URI + "media/ev-1\",\"startTime\":" + (now - 60) + ",\"timestamp\":" + (now - 60) + ",\"mark\":20260301,\"expire\":" + (now + 86400) + "}", D4shVideoRecord.class));
        api.reply("d4sh/getVideoSegmentList", "{\"result\":[]}");
        com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordSharedViewModel.getInstance().setList(records);
        return Robolectric.buildActivity(D4shRecordVideoPlayActivity.class,
                D4shRecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 25, 0, records.get(0), 0, 1)).setup();
    }

    private static void turn(ActivityController<?> screen, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NestedScrollView scrollingParent(View view) {
        View parent = (View) view.getParent();
        return parent instanceof NestedScrollView ? (NestedScrollView) parent : scrollingParent(parent);
    }

    /**
     * By finger on a phone: the portrait record button starts recording the live picture (the button
     * shows it and the time runs), and again stops it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aPortraitRecordingStartsAndStopsByFinger() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        store(1, "{\"camera\":1,\"cameraConfig\":1,\"microphone\":1,\"preLive\":1}", "{\"pim\":1,\"cameraStatus\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4h/device_detail", LIVE_D4H);
            D4shHomeActivity a = screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 1));
            assertTrue(LocalApi.await(() -> "Cam detail".equals(record(1).getName())));
            View recordButton = a.findViewById(R.id.iv_d4sh_video_record);
            View time = a.findViewById(R.id.tv_d4sh_record_time);

            Finger.tap(recordButton);
            assertTrue(recordButton.isSelected());
            assertTrue(time.isShown());
            Finger.tap(recordButton);
            assertFalse(recordButton.isSelected());
            assertFalse(time.isShown());
        }
    }

    /** A D4sh that went offline: its home's player tells since when, as a date. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void anOfflineD4shTellsSinceWhen() throws Exception {
        long offline = 1_781_000_000_000L;
        store(0, "{\"camera\":1,\"preLive\":1}", "{\"pim\":0,\"offlineTime\":" + offline + "}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"firmware\":\"300\","
                    + "\"settings\":{\"camera\":1,\"preLive\":1},\"state\":{\"pim\":0,\"offlineTime\":" + offline + "}}}");
            D4shHomeActivity a = screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            String since = a.getString(R.string.Offline_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(offline)));
            assertTrue("the cover tells no date", LocalApi.await(() -> {
                TextView cover = a.findViewById(R.id.d4sh_player).findViewById(R.id.offline_time_text_view);
                return cover != null && cover.isShown() && since.contentEquals(cover.getText());
            }));
        }
    }

    /** The outfits of a D4sh in battery mode: the player says that the camera is unavailable in battery mode. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theOutfitsOfAD4shInBatteryModeSayTheCameraIsUnavailable() throws Exception {
        store(0, "{\"attireId\":-1,\"camera\":1}", "{\"pim\":2}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"firmware\":\"300\","
                    + "\"settings\":{\"attireId\":-1,\"camera\":1},\"state\":{\"pim\":2}}}");
            D4shPersonalizedDressingActivity a = screens.start(D4shPersonalizedDressingActivity.class,
                    D4shPersonalizedDressingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
            assertTrue("the cover says nothing", LocalApi.awaitFrames(() -> {
                View prompt = a.findViewById(R.id.d4sh_player).findViewById(R.id.camera_unavailable_prompt_view);
                return prompt instanceof TextView && prompt.isShown() && prompt.getHeight() > 0
                        && a.getString(R.string.Camera_unavailable_battery_mode).contentEquals(((TextView) prompt).getText());
            }));
        }
    }

    private D4shHomeActivity openDayOfRecords(LocalApi api) throws Exception {
        return openDayOfRecords(api, null);
    }

    /**
     * A D4sh's day with a meal, an eating and a pet's visit, as the server sends it; the family holds the
     * pets Mimi (7) and Tom (8). With a picture, the eating's preview and its two pictures and the
     * visit's preview are that file (a fourth row: the eating's compare). Returns the home once its
     * record list shows the rows.
     */
    private D4shHomeActivity openDayOfRecords(LocalApi api, String picture) throws Exception {
        com.tordavia.android.testing.SignedIn.as("\"dogs\":[{\"id\":\"7\",\"name\":\"Mimi\",\"weight\":\"4\",\"type\":{\"id\":2}},"
                + "{\"id\":\"8\",\"name\":\"Tom\",\"weight\":\"5\",\"type\":{\"id\":2}}]");
        com.jess.arms.utils.DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST", "[{\"groupId\":1,\"owner\":100,"
                + "\"petList\":[{\"petId\":7},{\"petId\":8}],\"deviceList\":[{\"deviceId\":" + ID + ",\"type\":25}]}]");
        store(0, "{\"camera\":1}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"modelCode\":2,\"name\":\"Cam detail\",\"locale\":\"Asia/Shanghai\","
                        + "\"timezone\":8.0,\"settings\":{\"camera\":1},\"state\":{\"pim\":1,\"agree\":1}}}")
                .reply("d4sh/getDeviceRecord", "{\"result\":{\"feed\":[{\"day\":20260301,\"items\":[{\"id\":\"f1\",\"time\":28800,\"name\":\"Breakfast\",\"amount\":10}]}],"
                        + "\"eat\":[{\"day\":20260301,\"items\":[{\"eventId\":\"eat-1\",\"petId\":\"7\",\"eatStartTime\":" + (now - 600) + ",\"eatEndTime\":" + (now - 540)
                        + (picture == null ? "" : ",\"preview\":\"" + picture + "\",\"expire\":" + (now + 86400) + ",\"mediaApi\":\"/m/eat-1\",\"preview1\":\"" + picture
                        + "\",\"expire1\":" + (now + 86400) + ",\"preview2\":\"" + picture + "\",\"expire2\":" + (now + 86400)) + "}]}],"
                        + "\"pet\":[{\"day\":20260301,\"items\":[{\"eventId\":\"pet-1\",\"timestamp\":" + (now - 300) + ",\"mark\":20260301,\"duration\":30,"
                        + (picture == null ? "" : "\"preview\":\"" + picture + "\",")
                        + "\"expire\":" + (now + 86400) + ",\"mediaApi\":\"/m/pet-1\",\"content\":{\"petId\":\"8\",\"count\":1}}]}],\"move\":[]}}");
        D4shHomeActivity a = screens.start(D4shHomeActivity.class, D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0));
        assertTrue(LocalApi.await(() -> record(0).getModelCode() == 2));
        RecyclerView list = a.findViewById(R.id.rv_d4sh_home_record);
        assertTrue("the day's records aren't listed", LocalApi.awaitFrames(() -> list.getChildCount() == (picture == null ? 3 : 4)));
        // the window of the live video's download opens 600 ms after the home, before the user's taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return a;
    }

    /** The row of the record list whose title reads title. */
    private static View recordRow(D4shHomeActivity a, String title) {
        RecyclerView list = a.findViewById(R.id.rv_d4sh_home_record);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_date_record_amount);
            if (title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no record " + title);
    }

    /**
     * By finger on a phone: the home lists the day's meal, eating and pet's visit; the eating's pet name
     * offers the family's pets, and Tom confirmed reassigns the eating to him (the row then tells it).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theDaysRecordsAreListedAndAnEatingsPetIsReassignedByFinger() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/matchPet", "{\"result\":\"success\"}");
            D4shHomeActivity a = openDayOfRecords(api);
            recordRow(a, "Breakfast");
            recordRow(a, a.getString(R.string.Appeared, "Tom"));
            Finger.tap(recordRow(a, a.getString(R.string.D4sh3_device_record_pet_eat, "Mimi")).findViewById(R.id.tv_date_record_amount));

            View window = latestPopup().getContentView();
            RecyclerView pets = window.findViewById(R.id.pet_list_view);
            // Mimi, Tom and the add-pet cell
            assertTrue(LocalApi.awaitFrames(() -> pets.getChildCount() == 3));
            Finger.tap(pets.getChildAt(1));
            Finger.tap(window.findViewById(R.id.confirm_btn));
            String req = api.request("d4sh/matchPet");
            assertTrue(req, req.contains("deviceId=" + ID) && req.contains("eventId=eat-1") && req.contains("petId=8") && req.contains("eventType=6"));
            String tomAte = a.getString(R.string.D4sh3_device_record_pet_eat, "Tom");
            assertTrue(LocalApi.awaitFrames(() -> {
                RecyclerView list = a.findViewById(R.id.rv_d4sh_home_record);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (tomAte.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_date_record_amount)).getText())) {
                        return true;
                    }
                }
                return false;
            }));
        }
    }

    /** By finger on a phone: a pet's visit in the day's records asks for its clip; an eating opens its detail. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aRecordedEventOpensItsVideoOrDetailByFinger() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/getVideoSegmentList", "{\"result\":[]}");
            D4shHomeActivity a = openDayOfRecords(api);
            Finger.tap(recordRow(a, a.getString(R.string.Appeared, "Tom")).findViewById(R.id.rl_root_record_panel));
            String req = api.request("d4sh/getVideoSegmentList");
            assertTrue(req, req != null && req.contains("deviceId=" + ID) && req.contains("mark=20260301"));

            Finger.tap(recordRow(a, a.getString(R.string.D4sh3_device_record_pet_eat, "Mimi")).findViewById(R.id.rl_root_record_panel));
            Intent detail = Started.started(D4shRecordVideoPlayActivity.class);
            assertNotNull("the eating's detail didn't open", detail);
        }
    }

    /**
     * By finger on a phone: a day with a meal, an eating with its two pictures and a pet's visit lists four
     * rows, the eating's compare among them, each as tall as what it shows: the eating and the visit show
     * their previews, the compare both pictures, no row the words of its views' ids; the visit's pet name
     * still offers the pets and the eating still opens its detail.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theDaysRowsShowTheirPicturesAndTheEatingsCompareByFinger() throws Exception {
        File picture = File.createTempFile("d4sh-preview", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        try (LocalApi api = new LocalApi()) {
            D4shHomeActivity a = openDayOfRecords(api, picture.getAbsolutePath());
            RecyclerView list = a.findViewById(R.id.rv_d4sh_home_record);
            View eat = recordRow(a, a.getString(R.string.D4sh3_device_record_pet_eat, "Mimi"));
            View visit = recordRow(a, a.getString(R.string.Appeared, "Tom"));
            View compare = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                compare = row.findViewById(R.id.ll_eat_compare).isShown() ? row : compare;
                // a row ends with its lowest shown view: nothing below the title and picture
                int bottom = 0;
                for (View v : allViews(row)) {
                    if (v.isShown() && v.getId() != View.NO_ID && !(v instanceof ViewGroup)) {
                        int[] at = new int[2];
                        v.getLocationInWindow(at);
                        bottom = Math.max(bottom, at[1] + v.getHeight());
                        String words = a.getResources().getResourceEntryName(v.getId()).replace('_', ' ');
                        assertFalse(words, v instanceof TextView && words.equalsIgnoreCase(((TextView) v).getText().toString()));
                    }
                }
                int[] top = new int[2];
                row.getLocationInWindow(top);
                assertTrue("row " + i + " is " + row.getHeight() + " px to show " + (bottom - top[1]), top[1] + row.getHeight() - bottom < 100);
            }
            assertNotNull("the eating's compare isn't listed", compare);
            for (ImageView shown : new ImageView[]{eat.findViewById(R.id.tordavia_feeder_device_record_item_video_picture_record_picture_image_view),
                    visit.findViewById(R.id.tordavia_feeder_device_record_item_video_picture_record_picture_image_view),
                    compare.findViewById(R.id.iv_eat_compare_one), compare.findViewById(R.id.iv_eat_compare_two)}) {
                assertTrue("a picture isn't shown", LocalApi.awaitFrames(() -> shown.isShown() && shown.getHeight() > 0
                        // the preview, not the loader's 8 px error picture
                        && shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                        && ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() >= 64));
            }
            Finger.tap(visit.findViewById(R.id.tv_date_record_amount));
            assertTrue(latestPopup().isShowing());
            latestPopup().dismiss();
            Finger.tap(eat.findViewById(R.id.rl_root_record_panel));
            assertNotNull("the eating's detail didn't open", Started.started(D4shRecordVideoPlayActivity.class));
        }
    }

    private static java.util.List<View> allViews(View view) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(allViews(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /** The feeder's date, days from today, on its clock (Asia/Shanghai). */
    private static String feederDay(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    /** Both amounts at zero queue nothing; a meal for tomorrow that the server refuses shows its message and the window stays. */
    @Test
    public void anEmptyOrRefusedMealIsNotQueued() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/saveDailyFeed", "{\"error\":{\"code\":1,\"msg\":\"Feeder busy\"}}");
            Activity host = screens.start(Activity.class, new Intent());
            D4shManualWindow w = new D4shManualWindow(host, ID, 0);
            w.show(host.getWindow().getDecorView());
            w.setNumberPickerValue(0, 0);
            w.getContentView().findViewById(R.id.tv_confirm).performClick();
            w.getContentView().findViewById(R.id.tv_tomorrow).performClick();
            w.setNumberPickerValue(1, 0);
            w.getContentView().findViewById(R.id.tv_confirm).performClick();
            String req = api.request("d4sh/saveDailyFeed");
            assertTrue(req, req.contains("day=" + feederDay(1)) && req.contains("time=-1") && req.contains("amount1=1") && req.contains("amount2=0"));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Feeder busy")));
            assertEquals(1, api.requests.stream().filter(r -> r.startsWith("d4sh/saveDailyFeed")).count());
            assertTrue(w.isShowing());
        }
    }

    /** A clip of a feeder shared with the user offers no Delete. */
    @Test
    public void aSharedFeedersClipCannotBeDeleted() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        long now = System.currentTimeMillis() / 1000;
        D4shVideoRecord clip = new Gson().fromJson("{\"deviceId\":" + ID + ",\"eventId\":\"ev-43\",\"recordType\":3,\"typeImageResId\":"
                + R.drawable.feedback_icon + ",\"mark\":20260301,\"timestamp\":" + (now - 60) + ",\"expire\":" + (now + 86400)
                + ",\"mediaApi\":\"" + ApiTools.SAMPLE_API_URI + "media/ev-43\"}", D4shVideoRecord.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":0,\"name\":\"Cam detail\",\"serviceStatus\":1,\"cloudProduct\":" + CLOUD_SERVICE + ","
                    + "\"deviceShared\":{\"ownerId\":300},\"settings\":{},\"state\":{\"pim\":1}}}")
                    .reply("d4sh/getVideoSegmentList", "{\"result\":[]}");
            D4shVideoRecordActivity a = screens.start(D4shVideoRecordActivity.class,
                    D4shVideoRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 0, clip, 0, 1));
            assertTrue(LocalApi.await(() -> "Cam detail".equals(record(0).getName())));
            a.findViewById(R.id.d4sh_video_record_more_image_button).performClick();
            View options = latestPopup().getContentView();
            assertEquals(a.getString(R.string.Download_preview_video), ((TextView) options.findViewById(R.id.options1_text_view)).getText().toString());
            for (int id : new int[]{R.id.options1_text_view, R.id.options2_text_view, R.id.options3_text_view, R.id.options4_text_view}) {
                TextView option = options.findViewById(id);
                assertTrue(!option.isShown() || !a.getString(R.string.Delete).contentEquals(option.getText()));
            }
        }
    }

    /**
     * The home fetches the devices' guide GIFs; the leftover-food control of a D4sh that has never
     * used it opens on its guide, whose save leads on to the control itself. The home polls on Rx's
     * computation clock, held here so the polling can't reach later tests.
     */
    @Test
    public void leftoverFoodControlOpensOnItsGuideOnFirstUse() throws Exception {
        store(0, "{\"surplusControl\":0}", "{\"pim\":1}");
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new io.reactivex.schedulers.TestScheduler());
        try (LocalApi api = new LocalApi()) {
            api.reply("device/getCopywritingGifVideo", "{\"result\":{\"d4sh\":{\"surplusGrainControl\":\"https://cdn.example/d4sh.gif\"}}}");
            screens.start(com.tordavia.android.activities.home.HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.home.HomeActivity.class));
            assertTrue(api.request("device/getCopywritingGifVideo") != null);
            assertTrue(LocalApi.await(() -> com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils.getInstance()
                    .getGifVideoData(RuntimeEnvironment.getApplication()) != null));
            ControlFoodActivity a = screens.start(ControlFoodActivity.class, ControlFoodActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, null));
            shadowOf(Looper.getMainLooper()).idle();
            View save = a.findViewById(R.id.tv_save);
            assertTrue(save != null && save.isShown());
            save.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ControlFoodMainFragment));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
