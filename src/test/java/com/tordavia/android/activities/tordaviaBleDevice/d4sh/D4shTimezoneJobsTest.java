/*
 * Checks that a time zone picked from the D4sh camera settings is sent to the server and then
 * saved on the local record. Each test stores a D4sh (typeCode 0) and stubs the updateSettings
 * reply. It then opens camera settings, taps the time zone row and starts the screen that tap
 * asked for. Once the list is drawn, it picks a row and confirms with the title's right button.
 * The request body must carry the zone ID as "locale", and the stored record's locale must come to
 * match it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.intent;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.record;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.store;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTimezone;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The D4sh camera's time zone, chosen from its camera settings. */
@RunWith(RobolectricTestRunner.class)
public class D4shTimezoneJobsTest {
    /**
     * One helper per test object; it records every screen started through it so closeScreens can
     * tear them down.
     */
    private final D4shScreens screens = new D4shScreens();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * Runs even when a test fails, so no screen from one test stays alive into the next.
     */
    @After
    public void closeScreens() {
        screens.closeAll();
    }

    @Test
    public void timeZoneRowOfTheCameraSettingsSendsThePickedZone() throws Exception {
        // The record must exist before the camera screen opens, since its intent only carries the
        // ID and type code to look it up by.
        store(0, "{}", "{\"pim\":1}");
        // Try-with-resources closes the local API at the end of the test, even when an assertion
        // throws.
        try (LocalApi api = new LocalApi()) {
            // Registered before any screen opens, so the request made on OK already has its
            // success reply waiting.
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shCameraSettingActivity camera = screens.start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            camera.findViewById(R.id.ll_set_time_zone).performClick();
            // The click only records the intent under Robolectric, so the test starts that screen
            // itself, through the helper so it is closed too.
            D4shTimezoneActivity zones = screens.start(D4shTimezoneActivity.class, shadowOf(camera).getNextStartedActivity());
            ListView list = ((TimezoneFragment) zones.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).mListView;
            // the zones are listed 300 ms after the screen opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Waits until at least two rows are drawn, so child and item 1 exist.
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 1));
            // The expected ID is read from the adapter, so the test holds whatever order the list
            // uses.
            String zone = ((D4shTimezone) list.getAdapter().getItem(1)).getTimeZone().getID();
            list.performItemClick(list.getChildAt(1), 1, 0);
            zones.findViewById(R.id.title_right_btn).performClick();

            String sent = api.request("d4sh/updateSettings");
            // Matched as text, including the space after the colon; the body is the failure
            // message, so a mismatch shows what was sent.
            assertTrue(sent, sent.contains("\"locale\": \"" + zone + "\""));
            // Polled with await because the record's locale is only saved some time after the
            // request.
            assertTrue(LocalApi.await(() -> zone.equals(record(0).getLocale())));
        }
    }

    /**
     * By finger on a phone: camera settings → time zone; the list is longer than the window, so the
     * user scrolls down to a late row (the 77th), picks it and confirms with OK.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aLateTimeZoneIsScrolledToAndPickedByFinger() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shCameraSettingActivity camera = screens.start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            Finger.tap(camera.findViewById(R.id.ll_set_time_zone));
            D4shTimezoneActivity zones = screens.start(D4shTimezoneActivity.class, shadowOf(camera).getNextStartedActivity());
            ListView list = ((TimezoneFragment) zones.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).mListView;
            // the zones are listed 300 ms after the screen opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Index 76 is the 77th row; the wait needs more than 76 child views so getChildAt(76)
            // is not null.
            int row = 76;
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > row));
            String zone = ((D4shTimezone) list.getAdapter().getItem(row)).getTimeZone().getID();

            Finger.tap(list.getChildAt(row));
            // The selection is checked right after the tap, so a miss fails here rather than later
            // at the sent body.
            D4shTimezone picked = ((TimezoneFragment) zones.getSupportFragmentManager().findFragmentById(R.id.content_fragment))
                    .getListAdapter().getSelectedCategory();
            assertTrue("the row wasn't picked", picked != null && zone.equals(picked.getTimeZone().getID()));
            Finger.tap(zones.findViewById(R.id.title_right_btn));

            String sent = api.request("d4sh/updateSettings");
            assertTrue(sent, sent.contains("\"locale\": \"" + zone + "\""));
            assertTrue(LocalApi.await(() -> zone.equals(record(0).getLocale())));
        }
    }

    /**
     * By finger on a phone: camera settings → time zone; the user touches the search box, types
     * "India", picks the second zone found and confirms with OK.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aZoneFoundBySearchIsPickedByFingerAndSent() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shCameraSettingActivity camera = screens.start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            Finger.tap(camera.findViewById(R.id.ll_set_time_zone));
            D4shTimezoneActivity zones = screens.start(D4shTimezoneActivity.class, shadowOf(camera).getNextStartedActivity());
            ListView list = ((TimezoneFragment) zones.getSupportFragmentManager().findFragmentById(R.id.content_fragment)).mListView;
            // the zones are listed 300 ms after the screen opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(LocalApi.awaitFrames(() -> list.getChildCount() > 2));

            // The search box is tapped before text is set, as a user would focus it first.
            EditText search = zones.findViewById(R.id.filter_edit);
            Finger.tap(search);
            search.setText("India");
            // Both checks are needed: the adapter must have filtered to two zones, and the list
            // must have redrawn to two children before child 1 is tapped.
            assertTrue(LocalApi.awaitFrames(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2));
            // Read after filtering, so index 1 is the second match rather than the second zone
            // overall.
            String zone = ((D4shTimezone) list.getAdapter().getItem(1)).getTimeZone().getID();
            Finger.tap(list.getChildAt(1));
            Finger.tap(zones.findViewById(R.id.title_right_btn));

            String sent = api.request("d4sh/updateSettings");
            assertTrue(sent, sent.contains("\"locale\": \"" + zone + "\""));
            assertTrue(LocalApi.await(() -> zone.equals(record(0).getLocale())));
        }
    }
}
