/*
 * Runs the login screen. It settles on a region, sets up the Facebook sign-in, the
 * verification-code, account and sign-up entries, and a looping background video. initData fills
 * mRegion first from saved state or the launch intent, then from a stored JSON preference, and
 * otherwise sends the user to region selection. The Facebook button needs the policy checkbox
 * ticked; if it is not, a consent popup ticks it on agreement and starts the sign-in. The SDK
 * callback asks the Graph API for the email, builds a parameter map and passes it to startLogin,
 * which either routes to region registration or opens the home screen. mRegion is shared by every
 * login route and is updated by the region picker result and by refreshRegionGateway.
 */
package com.tordavia.android.activities.registe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.pet.PetRegisterFirstPartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.SpannableStringWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.Base64Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ScreenUtils;
import com.tordavia.android.activities.registe.component.DaggerNormalLoginComponent;
import com.tordavia.android.activities.registe.contract.NormalLoginContract;
import com.tordavia.android.activities.registe.mode.FaceBookResult;
import com.tordavia.android.activities.registe.mode.TwitterResult;
import com.tordavia.android.activities.registe.presenter.NormalLoginPresenter;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.RegionServicesRsp;
import com.tordavia.android.model.Region;
import com.tordavia.android.model.SerMap;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LoginUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.ShareHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.MyVideoView;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Also serves as the click listener for the space, region and sign-up views registered in
 * initViews; the Facebook, verification-code and account-login views get their own lambdas in
 * initData.
 */
public class NormalLoginActivity extends BaseActivity<NormalLoginPresenter> implements NormalLoginContract.View, View.OnClickListener {


    private TextView tvVerificationCodeLogin;
    private TextView tvAccountLogin;
    private ImageButton ibFacebook;
    private TextView tvRegion;
    private TextView tvPolicy;
    private ImageView ivTordaviaIcon;
    private CheckBox cbCheckbox;
    private LinearLayout llPolicy;
    private MyVideoView vLoginVideo;
    private ImageView ivFirstFrame;

    /**
     * Restored from saved state or the intent, but initData sets it back to false before applying
     * it to the checkbox, so the box starts unticked.
     */
    private boolean isChecked;
    /**
     * Carried across recreation through onSaveInstanceState and defaults to true when the launch
     * intent lacks the extra.
     */
    private boolean canGoBack = true;

    //twitter login
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;
    /**
     * Request code for RegionMainActivity; onActivityResult takes the returned region and makes
     * its gateway the API base URL.
     */
    public static final int REQUEST_REGION = 4662;
    /**
     * Action of the broadcast sent after every successful login, carrying the session id, base
     * gateway and user id as extras.
     */
    public static final String BROADCAST_MSG_LOGIN = "com.tordavia.android.login";
    /**
     * Region that every login route receives; it can be null only on the path where initData has
     * already finished the activity.
     */
    private Region mRegion;
    /**
     * Created in initFaceBook; handleFacebookResult forwards results to it only after it exists.
     */
    private CallbackManager callbackManager;
    /**
     * Filled from the Graph "me" response and sent Base64-encoded in the login parameters.
     */
    private String email = "";
    /**
     * Built lazily on the first call to openLoginPolicyWindow and reused after that, so the spans
     * are built once.
     */
    private SpannableStringWindow spannableStringWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this view and injects mPresenter, which initData uses
        // later.
        DaggerNormalLoginComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the entry animation, then asks the application's app manager to kill background
        // activities, passing this one.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
        ((BaseApplication)getApplication()).getAppComponent().appManager().killAllBackground(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_normal_login;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones initData reads, so the flags and region survive recreation.
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isChecked);
        outState.putBoolean("com.tordavia.android.EXTRA_CAN_GO_BACK", canGoBack);
        outState.putSerializable("com.tordavia.android.EXTRA_REGION", mRegion);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ScreenUtils.getInstance().setTopFullScreen(NormalLoginActivity.this);
        // Saved state wins over the intent, so a recreated screen keeps the region the user picked
        // rather than the one it was launched with.
        if (savedInstanceState != null) {
            isChecked = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            canGoBack = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_CAN_GO_BACK");
            mRegion = (Region) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_REGION");
        } else {
            isChecked = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            canGoBack = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_CAN_GO_BACK", true);
            mRegion = (Region) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_REGION");
        }
        if (mRegion == null) {
            // Falls back to the region last saved as JSON; getStringSF returning null or empty
            // makes Gson return null and leads to the region picker.
            mRegion = new Gson().fromJson(DataHelper.getStringSF(this, "ACCOUNT_REGION_STRING"), Region.class);
            if (mRegion == null) {
                // With no region anywhere, the user must choose one first; execution still
                // continues through initViews, and the null checks below skip region-dependent
                // setup.
                startActivity(new Intent(this, AccountSelectRegionActivity.class));
                finish();
            } else {
                // A stored region may carry an outdated gateway, so it is re-fetched from the
                // server asynchronously while the screen builds.
                refreshRegionGateway();
            }
        }

        // Must run before any listener or text is set below, because it assigns every view field.
        initViews();


        isChecked = false;
        if (mRegion != null) {
            tvRegion.setText(mRegion.getName());
        }
        //状态栏透明和间距处理
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.gray_bg)
                .navigationBarDarkIcon(true)
                .init();


        // The presenter is injected in setupActivityComponent, which must have run before this
        // line.
        mPresenter.init(this);
        setTitle("");
        cbCheckbox.setChecked(isChecked);
        // Only the zh_CN locale gets the localized logo; every other locale falls back to the
        // English one.
        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(this))) {
            ivTordaviaIcon.setImageResource(R.drawable.img_login_logo);
        } else {
            ivTordaviaIcon.setImageResource(R.drawable.img_login_logo_en);
        }
        // Third-party sign-in needs consent: with the box ticked it goes straight to
        // loginPlatform, otherwise the consent popup opens and continues the login only if the
        // user agrees.
        ibFacebook.setOnClickListener(view -> {
            if (cbCheckbox.isChecked()){
                loginPlatform();
            } else {
                openLoginPolicyWindow();
            }
        });
        initFaceBook();
        tvVerificationCodeLogin.setOnClickListener(view -> {
            // Passes the live checkbox state and the current region; the 0 and empty string are
            // passed through unchanged.
            launchActivity(VerificationCodeActivity.newIntent(this, 0, cbCheckbox.isChecked(), "", mRegion));
        });
        tvAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account-login screen gets only the region, not the consent state.
                Intent intent = new Intent(NormalLoginActivity.this, AccountLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_REGION",mRegion);
                intent.putExtras(bundle);
                //跳转页面
                startActivity(intent);
            }
        });
        iniPrivacy();

        initPlayerView();
    }

    /**
     * 登录提示
     */
    private void openLoginPolicyWindow() {
        if (spannableStringWindow == null) {

            // The sentence is tip1 + privacy policy + "、" + 《agreement》 + tip2; each link range is
            // then found in it by indexOf.
            String loginTopTitle = getString(R.string.Login_policy_tip1) + getString(R.string.Tordavia_privacy_policy) + "、" +
                    "《" + getString(R.string.Settings_user_aggreement) + "》" + getString(R.string.Login_policy_tip2);
            SpannableString spannableString = new SpannableString(loginTopTitle);
            // indexOf returns the first occurrence, so if tip1 were 6 characters and the policy
            // title 4, the span would cover 6 to 10.
            int tordaViaPrivacyPolicyIndex = loginTopTitle.indexOf(getString(R.string.Tordavia_privacy_policy));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), tordaViaPrivacyPolicyIndex, tordaViaPrivacyPolicyIndex + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickTordaViaClick = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
                }
            };
            spannableString.setSpan(clickTordaViaClick, tordaViaPrivacyPolicyIndex, tordaViaPrivacyPolicyIndex + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int protocolIndex = loginTopTitle.indexOf("《" + getString(R.string.Settings_user_aggreement) + "》");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), protocolIndex, protocolIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickProtocolClick = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.login_new_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    startWebViewActivity(ApiTools.getWebUrlByKey("user_agreement"), getString(R.string.Settings_user_aggreement));
                }
            };
            spannableString.setSpan(clickProtocolClick, protocolIndex, protocolIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringWindow = new SpannableStringWindow(this, new SpannableStringWindow.OnClickOk() {
                @Override
                public void onOkCLick() {
                    // Agreeing counts as ticking the checkbox, so the login goes ahead without a
                    // second tap.
                    cbCheckbox.setChecked(true);
                    spannableStringWindow.dismiss();
                    loginPlatform();
                }

                @Override
                public void onCancelClick() {

                }
            }, getResources().getString(R.string.Login_policy_title), spannableString);
            spannableStringWindow.setSelectText(getResources().getString(R.string.Not_agree), getResources().getString(R.string.Agree_continue));

        }

        // Guards against stacking a second copy when the Facebook button is tapped while the popup
        // is still open.
        if (spannableStringWindow != null && !spannableStringWindow.isShowing()) {
            spannableStringWindow.show(getWindow().getDecorView());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareHelper sees every result first, whatever the request code.
        ShareHelper.dealWithOnActivityResult(this,requestCode,resultCode,data);
        if (requestCode == DEFAULT_AUTH_REQUEST_CODE) {
            // This result is not handled here; it is posted on EventBus as a TwitterResult for its
            // subscribers.
            EventBus.getDefault().post(new TwitterResult(requestCode, resultCode, data));
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4660:
                    // After request 4660 succeeds, pet registration starts with VIEW_FROM 1 under
                    // request code 4661, whose result this switch does not handle.
                    Intent intent = new Intent(this, PetRegisterFirstPartActivity.class);
                    intent.putExtra("com.tordavia.android.VIEW_FROM", 1);
                    startActivityForResult(intent, 4661);
                    overridePendingTransition(R.anim.slide_none,R.anim.slide_none);
                    break;
                case REQUEST_REGION:
                    // A RESULT_OK from the region picker is expected to carry the region extra;
                    // the gateway becomes the base URL at once, so later calls go to that region's
                    // server.
                    mRegion = (Region) data.getSerializableExtra("com.tordavia.android.EXTRA_REGION");
                    ApiTools.setApiBaseUrl(mRegion.getGateway());
                    tvRegion.setText(mRegion.getName());
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // Plain view lookups; the three views at the end share this activity's onClick.
        tvVerificationCodeLogin = (TextView) findViewById(R.id.tv_verification_code_login);
        tvAccountLogin = (TextView) findViewById(R.id.tv_account_login);
        ibFacebook = (ImageButton) findViewById(R.id.ib_facebook);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvPolicy = (TextView) findViewById(R.id.tv_policy);
        ivTordaviaIcon = (ImageView) findViewById(R.id.iv_tordavia_icon);
        cbCheckbox = (CheckBox) findViewById(R.id.cb_checkbox);
        llPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        vLoginVideo = (MyVideoView) findViewById(R.id.v_login_video);
        ivFirstFrame = (ImageView) findViewById(R.id.iv_first_frame);
        findViewById(R.id.tv_space).setOnClickListener(this);
        findViewById(R.id.tv_region).setOnClickListener(this);
        findViewById(R.id.tv_sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_space) {
            // Tapping the space next to the checkbox toggles it as well.
            cbCheckbox.setChecked(!cbCheckbox.isChecked());
        } else if (v.getId() == R.id.tv_region) {
            Intent intent = new Intent(this, RegionMainActivity.class);
            // The current region is sent only when known, so the picker can show it as the
            // preselected entry.
            if (mRegion != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_REGION", mRegion);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, REQUEST_REGION);
        } else if (v.getId() == R.id.tv_sign_up) {
            Intent intent = new Intent(this, SignUpActivity.class);
            // mRegion may be null here; the sign-up screen receives whatever is current.
            intent.putExtra("com.tordavia.android.EXTRA_REGION", mRegion);
            startActivity(new Intent(intent));
        }
    }

    /**
     * Sets only the consent flag; the region then comes from the stored preference and canGoBack
     * defaults to true.
     */
    public static Intent newIntent(Context packageContext, boolean isChecked) {
        Intent intent = new Intent(packageContext, NormalLoginActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isChecked);
        return intent;
    }

    private void initFaceBook() {
        callbackManager = CallbackManager.Factory.create();
        // Registers on the LoginManager singleton; results reach this callback only after they are
        // fed to callbackManager through handleFacebookResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        (object, response) -> {
                            // A null Graph object means the profile could not be read, so the
                            // loading dialog is closed and an authorization-failed toast is shown.
                            if (object == null) {
                                LoadDialog.dismissDialog();
                                TordaviaToast.showTopToast(NormalLoginActivity.this, getResources().getString(R.string.Authorization_failed), R.drawable.top_toast_error_icon, 1);
                                return;
                            }
                            email = object.optString("email");
                            Log.d("tordavia123", email);
                            Map<String, Object> tpInfo = new HashMap<String, Object>();
                            HashMap<String, String> params = new HashMap<>();
                            // The token goes inside the tpInfo JSON, while the Facebook user id is
                            // sent as the username.
                            tpInfo.put("accessToken", accessToken.getToken());
                            params.put("tpType", "11");
                            params.put("email", Base64Utils.encodeForServer(email));
                            params.put("username", accessToken.getUserId());
                            params.put("tpInfo", JSONUtils.mapToJsonStr(tpInfo));
                            params.put("client", CommonUtils.getClientInfor("tordavia-android"));
                            params.put("encrypt", "1");
                            // The parameters use the fixed tpType "11" and encrypt "1" and include
                            // the stored old version, so the server can match this client.
                            params.put("oldVersion", CommonUtils.getSysMap(NormalLoginActivity.this, "SHARED_OLD_VERSION"));
                            startLogin(params);

                        });
                Bundle parameters = new Bundle();
                // Only the email field is requested, which matches the "email" permission asked
                // for in loginPlatform.
                parameters.putString("fields", "email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                LoadDialog.dismissDialog();
            }

            @Override
            public void onError(FacebookException exception) {
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(NormalLoginActivity.this, getResources().getString(R.string.Authorization_failed), R.drawable.top_toast_error_icon, 1);
                // After an authorization error, any cached token is logged out so that the next
                // attempt starts a fresh authorization.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    // EventBus组件 订阅Facebook 结果返回
    @Subscriber
    public void handleFacebookResult(FaceBookResult facebookResult) {
        // Facebook results arrive as EventBus events rather than through onActivityResult; the
        // null check drops events that arrive before initFaceBook has run.
        if (callbackManager != null) {
            callbackManager.onActivityResult(facebookResult.getRequestCode(), facebookResult.getResultCode(), facebookResult.getData());
        }
    }

    public void loginPlatform() {
        // Opens the SDK login flow with profile and email read permissions; the result comes back
        // through the callback registered in initFaceBook.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

    }


    public void startLogin(HashMap<String, String> map) {
        // LoginUtils runs the server login with the given parameters and region and reports back
        // through these three callbacks.
        new LoginUtils(this, new LoginUtils.LoginResultListener() {
            @Override
            public void onSuccess() {
                // Success without a stored session id means the account still needs a region, so
                // the original parameters travel in a SerMap to RegionMainActivity and this screen
                // stays open.
                if (CommonUtils.isEmpty(CommonUtils.getSysMap(NormalLoginActivity.this, "SHARED_SESSION_ID"))) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", true);
                    bundle.putBoolean("com.tordavia.android.EXTRA_INFO_BOOLEAN", true);
                    SerMap serMap = new SerMap();
                    serMap.setMap(map);
                    bundle.putSerializable("params", serMap);
                    startActivityWithData(RegionMainActivity.class, bundle, false);
                } else {
                    // Dismissing can throw IllegalArgumentException, for example when the dialog's
                    // window is already gone, and it is ignored so that navigation still happens.
                    try {
                        LoadDialog.dismissDialog();
                    } catch (IllegalArgumentException e) {
                    }
                    // The stored user name is cleared before going home.
                    CommonUtils.addSysMap(NormalLoginActivity.this, "SHARED_USER_NAME", "");
                    entryMainHome();
                }

                // Sent after both success branches, so the broadcast also goes out when the
                // session id is empty.
                Intent mIntent = new Intent();
                mIntent.setAction(BROADCAST_MSG_LOGIN);
                mIntent.setPackage("com.tordavia.mate");
                mIntent.putExtra("SHARED_SESSION_ID", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                mIntent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));//获取基础域名
                mIntent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                sendBroadcast(mIntent);
            }

            @Override
            public void onFailed(String msg) {
                // String failures close the loading dialog and show the message as an error toast.
                LoadDialog.dismissDialog();
                TordaviaToast.showTopToast(NormalLoginActivity.this, msg, R.drawable.top_toast_error_icon, 1);
            }

            @Override
            public void onFailed(ErrorInfor mError) {
                // Only error code 170 shows a popup with the server message; other codes get no
                // feedback from this handler.
                if (mError.getCode() == 170){
                    NewIKnowWindow window = new NewIKnowWindow(NormalLoginActivity.this, getResources().getString(R.string.Attention),
                            mError.getMsg(), null, getString(R.string.OK));
                    window.show(getWindow().getDecorView());
                }
            }
        }, map, mRegion).start();
    }

    /**
     * Only called from initData after mRegion has been loaded from the preference, so mRegion is
     * non-null here.
     */
    public void refreshRegionGateway() {
        String url = ApiTools.PASSPORT_REGIONSERVERS;
        AsyncHttpUtil.post(url, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // responseResult is read after super.onSuccess, which runs first.
                RegionServicesRsp data = gson.fromJson(responseResult, RegionServicesRsp.class);
                if (data.getError() == null) {
                    if (data.getResult() != null) {
                        if (data.getResult().getList() != null && data.getResult().getList().size() > 0) {
                            for (Region region : data.getResult().getList()) {
                                // Matches by region id, copies the fresh gateway and saves the
                                // whole region back to the preference, so the next launch starts
                                // with the updated value.
                                if (region.getId().equals(mRegion.getId())) {
                                    mRegion.setGateway(region.getGateway());
                                    String tempRegionString = new Gson().toJson(mRegion);
                                    DataHelper.setStringSF(NormalLoginActivity.this, "ACCOUNT_REGION_STRING", tempRegionString);
                                    break;
                                }
                            }
                            // Runs even when no id matched, in which case the base URL uses the
                            // stored gateway unchanged.
                            ApiTools.setApiBaseUrl(mRegion.getGateway());
                        }
                    } else {
                        // With no result object the stored gateway is applied as is; a response
                        // carrying an error changes nothing.
                        ApiTools.setApiBaseUrl(mRegion.getGateway());
                    }
                }
            }
        });
    }

    private void entryMainHome() {
        Intent intent = new Intent();
        // A local broadcast announces the user change before the home screen opens.
        intent.setAction("com.tordavia.android.changeUser");
        LocalBroadcastManager.getInstance(NormalLoginActivity.this).sendBroadcast(intent);
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.push_right_in,R.anim.slide_none);
        // Goes through the overridden finish, so the exit animation set there also plays.
        finish();
    }

    private void iniPrivacy() {
        // 用户协议
        String policyStr = "《" + getString(R.string.Settings_user_aggreement) + "》";
        // The template is filled with the policy title, the 《agreement》 text and an empty third
        // argument.
        String temp = getString(R.string.Register_agree_policy, getString(R.string.Tordavia_privacy_policy), policyStr, "");

        // Swaps the last character for "。"; for example "Agree A and 《B》." becomes "Agree A and
        // 《B》。".
        String userStr = temp.substring(0, temp.length() - 1) + "。";

        SpannableString sp = new SpannableString(userStr);

        // Formatting the same template with empty arguments and removing punctuation leaves only
        // the surrounding words, which become a span that toggles the checkbox.
        String clickClear = getString(R.string.Register_agree_policy, "", "", "").replace(",", "").replace(".",
                "").replace("。", "").replace("，", "").trim();

        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.gray)); //设置字体颜色
                ds.setUnderlineText(false); //去掉字体下划线
            }

            @Override
            public void onClick(View view) {
                cbCheckbox.setChecked(!cbCheckbox.isChecked());
            }
        }, userStr.indexOf(clickClear) < 0 ? 0 : userStr.indexOf(clickClear), userStr.indexOf(clickClear) + clickClear.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int tordaViaPrivacyPolicyIndex = userStr.indexOf(getString(R.string.Tordavia_privacy_policy));
        // Math.max keeps the start index from going below zero when the title is missing.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), Math.max(tordaViaPrivacyPolicyIndex, 0), tordaViaPrivacyPolicyIndex + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickTordaViaClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                startWebViewActivity(ApiTools.getWebUrlByKey("policy"), getString(R.string.Privacy_policy));
            }
        };
        sp.setSpan(clickTordaViaClick, Math.max(tordaViaPrivacyPolicyIndex, 0), tordaViaPrivacyPolicyIndex + getString(R.string.Tordavia_privacy_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 用户协议
        int protocolIndex = userStr.indexOf(policyStr);
        TordaviaLog.d("userStr", userStr);
        TordaviaLog.d("userStr", policyStr);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3378F8")), Math.max(protocolIndex, 0), protocolIndex + ("《" + getString(R.string.Settings_user_aggreement) + "》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickProtocolClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_new_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                startWebViewActivity(ApiTools.getWebUrlByKey("user_agreement"), getString(R.string.Settings_user_aggreement));
            }
        };
        sp.setSpan(clickProtocolClick, Math.max(protocolIndex, 0), protocolIndex + policyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops links from flashing when tapped; LinkMovementMethod is
        // needed for the ClickableSpans to receive touches at all.
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        tvPolicy.setText(sp);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startWebViewActivity(String url, String title) {
        // Shared by both link spans and the popup links; WebviewActivity receives the title and
        // URL.
        launchActivity(WebviewActivity.newIntent(this, title, url));
    }

    @Override
    public void finish() {
        super.finish();
        // Applied to every finish call, including the no-region redirect and entryMainHome.
        overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Wrapped in runOnUiThread so the presenter can call it from any thread.
        runOnUiThread(()->TordaviaToast.showShortToast(this, message));

    }

    @Override
    public void hideLoading() {
       // Wrapped in runOnUiThread so the presenter can call it from any thread.
       runOnUiThread(()-> LoadDialog.dismissDialog());

    }

    @Override
    public void onResume() {
        super.onResume();
        //重新进入 应该取消勾选
        if (cbCheckbox != null){
            // Every return to this screen unticks consent, so the user has to agree again before
            // using third-party login.
            cbCheckbox.setChecked(false);
        }
    }

    private void initPlayerView() {
        // Plays a video bundled as a raw resource, addressed by an android.resource URI.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.login_video;
        vLoginVideo.setVideoPath(uri);
        vLoginVideo.start();
        //播放器加载完成监听
        vLoginVideo.setOnPreparedListener(mp -> {
            //隐藏第一帧
            ivFirstFrame.setVisibility(View.GONE);
        });
        //播放器播放结束监听
        vLoginVideo.setOnCompletionListener(mp -> {
            //重新从头开始播
            vLoginVideo.seekTo(0);
            // Restarting from zero when playback ends makes the video loop.
            vLoginVideo.start();
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        //停止播放
        if (vLoginVideo != null) {
            // Playback stops whenever the screen leaves the foreground.
            vLoginVideo.stopPlayback();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        //重新进入 播放src
        vLoginVideo.seekTo(0);
        // Coming back from the stopped state replays the video from the beginning.
        vLoginVideo.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //播放器等销毁
        if (vLoginVideo != null) {
            // Stops playback again on destroy in case the view is still playing.
            vLoginVideo.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole app process instead of returning to a previous screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 用于Activity跳转，并携带数据(Bundle：键值对)
     *
     * @param cls
     * @param bundle
     * @param isFinish
     */
    public void startActivityWithData(Class<?> cls, Bundle bundle, boolean isFinish) {
        // The bundle's extras are copied onto the intent; isFinish decides whether this screen
        // closes after the launch.
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        if (isFinish)
            finish();
    }
}
