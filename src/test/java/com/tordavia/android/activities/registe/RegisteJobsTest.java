/*
 * Robolectric tests of the sign-in flows: launcher start, region picking, email and password,
 * phone code, email sign-up, Facebook and captcha. Each test runs against a LocalApi. region()
 * points the region's gateway at it under an "https/" path, so logins arrive as
 * "https/user/login". Helpers wait for activity starts through Started, poll for region rows, or
 * let a second of replies run. Success paths check the request text and that HomeActivity started.
 * The email login tests also check the stored session and user id.
 */
package com.tordavia.android.activities.registe;

import static com.tordavia.android.testing.Started.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Region;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.ManifestProviders;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;

/** Signing in: each way of logging in ends in the home screen with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class RegisteJobsTest {

    /**
     * Canned login reply with session id s-7 and user id 7 in region US. The email test checks
     * that both values are stored.
     */
    private static final String LOGIN_OK = "{\"result\":{\"session\":{\"id\":\"s-7\"},\"user\":{\"id\":\"7\",\"nick\":\"Kim\","
            + "\"account\":{\"region\":\"US\"}},\"settings\":{}}}";

    /**
     * The region's gateway is the local API. Its path holds "https", so LoginUtils keeps it as it
     * is (it only rewrites http gateways that have no "https" in them).
     */
    private static Region region(LocalApi api) {
        // The Region is read from JSON with Gson, and its gateway is the sample API URI plus
        // "https/". Requests through this region therefore have paths starting with "https/".
        return new Gson().fromJson("{\"id\":\"US\",\"name\":\"United States\",\"gateway\":\""
                + ApiTools.SAMPLE_API_URI + "https/\"}", Region.class);
    }

    private static LocalApi api() throws Exception {
        // reply returns the LocalApi, so calls chain. Besides the login, fit/dailydetails is given
        // an empty result list.
        return new LocalApi().reply("https/user/login", LOGIN_OK).reply("https/fit/dailydetails", "{\"result\":[]}");
    }


    /** Lets replies and the main looper run for a second. */
    private static void settle() {
        // The condition turns true only after a second of wall time. Tests use this when they
        // check that something did not happen, since there is nothing to wait for.
        long end = System.currentTimeMillis() + 1000;
        LocalApi.await(() -> System.currentTimeMillis() > end);
    }

    private static Intent awaitStarted(Class<? extends Activity> type) {
        // A one-element array lets the lambda keep what it found. The helper returns whatever the
        // last poll of started(type) gave.
        Intent[] found = new Intent[1];
        LocalApi.await(() -> (found[0] = started(type)) != null);
        return found[0];
    }

    /**
     * Two regions with US as the preferred one. Both gateways are plain http, which matters for
     * the gateway check further down.
     */
    private static final String REGIONS = "{\"result\":{\"pref\":\"US\",\"list\":["
            + "{\"id\":\"US\",\"name\":\"United States\",\"index\":\"U\",\"gateway\":\"http://127.0.0.1:9/us/\"},"
            + "{\"id\":\"DE\",\"name\":\"Germany\",\"index\":\"G\",\"gateway\":\"http://127.0.0.1:9/de/\"}]}}";

    /** The region list's rows, once shown. */
    private static ListView regionRows(RegionMainActivity picker) {
        ListView[] list = new ListView[1];
        // Polls until a filled list exists and has laid out both region rows.
        assertTrue(LocalApi.awaitFrames(() -> (list[0] = filledList(picker.getWindow().getDecorView())) != null
                && list[0].getChildCount() == 2));
        return list[0];
    }

    /** The list among the screen's views that has rows (its layouts hold more than one view with the list's id). */
    private static ListView filledList(View view) {
        // The search is depth-first and returns the first ListView whose adapter has items. Empty
        // copies of the list are skipped.
        if (view instanceof ListView && ((ListView) view).getCount() > 0) {
            return (ListView) view;
        }
        // The instanceof test is in the loop condition, so a view that is not a ViewGroup ends the
        // loop at once. Null is returned when no filled list exists.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = filledList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signedOutStartLeadsToSignInAndTheRegionList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("regionservers", REGIONS);
            ManifestProviders.start();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first launcher activity is taken from the package manager, so the test starts
            // whatever the manifest declares.
            String first = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
            Robolectric.buildActivity(Class.forName(first).asSubclass(Activity.class), launcher).setup();
            // Each next screen is built from the intent the previous one actually started, so the
            // test follows the real path.
            Robolectric.buildActivity(NormalLoginActivity.class, awaitStarted(NormalLoginActivity.class)).setup();
            // nothing chosen yet: the sign-in starts with the region, the passport's preferred one
            AccountSelectRegionActivity start = Robolectric.buildActivity(AccountSelectRegionActivity.class,
                    awaitStarted(AccountSelectRegionActivity.class)).setup().get();
            assertTrue(LocalApi.await(() -> "United States".equals(((TextView) start.findViewById(R.id.tv_region)).getText().toString())));

            start.findViewById(R.id.rl_region).performClick();
            RegionMainActivity picker = Robolectric.buildActivity(RegionMainActivity.class,
                    shadowOf(start).getNextStartedActivityForResult().intent).setup().get();
            ListView rows = regionRows(picker);
            // Germany's row comes first even though the reply lists United States first.
            assertEquals("Germany", ((TextView) rows.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
            assertEquals("United States", ((TextView) rows.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void regionPickedOnTheSignInScreenSwitchesItsGateway() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("regionservers", REGIONS);
            ManifestProviders.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalLoginActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class, intent).setup().get();
            // A tap opens the picker for a result. The request is read back so its result can be
            // returned.
            Finger.tap(login.findViewById(R.id.tv_region));
            org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            assertNotNull("the region picker didn't open", request);
            RegionMainActivity picker = Robolectric.buildActivity(RegionMainActivity.class, request.intent).setup().get();
            View germany = regionRows(picker).getChildAt(0);
            assertEquals("Germany", ((TextView) germany.findViewById(R.id.text_name)).getText().toString());
            // Waits until the row has been laid out, so the tap lands on it.
            assertTrue(LocalApi.awaitFrames(() -> germany.getHeight() > 0));
            Finger.tap(germany);
            Finger.tap(picker.findViewById(R.id.title_right_btn));

            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // The picker's result is given back to the sign-in screen, as happens when the picker
            // closes.
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            assertEquals("Germany", ((TextView) login.findViewById(R.id.tv_region)).getText().toString());
            assertEquals("https://127.0.0.1:9/de/", ApiTools.SAMPLE_API_URI);
        }
    }

    @Test
    public void emailAndPasswordLoginOpensHome() throws Exception {
        try (LocalApi api = api()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.et_email)).setText("kim@example.com");
            ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret1");
            ((CheckBox) screen.findViewById(R.id.cb_checkbox)).setChecked(true);
            screen.findViewById(R.id.btn_login).performClick();

            String sent = api.request("https/user/login");
            // The password is sent as its Md5 and never as plain text. The region comes from the
            // intent's Region.
            assertTrue(sent, sent.contains("region=US") && sent.contains("password=" + com.tordavia.android.utils.Md5.encode("secret1")));
            assertNotNull(awaitStarted(HomeActivity.class));
            // s-7 and 7 are the session and user ids from LOGIN_OK, now stored on the device.
            assertEquals("s-7", CommonUtils.getSysMap(screen, "SHARED_SESSION_ID"));
            assertEquals("7", UserInforUtils.getCurrentUserId(screen));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void emailLoginAfterTheScreenIsRecreatedStillGoesToItsRegion() throws Exception {
        try (LocalApi api = api()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            // turned or brought back after the system freed it
            AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().recreate().get();
            ((EditText) screen.findViewById(R.id.et_email)).setText("kim@example.com");
            ((EditText) screen.findViewById(R.id.et_pwd)).setText("secret1");
            // Real taps are used here, so the recreated views' listeners are what handle them.
            Finger.tap(screen.findViewById(R.id.cb_checkbox));
            Finger.tap(screen.findViewById(R.id.btn_login));

            String sent = api.request("https/user/login");
            assertNotNull("no login was sent", sent);
            assertTrue(sent, sent.contains("region=US"));
            assertNotNull(awaitStarted(HomeActivity.class));
        }
    }

    @Test
    public void loginWithoutPolicyTickSendsNothingAndWrongPasswordStaysOnScreen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("https/user/login", "{\"error\":{\"code\":1,\"msg\":\"Wrong password\"}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.et_email)).setText("kim@example.com");
            ((EditText) screen.findViewById(R.id.et_pwd)).setText("bad");
            screen.findViewById(R.id.btn_login).performClick();
            // Waits a second so a wrongly sent request would have time to show up.
            settle();
            // No request under https/user/ may have been made. The full list of requests is the
            // failure message.
            assertTrue(api.requests.toString(), api.requests.stream().noneMatch(r -> r.startsWith("https/user/")));

            ((CheckBox) screen.findViewById(R.id.cb_checkbox)).setChecked(true);
            screen.findViewById(R.id.btn_login).performClick();
            // With the tick the login is sent, but the reply is an error.
            assertNotNull(api.request("https/user/login"));
            settle();
            // On the error reply, home is never started and the screen stays open.
            assertNull(started(HomeActivity.class));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theSignInScreensAccountCodeAndFacebookButtonsAnswerAFinger() throws Exception {
        try (LocalApi api = new LocalApi()) {
            ManifestProviders.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalLoginActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            NormalLoginActivity screen = Robolectric.buildActivity(NormalLoginActivity.class, intent).setup().get();

            Finger.tap(screen.findViewById(R.id.tv_account_login));
            Intent account = started(AccountLoginActivity.class);
            assertNotNull("account login didn't open", account);
            // The account login screen receives the same Region the sign-in screen was given.
            assertEquals("United States", ((Region) account.getSerializableExtra("com.tordavia.android.EXTRA_REGION")).getName());

            Finger.tap(screen.findViewById(R.id.tv_verification_code_login));
            assertNotNull("code login didn't open", started(VerificationCodeActivity.class));

            // unticked policy: Facebook asks for it first
            Finger.tap(screen.findViewById(R.id.ib_facebook));
            // The policy prompt is a PopupWindow, so it is read from the application shadow rather
            // than as a dialog.
            android.widget.PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("Facebook asked nothing", prompt != null && prompt.isShowing());
        }
    }

    @Test
    public void facebookNeedsThePolicyTickAndItsAccountLogsIn() throws Exception {
        try (LocalApi api = api()) {
            ManifestProviders.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalLoginActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            NormalLoginActivity screen = Robolectric.buildActivity(NormalLoginActivity.class, intent).setup().get();
            screen.findViewById(R.id.ib_facebook).performClick();
            // unticked: the policy prompt shows instead of the Facebook sign-in
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            // Without agreement, the Facebook SDK's activity must not start.
            assertNull(started(com.facebook.FacebookActivity.class));
            // agreeing starts the Facebook SDK's sign-in
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
            assertNotNull(started(com.facebook.FacebookActivity.class));

            // what the Facebook callback hands to the app's login once the account is known
            HashMap<String, String> params = new HashMap<>();
            params.put("tpType", "11");
            params.put("username", "fb-42");
            // startLogin is called directly with the values the Facebook callback would pass. They
            // must reach the login request unchanged.
            screen.startLogin(params);
            String sent = api.request("https/user/login");
            assertTrue(sent, sent.contains("tpType=11") && sent.contains("username=fb-42"));
            assertNotNull(awaitStarted(HomeActivity.class));
        }
    }

    @Test
    public void phoneNumberGetsACodeAndTheCodeScreenOpens() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("user/sendcodeforquicklogin", "{\"result\":\"success\"}");
            Region region = region(api);
            VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class,
                    VerificationCodeActivity.newIntent(RuntimeEnvironment.getApplication(), 0, true, "", region)).setup().get();
            ((EditText) screen.findViewById(R.id.et_input)).setText("5550100");
            ((CheckBox) screen.findViewById(R.id.cb_checkbox)).setChecked(true);
            screen.findViewById(R.id.btn_send_code).performClick();

            // Only the presence of a username field is checked, not its value.
            assertTrue(api.request("user/sendcodeforquicklogin").contains("username="));
            Intent next = awaitStarted(VerificationCodeInputActivity.class);
            // The typed number and the region are passed on to the code input screen.
            assertEquals("5550100", next.getStringExtra("com.tordavia.android.EXTRA_STRING"));
            assertEquals("US", ((Region) next.getSerializableExtra("com.tordavia.android.EXTRA_REGION")).getId());
        }
    }

    @Test
    public void sixDigitCodeLogsInAndOpensHome() throws Exception {
        try (LocalApi api = api()) {
            VerificationCodeInputActivity screen = Robolectric.buildActivity(VerificationCodeInputActivity.class,
                    VerificationCodeInputActivity.newIntent(RuntimeEnvironment.getApplication(), 0, "5550100", region(api))).setup().get();
            ((EditText) screen.findViewById(R.id.et_code)).setText("123456");

            assertTrue(api.request("https/user/login").contains("validCode=123456"));
            assertNotNull(awaitStarted(HomeActivity.class));
        }
    }

    @Test
    public void emailSignUpGoesThroughCodeAndPasswordThenLogsIn() throws Exception {
        try (LocalApi api = api()) {
            api.reply("user/sendcodeforsignup", "{\"result\":\"success\"}")
                    .reply("app/submitCode", "{\"result\":\"success\"}")
                    .reply("app/register", "{\"result\":\"success\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                    .putExtra("com.tordavia.android.EXTRA_REGION", region(api));
            SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.et_sign_up)).setText("new@example.com");
            // check is the sign-up screen's tick view; it is clicked before the code is asked for.
            screen.findViewById(R.id.check).performClick();
            screen.findViewById(R.id.tv_send_code).performClick();
            assertTrue(api.request("user/sendcodeforsignup").contains("region=US"));
            // Step two, code entry, shows only after the code request is answered.
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.group_step2).getVisibility() == android.view.View.VISIBLE));

            ((EditText) screen.findViewById(R.id.et_sign_up2)).setText("4321");
            assertTrue(api.request("app/submitCode").contains("code=4321"));
            // Step three, the password fields, shows only after the code is accepted.
            assertTrue(LocalApi.await(() -> screen.findViewById(R.id.group_step3).getVisibility() == android.view.View.VISIBLE));

            ((EditText) screen.findViewById(R.id.et_password1)).setText("secret1");
            ((EditText) screen.findViewById(R.id.et_password2)).setText("secret1");
            screen.findViewById(R.id.tv_confirm).performClick();
            String register = api.request("app/register");
            // As with login, the password is sent as its Md5.
            assertTrue(register, register.contains("password=" + com.tordavia.android.utils.Md5.encode("secret1")));
            // After registering, the screen logs in by itself through the region's gateway.
            assertNotNull(api.request("https/user/login"));
            assertNotNull(awaitStarted(HomeActivity.class));
        }
    }

    @Test
    public void solvedCaptchaReturnsItsParametersToTheCaller() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The captcha page's address comes from the API, not from the app.
            api.reply("user/captcha/url", "{\"result\":\"https://captcha.example.com/page\"}");
            CaptchaWebViewActivity screen = Robolectric.buildActivity(CaptchaWebViewActivity.class).setup().get();
            android.webkit.WebView web = screen.findViewById(R.id.webview);
            // Polls until the WebView has loaded the address from the reply.
            assertTrue(LocalApi.await(() -> "https://captcha.example.com/page".equals(shadowOf(web).getLastLoadedUrl())));

            com.tordavia.android.activities.cloudservice.mode.AndroidJsMappingObject page =
                    (com.tordavia.android.activities.cloudservice.mode.AndroidJsMappingObject) shadowOf(web).getJavascriptInterface("android");
            // Called as the page would call it, with a captchaResult holding the two parameters.
            page.navigatePage(6, "{\"captchaResult\":{\"captchaParam\":\"p-1\",\"sceneId\":\"s-9\"}}");

            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // Both captcha parameters come back as result extras under CAPTCHA_PARAM and SCENE_ID.
            assertEquals("p-1", shadowOf(screen).getResultIntent().getStringExtra(CaptchaWebViewActivity.CAPTCHA_PARAM));
            assertEquals("s-9", shadowOf(screen).getResultIntent().getStringExtra(CaptchaWebViewActivity.SCENE_ID));
            assertTrue(screen.isFinishing());
        }
    }
}
