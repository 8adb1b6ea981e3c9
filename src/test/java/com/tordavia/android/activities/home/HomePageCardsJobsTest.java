/*
 * Robolectric tests that drive HomeActivity against canned server replies and check the parts of
 * the home tab above the device cards, from the requests the home sends to the screens it opens.
 * Each test opens a LocalApi in try-with-resources, registers a JSON reply per path, builds the
 * home and waits until a view is laid out and shown. It then taps and asserts on the recorded
 * request text, the started intents or later view state. Setup freezes the Rx computation clock,
 * signs in to family 55 and marks the start prompts done; teardown releases the clock. Where a
 * reply is re-registered before the final tap, the new body is what the home's refresh after that
 * tap receives, so the test can watch a list disappear.
 */
package com.tordavia.android.activities.home;

import static com.tordavia.android.testing.Started.started;
import static com.tordavia.android.testing.Windows.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.doctor.utils.DoctorUtils;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.widget.HomeGuideDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6WarnsListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** The home tab's parts above the device cards: to-dos, tools, pets' alerts, offers, background. */
@RunWith(RobolectricTestRunner.class)
public class HomePageCardsJobsTest {

    /** The home's 2 s foreground polling runs on this clock, which no test moves (see HomeActivityTest). */
    private final TestScheduler ticks = new TestScheduler();

    /**
     * Runs before every test and before any activity is built. Any computation-scheduled work the
     * home starts is queued on the frozen TestScheduler, and those actions only run when its time
     * is advanced.
     */
    @Before
    public void signInToFamily55() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
        // Later requests carry this family's id, which tests assert on: groupId=55 for the home
        // card and familyId=55 for the pet alerts.
        signedInToFamily55();
        // the home's start prompts answered: the windows that a tap opens stay on top
        UserInforUtils.completeAppAlert(RuntimeEnvironment.getApplication());
        CommonUtils.addSysBoolMap(RuntimeEnvironment.getApplication(), "NOTIFICATION_IS_SHOW", true);
    }

    /** A signed-in user whose current family is 55, "Home". */
    static void signedInToFamily55() {
        SignedIn.user();
        FamilyInfor family = new Gson().fromJson("{\"groupId\":55,\"owner\":100,\"name\":\"Home\"}", FamilyInfor.class);
        FamilyUtils.getInstance().saveFamilyList(RuntimeEnvironment.getApplication(), Collections.singletonList(family));
        FamilyUtils.getInstance().saveCurrentFamilyId(RuntimeEnvironment.getApplication(), 55);
    }

    @After
    public void releaseTheComputationClock() {
        // A null handler restores the default computation scheduler, so tests run after this class
        // are not left on a clock that never ticks.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * first requests go out as soon as it is built.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /** Lays the home out until a visible view with that id is there. */
    private static <T extends View> T shown(Activity home, int id) {
        // Polls rather than checking once, because the view only appears after a reply has arrived
        // and been bound. Each round lays the home out again. isShown() also requires every
        // ancestor to be visible, and the assertion fails the test if the wait gives up.
        assertTrue(LocalApi.await(() -> {
            HomeJobsTest.layout(home);
            View view = home.findViewById(id);
            return view != null && view.isShown();
        }));
        return home.findViewById(id);
    }


    @Test
    public void topCardShowsTheFamilysToDosAndFollowsTheToDoList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The home card's text is the card name followed by the item's desc, which starts with
            // a space. So "Hall K2" plus " needs a new filter" becomes the one sentence asserted
            // below.
            api.reply("discovery/homeCard", "{\"result\":{\"toDoCards\":[{\"id\":3,\"name\":\"Hall K2\",\"type\":\"K2\","
                    + "\"toDoList\":[{\"desc\":\" needs a new filter\",\"detailType\":5,\"time\":\"1765785600000\"}]}],\"petCards\":[],\"deviceCards\":[]}}")
                    .reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[{\"id\":1,\"name\":\"Reminders\",\"type\":\"remind\","
                            + "\"toDoList\":[{\"id\":5,\"remindId\":\"r7\",\"name\":\"Give pill\",\"time\":\"08:00\",\"date\":\"2026-12-01T08:00:00.000+0000\"}]}]}}")
                    .reply("schedule/complete", "{\"result\":\"success\"}");
            HomeActivity home = home();

            assertTrue(api.request("discovery/homeCard").contains("groupId=55"));
            TextView todo = shown(home, R.id.tv_content_one);
            assertEquals("Hall K2 needs a new filter", todo.getText().toString());
            home.findViewById(R.id.mask_view).performClick();
            // The list screen is built from the intent that the mask tap started.
            TodoActivity list = Robolectric.buildActivity(TodoActivity.class, started(TodoActivity.class)).setup().get();

            View root = shown(list, R.id.ll_root);
            assertTrue(LocalApi.await(() -> HomeJobsTest.find(root, "Give pill") != null));
            // the reminder done there: the home asks for its to-dos again and shows the answer
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[]}}");
            View row = HomeJobsTest.find(root, "Give pill");
            // Walks up from the matched text to the row's root, the RecyclerView's direct child,
            // because the check button sits elsewhere in that row.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.iv_check).performClick();
            // The completion is sent with the reminder's remindId "r7", not its list id 5.
            assertTrue(api.request("schedule/complete").contains("id=r7"));
            // Completing the reminder has the home ask for its to-dos again. With the empty list
            // registered above, the home's to-do line goes away.
            assertTrue(LocalApi.await(() -> home.findViewById(R.id.tv_content_one) == null));
        }
    }

    @Test
    public void toolOfTheRosterTappedOpensItsWebPage() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // A single roster entry with id 0 and type "remind". The count of 0 below shows that
            // such a tool is drawn in the tools panel, not as a device card.
            api.reply("discovery/device_roster_v2", "{\"result\":{\"devices\":[{\"id\":0,\"type\":\"remind\",\"data\":{\"desc\":\"Vet at 10:00\"}}]}}");
            HomeActivity home = home();

            TextView desc = shown(home, R.id.tv_tool_des);
            assertEquals("Vet at 10:00", desc.getText().toString());
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_devices)).getAdapter().getItemCount());
            home.findViewById(R.id.rl_parent_panel).performClick();
            Intent page = started(WebviewActivity.class);
            // The web page is looked up by the tool's roster type, here "remind".
            assertEquals(ApiTools.getWebUrlByKey("remind"), page.getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    @Test
    public void petAlertIsShownAndItsCloseIgnoresIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/error/info", "{\"result\":{\"list\":[{\"id\":12,\"petId\":\"77\",\"petName\":\"Rex\",\"desc\":\"Rex skipped the litter box for 2 days\"}]}}")
                    .reply("pet/error/ignore", "{\"result\":\"success\"}");
            HomeActivity home = home();

            assertTrue(api.request("pet/error/info").contains("familyId=55"));
            TextView tip = shown(home, R.id.tv_tip);
            // The shown tip is the alert's desc with one trailing space.
            assertEquals("Rex skipped the litter box for 2 days ", tip.getText().toString());
            // Registered before the close, so the alert list fetched after the ignore is empty.
            api.reply("pet/error/info", "{\"result\":{\"list\":[]}}");
            home.findViewById(R.id.iv_close).performClick();

            assertTrue(api.request("pet/error/ignore").contains("id=12"));
            // The whole alert list is GONE once it holds no alerts.
            assertTrue(LocalApi.await(() -> home.findViewById(R.id.rv_pet_error).getVisibility() == View.GONE));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void petAlertsConsultStartsAConsultationForItsPetAndOpensTheVetsPage() throws Exception {
        // The vet privacy agreement is recorded beforehand. The test then expects the consult tap
        // to lead straight to the conversation request.
        DoctorUtils.getInstance().setIsAgreePrivacy(RuntimeEnvironment.getApplication(), true);
        try (LocalApi api = new LocalApi()) {
            // This alert carries "medical":1, and its left button reads as the urology consult
            // asserted below.
            api.reply("pet/error/info", "{\"result\":{\"list\":[{\"id\":12,\"petId\":\"77\",\"petName\":\"Rex\",\"medical\":1,\"desc\":\"Rex pees too little\"}]}}")
                    .reply("api/medical/conversation/create", "{\"result\":{}}")
                    .reply("im/doctor_service_url", "{\"result\":\"https://vet.example/service\"}");
            HomeActivity home = home();

            TextView consult = shown(home, R.id.tv_left);
            assertEquals(home.getString(R.string.Consult_urology_specialist), consult.getText().toString());
            Finger.tap(consult);

            String sent = api.request("api/medical/conversation/create");
            // The conversation request names the pet by petId and petName and sends the alert's
            // desc as content.
            assertTrue(sent, sent.contains("petId=77") && sent.contains("petName=Rex") && sent.contains("content=Rex pees too little"));
            // A one-slot array lets the polling lambda keep the intent. The web page opens only
            // after the conversation and service-URL replies, so the test waits for it.
            Intent[] page = new Intent[1];
            assertTrue(LocalApi.await(() -> (page[0] = started(WebviewActivity.class)) != null));
            // The page loads exactly the URL returned by im/doctor_service_url.
            assertEquals("https://vet.example/service", page[0].getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void petAlertsThisRoundNotRemindIgnoresItForTheRoundAfterItsConfirm() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/error/info", "{\"result\":{\"list\":[{\"id\":12,\"petId\":\"77\",\"petName\":\"Rex\",\"desc\":\"Rex pees too little\","
                    + "\"alertTip\":\"No more alerts about Rex this round?\"}]}}")
                    .reply("pet/error/ignore", "{\"result\":\"success\"}");
            HomeActivity home = home();

            TextView notRemind = shown(home, R.id.tv_right);
            assertEquals(home.getString(R.string.This_round_not_remind), notRemind.getText().toString());
            Finger.tap(notRemind);
            // The confirm dialog is the top window, and its tip is the alert's alertTip.
            View confirm = topWindow();
            assertEquals("No more alerts about Rex this round?", ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
            api.reply("pet/error/info", "{\"result\":{\"list\":[]}}");
            Finger.tap(confirm.findViewById(R.id.tv_ok));

            String sent = api.request("pet/error/ignore");
            // Confirming ignores alert 12 with ignoreType=2, the type the home uses for "this
            // round".
            assertTrue(sent, sent.contains("id=12") && sent.contains("ignoreType=2"));
            assertTrue(LocalApi.await(() -> home.findViewById(R.id.rv_pet_error).getVisibility() == View.GONE));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void petAlertIgnoredOnAT6sWarningsLeavesTheHome() throws Exception {
        // The same alert JSON feeds both the home's reply and the warnings screen's DeviceError,
        // so both screens refer to alert 12.
        String alert = "{\"id\":12,\"petId\":\"77\",\"petName\":\"Rex\",\"desc\":\"Rex pees too little\",\"alertTip\":\"No more alerts about Rex this round?\"}";
        try (LocalApi api = new LocalApi()) {
            api.reply("pet/error/info", "{\"result\":{\"list\":[" + alert + "]}}")
                    .reply("pet/error/ignore", "{\"result\":\"success\"}");
            HomeActivity home = home();
            // Waits for the home's alert first, so the GONE check at the end shows a change caused
            // by the ignore on the other screen.
            shown(home, R.id.tv_right);
            ArrayList<DeviceError> errors = new ArrayList<>();
            errors.add(new DeviceError("pet_error_toilet_too_less", "Rex pees too little", new Gson().fromJson(alert, PetErrorInfo.class)));
            T6WarnsListActivity warnings = Robolectric.buildActivity(T6WarnsListActivity.class,
                    T6WarnsListActivity.newIntent(RuntimeEnvironment.getApplication(), 72, 27, errors, null)).setup().get();

            Finger.tap(warnings.findViewById(R.id.tv_one));
            api.reply("pet/error/info", "{\"result\":{\"list\":[]}}");
            Finger.tap(topWindow().findViewById(R.id.tv_ok));

            // Ignoring from the warnings screen sends the same ignoreType=2 as the home's own
            // button. The home then refreshes its alerts and hides its list.
            assertTrue(api.request("pet/error/ignore").contains("ignoreType=2"));
            assertTrue(LocalApi.await(() -> home.findViewById(R.id.rv_pet_error).getVisibility() == View.GONE));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void purchaseOfferTappedOffersItsClaimAndStopsItsReminderOnlyWhenConfirmed() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("bs/product/sku/purchase/eligibility", "{\"result\":{\"isActive\":true,\"purchaseEligibility\":[{\"skuId\":3,"
                    + "\"noticeBannerMsg\":\"Half price cloud service for Bath T6\",\"reminderMsgTitle\":\"Half price\","
                    + "\"reminderMsg\":\"Claim it before Friday\",\"device\":{\"deviceId\":10,\"deviceType\":\"T6\"}}]}}")
                    .reply("bs/product/sku/purchase/eligibility/noRemind", "{\"result\":\"success\"}");
            HomeActivity home = home();

            // The banner shows the offer's noticeBannerMsg, while the tap opens a choice dialog
            // whose tip is reminderMsg.
            TextView offer = shown(home, R.id.tv_name);
            assertEquals("Half price cloud service for Bath T6", offer.getText().toString());
            Finger.tap(home.findViewById(R.id.ll_item));
            View choice = topWindow();
            assertEquals("Claim it before Friday", ((TextView) choice.findViewById(R.id.tv_tip)).getText().toString());
            Finger.tap(choice.findViewById(R.id.tv_choice_one));
            String claim = started(CloudServiceWebViewActivity.class).getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            // The claim page URL carries the offer's device type and id (T6, 10) and its skuId 3.
            assertTrue(claim, claim.contains("deviceType=T6&deviceId=10") && claim.contains("skuId=3"));
            // Claiming must not turn off the offer's reminder: no noRemind request may have been
            // sent.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("bs/product/sku/purchase/eligibility/noRemind")));

            // the offer again: not reminded after the confirm
            Finger.tap(home.findViewById(R.id.ll_item));
            Finger.tap(topWindow().findViewById(R.id.tv_choice_two));
            // Registered after the second choice and before the confirm's button, so the offers
            // list fetched after noRemind is empty.
            api.reply("bs/product/sku/purchase/eligibility", "{\"result\":{\"purchaseEligibility\":[]}}");
            View confirm = topWindow();
            assertEquals(home.getString(R.string.Claim_close_confirm), ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
            // The test expects this dialog's tv_cancel button to be the one that sends noRemind.
            Finger.tap(confirm.findViewById(R.id.tv_cancel));

            String sent = api.request("bs/product/sku/purchase/eligibility/noRemind");
            // Unlike the form-style requests above, noRemind sends a JSON body that wraps the
            // device under "request".
            assertTrue(sent, sent.contains("{\"request\":{\"deviceId\":10,\"deviceType\":\"T6\"}}"));
            assertTrue(LocalApi.await(() -> home.findViewById(R.id.rv_purchase_eligibility).getVisibility() == View.GONE));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void lastDeviceCardBelowToolsAlertsAndOffersScrollsInAndOpensItsDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Three id-0 tools, then nine T4 devices with ids 11 to 19. Tools stay out of the
            // device list, so the cards sit at positions 0 to 8 and position 8 is device 19.
            String roster = "{\"id\":0,\"type\":\"remind\"},{\"id\":0,\"type\":\"weight\"},{\"id\":0,\"type\":\"walkpet\"}";
            for (int id = 11; id <= 19; id++) {
                roster += ",{\"id\":" + id + ",\"deviceTypeId\":15,\"type\":\"t4\",\"data\":{\"name\":\"T4 " + id + "\",\"state\":1,\"status\":{\"power\":1}}}";
            }
            String alert = "{\"id\":%d,\"petId\":\"77\",\"petName\":\"Rex\",\"desc\":\"Rex skipped the litter box\"}";
            String offer = "{\"skuId\":%d,\"noticeBannerMsg\":\"Half price cloud service\",\"device\":{\"deviceId\":%d,\"deviceType\":\"T4\"}}";
            // Each %d fills one id. The alerts get ids 1 to 4, and the two offers get skuId 3 for
            // device 11 and skuId 4 for device 12, giving 4 alerts and 2 offers.
            api.reply("discovery/device_roster_v2", "{\"result\":{\"devices\":[" + roster + "]}}")
                    .reply("pet/error/info", "{\"result\":{\"list\":[" + String.format(String.join(",", alert, alert, alert, alert), 1, 2, 3, 4) + "]}}")
                    .reply("bs/product/sku/purchase/eligibility", "{\"result\":{\"purchaseEligibility\":[" + String.format(offer + "," + offer, 3, 11, 4, 12) + "]}}");
            HomeActivity home = home();
            RecyclerView devices = home.findViewById(R.id.rv_devices);
            View[] last = new View[1];
            // the 3 tools, 4 alerts and 2 offers above the cards, and the last card laid out in the phone's window
            assertTrue("the last card gets no place", LocalApi.awaitFrames(() -> {
                // The card can have a view holder before it has been measured, so the wait also
                // requires a height above zero and all three lists above it filled.
                RecyclerView.ViewHolder card = devices.findViewHolderForAdapterPosition(8);
                last[0] = card == null ? null : card.itemView;
                return last[0] != null && last[0].getHeight() > 0
                        && ((RecyclerView) home.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 3
                        && ((RecyclerView) home.findViewById(R.id.rv_pet_error)).getAdapter().getItemCount() == 4
                        && ((RecyclerView) home.findViewById(R.id.rv_purchase_eligibility)).getAdapter().getItemCount() == 2;
            }));

            // the finger scrolls the home down to the card and taps it
            Finger.tap(last[0]);
            Intent t4 = started(T4HomeActivity.class);
            assertNotNull("the last card's device did not open", t4);
            // Defaulting to 0 makes a missing device-id extra fail the check instead of passing.
            assertEquals(19L, t4.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void backgroundPicturesAreKeptAndTheFamilysOwnIsShown() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Family 55's own picture, stored alongside one default picture with mode 1.
            String pic = ApiTools.SAMPLE_API_URI + "pics/home55.jpg";
            api.reply("user/background", "{\"result\":{\"defaultPic\":[\"" + ApiTools.SAMPLE_API_URI + "pics/d1.jpg\"],"
                    + "\"familyPic\":[{\"familyId\":\"55\",\"pic\":\"" + pic + "\",\"mode\":1}]}}");
            HomeActivity home = home();

            assertNotNull(api.request("user/background"));
            // The home keeps the family's picture where FamilyUtils returns it for family 55, once
            // the reply has been handled.
            assertTrue(LocalApi.await(() -> pic.equals(FamilyUtils.getInstance().getCurrentFamilyPic(home, 55))));
            // the picture is loading into the home's background view
            assertTrue(home.findViewById(R.id.iv_wall_pager).getTag() instanceof com.bumptech.glide.request.Request);
        }
    }

    @Test
    public void aFamilyWhosePictureTakesTheBlackThemeTurnsTheHomeBlack() throws Exception {
        // the home was last shown in the white theme
        CommonUtils.addSysIntMap(RuntimeEnvironment.getApplication(), "APP_THEME_COLOR", 0);
        try (LocalApi api = new LocalApi()) {
            api.reply("user/background", "{\"result\":{\"defaultPic\":[],\"familyPic\":[{\"familyId\":\"55\",\"pic\":\""
                    + ApiTools.SAMPLE_API_URI + "pics/home55.jpg\",\"mode\":1}]}}");
            HomeActivity home = home();

            // The first child of the tab panel is the home tab, and its image is a
            // GradientDrawable whose color follows the theme.
            ImageView homeTab = ((ViewGroup) home.findViewById(R.id.ll_tab_panel)).getChildAt(0).findViewById(R.id.tab_image);
            assertTrue("the home stays white", LocalApi.await(() ->
                    ((GradientDrawable) homeTab.getDrawable()).getColor().getDefaultColor() == Color.BLACK));
            // The switch is also saved: the stored theme value changes from 0 to 1.
            assertEquals(1, CommonUtils.getSysIntMap(home, "APP_THEME_COLOR", 0));
            // The device list is still shown after the theme has switched.
            assertTrue(shown(home, R.id.rv_devices) != null);
        }
    }

    @Test
    public void homeGuideStepsThroughItsThreeImagesAndIsThenSeen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            HomeActivity home = home();
            // Opened directly, so the test does not depend on the conditions under which the home
            // shows the guide itself.
            home.showHomeDeviceGuideDialog();
            assertTrue(LocalApi.awaitFrames(() -> ShadowDialog.getLatestDialog() instanceof HomeGuideDialog));
            Dialog guide = ShadowDialog.getLatestDialog();
            // One tap per guide image. After the third tap the dialog is closed.
            for (int i = 0; i < 3; i++) {
                Finger.tap(guide.findViewById(R.id.img_guide));
            }
            // Once the dialog is closed, checkDeviceDragGuideShow reports false for this home, so
            // the guide counts as seen.
            assertTrue(!guide.isShowing() && !HomeGuideDialog.checkDeviceDragGuideShow(home));
        }
    }
}
