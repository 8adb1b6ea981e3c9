/*
 * Follows a free service package for a T6 box from its home screen to the package's own screen. A
 * T6 record with id 81 and a family list naming it with type 27 are stored, LocalApi answers the
 * detail, banner, claim and info paths, and T6HomeActivity is opened. The banner's freeActivity is
 * expected to make the home post the claim. A prompt with the Camera_open_tips message then
 * appears, and its positive button starts AutoGetFreePackageActivity, whose fields are checked
 * against the info reply. shown finds that prompt among the dialogs Robolectric has recorded.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.AutoGetFreePackageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A box's free package: claimed from the home's banner, then its screen from the prompt. */
@RunWith(RobolectricTestRunner.class)
public class T6FreePackageJobsTest {
    /**
     * Same parsing setup as the T4 tests, so the record JSON goes through the app's
     * SugarExclusionStrategy.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();
    /**
     * Box 81 with serviceStatus 0, power and overall 1, and camera config 1. The same JSON is
     * saved locally and served as the detail reply.
     */
    private static final String BOX = "{\"id\":81,\"name\":\"Box\",\"serviceStatus\":0,\"state\":{\"power\":1,\"overall\":1},"
            + "\"settings\":{\"cameraConfig\":1}}";

    @Test
    public void aFreeActivityOnTheHomeClaimsThePackageAndThePromptOpensIt() throws Exception {
        SignedIn.user();
        GSON.fromJson(BOX, T6Record.class).save();
        // The family list is written straight to the FAMILY_LIST preference and lists device 81
        // with type 27 under group 1.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "FAMILY_LIST",
                "[{\"groupId\":1,\"owner\":100,\"deviceList\":[{\"deviceId\":81,\"type\":27}]}]");
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/device_detail", "{\"result\":" + BOX + "}");
            // The banner answer carries a freeActivity with id 3 for device 81. The claim that the
            // home posts in response is checked below.
            api.reply("bs/act/package/banner/list", "{\"result\":{\"deviceId\":81,\"freeActivity\":{\"id\":3}}}");
            api.reply("bs/act/package/free", "{\"result\":\"success\"}");
            // The info answer describes a seven-day package, its name and content, and three
            // benefits.
            api.reply("bs/act/package/free/info", "{\"result\":{\"actPackage\":{\"id\":3,\"serviceTimeUnit\":\"DAY\","
                    + "\"serviceTime\":7,\"actName\":\"Care pack\",\"actContent\":\"Cloud video\"},"
                    + "\"benefitList\":[{\"name\":\"Video\"},{\"name\":\"Alerts\"},{\"name\":\"Reports\"}]}}");
            T6HomeActivity screen = Robolectric.buildActivity(T6HomeActivity.class,
                    T6HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 81, 27)).setup().get();

            String claim = api.request("bs/act/package/free");
            // The claim body is JSON with the id as the string "81" and the type as upper-case T6.
            // The info request below uses lower-case t6.
            assertTrue(claim, claim.contains("\"deviceId\":\"81\"") && claim.contains("\"deviceType\":\"T6\""));
            AlertDialog[] prompt = new AlertDialog[1];
            // Polls until a showing AlertDialog with that message exists. It is held in a one-slot
            // array because the lambda can't assign a local.
            assertTrue(LocalApi.await(() -> (prompt[0] = shown(screen.getString(R.string.Camera_open_tips))) != null));
            prompt[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            Intent[] next = new Intent[1];
            // getNextStartedActivity takes the next recorded start off the queue, and the wait
            // keeps it in next.
            assertTrue(LocalApi.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            assertEquals(AutoGetFreePackageActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(81L, next[0].getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            AutoGetFreePackageActivity free = Robolectric.buildActivity(AutoGetFreePackageActivity.class, next[0]).setup().get();
            String info = api.request("bs/act/package/free/info");
            assertTrue(info, info.contains("\"deviceId\":\"81\"") && info.contains("\"deviceType\":\"t6\""));
            // the screen shows the package of the answer, and "start using" closes it
            TextView name = free.findViewById(R.id.tv_title_first);
            assertTrue(LocalApi.await(() -> "Care pack".equals(name.getText().toString())));
            assertEquals("Cloud video", ((TextView) free.findViewById(R.id.tv_title_second)).getText().toString());
            // serviceTime 7 with unit DAY must give the Auto_claim_benefits_tips2 text filled with
            // 7 followed by the Unit_days string.
            assertEquals(free.getString(R.string.Auto_claim_benefits_tips2, 7 + free.getString(R.string.Unit_days)),
                    ((TextView) free.findViewById(R.id.tv_title_third)).getText().toString());
            ViewGroup benefits = free.findViewById(R.id.ll_benefits);
            // Of the three benefits answered, two rows are shown, and the second must read
            // Reports, the third name.
            assertEquals(2, benefits.getChildCount());
            assertEquals("Reports", ((TextView) benefits.getChildAt(1).findViewById(R.id.tv_benefit_one)).getText().toString());
            free.findViewById(R.id.tv_start_using).performClick();
            // Start using must finish the screen at once.
            assertTrue(free.isFinishing());
            // the home reloads the box after the claim; that reload (and its banner) is let land here,
            // not in a later test
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("bs/act/package/banner/list?")).count() >= 2));
        }
    }

    /** The dialog on show with this message, or null. */
    private static AlertDialog shown(String message) {
        // Dialogs are searched in the order Robolectric records them, and the first showing
        // AlertDialog whose message view holds exactly this text is returned. Dialogs without a
        // message view are skipped before the cast, so a custom layout can't throw here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null
                    && message.equals(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
