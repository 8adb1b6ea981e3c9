/*
 * Robolectric tests of T7 screens: the AI pH and occult blood switches, the firmware upgrade, the
 * home's taps and widget action, the event video page and the consumables page. Each test saves a
 * record through storeRecord into the T7DataUtils singleton, which the screens read by device id.
 * It then scripts replies on a LocalApi and waits on asynchronous results with LocalApi.await or
 * awaitFrames. Video tests lay the content out by hand at 1080x1920 px, give the player its
 * surface, and script ShadowMediaPlayer so that a duration and a width are reported.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tordavia.android.testing.Windows.topWindow;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ToiletSeekBar;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TordaViaClickUtils;
import com.tordavia.android.media.video.player.ijkplayer.VideoPlayerView;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.List;

/** T7 litter box: pH and occult-blood recognition switches. */
@RunWith(RobolectricTestRunner.class)
public class T7JobsTest {

    /**
     * Builds a record from scratch, fills in the device id, a still time of 600, and the given
     * sand tray state and phSand, then saves it in the shared singleton. The tests use (1,1) and
     * (1,2) for a fitted tray, (3,2) for the case the blood test treats as no tray installed, and
     * (0,2), (0,1) and (0,0) elsewhere.
     */
    private static T7Record storeRecord(long id, int sandTrayState, int phSand) {
        T7Record record = new T7Record();
        record.setDeviceId(id);
        record.getSettings().setStillTime(600);
        record.getState().setSandTrayState(sandTrayState);
        record.getState().setPhSand(phSand);
        T7DataUtils.getInstance().saveT7Record(record);
        return record;
    }

    @Test
    public void turningOnUrinePhRecognitionSendsUrineOnAndStoresIt() throws Exception {
        SignedIn.user();
        storeRecord(71, 1, 1);
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/updateDeviceSettings", "{\"result\":\"success\"}");
            T7AiPhActivity screen = Robolectric.buildActivity(T7AiPhActivity.class,
                    T7AiPhActivity.newIntent(RuntimeEnvironment.getApplication(), 71)).setup().get();

            // Clicking the switch opens a confirmation. tv_right in the topmost window is the
            // button that goes on to send the setting.
            screen.findViewById(R.id.t7_ai_ph).performClick();
            topWindow().findViewById(R.id.tv_right).performClick();

            String sent = api.request("t7/updateDeviceSettings");
            // Spaces are removed before matching, so both {"urine":1} and {"urine": 1} pass.
            assertTrue(sent, sent.contains("id=71") && sent.replace(" ", "").contains("kv={\"urine\":1}"));
            // The stored record must end up with urine set to 1. The setting is kept locally as
            // well as sent, and await polls until that happens.
            assertTrue(LocalApi.await(() -> T7DataUtils.getInstance().getT7RecordById(71).getSettings().getUrine() == 1));
        }
    }

    @Test
    public void turningOnOccultBloodRecognitionSendsOccultOn() throws Exception {
        SignedIn.user();
        storeRecord(72, 1, 2);
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/updateDeviceSettings", "{\"result\":\"success\"}");
            T7BloodActivity screen = Robolectric.buildActivity(T7BloodActivity.class,
                    T7BloodActivity.newIntent(RuntimeEnvironment.getApplication(), 72)).setup().get();

            screen.findViewById(R.id.t7_ai_blood).performClick();
            topWindow().findViewById(R.id.tv_right).performClick();

            String sent = api.request("t7/updateDeviceSettings");
            // Unlike the pH test, spaces are not removed here, so the body must contain the
            // compact form exactly.
            assertTrue(sent, sent.contains("id=72") && sent.contains("kv={\"occult\":1}"));
            assertTrue(LocalApi.await(() -> T7DataUtils.getInstance().getT7RecordById(72).getSettings().getOccult() == 1));
        }
    }

    @Test
    public void withoutTheSandTrayTheSwitchOnlyExplainsAndSendsNothing() throws Exception {
        SignedIn.user();
        // Sand tray state 3: the switch must only show the explanation, and no reply is scripted
        // because no request is expected.
        storeRecord(73, 3, 2);
        try (LocalApi api = new LocalApi()) {
            T7BloodActivity screen = Robolectric.buildActivity(T7BloodActivity.class,
                    T7BloodActivity.newIntent(RuntimeEnvironment.getApplication(), 73)).setup().get();

            screen.findViewById(R.id.t7_ai_blood).performClick();

            TextView tip = topWindow().findViewById(R.id.tv_center_tip);
            // The window's centre tip must be the "sand disc not installed" text.
            assertEquals(screen.getString(R.string.T7_open_ai_sand_disc_not_installed), tip.getText().toString());
            // No request of any t7/ path may have been made.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("t7/")));
        }
    }

    /** With the occult blood sand tray (phSand 2) in use, the blood page names that tray and shows its icon. */
    @Test
    public void theBloodPageNamesTheOccultBloodTrayInUse() throws Exception {
        SignedIn.user();
        // Tray state 0 with phSand 2; the title must come from phSand and not from the tray state.
        storeRecord(77, 0, 2);
        try (LocalApi api = new LocalApi()) {
            T7BloodActivity screen = Robolectric.buildActivity(T7BloodActivity.class,
                    T7BloodActivity.newIntent(RuntimeEnvironment.getApplication(), 77)).setup().get();

            assertEquals(screen.getString(R.string.Crystal_sand_disc_of_occult),
                    ((TextView) screen.findViewById(R.id.tv_state_str)).getText().toString());
            assertTrue(screen.findViewById(R.id.iv_sand_icon).getVisibility() == View.VISIBLE);
        }
    }

    /** A firmware upgrade retried after a failed one, whose status poll fails once, keeps polling and ends with the new version. */
    @Test
    public void anUpgradeWhoseStatusPollFailsOnceStillEndsWithTheNewVersion() throws Exception {
        SignedIn.user();
        storeRecord(78, 0, 1);
        try (LocalApi api = new LocalApi()) {
            // reply returns the api, so the four replies chain. The first status poll returns
            // status 4 with a reason, and the screen must display that reason.
            api.reply("t7/ota_check", "{\"result\":{\"version\":\"1.9\",\"firmwareId\":\"fw-19\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("t7/ota_status", "{\"result\":{\"status\":4,\"reason\":\"Low battery\"}}")
                    .reply("t7/ota_start", "{\"result\":\"success\"}")
                    .reply("t7/ota_reset", "{\"result\":\"success\"}");
            T7SettingOtaActivity screen = Robolectric.buildActivity(T7SettingOtaActivity.class,
                    T7SettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), 78)).setup().get();
            assertTrue(LocalApi.awaitFrames(() -> "Low battery".contentEquals(((TextView) screen.findViewById(R.id.ota_upgrade_state)).getText())));
            // Counts the status polls made so far, so the later wait can tell that a new poll has
            // run.
            long polls = api.requests.stream().filter(r -> r.startsWith("t7/ota_status?")).count();
            // From here on, a poll gets an error reply. The screen has to survive the failure and
            // keep polling.
            api.reply("t7/ota_status", "{\"error\":{\"code\":1,\"msg\":\"Busy\"}}");

            screen.findViewById(R.id.ota_btn).performClick();
            // The retried start must carry the firmware id fw-19 taken from the ota_check reply.
            assertTrue(api.request("t7/ota_start").contains("firmwareId=fw-19"));
            // A poll count above the earlier one proves that at least one poll has met the error
            // reply.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("t7/ota_status?")).count() > polls));
            // Status 3 is now returned, and the test expects the screen to finish the upgrade with
            // it.
            api.reply("t7/ota_status", "{\"result\":{\"status\":3}}");

            // The stored firmware must become the version "1.9" from the check reply, and the
            // no-upgrade view must be shown.
            assertTrue(LocalApi.awaitFrames(() -> "1.9".equals(T7DataUtils.getInstance().getT7RecordById(78).getFirmware())));
            assertTrue(screen.findViewById(R.id.ota_no_upgrade).getVisibility() == View.VISIBLE);
        }
    }

    /** Two T7 homes in the back stack: back on the first, its AI pH entry opens the page of its own T7. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void backOnTheFirstOfTwoT7HomesItsPagesOpenForItsOwnT7() throws Exception {
        SignedIn.user();
        storeRecord(81, 1, 1);
        storeRecord(82, 1, 1);
        try (LocalApi api = new LocalApi()) {
            org.robolectric.android.controller.ActivityController<T7HomeActivity> first = Robolectric.buildActivity(T7HomeActivity.class,
                    T7HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 81, T7DataUtils.T7_TYPE)).setup();
            // The calls replay a second home opened on top of the first and then closed with back.
            // The first is paused and stopped under the second, then restarted and resumed while
            // the second is stopped and destroyed.
            first.pause();
            org.robolectric.android.controller.ActivityController<T7HomeActivity> second = Robolectric.buildActivity(T7HomeActivity.class,
                    T7HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 82, T7DataUtils.T7_TYPE)).setup();
            first.stop();
            second.pause();
            first.restart().start().resume();
            second.stop().destroy();

            Finger.tap(first.get().findViewById(R.id.ll_ai_ph));
            // The started intent is read from the first home's own shadow, so it is the one that
            // home launched.
            Intent next = shadowOf(first.get()).getNextStartedActivity();
            assertEquals(T7AiPhActivity.class.getName(), next.getComponent().getClassName());
            // The page must be opened for 81, not for 82, the home created later.
            assertEquals(81, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void openingALaterEventInFullVideoModeAsksForTheSegmentsOfItsVisit() throws Exception {
        SignedIn.user();
        storeRecord(34, 1, 1);
        // Switches the page into full video mode through the stored flag, so events are fetched as
        // full-video segment lists.
        com.jess.arms.utils.DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "t7_video_full", true);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev0\",\"eventType\":5,\"mark\":1767220000,"
                        + "\"timestamp\":1767221000,\"content\":{\"startTime\":1767221000,\"result\":0}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        // The second event, with mark 1767225000 and start time 1767225600, is the one opened by
        // index 1 below.
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev1\",\"eventType\":5,\"mark\":1767225000,"
                        + "\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/getFullVideoList", "{\"result\":[]}");
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 34, events, 1)).setup().get();
            View pager = screen.findViewById(R.id.viewPager);
            // The pager gets exact 1080x1920 px bounds and a layout by hand, so it creates its
            // pages. Idling the main looper then runs the posted work that requests the segments.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

            String sent = api.request("t7/getFullVideoList");
            // The query must carry the opened event's mark and start time, not ev0's, together
            // with device 34 and user 100.
            assertTrue(sent, sent.contains("deviceId=34") && sent.contains("userId=100")
                    && sent.contains("mark=1767225000") && sent.contains("startTime=1767225600"));
        }
    }

    @Test
    public void aFullRecordingOfTwoSegmentsGetsOneBarPerSegment() throws Exception {
        SignedIn.user();
        storeRecord(35, 1, 1);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev2\",\"eventType\":5,\"mark\":1767225000,"
                        + "\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        try (LocalApi api = new LocalApi()) {
            // Two 30-second segments, the second starting 30 s after the first (1767225630 −
            // 1767225600 = 30). Each needs its own bar.
            api.reply("t7/getFullVideoList", "{\"result\":[{\"startTime\":1767225600,\"duration\":30},"
                    + "{\"startTime\":1767225630,\"duration\":30}]}");
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 35, events, 0)).setup().get();
            View pager = screen.findViewById(R.id.viewPager);
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            api.request("t7/getFullVideoList");

            android.view.ViewGroup bars = screen.findViewById(R.id.seek_bar_group);
            // One bar per segment: two children in the bar group.
            assertTrue(LocalApi.await(() -> bars.getChildCount() == 2));
        }
    }

    @Test
    public void aSixtySecondRecordingFillsTheBarAndDrawsItsVoiceMarksOnIt() throws Exception {
        SignedIn.user();
        storeRecord(36, 1, 1);
        com.jess.arms.utils.DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "t7_video_full", true);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev3\",\"eventType\":5,\"mark\":1767225000,"
                        + "\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0,\"petVoice\":1,"
                        + "\"voiceList\":[{\"start\":1767225612,\"end\":1767225614},{\"start\":1767225640,\"end\":1767225642}]}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        String video = "https://cloud.example/t7/ev3.mp4";
        // The cloud file is a 60 s video, 1280 px wide: a player given it reports both.
        ShadowMediaPlayer[] created = {null};
        // Captures the shadow of the player the page creates, so the info provider below can set
        // its width.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        // Answers only for the video's own source, with 60 000 ms and a video width of 1280 set on
        // the captured shadow. Any other source gets null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            if (!source.equals(DataSource.toDataSource(video))) {
                return null;
            }
            ReflectionHelpers.setField(created[0], "videoWidth", 1280);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/getFullVideoList", "{\"result\":[{\"startTime\":1767225600,\"duration\":60,"
                    + "\"preview\":\"https://cloud.example/t7/ev3.jpg\",\"mediaApi\":\"" + video + "\",\"expire\":4102444800}]}");
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 36, events, 0)).setup().get();
            View content = screen.findViewById(android.R.id.content);
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 1080, 1920);
            api.request("t7/getFullVideoList");
            assertTrue(LocalApi.await(() -> content.findViewById(R.id.ll_player) != null));
            // The video's surface comes up once its view is shown.
            VideoPlayerView player = (VideoPlayerView) ((android.view.ViewGroup) content.findViewById(R.id.ll_player)).getChildAt(0);
            // Calls the texture listener directly with a 1080x608 surface.
            player.getTextureView().getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 608);

            ToiletSeekBar bar = screen.findViewById(R.id.seek);
            // The bar's maximum is the duration in milliseconds: 60 s gives 60 000, and the end
            // label reads 00:01:00.
            assertTrue(LocalApi.await(() -> bar.getMax() == 60_000));
            assertEquals("00:01:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
            android.graphics.Canvas canvas = new android.graphics.Canvas();
            bar.draw(canvas);
            // The legacy canvas shadow records every drawn rect with its paint, so the marks can
            // be found after draw().
            org.robolectric.shadows.ShadowLegacyCanvas drawn = (org.robolectric.shadows.ShadowLegacyCanvas) org.robolectric.Shadows.shadowOf(canvas);
            List<Float> marks = new java.util.ArrayList<>();
            for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
                // Only white rects are voice marks; the rest belong to the bar itself. Each mark
                // is taken by its centre x.
                if (drawn.getDrawnRect(i).paint.getColor() == android.graphics.Color.WHITE) {
                    marks.add(drawn.getDrawnRect(i).rect.centerX());
                }
            }
            float start = bar.getPaddingStart();
            // The drawable length is the width less the start and right padding. Marks are placed
            // in proportion within it.
            float length = bar.getWidth() - bar.getPaddingStart() - bar.getPaddingRight();
            assertEquals(2, marks.size());
            // Each mark is centred at its voice start: 1767225612 − 1767225600 = 12 s of 60, so
            // start + length × 12/60. The second is at 1767225640 − 1767225600 = 40 s, so 40/60. A
            // tolerance of 1 px allows for rounding.
            assertEquals(start + length * 12 / 60, marks.get(0), 1);
            assertEquals(start + length * 40 / 60, marks.get(1), 1);
        }
    }

    /** A tap pauses the full video while it buffers; it stays paused when the buffering ends, and the next tap plays it on. */
    @Test
    public void aVideoPausedWhileBufferingStaysPausedAndTheNextTapPlaysItOn() throws Exception {
        SignedIn.user();
        T7Record record = storeRecord(37, 1, 1);
        // Service status 1 and a paid, subscribed cloud product are stored with the record before
        // the page opens.
        record.serviceStatus = 1;
        record.cloudProduct = new com.google.gson.Gson().fromJson("{\"subscribe\":1,\"chargeType\":\"PAID\",\"workIndate\":\"4102444800\"}",
                com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CloudProduct.class);
        T7DataUtils.getInstance().saveT7Record(record);
        com.jess.arms.utils.DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "t7_video_full", true);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev4\",\"eventType\":5,\"mark\":1767225000,"
                        + "\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        ShadowMediaPlayer[] created = {null};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = shadow);
        // Every source gets a 60 s duration. No create listener filter is needed because only one
        // player is made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/getFullVideoList", "{\"result\":[{\"startTime\":1767225600,\"duration\":60,"
                    + "\"preview\":\"https://cloud.example/t7/ev4.jpg\",\"mediaApi\":\"https://cloud.example/t7/ev4.mp4\",\"expire\":4102444800}]}");
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 37, events, 0)).setup().get();
            View content = screen.findViewById(android.R.id.content);
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 1080, 1920);
            api.request("t7/getFullVideoList");
            assertTrue(LocalApi.await(() -> content.findViewById(R.id.ll_player) != null));
            VideoPlayerView player = (VideoPlayerView) ((android.view.ViewGroup) content.findViewById(R.id.ll_player)).getChildAt(0);
            player.getTextureView().getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 608);
            // The player must first be playing; otherwise the pause and resume below would test
            // nothing.
            assertTrue("the video doesn't play", LocalApi.awaitFrames(player::isPlayerPlayingState));

            created[0].invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            Finger.tap(player);
            // Buffering ends after the tap. The test expects the end of buffering not to restart a
            // video the user paused.
            created[0].invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            assertTrue("the paused video counts as playing", player.isPlayerPauseState());
            Finger.tap(player);
            // The second tap must start the MediaPlayer itself, checked through its shadow, not
            // just the view's state.
            assertTrue("the tap doesn't play the video on", created[0].isReallyPlaying());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theAiPhPageOpenedFromTheHomeLoadsItsGuidePicture() throws Exception {
        SignedIn.user();
        storeRecord(75, 1, 1);
        // Clears the stored guides, so the home has to fetch them and store the reply.
        T7DataUtils.getInstance().saveT7AllGif(null);
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/getCopywritingGifVideo", "{\"result\":{\"sandTrayEven\":[{\"stepUrl\":\"http://127.0.0.1:1/even.gif\"}]}}");
            T7HomeActivity home = Robolectric.buildActivity(T7HomeActivity.class,
                    T7HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 75, T7DataUtils.T7_TYPE)).setup().get();
            assertTrue("the guides weren't fetched", api.request("t7/getCopywritingGifVideo") != null);
            // Waits until the fetched guides are stored, so the AI pH page built later can read
            // them. The wait's result is not asserted.
            LocalApi.awaitFrames(() -> T7DataUtils.getInstance().getT7AllGif() != null);

            Finger.tap(home.findViewById(R.id.ll_ai_ph));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(T7AiPhActivity.class.getName(), next.getComponent().getClassName());
            T7AiPhActivity screen = Robolectric.buildActivity(T7AiPhActivity.class, next).setup().get();
            android.widget.ImageView guide = screen.findViewById(R.id.t7_ph_img3);
            // The guide image must have a drawable after the page is set up from the home's
            // intent.
            assertTrue("no guide picture is loaded", guide.getDrawable() != null);
        }
    }

    /** The T7 home keeps its related products: the AI pH page opened from it offers Buy, which opens the pH sand's link. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theAiPhPageOpenedFromTheHomeOffersBuyWhichOpensThePhSandsLink() throws Exception {
        SignedIn.user();
        storeRecord(76, 1, 1);
        // Clears the stored related products, so the home must request them for the T7 and store
        // the reply.
        T7DataUtils.getInstance().saveRelativeProductInfo(null);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/relatedProductsInfo", "{\"result\":{\"standard\":{\"T7\":{\"sandTray\":{\"urlType\":1,"
                    + "\"shareUrl\":\"https://shop.example/sand\"},\"phsandTray\":{\"urlType\":1,\"shareUrl\":\"https://shop.example/ph-sand\"}}}}}");
            T7HomeActivity home = Robolectric.buildActivity(T7HomeActivity.class,
                    T7HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 76, T7DataUtils.T7_TYPE)).setup().get();
            assertTrue(api.request("device/relatedProductsInfo").contains("deviceType=T7"));
            LocalApi.awaitFrames(() -> T7DataUtils.getInstance().getRelativeProductInfo() != null);

            Finger.tap(home.findViewById(R.id.ll_ai_ph));
            T7AiPhActivity screen = Robolectric.buildActivity(T7AiPhActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            View buy = screen.findViewById(R.id.t7_ph_buy);
            assertTrue("no Buy is offered", buy.isShown());
            Finger.tap(buy);

            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the link didn't open", opened);
            // The opened page's load path must be the pH sand link exactly.
            assertEquals("https://shop.example/ph-sand", opened.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnCleanOnTheHomeStartsAClean() throws Exception {
        SignedIn.user();
        storeRecord(74, 1, 1);
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/controlDevice", "{\"result\":\"success\"}");
            T7HomeActivity home = Robolectric.buildActivity(T7HomeActivity.class,
                    T7HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 74, T7DataUtils.T7_TYPE)).setup().get();

            Finger.tap(home.findViewById(R.id.ll_clean));

            String sent = api.request("t7/controlDevice");
            assertNotNull("no clean was sent", sent);
            // The request is form-encoded, so it is decoded before the JSON of kv can be matched
            // literally.
            sent = URLDecoder.decode(sent, "UTF-8");
            // A clean is a start command for id 74 with start_action 0.
            assertTrue(sent, sent.contains("id=74") && sent.contains("type=start") && sent.contains("kv={\"start_action\":0}"));
        }
    }

    /** A large widget's clean tap opens the T7 home with its action (as the home tab hands it over): the clean is sent. */
    @Test
    public void theWidgetsCleanTapStartsACleaningOnTheT7() throws Exception {
        SignedIn.user();
        storeRecord(75, 1, 1);
        try (LocalApi api = new LocalApi()) {
            api.reply("t7/controlDevice", "{\"result\":\"success\"}");
            // Only setup() runs: the widget extra alone (click true, clear 1) must make the home
            // send the clean, without any tap.
            Robolectric.buildActivity(T7HomeActivity.class, T7HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 75, T7DataUtils.T7_TYPE)
                    .putExtra("APP_WIDGET_EXTRA_DATA", "{\"deviceId\":75,\"click\":true,\"clear\":1,\"deodorization\":0}")).setup();

            String sent = api.request("t7/controlDevice");
            assertNotNull("no clean was sent", sent);
            sent = URLDecoder.decode(sent, "UTF-8");
            assertTrue(sent, sent.contains("id=75") && sent.contains("type=start") && sent.contains("kv={\"start_action\":0}"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnAnEventsMoreButtonOpensItsOptions() throws Exception {
        SignedIn.user();
        storeRecord(37, 1, 1);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev4\",\"eventType\":5,\"mark\":1767225000,"
                        + "\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        try (LocalApi api = new LocalApi()) {
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 37, events, 0)).setup().get();
            View[] more = new View[1];
            // The page builds its event views later, so the search is retried each frame until the
            // more button exists and is shown.
            assertTrue(LocalApi.awaitFrames(() -> {
                more[0] = screen.findViewById(R.id.iv_more_action);
                return more[0] != null && more[0].isShown();
            }));
            // a tap of a user comes long after any earlier one: the page drops taps within 500 ms
            TordaViaClickUtils.lastClickTime = android.os.SystemClock.elapsedRealtime() - 1000;

            Finger.tap(more[0]);

            // The options dialog must be the latest one, be showing, and contain the delete entry.
            android.app.Dialog options = ShadowDialog.getLatestDialog();
            assertTrue("the event's options didn't open", options != null && options.isShowing()
                    && options.findViewById(R.id.d_delete) != null);
        }
    }

    /** An event that comes without its content still opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void anEventWithoutContentOpensItsPage() throws Exception {
        SignedIn.user();
        storeRecord(39, 1, 1);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        // The event JSON has no content object, so the page must cope with the missing content.
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev6\",\"eventType\":5,\"mark\":1767225000,\"timestamp\":1767225600}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        try (LocalApi api = new LocalApi()) {
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 39, events, 0)).setup().get();

            assertTrue(LocalApi.awaitFrames(() -> {
                View more = screen.findViewById(R.id.iv_more_action);
                return more != null && more.isShown();
            }));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void anEventsPlayerIsSixteenByNineAcrossThePhone() throws Exception {
        SignedIn.user();
        storeRecord(38, 1, 1);
        java.util.ArrayList<com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo> events = new java.util.ArrayList<>();
        events.add(new com.google.gson.Gson().fromJson("{\"eventId\":\"ev5\",\"eventType\":5,\"mark\":1767225000,"
                        + "\"timestamp\":1767225600,\"content\":{\"startTime\":1767225600,\"result\":0}}",
                com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7EventInfo.class));
        try (LocalApi api = new LocalApi()) {
            android.app.Activity screen = Robolectric.buildActivity(T7RecordVideoPlayActivity.class,
                    T7RecordVideoPlayActivity.newIntent(RuntimeEnvironment.getApplication(), 38, events, 0)).setup().get();
            View[] player = new View[1];
            assertTrue(LocalApi.awaitFrames(() -> {
                player[0] = screen.findViewById(R.id.rl_player);
                View more = screen.findViewById(R.id.iv_more_action);
                // Waits until the player is shown and laid out full width: 360 dp at xxhdpi (3×)
                // is 1080 px.
                return more != null && more.isShown() && player[0].isShown() && player[0].getWidth() == 1080;
            }));

            // 16:9 across 1080 px gives 1080 × 9 / 16 = 607.5 px. A tolerance of 1 allows rounding
            // to 607 or 608.
            assertEquals(607.5, player[0].getHeight(), 1);
        }
    }

    /** By finger on a phone: the consumables list's T7 N60 row opens its page, which shows its state and days left, and the new days after its reset. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theT7sN60PageShowsItsStateAndDaysLeftAndSendsItsReset() throws Exception {
        SignedIn.user();
        T7Record record = storeRecord(73, 0, 0);
        // Twelve days left are stored locally, matching the 12 in the consumables reply.
        record.getState().setPurificationLeftDays(12);
        T7DataUtils.getInstance().saveT7Record(record);
        try (LocalApi api = new LocalApi()) {
            api.reply("discovery/getEquipmentConsumables", "{\"result\":{\"devices\":[{\"id\":73,\"type\":\"T7\","
                    + "\"name\":\"Hall box\",\"sandTrayState\":0,\"purification\":12}]}}");
            api.reply("device/relatedProductsInfo", "{\"result\":{}}");
            com.tordavia.android.activities.tordaviaBleDevice.DeviceConsumablesActivity list = Robolectric.buildActivity(
                    com.tordavia.android.activities.tordaviaBleDevice.DeviceConsumablesActivity.class).setup().get();
            android.widget.LinearLayout container = list.findViewById(R.id.container);
            // The single device in the reply must give exactly one row.
            assertTrue(LocalApi.awaitFrames(() -> container.getChildCount() == 1));

            // The row's fourth child (index 3) is the entry tapped to open the T7 N60 page.
            Finger.tap(((android.widget.LinearLayout) container.getChildAt(0)).getChildAt(3));

            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T7ConsumableActivity.class.getName(), opened.getComponent().getClassName());
            // The page is opened with the integer extra 2.
            assertEquals(2, opened.getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0));
            T7ConsumableActivity page = Robolectric.buildActivity(T7ConsumableActivity.class, opened).setup().get();
            assertEquals(page.getString(R.string.Pet_state_normal), ((TextView) page.findViewById(R.id.tv_state)).getText().toString());
            // The days label formats the stored 12 into the days-unit string.
            assertEquals(page.getString(R.string.Unit_some_days, "12"), ((TextView) page.findViewById(R.id.tv_sn)).getText().toString());

            api.reply("t7/purificationReset", "{\"result\":\"success\"}");
            api.reply("t7/device_detail", "{\"result\":{\"id\":73,\"state\":{\"purificationLeftDays\":30}}}");
            Finger.tap(page.findViewById(R.id.tv_btn));
            // The reset first asks for confirmation. tv_menu_one in the topmost window confirms it
            // and sends the reset.
            Finger.tap(topWindow().findViewById(R.id.tv_menu_one));
            assertTrue(api.request("t7/purificationReset").contains("deviceId=73"));
            // the page reloads the T7's detail and shows the new days
            assertTrue(api.request("t7/device_detail").contains("id=73"));
            TextView days = page.findViewById(R.id.tv_sn);
            // The label must change to 30 days, taken from the reloaded detail. await polls
            // because the reload finishes asynchronously.
            assertTrue(days.getText().toString(), LocalApi.await(() -> days.getText().toString().equals(page.getString(R.string.Unit_some_days, "30"))));
        }
    }
}
