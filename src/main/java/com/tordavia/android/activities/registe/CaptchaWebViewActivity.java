/*
 * Shows a captcha page in a WebView as a dialog-style screen and returns the solved captcha to the
 * caller. The presenter is initialised first; setUpWebView stores captchaUrl, loads it, and shows
 * the view after a short delay. The page talks back through a JavaScript object registered as
 * "android": loginValidationPage parses the result and finishes with RESULT_OK and two extras.
 * Back or a close call finishes without data. Navigation is limited to http or https URLs on the
 * same host as captchaUrl.
 */
package com.tordavia.android.activities.registe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cloudservice.mode.AndroidJsMappingObject;
import com.tordavia.android.activities.registe.component.DaggerCaptchaWebViewComponent;
import com.tordavia.android.activities.registe.contract.CaptchaWebViewContract;
import com.tordavia.android.activities.registe.presenter.CaptchaWebViewPresenter;
import com.tordavia.android.app.BaseBindingActivity;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityCaptchaWebViewBinding;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaWebViewActivity extends BaseBindingActivity<ActivityCaptchaWebViewBinding, CaptchaWebViewPresenter> implements CaptchaWebViewContract.View {

    /**
     * These names serve both as JSON field names in the page's result and as result extra keys for
     * the caller.
     */
    public static final String SCENE_ID = "sceneId";
    public static final String CAPTCHA_PARAM = "captchaParam";

    /**
     * Null until setUpWebView runs; while it is empty, isCaptchaHost rejects every URL.
     */
    private String captchaUrl;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCaptchaWebViewComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_captcha_web_view;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Fade animation on entry; the same pair is applied on each close path.
        overridePendingTransition(R.anim.alpha_dialog_in, R.anim.alpha_dialog_out);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenter.initP(getActivity());
        WebSettings webSettings = mBinding.webview.getSettings();
        // Remote debugging of WebView contents is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mBinding.webview.setBackgroundColor(Color.TRANSPARENT);
        // Software rendering together with the transparent background lets the screen behind show
        // through the page.
        mBinding.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The callbacks below are exposed to page scripts under the name "android".
        mBinding.webview.addJavascriptInterface(new AndroidJsMappingObject(this, new AndroidJsMappingObject.OnJsClickListener() {
            @Override
            public void closeWebView() {
                finish();
                overridePendingTransition(R.anim.alpha_dialog_in, R.anim.alpha_dialog_out);
            }

            @Override
            public void goToDeviceHome() {

            }

            @Override
            public void back() {
                if (mBinding.webview.canGoBack()) {
                    mBinding.webview.goBack();
                } else {
                    // When there is no history to go back to, the current entry's URL decides
                    // whether to close.
                    String currentPageUrl = mBinding.webview.copyBackForwardList().getItemAtIndex(mBinding.webview.copyBackForwardList().getCurrentIndex()).getUrl();
                    if (!TextUtils.isEmpty(currentPageUrl)) {
                        TordaviaLog.d(TAG, "currentPageUrl:" + currentPageUrl);
                        // On the package selector or order list pages Back does nothing; on any
                        // other page the screen closes.
                        if (!currentPageUrl.contains("/web-bs/package-selector") && !currentPageUrl.contains("/web-bs/order/list")) {
                            finish();
                            overridePendingTransition(R.anim.alpha_dialog_in, R.anim.alpha_dialog_out);
                        }
                    }
                }
            }

            @Override
            public void loginValidationPage(String jsonString) {
                try {
                    JSONObject tempJson = new JSONObject(jsonString);
                    JSONObject obj = tempJson.getJSONObject("captchaResult");
                    String captchaParam = obj.getString(CAPTCHA_PARAM);
                    String sceneId = obj.getString(SCENE_ID);
                    TordaviaLog.d("Verify", "captchaParam = " + captchaParam);
                    TordaviaLog.d("Verify", "sceneId = " + sceneId);
                    Intent result = new Intent();
                    result.putExtra(CAPTCHA_PARAM, captchaParam);
                    result.putExtra(SCENE_ID, sceneId);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } catch (JSONException e) {
                    TordaviaLog.e("loginValidationPage", "jsonString = " + jsonString);
                    e.printStackTrace();
                }
            }
        }), "android");
        mBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own navigation in every case, so URLs that
                // fail the host check are dropped and only matching ones are reloaded here.
                if (isCaptchaHost(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

    }

    /**
     * True only for an http or https URL whose host equals captchaUrl's host, ignoring case. Port
     * and path are not compared, so the same host on another port or path passes, and a URL with a
     * different scheme fails.
     */
    private boolean isCaptchaHost(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(captchaUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(captchaUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost());
    }

    @Override
    public void setUpWebView(String url) {
        captchaUrl = url;
        TordaviaLog.d("captchaUrl = " + captchaUrl);
        mBinding.webview.loadUrl(captchaUrl);
        Handler handler = new Handler(getMainLooper());
        // The WebView is revealed 600 ms after loading starts; the check skips it if the activity
        // is finishing or destroyed by then.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    mBinding.webview.setVisibility(View.VISIBLE);
                }
            }
        }, 600);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, so the caller can tell a dismissal from a solved
        // captcha.
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.alpha_dialog_in, R.anim.alpha_dialog_out);
    }

    public Activity getActivity() {
        return this;
    }

}
