/*
 * Drives the feeder home screen under Robolectric to check how its error window repairs a jammed
 * door, using a LocalApi that holds canned server answers. The helper stores a feeder record whose
 * state carries an error and opens the home. It then lets the main looper run past the window's
 * delay and hands the window to a test. Each test sets the repair endpoint's answer before
 * tapping. It then checks the request sent and the window's prompt, buttons and toasts. The
 * activity is torn down after every test.
 */
package com.tordavia.android.activities.feeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** D1 feeder home: repairing a jammed door from the error window. */
@RunWith(RobolectricTestRunner.class)
public class FeederRepairJobsTest {
    /**
     * Feeder id shared by the stored record, the intent extra and the request parameters the tests
     * look for.
     */
    private static final long ID = 4011;
    private ActivityController<FeederHomeActivity> screen;

    /**
     * Takes the opened screen through pause, stop and destroy so it does not outlive its test. The
     * screen is null when a test fails before the screen is built.
     */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Opens the home of a feeder whose door is jammed; returns its error window. */
    private PopupWindow openJammedFeeder(LocalApi api) throws Exception {
        SignedIn.user();
        // The stored state has overall 5 plus an error code and message. Per the class doc, this
        // is the jammed-door state that makes the home open its error window.
        FeederUtils.storeFeederRecordFromJson(new JSONObject("{\"id\":" + ID + ",\"createdAt\":\"2026-01-01T00:00:00.000+0000\","
                + "\"name\":\"D1\",\"sn\":\"SN11\",\"timezone\":8,\"locale\":\"Asia/Shanghai\","
                + "\"state\":{\"overall\":5,\"errorCode\":\"dr-1\",\"errorMsg\":\"Door jammed\"}}"));
        // setup() takes the activity through create, start and resume. The id goes in as a long,
        // the same type as ID.
        screen = Robolectric.buildActivity(FeederHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeederHomeActivity.class).putExtra("EXTRA_FEEDER_ID", ID)).setup();
        // The state the home asks for on opening gets no answer, so the stored jam stays.
        assertTrue(api.request("feeder/devicestate").contains("id=" + ID));
        // The error window opens 200 ms after the screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The latest popup the application shadow recorded is taken as the error window, and it
        // must still be showing.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    @Test
    public void doorJamIsRepairedFromTheErrorWindowAndTheCheckedStateShowsSuccess() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The repair answer is set before the screen opens, so the tap below receives it.
            api.reply("feeder/repair_door", "{\"result\":\"success\"}");
            PopupWindow window = openJammedFeeder(api);
            TextView prompt = window.getContentView().findViewById(R.id.feeder_error_prompt);

            // Tapping the window's action button sends the repair request with the feeder id.
            window.getContentView().findViewById(R.id.pop_action).performClick();

            assertTrue(api.request("feeder/repair_door").contains("deviceId=" + ID));
            // The prompt shows only once the repair answer has been handled, so the test waits for
            // it instead of checking at once.
            assertTrue(LocalApi.await(() -> prompt.getVisibility() == View.VISIBLE));
            assertEquals("Repairing", prompt.getText().toString());
            // After about ten seconds of progress the window asks the device state once.
            api.reply("feeder/devicestate", "{\"result\":{\"overall\":1,\"errorCode\":\"\",\"errorMsg\":\"\"}}");
            // Moving the clock 11 s passes the roughly 10 s of progress. The single state check
            // then runs and gets the overall 1 answer with no error.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // The success text appears only after the state answer is handled, hence a second
            // wait. The close button shows at that point.
            assertTrue(LocalApi.await(() -> "Repair success".equals(prompt.getText().toString())));
            assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.pop_close).getVisibility());
        }
    }

    @Test
    public void refusedRepairShowsTheServersMessageAndStillOffersTheRepair() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An error body with a code and message in place of a result. Its message is the text
            // the toast must show.
            api.reply("feeder/repair_door", "{\"error\":{\"code\":1001,\"msg\":\"Device offline\"}}");
            PopupWindow window = openJammedFeeder(api);

            window.getContentView().findViewById(R.id.pop_action).performClick();

            assertTrue(api.request("feeder/repair_door").contains("deviceId=" + ID));
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast("Device offline")));
            // After the refusal the prompt stays hidden and the action button stays shown, so the
            // repair can be tried again from the same open window.
            assertEquals(View.INVISIBLE, window.getContentView().findViewById(R.id.feeder_error_prompt).getVisibility());
            assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.pop_action).getVisibility());
            assertTrue(window.isShowing());
        }
    }
}
