/*
 * Robolectric tests that drive the T5 and T6 settings, bagging and care screens from start to
 * finish. Each test signs a user in and stores a device record through onlineRecord so the screens
 * find it by id. It then opens a LocalApi in try-with-resources, scripts replies with reply and
 * reads sent requests back with request. Device changes reach an open screen only when a record is
 * posted to the default EventBus. A test passes on the request sent, on the next activity started
 * on the application, or on the views' state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.Windows.topWindow;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

/** T5/T6 settings and care screens: bagging, guides, smart settings. */
@RunWith(RobolectricTestRunner.class)
public class T6SettingJobsTest {

    /**
     * Gets or creates the record for this id and type code, names it, sets power, overall and
     * camera config to 1, and saves it. Saving matters because screens and working() read the
     * record back from the store by id rather than receiving this instance.
     */
    private static T6Record onlineRecord(long id, int typeCode) {
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(id, typeCode);
        record.setName("Box");
        record.getState().setPower(1);
        record.getState().setOverall(1);
        record.getSettings().setCameraConfig(1);
        record.save();
        return record;
    }

    /**
     * Reads the stored T6 record, so onlineRecord must have run for the same id first. The work
     * state is parsed from JSON, so only workProcess and workMode are set: working(131, 10, 8)
     * gives process 10 and mode 8. The record is not saved; it is only returned for posting on the
     * EventBus.
     */
    private static T6Record working(long id, int process, int mode) {
        T6Record record = T6Utils.getT6RecordByDeviceId(id, T6Utils.T6_TYPE);
        record.getState().setWorkState(new Gson().fromJson(
                "{\"workProcess\":" + process + ",\"workMode\":" + mode + "}", WorkState.class));
        return record;
    }

    @Test
    public void baggingStartedWhileTheBoxStillCleansOpensTheProgressOnceTheBoxBags() throws Exception {
        // The test passes only if the progress screen is not opened early. The guide may open the
        // progress only after the box's posted work mode matches the bagging action the guide has
        // sent.
        SignedIn.user();
        onlineRecord(131, T6Utils.T6_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            T6PackGuideActivity screen = Robolectric.buildActivity(T6PackGuideActivity.class,
                    T6PackGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 131)).setup().get();
            // the box is still cleaning while the guide is read
            EventBus.getDefault().post(working(131, 10, 0));
            // With process 10 and mode 0, nothing may be started yet; a premature start would
            // leave an intent here.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            screen.findViewById(R.id.tv_know).performClick();
            assertTrue(api.request("t6/controlDevice").contains("kv={\"start_action\":8}"));
            // Mode 8 matches the start_action 8 sent just above. Only this post should make the
            // guide open the progress screen.
            EventBus.getDefault().post(working(131, 10, 8));

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the bagging progress didn't open", next != null);
            assertEquals(T6PackActivity.class.getName(), next.getComponent().getClassName());
            // The progress screen must receive the same device id (131) through its extra, or it
            // would show another box.
            assertEquals(131, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void aBaggingGuideRecreatedOnRotationStillBagsItsOwnBox() throws Exception {
        SignedIn.user();
        onlineRecord(132, T6Utils.T6_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/controlDevice", "{\"result\":\"success\"}");
            ActivityController<T6PackGuideActivity> guide = Robolectric.buildActivity(T6PackGuideActivity.class,
                    T6PackGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 132)).setup();

            // recreate() rebuilds the activity as a configuration change does. The click below
            // must still carry id=132, so the device id has to survive through the intent or saved
            // state.
            guide.recreate();
            guide.get().findViewById(R.id.tv_know).performClick();

            String sent = api.request("t6/controlDevice");
            // The request text doubles as the failure message, so a wrong id or action shows what
            // was actually sent.
            assertTrue(sent, sent.contains("id=132") && sent.contains("kv={\"start_action\":8}"));
        }
    }

    @Test
    public void aLitterGuideWhoseTextLacksTheButtonShowsTheText() throws Exception {
        SignedIn.user();
        onlineRecord(133, T6Utils.T6_TYPE);
        // guideDesc does not contain the button text "Calibrate", and guideUrl is empty. The
        // screen must show the description word for word instead of looking for the button inside
        // it.
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T6\":{\"catLitter\":{\"guide\":"
                + "{\"guideDesc\":\"Pour in fresh litter\",\"button\":\"Calibrate\",\"guideUrl\":\"\"}}}}}",
                RelatedProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            T6ReplaceGuideActivity guide = Robolectric.buildActivity(T6ReplaceGuideActivity.class,
                    T6ReplaceGuideActivity.newIntent(RuntimeEnvironment.getApplication(), 133, products, 1, 27)).setup().get();

            // Only the guide description is checked here; the button label is not appended or
            // substituted.
            assertEquals("Pour in fresh litter", ((TextView) guide.findViewById(R.id.tv_replace)).getText().toString());
        }
    }

    @Test
    public void theCleanGuideOfABrushWithoutAGuideVideoShowsItsTips() throws Exception {
        SignedIn.user();
        onlineRecord(134, T6Utils.T6_TYPE);
        SignedIn.owns(134, 27);
        // The brush entry has urlType 1 with a shareUrl, a title and tips, but no guide video. The
        // clean guide must fall back to showing the title and tips.
        RelatedProductsInfor products = new Gson().fromJson("{\"standard\":{\"T6\":{\"cleaningBrush\":{\"urlType\":1,"
                + "\"title\":\"Brush\",\"tips\":\"Brush the drum weekly\",\"shareUrl\":\"https://shop.example/t6-brush\"}}}}",
                RelatedProductsInfor.class);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/device_detail", "{\"result\":{\"id\":134,\"name\":\"Box\",\"state\":{\"power\":1,\"overall\":1},"
                    + "\"settings\":{\"cameraConfig\":1}}}");
            // The settings screen is built with explicit extras, so the device id (as a long), the
            // type and the product info all reach it without a newIntent helper.
            T6SettingActivity settings = Robolectric.buildActivity(T6SettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), T6SettingActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 134L)
                            .putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27)
                            .putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", products)).setup().get();
            settings.findViewById(R.id.tv_clear_guide).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ToiletCleanGuideActivity.class.getName(), next.getComponent().getClassName());

            // The guide is built from the captured intent, so it sees exactly the extras the
            // settings screen passed on.
            ToiletCleanGuideActivity guide = Robolectric.buildActivity(ToiletCleanGuideActivity.class, next).setup().get();

            assertEquals("Brush", ((TextView) guide.findViewById(R.id.tv_tip)).getText().toString());
            assertEquals("Brush the drum weekly", ((TextView) guide.findViewById(R.id.tv_content)).getText().toString());
        }
    }

    @Test
    public void turningOnUnderweightNotCleanOnAT5WithoutCatsCreatesAPetInItsFamily() throws Exception {
        SignedIn.user();
        // Stored with type code 1 instead of T6_TYPE, so the smart settings screen runs its T5
        // path. No cats are stored for the family.
        onlineRecord(135, 1);
        SignedIn.owns(135, 21);
        try (LocalApi api = new LocalApi()) {
            T6SmartSettingActivity screen = Robolectric.buildActivity(T6SmartSettingActivity.class,
                    T6SmartSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 135, 21)).setup().get();

            screen.findViewById(R.id.cb_underweight_not_clean).performClick();
            // The checkbox first opens a confirmation window. Only tv_confirm in the topmost
            // window leads on to pet creation.
            topWindow().findViewById(R.id.tv_confirm).performClick();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the pet creation didn't open", next != null);
            assertEquals(com.tordavia.android.activities.pet.PetCreateActivity.class.getName(), next.getComponent().getClassName());
            // Pet creation must be told which family to add the pet to; here the family id is 1.
            assertEquals(1L, next.getLongExtra("com.tordavia.android.EXTRA_FAMILY_ID", 0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void withoutTheStoredGuideNotDestroyedLeavesTheBagScreenOpen() throws Exception {
        // The qualifiers give the window a fixed 360x780 dp, xxhdpi size. The tapped views are
        // therefore laid out with real bounds.
        SignedIn.user();
        T6Record record = onlineRecord(136, T6Utils.T6_TYPE);
        // the bag is drawn out by hand and waits to be taken away
        record.getState().setPackState(1);
        record.getState().setBaggingState(-1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            T6PackActivity screen = Robolectric.buildActivity(T6PackActivity.class,
                    T6PackActivity.newIntent(RuntimeEnvironment.getApplication(), 136)).setup().get();
            // The take-package panel must already be shown before the tap, so the later assertion
            // really checks that it stayed.
            assertTrue(screen.findViewById(R.id.ll_take_package).isShown());

            // Tapping "not destroyed" must neither finish the screen nor hide the panel while no
            // guide is stored for it.
            Finger.tap(screen.findViewById(R.id.tv_not_destroy));

            assertFalse(screen.isFinishing());
            assertTrue(screen.findViewById(R.id.ll_take_package).isShown());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFailedBagWhoseGuideStepHasNoPictureShowsTheStepWithoutASpinner() throws Exception {
        SignedIn.user();
        T6Record record = onlineRecord(137, T6Utils.T6_TYPE);
        // Stores the copywriting under the key the error screen reads. The trunkForeignMatter step
        // has text but an empty stepUrl.
        CommonUtils.addSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO",
                "{\"trunkForeignMatter\":[{\"stepDesc\":\"Clear the tail box\",\"stepUrl\":\"\"}]}");
        try (LocalApi api = new LocalApi()) {
            T6PackActivity bagging = Robolectric.buildActivity(T6PackActivity.class,
                    T6PackActivity.newIntent(RuntimeEnvironment.getApplication(), 137)).setup().get();
            // the box reports the bag failed on something stuck in the tail box
            record.getState().setPackState(0);
            record.getState().setTrunkState(1);
            // Posting the changed record is how the open bagging screen learns of the failure. It
            // reacts by starting the error screen, caught just below.
            EventBus.getDefault().post(record);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(T6PackErrorActivity.class.getName(), next.getComponent().getClassName());

            T6PackErrorActivity error = Robolectric.buildActivity(T6PackErrorActivity.class, next).setup().get();

            assertEquals("Clear the tail box", ((TextView) error.findViewById(R.id.tv_tip)).getText().toString());
            // With no step picture to load, no loading animation may be running on iv_loading.
            assertEquals(null, error.findViewById(R.id.iv_loading).getAnimation());
        }
    }

    /** Feeding pictures switched on, then off but kept in the confirmation: the box shows them on again and no off is sent. */
    @Test
    public void feedingPicturesKeptInTheConfirmationShowAsOnAgain() throws Exception {
        // Two clicks on the same checkbox: the first must send an on, and the second must only ask
        // for confirmation.
        SignedIn.user();
        onlineRecord(140, T6Utils.T6_TYPE);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            T6PrivacySettingActivity screen = Robolectric.buildActivity(T6PrivacySettingActivity.class,
                    T6PrivacySettingActivity.newIntent(RuntimeEnvironment.getApplication(), 140, 27)).setup().get();
            CheckBox pictures = screen.findViewById(R.id.cb_feeder_img);
            pictures.performClick();
            // The expected body keeps the space after the colon, so it must match the request text
            // exactly.
            assertTrue(api.request("t6/updateDeviceSettings").contains("kv={\"feedPicture\": 1}"));

            pictures.performClick();
            // the window's buttons are swapped: the one labelled Cancel keeps the pictures on
            topWindow().findViewById(R.id.tv_ok).performClick();
            // Runs the tasks posted to the main looper, so any work queued by the window's button
            // has finished before the checks.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            assertTrue(pictures.isChecked());
            // Fails if any request switched feed pictures off; the full request list serves as the
            // failure message.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.contains("feedPicture\": 0")));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aCameraWorkingTimeRecreatedOnRotationStillSavesAllDayOnItsBox() throws Exception {
        SignedIn.user();
        // Sets the base gateway the screen reads, so its settings request can be built.
        CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY", "https://api.tordavia.example/latest/");
        T6Record record = onlineRecord(138, T6Utils.T6_TYPE);
        // Camera config 2 is saved before the screen opens, so the screen starts from that stored
        // value rather than the 1 set by onlineRecord.
        record.getSettings().setCameraConfig(2);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/updateDeviceSettings", "{\"result\":\"success\"}");
            ActivityController<T6WorkingTimeActivity> screen = Robolectric.buildActivity(T6WorkingTimeActivity.class,
                    T6WorkingTimeActivity.newIntent(RuntimeEnvironment.getApplication(), 138, 27)).setup();

            // Recreating before the tap checks that the rebuilt screen still knows box 138.
            screen.recreate();
            Finger.tap(screen.get().findViewById(R.id.view_all_day));

            String sent = api.request("t6/updateDeviceSettings");
            // The null check turns a missing request into an assertion failure with the request
            // list, instead of an exception.
            assertTrue(api.requests.toString(), sent != null && sent.contains("id=138") && sent.contains("cameraConfig"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aCloudServiceUpdateReloadsTheHighlightsWithoutListingThemTwice() throws Exception {
        SignedIn.user();
        onlineRecord(139, T6Utils.T6_TYPE);
        SignedIn.owns(139, 27);
        try (LocalApi api = new LocalApi()) {
            api.reply("t6/device_detail", "{\"result\":{\"id\":139,\"name\":\"Box\"}}");
            // The highlights reply holds two items, so a reload that appended instead of replacing
            // would list four.
            api.reply("t6/getHighlight", "{\"result\":{\"items\":[{\"id\":1,\"cycle\":1,\"deviceId\":139},"
                    + "{\"id\":2,\"cycle\":2,\"deviceId\":139}]}}");
            T6VlogActivity screen = Robolectric.buildActivity(T6VlogActivity.class,
                    T6VlogActivity.newIntent(RuntimeEnvironment.getApplication(), 139, 27, 5)).setup().get();
            // The recycler view is a SwipeRecyclerView, whose getAdapter may return a wrapper;
            // getOriginAdapter returns the list's own adapter, whose data is counted.
            com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter listed =
                    (com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter)
                    ((com.yanzhenjie.recyclerview.SwipeRecyclerView) screen.findViewById(R.id.high_light_recycler_view)).getOriginAdapter();
            assertTrue(LocalApi.await(() -> listed.getData().size() == 2));

            // a cloud service bought for the box reloads the screen
            EventBus.getDefault().post(new com.tordavia.android.activities.cloudservice.mode.CloudServiceUpdateMsg(27));
            // Two getHighlight requests mean the initial load plus exactly one reload caused by
            // the post.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("t6/getHighlight?")).count() == 2));
            // the reloaded page has landed once the list is back to two (or past it, listed twice)
            LocalApi.await(() -> listed.getData().size() > 2);

            // After the reload, the list must again hold just the two items from the reply.
            assertEquals(2, listed.getData().size());
        }
    }
}
