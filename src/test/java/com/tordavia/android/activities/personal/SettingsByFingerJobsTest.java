/*
 * Drives the app settings and the W5 device settings by finger taps in a phone-sized
 * configuration. The tests check which screen each row starts, that back controls finish their
 * screen, and what the opened screens or windows show. A user is signed in before every test. The
 * black-list test also registers a LocalApi reply and checks the request the list screen sends.
 */
package com.tordavia.android.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tordavia.android.testing.Windows.topWindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordavia.android.activities.home.OtherSettingActivity;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.activities.setting.MessageSettingActivity;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.activities.setting.PersonalInfoChecklistActivity;
import com.tordavia.android.activities.setting.ShieldPersonsListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Started;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The app's and a device's settings, done by a finger on a phone-sized window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class SettingsByFingerJobsTest {

    /**
     * Runs before each test, so every settings screen is built for a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void eachRowOfTheSettingsOpensItsScreenAndBackCloses() {
        Activity screen = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        // rows and opens are parallel arrays: the row at index i must start the screen class at
        // the same index.
        int[] rows = {R.id.ll_notify_setting, R.id.ll_message_setting, R.id.ll_language, R.id.ll_personal_info};
        Class<?>[] opens = {NotifySettingActivity.class, MessageSettingActivity.class, LanguageSettingActivity.class,
                PersonalInfoChecklistActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Finger.tap(screen.findViewById(rows[i]));
            // started must return an Intent for that class. A null fails the test with the row's
            // resource entry name and the class name in the message.
            Intent next = Started.started(opens[i]);
            assertNotNull(screen.getResources().getResourceEntryName(rows[i]) + " didn't open " + opens[i].getSimpleName(), next);
        }

        Finger.tap(screen.findViewById(R.id.ib_back));
        assertTrue("back didn't close the settings", screen.isFinishing());
    }

    @Test
    public void theBlackListRowOpensTheBlockedUsers() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One blocked user, Bob with id 200. The list screen must ask with state=3 and then
            // show his name in a row.
            api.reply("post/blockusers", "{\"result\":[{\"id\":\"200\",\"nick\":\"Bob\"}]}");
            Activity screen = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
            Finger.tap(screen.findViewById(R.id.black_list));
            Intent next = Started.started(ShieldPersonsListActivity.class);
            assertNotNull("the black list didn't open", next);

            Activity list = Robolectric.buildActivity(ShieldPersonsListActivity.class, next).setup().get();
            assertTrue(api.request("post/blockusers").contains("state=3"));
            // awaitFrames lets the list lay out its rows before the name view is looked up.
            assertTrue(LocalApi.awaitFrames(() -> {
                View name = list.findViewById(R.id.shield_user_txt);
                return name != null && "Bob".contentEquals(((TextView) name).getText());
            }));
        }
    }

    @Test
    public void aTitlesBackButtonClosesItsScreen() {
        Activity screen = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();

        Finger.tap(screen.findViewById(R.id.title_left_btn));

        assertTrue("the title's back didn't close the screen", screen.isFinishing());
    }

    @Test
    public void thePencilOpensTheRenameWithTheDevicesName() throws Exception {
        // A W5 record for device id 53 is fetched or created and saved with the name Fountain and
        // type code 1, so the settings screen for that id has a name to edit.
        W5Record record = W5Utils.getOrCreateW5RecordByDeviceId(53);
        record.setName("Fountain");
        record.setTypeCode(1);
        record.save();
        Activity screen = Robolectric.buildActivity(W5SettingActivity.class,
                W5SettingActivity.newIntent(RuntimeEnvironment.getApplication(), 53, null)).setup().get();

        Finger.tap(screen.findViewById(R.id.w5_name_edit));

        // The rename opens in a separate window, so the name field is looked up in the topmost
        // window rather than the activity. It must be prefilled with the stored name.
        EditText name = topWindow().findViewById(R.id.feeder_device_name);
        assertNotNull("the rename didn't open", name);
        assertEquals("Fountain", name.getText().toString());
    }
}
