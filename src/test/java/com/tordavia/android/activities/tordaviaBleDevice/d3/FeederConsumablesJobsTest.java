/*
 * Robolectric tests for the desiccant on the consumables screen and its replace guide. Before each
 * test, a signed-in user is set up and a device record with `desiccantLeftDays` 5 is stored under
 * `ID`. Each test sets canned replies on a `LocalApi` for the endpoints it names, and `LocalApi`
 * records the requests made. The test then opens screens through `start` and checks both the views
 * and the recorded requests. `start` keeps every controller, so `closeScreens` can take each
 * screen down after the test.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import android.content.Intent;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job: check a feeder's desiccant and reset it after replacing (shown for a D4). */
@RunWith(RobolectricTestRunner.class)
public class FeederConsumablesJobsTest {
    /**
     * Controllers of every screen opened through `start`, kept so that `closeScreens` can end each
     * one after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // Runs pause, stop and destroy in lifecycle order. A `RuntimeException` is
                // swallowed for each screen on its own, so one screen that already finished does
                // not keep the later ones from closing.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        // `setup()` takes the new screen through create, start and resume, so its views and any
        // loading it does on start exist before the test reads them.
        return c.setup().get();
    }

    private static final long ID = 40002;

    @Before
    public void signIn() {
        SignedIn.user();
        // Runs before each test, so every screen opened with `ID` finds this record.
        // `desiccantLeftDays` 5 is the number the first test expects to see as "5" plus the days
        // unit.
        D4Utils.storeD4RecordFromD4Device(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"D4\",\"firmware\":\"1.5\","
                + "\"timezone\":8.0,\"settings\":{},\"state\":{\"desiccantLeftDays\":5}}", D4Device.class));
    }

    @Test
    public void consumablesShowDaysLeftAndTheLastReplacement() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The reply is set before the screen opens, because `request` right after `start`
            // expects the screen to have made this call while starting.
            api.reply("device/getConsumablesRecord", "{\"result\":{\"total\":1,\"lastRecordDate\":\"2026-03-01\"}}");
            // No related products are passed. The 11 here is what the request below must carry as
            // `deviceType=11`.
            FeederConsumablesActivity a = start(FeederConsumablesActivity.class, FeederConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null, 11));
            assertEquals("5" + a.getString(R.string.Unit_days),
                    ((TextView) a.findViewById(R.id.tv_consumable_state_large_title)).getText().toString());
            String req = api.request("device/getConsumablesRecord");
            // The request text is the failure message, so a failed match shows what was actually
            // sent.
            assertTrue(req, req.contains("deviceType=11") && req.contains("name=desiccant") && req.contains("deviceId=" + ID));
            TextView last = a.findViewById(R.id.tv_replace_record);
            // Polled with `await`, because the last-replacement text is filled in once the reply
            // has arrived, not within `start`.
            assertTrue(LocalApi.await(() -> last.getText().toString().endsWith("2026-03-01")));
        }
    }

    /** The replace guide row of the consumables screen, by finger, opens the guide, whose reset sets the counter anew. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void replaceGuideResetsTheDesiccantCounter() throws Exception {
        // The guide's `guideDesc` holds a `%s`. The assertion on the tip further down expects the
        // `button` text "Reset" to be put in its place, giving "Replaced it? Tap Reset".
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"Feeder\":{\"desiccant\":{"
                + "\"title\":\"Desiccant\",\"tips\":\"Replace it monthly\",\"guide\":"
                + "{\"guideDesc\":\"Replaced it? Tap %s\",\"button\":\"Reset\",\"guideUrl\":\"\"}}}}}", RelatedProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            // The result 30 is the value the last assertion expects to find stored as the record's
            // `desiccantLeftDays`, up from the 5 set in `signIn`.
            api.reply("d4/resetDesiccant", "{\"result\":30}");
            FeederConsumablesActivity consumables = start(FeederConsumablesActivity.class,
                    FeederConsumablesActivity.newIntent(RuntimeEnvironment.getApplication(), ID, products, 11));
            Finger.tap(consumables.findViewById(R.id.ll_replace_guide));
            // `getNextStartedActivity` takes the intent the row fired. That intent is then checked
            // for the guide class and the device id extra, and used to open the guide itself.
            Intent guide = shadowOf(consumables).getNextStartedActivity();
            assertNotNull("the replace guide row opened nothing", guide);
            assertEquals(FeederReplaceGuideActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals(ID, guide.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            FeederReplaceGuideActivity a = start(FeederReplaceGuideActivity.class, guide);
            TextView tip = a.findViewById(R.id.tv_replace);
            assertEquals("Replaced it? Tap Reset", tip.getText().toString());
            // The reset word in the tip is a `ClickableSpan`. Tapping it means calling the first
            // span's `onClick` directly, which opens a confirm dialog whose positive button sends
            // the reset.
            ClickableSpan[] spans = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
            spans[0].onClick(tip);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d4/resetDesiccant").contains("deviceId=" + ID));
            assertTrue(LocalApi.await(() -> D4Utils.getD4RecordByDeviceId(ID).getState().getDesiccantLeftDays() == 30));
        }
    }
}
