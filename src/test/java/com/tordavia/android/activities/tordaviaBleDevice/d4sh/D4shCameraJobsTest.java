package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.ID;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.intent;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.latestPopup;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.record;
import static com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shScreens.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;

import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

/** D4sh jobs whose screens read MMKV (camera settings, settings hub). */
@RunWith(RobolectricTestRunner.class)
public class D4shCameraJobsTest {
    private final D4shScreens screens = new D4shScreens();

    @Before
    public void signIn() {
        SignedIn.user();
    }

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return screens.start(type, intent);
    }

    @Test
    public void cameraNightVisionSwitchIsSaved() throws Exception {
        store(0, "{\"night\":0}", "{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4sh/updateSettings", "{\"result\":\"success\"}");
            D4shCameraSettingActivity camera = start(D4shCameraSettingActivity.class, intent(D4shCameraSettingActivity.class, 0));
            camera.findViewById(R.id.cb_night_vision_mode).performClick();
            assertTrue(api.request("d4sh/updateSettings").contains("kv={\"night\": 1}"));
            assertTrue(LocalApi.await(() -> record(0).getSettings().getNight() == 1));

        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsRenameAndUnlinkGoesHome() throws Exception {
        store(0, "{}", "{\"pim\":1}");
        SignedIn.owns(ID, 25);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}").reply("d4sh/unlink", "{\"result\":\"success\"}");
            D4shSettingActivity a = start(D4shSettingActivity.class,
                    D4shSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 0, null));
            a.findViewById(R.id.feeder_name_edit).performClick();
            PopupWindow edit = latestPopup();
            ((EditText) edit.getContentView().findViewById(R.id.feeder_device_name)).setText("Kitchen cam");
            edit.getContentView().findViewById(R.id.feeder_sure).performClick();
            String rename = api.request("device/edit_device_name");
            assertTrue(rename, rename.contains("name=Kitchen cam") && rename.contains("deviceType=25"));
            assertTrue(LocalApi.await(() -> "Kitchen cam".equals(record(0).getName())));
            Finger.tap(a.findViewById(R.id.feeder_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d4sh/unlink").contains("id=" + ID));
            assertTrue(LocalApi.await(() -> {
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            assertNull(D4shUtils.getD4shRecordByDeviceId(ID, 0));
        }
    }

    /**
     * Full screen after scrolling down the D4sh home: the page is scrolled to its end, the full screen
     * control is tapped, and turned to landscape the player with its back lies inside the window; back
     * turns the home to portrait again.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aScrolledD4shHomeGoesFullScreenWithItsBackInTheWindow() throws Exception {
        fullScreenFromAScrolledHome(0);
    }

    /** The same on the D4h home, which the D4sh's screen shows for typeCode 1. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aScrolledD4hHomeGoesFullScreenWithItsBackInTheWindow() throws Exception {
        fullScreenFromAScrolledHome(1);
    }

    private void fullScreenFromAScrolledHome(int typeCode) throws Exception {
        store(typeCode, "{\"camera\":1,\"cameraConfig\":1,\"microphone\":1,\"preLive\":1}", "{\"pim\":1,\"cameraStatus\":1}");
        String family = typeCode == 0 ? "d4sh" : "d4h";
        try (LocalApi api = new LocalApi()) {
            api.reply(family + "/device_detail", "{\"result\":{\"id\":" + ID + ",\"typeCode\":" + typeCode + ",\"name\":\"Cam detail\","
                    + "\"firmware\":\"300\",\"locale\":\"Asia/Shanghai\",\"timezone\":8.0,\"settings\":{\"camera\":1,\"cameraConfig\":1,"
                    + "\"microphone\":1,\"preLive\":1},\"state\":{\"pim\":1,\"agree\":1,\"cameraStatus\":1}}}");
            // the test keeps the controller, which turns the screen
            ActivityController<D4shHomeActivity> home = Robolectric.buildActivity(D4shHomeActivity.class,
                    D4shHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID, typeCode)).setup();
            try {
                D4shHomeActivity a = home.get();
                assertTrue(LocalApi.await(() -> "Cam detail".equals(record(typeCode).getName())));

                View player = a.findViewById(R.id.d4sh_player);
                NestedScrollView page = scrollingParent(player);
                page.scrollTo(0, page.getChildAt(0).getHeight());
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(page.getScrollY() > 0);
                Finger.tap(a.findViewById(R.id.iv_d4sh_full_screen));
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
                turn(home, "+land");

                View window = a.getWindow().getDecorView();
                View back = a.findViewById(R.id.iv_back_full);
                assertTrue(back.isShown());
                int[] at = new int[2];
                player.getLocationInWindow(at);
                assertEquals(0, at[1]);
                assertTrue(at[1] + player.getHeight() <= window.getHeight());
                back.getLocationInWindow(at);
                assertTrue(at[0] >= 0 && at[0] + back.getWidth() <= window.getWidth());
                assertTrue(at[1] >= 0 && at[1] + back.getHeight() <= window.getHeight());

                Finger.tap(back);
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
                turn(home, "+port");
                assertFalse(back.isShown());
                assertTrue(a.findViewById(R.id.iv_d4sh_full_screen).isShown());
            } finally {
                home.pause().stop().destroy();
            }
        }
    }

    private static NestedScrollView scrollingParent(View view) {
        View parent = (View) view.getParent();
        return parent instanceof NestedScrollView ? (NestedScrollView) parent : scrollingParent(parent);
    }

    /** The system turns the window; the screen handles the change itself, as its manifest entry says. */
    private static void turn(ActivityController<?> screen, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
