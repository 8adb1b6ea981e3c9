/*
 * Checks the AQH1 heater home screen: the title it shows, the power request its switch sends, and
 * how an accepted or refused reply changes the stored power and shows a toast. Before each test a
 * signed-in user, a DEVICE_GIF_VIDEO preference and one Aqh1Record are stored, and the
 * Choreographer is paused. Because of that pause, checks that wait on the screen use
 * LocalApi.awaitFrames, and @After resumes the Choreographer. One test instead edits the stored
 * record before opening the screen and checks the target temperature text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;


/** AQH1 home screen: switching the heater. */
@RunWith(RobolectricTestRunner.class)
public class Aqh1HomeJobsTest {
    /**
     * Same id value as in Aq1sJobsTest, but here it names an Aqh1Record.
     */
    private static final long DEVICE = 611L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeOnlineDevice() {
        SignedIn.user();
        // Stores an aqh1 entry in the DEVICE_GIF_VIDEO string preference before any screen starts.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"aqh1\":{}}");
        // temp 255 is tenths of °C, 25.5 °C; the JSON sets no power, and the refused-switch test
        // expects it to read 0.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:16\",\"sn\":\"SN611\",\"hardware\":1,\"firmware\":20,"
                + "\"settings\":{\"correctTemp\":5},\"state\":{\"temp\":255,\"status\":1,\"pim\":1},\"user\":{\"userId\":\"100\"},\"relation\":{\"userId\":\"100\"}}", Aqh1Record.class).save();
        // The water background and state animations never end; frames run only when the test
        // moves the clock (see LocalApi.awaitFrames).
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resumeChoreographer() {
        // Resumes frames so the pause set in @Before does not carry into later tests.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void switchingTheHeaterOnSendsPowerActionAndStoresThePower() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqh1/controlDevice", "{\"result\":\"success\"}");
            Aqh1HomeActivity screen = Robolectric.buildActivity(Aqh1HomeActivity.class,
                    Aqh1HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            // The title comes from the stored record's name.
            assertEquals("Tank", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());

            screen.findViewById(R.id.tv_switch_btn).performClick();

            String request = api.request("aqh1/controlDevice");
            assertTrue(request, request.contains("id=611") && request.contains("type=power")
                    && request.replace(" ", "").contains("kv={\"power_action\":1}"));
            // The power is stored only after the reply is handled, so awaitFrames moves the clock
            // while it polls.
            assertTrue(LocalApi.awaitFrames(() -> Aqh1Utils.getAqh1RecordByDeviceId(DEVICE).getState().getPower() == 1));
        }
    }

    @Test
    public void curingHeaterShowsTheCureTemperatureAsItsTarget() throws Exception {
        Aqh1Record record = Aqh1Utils.getAqh1RecordByDeviceId(DEVICE);
        // Power on, status 2 and cure mode on, with a normal target of 255 and a cure target of
        // 300, both in tenths of °C.
        record.getState().setPower(1);
        record.getState().setStatus(2);
        record.getSettings().setTargetTemp(255);
        record.getSettings().setCureMode(1);
        record.getSettings().setCureTemp(300);
        record.save();
        try (LocalApi api = new LocalApi()) {
            Aqh1HomeActivity screen = Robolectric.buildActivity(Aqh1HomeActivity.class,
                    Aqh1HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            // 30.0 °C is 86 °F; the normal target 25.5 °C would read 77 °F.
            assertEquals(screen.getString(R.string.Cozy_target_temp) + "：86" + screen.getString(R.string.fahrenheit_temperature),
                    ((TextView) screen.findViewById(R.id.tv_target_temperature)).getText().toString());
        }
    }

    @Test
    public void refusedSwitchShowsTheServersMessageAndKeepsThePowerOff() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An error object with a msg in place of a result; the msg is the text the toast must
            // show.
            api.reply("aqh1/controlDevice", "{\"error\":{\"code\":1001,\"msg\":\"Device busy\"}}");
            Aqh1HomeActivity screen = Robolectric.buildActivity(Aqh1HomeActivity.class,
                    Aqh1HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            screen.findViewById(R.id.tv_switch_btn).performClick();

            assertTrue(api.request("aqh1/controlDevice").contains("type=power"));
            assertTrue(LocalApi.awaitFrames(() -> ShadowToast.showedToast("Device busy")));
            // The refused reply leaves the stored power at 0.
            assertEquals(0, Aqh1Utils.getAqh1RecordByDeviceId(DEVICE).getState().getPower());
        }
    }
}
