package com.tordavia.android.activities.tordaviaBleDevice.d3;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3HomeDeviceView;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Job: watch a D3 feeder from its home screen. */
@RunWith(RobolectricTestRunner.class)
public class D3HomeJobsTest {
    /**
     * Holds every controller built by start, or by hand as in the rotation test, in creation order
     * so closeScreens can take each one down; a test that builds its own controller must add it
     * here too.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    /**
     * Adds the controller before setup, so a screen whose creation throws is still torn down.
     * Returns the activity after Robolectric has run it through create, start, resume and visible.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /**
     * The one device id used by the stored record, the launch intents and every request check; for
     * example, the plan request must contain "deviceId=9001".
     */
    private static final long ID = 9001;
    /**
     * Parses the device JSON in storeD3, with an exclusion strategy given SugarRecord.class.
     */
    private static final Gson APP_GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    /**
     * JUnit runs this before each test, so the sign-in happens ahead of any storeD3 call in the
     * test body.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * extraJson is pasted just before the closing brace, so it must start with a comma. For
     * example, ",\"state\":{}" yields "...\"firmware\":\"1.5\",\"state\":{}}". The parsed device
     * is stored under ID, where the screens and D3Utils.getD3RecordByDeviceId read it back.
     */
    private static void storeD3(String extraJson) {
        D3Utils.storeD3RecordFromD3Device(APP_GSON.fromJson("{\"id\":" + ID + ",\"name\":\"My D3\",\"sn\":\"SN9\","
                + "\"mac\":\"AA:DD\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\","
                + "\"firmware\":\"1.5\"" + extraJson + "}", D3Device.class));
    }

    private static Intent withId(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    /**
     * Opening the home must request the plan. The call-pet menu must send the device id, and
     * confirming stop-feed must send today's day.
     */
    @Test
    public void homeLoadsThePlanCallsThePetAndStopsFeeding() throws Exception {
        storeD3(",\"settings\":{},\"state\":{\"pim\":1,\"feeding\":1}");
        // Try-with-resources closes the local server even when an assertion fails midway.
        try (LocalApi api = new LocalApi()) {
            // The replies are registered before start because the screen may issue requests while
            // it is being created.
            api.reply("d3/callPet", "{\"result\":\"success\"}").reply("d3/cancelRealtimeFeed", "{\"result\":\"success\"}");
            D3HomeActivity a = start(D3HomeActivity.class, D3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            // No reply is registered for the plan path here; the test only checks that loading the
            // home sends it with the device id.
            assertTrue(api.request("d3/getDifferentPlan").contains("deviceId=" + ID));
            a.onBottomMenuClick(D3HomeDeviceView.MenuType.CALL_PET);
            assertTrue(api.request("d3/callPet").contains("deviceId=" + ID));
            a.onBottomMenuClick(D3HomeDeviceView.MenuType.STOP_FEED);
            // Stop-feed first asks for confirmation, and the cancel request is checked only after
            // the positive button is clicked.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // getDateStringByOffset(0) gives the string for today, so the request must carry the
            // current day.
            assertTrue(api.request("d3/cancelRealtimeFeed").contains("day=" + CommonUtils.getDateStringByOffset(0)));
        }
    }

    /** After a rotation the home still belongs to its feeder: calling the pet still goes to it. */
    @Test
    public void homeStillCallsThePetAfterTheScreenIsRotated() throws Exception {
        storeD3(",\"settings\":{},\"state\":{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/callPet", "{\"result\":\"success\"}");
            // Built by hand rather than through start, because recreate() needs the controller,
            // and added to started so teardown still covers it.
            ActivityController<D3HomeActivity> c = Robolectric.buildActivity(D3HomeActivity.class, D3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            started.add(c);
            // recreate() destroys the activity and builds a new one, and get() then returns the
            // new instance, whose calls are the ones checked.
            D3HomeActivity a = c.setup().recreate().get();
            assertTrue(!a.isFinishing());
            a.onBottomMenuClick(D3HomeDeviceView.MenuType.CALL_PET);
            assertTrue(api.request("d3/callPet").contains("deviceId=" + ID));
        }
    }

    @Test
    public void homeShowsThePlansAmount() throws Exception {
        // The stored planAmountTotal of 40 is the number the plan line is expected to show. The
        // plan reply holds one daily entry with no items.
        storeD3(",\"settings\":{},\"state\":{\"pim\":1,\"feedState\":{\"planAmountTotal\":40}}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d3/getDifferentPlan", "{\"result\":{\"feedDailyList\":[{\"repeats\":\"1\",\"suspended\":0,\"items\":[]}]}}");
            D3HomeActivity a = start(D3HomeActivity.class, D3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            android.widget.TextView plan = a.findViewById(R.id.tv_plan_amount1);
            // The plan line shows only after loading, so the test polls until it is visible before
            // reading its text.
            assertTrue(LocalApi.await(() -> plan.isShown()));
            // The expected text fills Feeder_amount_plan_format with "40" and the gram unit.
            assertEquals(a.getString(R.string.Feeder_amount_plan_format, "40", a.getString(R.string.Unit_g)), plan.getText().toString());
        }
    }

    /** The desiccant line of the home, by finger, opens the consumables screen titled for the desiccant. */
    @Test
    public void desiccantLineOpensTheDesiccantScreen() throws Exception {
        storeD3(",\"settings\":{},\"state\":{\"pim\":1,\"desiccantLeftDays\":5,\"feedState\":{}}");
        // Set before start so the home finds the flag when it is created.
        DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "D3_HOME_GUIDE_PAGE_IS_FIRST", true);
        try (LocalApi api = new LocalApi()) {
            D3HomeActivity home = start(D3HomeActivity.class, D3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            Finger.tap(home.findViewById(R.id.feeder_inlet));
            // Robolectric records a started activity but does not launch it, so the test takes the
            // recorded intent and opens the consumables screen from it.
            Intent next = com.tordavia.android.testing.Started.started(FeederConsumablesActivity.class);
            FeederConsumablesActivity a = start(FeederConsumablesActivity.class, next);
            assertEquals(a.getString(R.string.Desiccant), ((android.widget.TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    @Test
    public void offlineHomeWarnsAndTheWarningOpensTheList() throws Exception {
        // pim is 0 here where the other home tests store 1; with it the warning line is expected
        // to read the offline tip.
        storeD3(",\"settings\":{},\"state\":{\"pim\":0,\"desiccantLeftDays\":5,\"feedState\":{}}");
        // a user who has seen the home's guide
        DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), "D3_HOME_GUIDE_PAGE_IS_FIRST", true);
        try (LocalApi api = new LocalApi()) {
            D3HomeActivity a = start(D3HomeActivity.class, D3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            android.widget.TextView warn = a.findViewById(R.id.tv_warn_text);
            assertEquals(a.getString(R.string.Device_off_line_tip), warn.getText().toString());
            // desiccantLeftDays 5 appears as the label, ":5" and the days unit, with no spaces
            // between them.
            assertEquals(a.getString(R.string.Desiccant_left) + ":5" + a.getString(R.string.Unit_days),
                    ((android.widget.TextView) a.findViewById(R.id.feeder_inlet)).getText().toString());
            Finger.tap(warn);
            Intent list = com.tordavia.android.testing.Started.started(com.tordavia.android.activities.tordaviaBleDevice.WarningListActivity.class);
            // The default of 0 makes a missing extra fail against 9001.
            assertEquals(ID, list.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

}
