package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;

import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

/** T5/T6 camera litter box screens. */
@RunWith(RobolectricTestRunner.class)
public class T6JobsTest {

    private static T6Record storeRecord(long id, int typeCode) {
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(id, typeCode);
        record.setName("Box");
        record.save();
        return record;
    }

    private static Intent intent(Class<?> screen, long id, int typeCode) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id)
                .putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
    }

    /** The top-most window added (a popup shown over the screen). */
    @SuppressWarnings("unchecked")
    private static View topWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> list = (List<View>) views.get(instance);
        return list.get(list.size() - 1);
    }

    @Test
    public void turningOnUrinePhDetectionAfterConsentSavesItOnTheT6() throws Exception {
        SignedIn.user();
        T6Record record = storeRecord(61, T6Utils.T6_TYPE);
        record.getSettings().setStillTime(300);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            AiPhActivity screen = Robolectric.buildActivity(AiPhActivity.class,
                    intent(AiPhActivity.class, 61, T6Utils.T6_TYPE)).setup().get();

            screen.findViewById(R.id.t7_ai_ph).performClick();
            topWindow().findViewById(R.id.tv_right).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=61") && sent.contains("kv={\"phDetection\": 1}"));
            LocalApi.await(() -> T6Utils.getT6RecordByDeviceId(61, 0).getSettings().getPhDetection() == 1);
            assertEquals(1, T6Utils.getT6RecordByDeviceId(61, 0).getSettings().getPhDetection());
        }
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tv_message) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static T6Record onlineRecord(long id) {
        T6Record record = storeRecord(id, T6Utils.T6_TYPE);
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getSettings().setCameraConfig(1);
        record.save();
        return record;
    }

    @Test
    public void turningOnHomeModeSavesItOnTheDevice() throws Exception {
        SignedIn.user();
        onlineRecord(64);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6HomeModeSettingActivity screen = Robolectric.buildActivity(T6HomeModeSettingActivity.class,
                    T6HomeModeSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 64, 0)).setup().get();

            screen.findViewById(R.id.tv_open_home_mode).performClick();

            String sent = api.request("t6/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=64") && sent.contains("kv={\"homeMode\": 1}"));
        }
    }

    @Test
    public void anOfflineBoxRefusesHomeModeWithoutAsking() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(65);
        record.getState().setOverall(2);
        record.save();
        try (LocalApi api = new LocalApi()) {
            T6HomeModeSettingActivity screen = Robolectric.buildActivity(T6HomeModeSettingActivity.class,
                    T6HomeModeSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 65, 0)).setup().get();

            screen.findViewById(R.id.tv_open_home_mode).performClick();

            assertEquals(screen.getString(R.string.Cant_controll_now_offline), toastText());
            assertTrue(api.requests.isEmpty());
        }
    }

    private static T6Record working(long id, int process, int mode) {
        T6Record record = T6Utils.getT6RecordByDeviceId(id, T6Utils.T6_TYPE);
        record.getState().setWorkState(new Gson().fromJson(
                "{\"workProcess\":" + process + ",\"workMode\":" + mode + "}", WorkState.class));
        return record;
    }

    @Test
    public void confirmingBaggingStartsItAndOpensTheProgressOnceTheBoxBags() throws Exception {
        SignedIn.user();
        onlineRecord(66);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6PackGuideActivity screen = Robolectric.buildActivity(T6PackGuideActivity.class,
                    T6PackGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 66)).setup().get();

            screen.findViewById(R.id.tv_know).performClick();
            String sent = api.request("t6/controlDevice");
            assertTrue(sent, sent.contains("id=66") && sent.contains("type=start") && sent.contains("kv={\"start_action\":8}"));

            EventBus.getDefault().post(working(66, 10, 8));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T6PackActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(66, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void confirmingLitterDumpingStartsItAndOpensTheDumpingScreen() throws Exception {
        SignedIn.user();
        onlineRecord(67);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6SandGuideActivity screen = Robolectric.buildActivity(T6SandGuideActivity.class,
                    T6SandGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 67)).setup().get();

            screen.findViewById(R.id.tv_know).performClick();
            String sent = api.request("t6/controlDevice");
            assertTrue(sent, sent.contains("id=67") && sent.contains("kv={\"start_action\":1}"));

            EventBus.getDefault().post(working(67, 10, 1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T6SandDumpingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(67, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void resettingTheBucketWeightAsksThenSendsAndClearsTheWeightWarning() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(68);
        record.getState().setWeightState(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/resetWeight", "{\"result\":\"success\"}");
            BucketAddWeightActivity screen = Robolectric.buildActivity(BucketAddWeightActivity.class,
                    BucketAddWeightActivity.newIntent(RuntimeEnvironment.getApplication(), 68, 27,
                            new Gson().fromJson("{\"standard\":{\"T6\":{},\"T5\":{}}}", RelatedProductsInfor.class))).setup().get();

            TextView link = screen.findViewById(R.id.tv_one_content);
            ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class)[0].onClick(link);
            topWindow().findViewById(R.id.tv_ok).performClick();

            String sent = api.request("t6/resetWeight");
            assertTrue(sent, sent.contains("deviceId=68"));
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS"));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(0, T6Utils.getT6RecordByDeviceId(68, 0).getState().getWeightState());
        }
    }

    @Test
    public void switchingNightVisionOnAT5SendsItToTheT5Service() throws Exception {
        SignedIn.user();
        storeRecord(81, T6Utils.T5_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t5/updateDeviceSettings", "{\"result\":\"success\"}");
            T6BasicSettingsActivity screen = Robolectric.buildActivity(T6BasicSettingsActivity.class,
                    T6BasicSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), 81, 21)).setup().get();

            screen.findViewById(R.id.cb_night_vision_mode).performClick();

            String sent = api.request("t5/updateDeviceSettings");
            assertTrue(sent, sent.contains("id=81") && sent.contains("kv={\"night\": 1}"));
        }
    }
}
