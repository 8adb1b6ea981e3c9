/*
 * Shows one policy document in a WebView and lets the user agree to it or refuse it. The policy
 * type comes from the launch intent or from saved state. It picks the page URL, the title, the
 * stored agreement flag that drives the label, and the presenter call made on confirm. The
 * bottom-sheet choice goes through agree or notAllow to the presenter. Its subSuccess or error
 * callback stores the result and redraws the label through updatePrivacy. Refusing type 2 or 3
 * needs an extra confirmation, and a reported refusal then unregisters the push token and logs the
 * user out. The web client also captures the page's description meta tag and final URL for the
 * share menu.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.im.TordaviaIoTManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.PdfviewActivity;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.cs.CsUtils;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.doctor.utils.DoctorUtils;
import com.tordavia.android.activities.home.utils.PrivacyAgreementUtils;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerPrivacyComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PrivacyContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PrivacyPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.PushTokenRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;

@SuppressLint("NonConstantResourceId")
public class PrivacyActivity extends BaseActivity<PrivacyPresenter> implements PrivacyContract.View, View.OnClickListener {

    ImageView ibBack;
    ProgressBar loadingProgressBar;
    WebView webView;

    TextView tvTitle;
    TextView tvPrivacyTitle;
    TextView tvPrivacy;
    ImageView moreImg;

    /**
     * Page loaded at startup, chosen from type; finalUrl tracks the last page that finished
     * loading.
     */
    private String url;

    private String title;
    /**
     * 0 is the device-linked page, and 1, 2 and 3 each select their own policy. Values above 3
     * load the same page as 0 but have no agreed check and no agree or refuse call.
     */
    private int type;
    private long deviceId;
    private int deviceType;
    /**
     * Pending choice in the bottom sheet; it is reset from flag every time the sheet is built.
     */
    private boolean selectAgree;
    /**
     * 1 when the stored state is agreed, 2 otherwise; only updatePrivacy sets it.
     */
    private int flag;

    private String session_id;

    private ShareWebPopMenu shareWebPopMenu;

    /**
     * Filled by the web client callbacks and read by shareUrl; both stay empty until a page
     * finishes.
     */
    private String finalUrl = "";
    private String description = "";

    /**
     * Created on the first refusal of type 2 or 3 and reused afterwards.
     */
    private NormalCenterTipWindow notAllowDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPrivacyComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        loadingProgressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);

        tvPrivacy = findViewById(R.id.tv_privacy);
        tvPrivacyTitle = findViewById(R.id.tv_privacy_name);
        tvTitle = findViewById(R.id.tv_title);
        moreImg = findViewById(R.id.more);
        tvPrivacy.setOnClickListener(this);
        moreImg.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound before anything below touches them.
        initViews();
        // Saved state uses the same keys as the intent extras, so a recreated activity keeps its
        // policy and device.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            type = savedInstanceState.getInt("com.tordavia.android.EXTRA_POLICY_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            type = getIntent().getIntExtra("com.tordavia.android.EXTRA_POLICY_TYPE", 0);
        }

        // Type 0 leaves both title views with their layout text; title is later replaced by the
        // page title in onPageFinished.
        if (type == 1) {
            tvPrivacyTitle.setText(getString(R.string.Inquiry_Policy));
            tvTitle.setText(getString(R.string.Inquiry_Policy));
            title = getString(R.string.Inquiry_Policy);
        } else if (type == 2) {
            tvPrivacyTitle.setText(getString(R.string.Settings_user_aggreement));
            tvTitle.setText(getString(R.string.Settings_user_aggreement));
            title = getString(R.string.Settings_user_aggreement);
        } else if (type == 3) {
            tvPrivacyTitle.setText(getString(R.string.Privacy_policy));
            tvTitle.setText(getString(R.string.Privacy_policy));
            title = getString(R.string.Privacy_policy);
        }
        // Stored session id, used only by shareUrl to strip it from the shared link.
        session_id = CommonUtils.getSysMap(PrivacyActivity.this, "SHARED_SESSION_ID");

        // Clients are installed before loadUrl so the first load already goes through these
        // callbacks.
        initWebView();
        // Goes back in web history while it holds more than one entry, otherwise closes the
        // screen.
        ibBack.setOnClickListener(v -> {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            if (webView.canGoBack() && mWebBackForwardList.getSize() > 1) {
                webView.goBack();
            } else {
                finish();
            }
        });

        // Any type outside 0..3 falls back to the same key as type 0.
        if (type == 0) {
            url = ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol");
        } else if (type == 1) {
            url = ApiTools.getWebUrlByKey("medical_privacy_protocol");
        } else if (type == 2) {
            url = ApiTools.getWebUrlByKey("user_agreement");
        } else if (type == 3) {
            url = ApiTools.getWebUrlByKey("policy");
        } else {
            url = ApiTools.getWebUrlByKey("Co_Creation_Privacy_Protocol");
        }
        webView.loadUrl(url);

        // The label shows the stored state before the user acts.
        updatePrivacy();
    }

    /**
     * Reads the stored agreement for the current type; despite the local name, true means already
     * agreed. flag, selectAgree and the label are set together. Called at start, after every
     * presenter result, and when the refusal confirmation is cancelled, so the screen returns to
     * the stored state.
     */
    private void updatePrivacy() {
        boolean isShowNotAllow = false;
        if (type == 0) {
            isShowNotAllow = AuditDataUtil.getInstance().agreeAiPrivacy(deviceType, deviceId);
        } else if (type == 1) {
            isShowNotAllow = DoctorUtils.getInstance().isAgreePrivacy(this);
        } else if (type == 2) {
            isShowNotAllow = PrivacyAgreementUtils.getInstance().isAgreeUserPrivacy();
        } else if (type == 3) {
            isShowNotAllow = PrivacyAgreementUtils.getInstance().isAgreePrivacy();
        }
        if (isShowNotAllow) {
            flag = 1;
            selectAgree = true;
        } else {
            flag = 2;
            selectAgree = false;
        }
        if (isShowNotAllow) {
            tvPrivacy.setText(getString(R.string.Privacy_policy_agreed));
        } else {
            tvPrivacy.setText(getString(R.string.Not_allowed));
        }
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        // Appends a fixed marker to the default user agent with no separator.
        ws.setUserAgentString(ws.getUserAgentString() + "app=wqbb");

        ws.setDatabaseEnabled(true);
        // Web database lives in an app-private directory named "database"; mode 0 is
        // Context.MODE_PRIVATE.
        ws.setDatabasePath(getApplicationContext().getDir("database", 0)
                .getPath());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Hides progress and blanks the view so the WebView's own error page does not stay
                // visible.
                loadingProgressBar.setVisibility(View.GONE);
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!url.contains("alipay")) {
                    view.loadUrl("javascript:window.location.assign('des://'+ document.getElementsByName('description')[0].content)");
                }
                // Kept for the PDF viewer title and for the share menu.
                title = view.getTitle();
                finalUrl = url;
                TordaviaLog.d("onPageFinished url: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL without "https" anywhere in it is rewritten by getHttpsString before the
                // checks below.
                if (!url.contains("https")) {
                    url = CommonUtils.getHttpsString(url);
                }
                TordaviaLog.d("shouldOverrideUrlLoading url: " + url);
                if (url != null && url.startsWith("des://")) {
                    String content = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    description = URLDecoder.decode(content.replace("des://", ""));
                    return true;
                } else if ((url != null) && (url.contains(".pdf?")
                        || url.endsWith(".pdf"))) {
                    startActivity(PdfviewActivity.newIntent(PrivacyActivity.this, title, url));
                    finish();
                    return true;
                } else {
                    view.loadUrl(url);
                }
                return false;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Hidden at 100; any lower value shows it again, so a later navigation redisplays
                // progress.
                if (progress == 100) {
                    loadingProgressBar.setVisibility(View.GONE);
                } else {
                    if (loadingProgressBar.getVisibility() == View.GONE) {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    loadingProgressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
    }

    private void showPrivacyDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View dialogView = getDialogView(dialog);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Builds the sheet with two images acting as a radio pair. It starts from flag, so it opens on
     * the stored state rather than on an earlier unconfirmed tap. Cancel dismisses without calling
     * the presenter.
     */
    private View getDialogView(BottomSheetDialog dialog) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> dialog.dismiss());

        ImageView select_0 = v.findViewById(R.id.iv_sure);
        ImageView select_1 = v.findViewById(R.id.iv_not_allow);
        selectAgree = flag == 1;
        if (flag == 1) {
            select_0.setImageResource(R.drawable.checkbox_checked_blue);
            select_1.setImageResource(R.drawable.checkbox_normal);
        } else {
            select_1.setImageResource(R.drawable.checkbox_checked_blue);
            select_0.setImageResource(R.drawable.checkbox_normal);
        }
        select_0.setOnClickListener(view -> {
            selectAgree = true;
            select_0.setImageResource(R.drawable.checkbox_checked_blue);
            select_1.setImageResource(R.drawable.checkbox_normal);
        });
        select_1.setOnClickListener(view -> {
            selectAgree = false;

            select_0.setImageResource(R.drawable.checkbox_normal);
            select_1.setImageResource(R.drawable.checkbox_checked_blue);
        });
        // Confirm acts on the final selectAgree and then dismisses in either case.
        v.findViewById(R.id.tv_sure).setOnClickListener(view -> {
            if (selectAgree) {
                agree();
            } else {
                notAllow();
            }
            dialog.dismiss();
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> dialog.dismiss());
        return v;
    }

    /**
     * Types 2 and 3 share agreePrivacyAgreement: the user-agreement number goes first and the
     * privacy number second, with -1 in the other slot. The last argument is 1 here and 2 from the
     * refusal confirmation. Types 0 and 1 have their own accept calls, and values above 3 do
     * nothing.
     */
    private void agree() {
        if (type == 0) {
            mPresenter.acceptPrivacy();
        } else if (type == 1) {
            mPresenter.acceptMedicalPrivacy();
        } else if (type == 2) {
            mPresenter.agreePrivacyAgreement(PrivacyAgreementUtils.getInstance().getAgreeUserPrivacyNo(), -1, 1);
        } else if (type == 3) {
            mPresenter.agreePrivacyAgreement(-1, PrivacyAgreementUtils.getInstance().getAgreePrivacyNo(), 1);
        }
    }

    /**
     * Types 0 and 1 refuse at once, while types 2 and 3 go through a confirmation first; a
     * confirmed refusal of these later leads to logout in subSuccess.
     */
    private void notAllow() {
        if (type == 0) {
            mPresenter.refusedPrivacy();
        } else if (type == 1) {
            mPresenter.refuseMedicalPrivacy();
        } else if (type == 2 || type == 3) {
            showNotAllowDialog();
        }
    }

    /**
     * Built once with the application context and reused. It is shown only when not already
     * showing, so repeated taps do not stack it.
     */
    private void showNotAllowDialog() {
        if (notAllowDialog == null) {
            notAllowDialog = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (type == 2) {
                        mPresenter.agreePrivacyAgreement(PrivacyAgreementUtils.getInstance().getAgreeUserPrivacyNo(), -1, 2);
                    } else if (type == 3) {
                        mPresenter.agreePrivacyAgreement(-1, PrivacyAgreementUtils.getInstance().getAgreePrivacyNo(), 2);
                    }
                    notAllowDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    // Cancel sends nothing, so the label and flag are reset from the stored value.
                    updatePrivacy();
                }
            }, null, getString(R.string.Cancel_authority));
            notAllowDialog.setSelectText(getString(R.string.Cancel), getString(R.string.Comfirm_cancel));
        }
        if (!notAllowDialog.isShowing()) {
            notAllowDialog.show(getWindow().getDecorView());
        }
    }

    /**
     * Sets no policy type, so initData reads 0 and shows the device-linked page.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Sets no device extras, so deviceId and deviceType read as 0.
     */
    public static Intent newIntent(Context context, int policyType) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_POLICY_TYPE", policyType);
        return intent;
    }


    /**
     * Same keys as the intent extras, so initData restores from either source.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_POLICY_TYPE", type);
    }

    /**
     * On failure the label and flag are restored from the stored state.
     */
    @Override
    public void onAgreePrivacyAgreementError() {
        updatePrivacy();
    }

    /**
     * Stores the result for the current type, then refreshes the label. For type 0, device types
     * 28 and 29 each also refresh their own device data util. A refusal of type 2 or 3 starts
     * push-token unregistration, which ends in logout.
     */
    @Override
    public void subSuccess(boolean isAgree) {
        if (type == 0) {
            AuditDataUtil.getInstance().saveNotAllowAudit(this, isAgree);
            if (deviceType == 28) {
                T7DataUtils.getInstance().notifyT7Update(deviceId, 11, "PrivacyActivity");
            } else if (deviceType == 29) {
                W7hDataUtils.getInstance().updateRecord(deviceId, W7hDataUtils.getInstance().getRecord(deviceId));
            }
        } else if (type == 1) {
            DoctorUtils.getInstance().setIsAgreePrivacy(this, isAgree);
        } else if (type == 2) {
            PrivacyAgreementUtils.getInstance().setIsAgreeUserPrivacy(isAgree);
            if (!isAgree) {
                unregisterPushToken();
            }
        } else if (type == 3) {
            PrivacyAgreementUtils.getInstance().setIsAgreePrivacy(isAgree);
            if (!isAgree) {
                unregisterPushToken();
            }
        }
        updatePrivacy();
    }

    /**
     * Shows a loading dialog and posts the unregister request. doLogout sits in onFinish, not
     * onSuccess, so it does not depend on the response body.
     */
    private void unregisterPushToken() {
        LoadDialog.show(this);
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_UNREGISTER_PUSH_TOKEN, new AsyncHttpRespHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                doLogout();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult come from the handler base class; the result is checked
                // only for logging.
                PushTokenRsp info = gson.fromJson(responseResult, PushTokenRsp.class);
                if (info.getError() == null && "success".equals(info.getResult())) {
                    TordaviaLog.d("unregisterPushToken success");
                }
            }
        }, false);

    }

    /**
     * Clears the session and its HTTP header, cached account and shop data, and preferences. It
     * then broadcasts logout locally, opens the login screen without animation and stops the IoT
     * manager. Finally it blanks the cached device list, whose key joins the family id and user
     * id, and closes.
     */
    private void doLogout() {
        CsUtils.getInstance().logout(PrivacyActivity.this);
        CommonUtils.addSysMap(PrivacyActivity.this, "SHARED_SESSION_ID", "");
        AsyncHttpUtil.addHttpHeader("X-Session", "");
        DeviceCenterUtils.resetInfoWhileLogout();
        ShopifyUtils.clearAll();
        CommonUtils.logoutClearSp(PrivacyActivity.this);
        LocalBroadcastManager.getInstance(PrivacyActivity.this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_LOGOUT"));
        startActivity(new Intent(PrivacyActivity.this, NormalLoginActivity.class));
        overridePendingTransition(0, 0);
        TordaviaIoTManager.getInstance().stop();
        DataHelper.setStringSF(PrivacyActivity.this, "SP_DEVICE_LIST" + FamilyUtils.getInstance().getCurrentFamilyId(CommonUtils.getAppContext()) + CommonUtils.getCurrentUserId(), "");
        ColorUtils.clearAllPetColor();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * tv_privacy opens the choice sheet; more opens the share menu.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_privacy) {
            showPrivacyDialog();
        } else if (view.getId() == R.id.more) {
            shareUrl();
        }
    }

    /**
     * Strips session and user-id parameters before sharing, removing the "&" forms first. Example:
     * "p?userId=7&X-Session=ab" becomes "p?userId=7" and then "p?".
     */
    private void shareUrl() {
        finalUrl = finalUrl.replace("&X-Session=" + session_id, "");
        finalUrl = finalUrl.replace("&userId=" + CommonUtils.getCurrentUserId(), "");
        finalUrl = finalUrl.replace("userId=" + CommonUtils.getCurrentUserId(), "");
        finalUrl = finalUrl.replace("X-Session=" + session_id, "");
        // The string "undefined" from the injected script is treated as no description.
        if (description.equals("undefined")) {
            description = "";
        }
        // The menu is built on the first tap with the title, finalUrl and description of that
        // moment; later taps reuse it unchanged.
        if (null == shareWebPopMenu) {
            CallbackManager callbackManager = CallbackManager.Factory.create();
            shareWebPopMenu = new ShareWebPopMenu(callbackManager, this, title, finalUrl, null, description);
        }
        if (!shareWebPopMenu.isShowing()) {
            shareWebPopMenu.show();
        }
    }
}
