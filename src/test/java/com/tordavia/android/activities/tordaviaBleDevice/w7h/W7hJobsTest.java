package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** W7h camera fountain screens. */
@RunWith(RobolectricTestRunner.class)
public class W7hJobsTest {

    private static W7hRecord storeRecord(long id, String settingsJson) {
        W7hRecord record = new W7hRecord();
        record.setDeviceId(id);
        record.setName("W7h");
        record.setSettings(new Gson().fromJson(settingsJson, W7hRecord.Settings.class));
        W7hDataUtils.getInstance().updateRecord(id, record);
        return record;
    }

    @Test
    public void choosingAVoiceLanguageSendsItAndClosesTheScreen() throws Exception {
        SignedIn.user();
        storeRecord(31, "{\"language\":\"en_US\",\"languages\":[\"en_US\",\"de_DE\"]}");
        try (LocalApi api = new LocalApi()) {
            api.reply("w7h/updateSettings", "{\"result\":\"success\"}");
            W7hDeviceLanguageActivity screen = Robolectric.buildActivity(W7hDeviceLanguageActivity.class,
                    W7hDeviceLanguageActivity.newIntent(RuntimeEnvironment.getApplication(), 31, 21)).setup().get();

            screen.onItemClick(null, "de_DE", 1);

            String sent = api.request("w7h/updateSettings");
            assertTrue(sent, sent.contains("id=31") && sent.contains("kv={\"language\":\"de_DE\"}"));
            assertTrue(LocalApi.await(screen::isFinishing));
            assertEquals("de_DE", W7hDataUtils.getInstance().getRecord(31).getSettings().getLanguage());
        }
    }
}
