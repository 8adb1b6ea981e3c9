/*
 * Shows a remote web page inside the app and connects it to native screens, sharing and file
 * picking. The static newIntent overloads decide whether a path opens here, in PdfviewActivity or
 * in MallWebActivity. onCreate reads the options from the saved state or the launching intent, and
 * setupViews adds userId and X-Session to the path before loading it. The WebViewClient and
 * WebChromeClient callbacks share fields with the share buttons: finalUrl, title and description
 * are written when a page finishes and read when the user shares. Upload callbacks wait in fields
 * until onActivityResult delivers the picked file.
 */
package com.tordavia.android.activities.community;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.mode.AndroidJsMappingObject;
import com.tordavia.android.activities.cloudservice.mode.NavigationType;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.PetsListActivity;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.personal.PersonalDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.setting.AccountsManageActivity;
import com.tordavia.android.api.http.CertifiUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.net.URLDecoder;

/**
 * Web视图页
 */
public class WebviewActivity extends BaseActivity {

    /**
     * Request code for every file-chooser launch; onActivityResult matches on it to route the
     * picked content back to the waiting upload callback.
     */
    private final static int FILECHOOSER_RESULTCODE = 256;
    private String loadPath;
    private WebView webView;
    private String title;
    private int titleColor;
    private ProgressBar loadingProgressBar;
    /**
     * Upload callback for the older openFileChooser overloads, which take a single Uri; it is
     * cleared after one delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Upload callback from onShowFileChooser, which takes a Uri array; it takes priority over
     * mUploadMessage in onActivityResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private CallbackManager callbackManager;
    /**
     * URL of the last finished page, written in onPageFinished; the share handlers strip the
     * session and user parameters from it in place.
     */
    private String finalUrl;
    private String session_id;
    private String description= "";
    /**
     * When true, the back arrow, the title cancel button and the hardware back key all open
     * HomeActivity instead of finishing or going back in web history.
     */
    private boolean isBacktoMain = false;

    private boolean isShowBeta;
    private boolean isShowMore;

    /**
     * 创建新的Intent
     *
     * @param context  - 环境变量
     * @param loadPath - 加载的URL地址
     * @param title    - 标题
     */
    public static Intent newIntent(Context context, String title, String loadPath) {
        // A null path yields a null Intent, so callers must check the result before starting it.
        if (loadPath == null) {
            return null;
        }
        if(loadPath.endsWith(".pdf")){
            return PdfviewActivity.newIntent(context,title,loadPath);
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        return intent;
    }

    /**
     * Same routing as the two-argument overload, plus the flag that adds the beta badge to the
     * title bar.
     */
    public static Intent newIntent(Context context, String title, String loadPath,boolean isShowBeta) {
        if (loadPath == null) {
            return null;
        }
        if(loadPath.endsWith(".pdf")){
            return PdfviewActivity.newIntent(context,title,loadPath);
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        intent.putExtra("com.tordavia.android.EXTRA_SHOW_BETA",isShowBeta);
        return intent;
    }

    /**
     * Checks run in order: the substring test sends the path to MallWebActivity first, then the
     * ".pdf" test, and only then is a WebviewActivity intent built that carries both flags.
     */
    public static Intent newIntent(Context context, String title, String loadPath,boolean isShowBeta,boolean isShowMore) {
        if (loadPath == null) {
            return null;
        }
        if(loadPath.contains("youzan")){

            return MallWebActivity.newIntent(context,loadPath,title);
        }
        if(loadPath.endsWith(".pdf")){
            return PdfviewActivity.newIntent(context,title,loadPath);
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        intent.putExtra("com.tordavia.android.EXTRA_SHOW_BETA",isShowBeta);
        intent.putExtra("SHARED_WEBVIEW_MORE",isShowMore);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved bundle wins over the intent, so values changed while running,
        // such as a rewritten loadPath, survive a rotation.
        if (savedInstanceState != null) {
            loadPath = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_PATH");
            title = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_TITLE");
            titleColor = savedInstanceState.getInt("com.tordavia.android.EXTRA_TITLE_COLOR");
            isBacktoMain = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BACK_TO_MAIN", false);
            isShowBeta = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_SHOW_BETA",false);
            // The "more" flag defaults to true in both branches, so callers that use the shorter
            // overloads get it switched on.
            isShowMore = savedInstanceState.getBoolean("SHARED_WEBVIEW_MORE",true);
        } else {
            loadPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            title = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_TITLE");
            titleColor = getIntent().getIntExtra("com.tordavia.android.EXTRA_TITLE_COLOR",0);
            isBacktoMain = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BACK_TO_MAIN", false);
            isShowBeta = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_SHOW_BETA",false);
            isShowMore = getIntent().getBooleanExtra("SHARED_WEBVIEW_MORE",true);
        }

        // Created before any share menu is shown, because ShareWebPopMenu receives it and
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_webview);
        // Must run after setContentView, because it looks up iv_back and iv_shared in the inflated
        // layout.
        checkTitleView();
    }

    /**
     * Reads the PKWebStyle query parameter from loadPath. "2" hides the title bar and shows
     * floating back and share buttons over a transparent status bar. Any other non-empty value
     * restores the normal title bar. A missing or empty value leaves the views unchanged.
     */
    private void checkTitleView() {
        String params_value = (String) CommonUtils.parseGetRequestParameters(loadPath).get("PKWebStyle");
        if (!TextUtils.isEmpty(params_value)) {
            if (params_value.equals("2")) {
                titleView.getView().setVisibility(View.GONE);
                findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_shared).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_back).setOnClickListener(v -> {
                    if (isBacktoMain) {
                        startActivity(HomeActivity.class, true);
                    } else {
                        finish();
                    }
                });
                findViewById(R.id.iv_shared).setOnClickListener(v -> {
                    // Nothing is shared until onPageFinished has set finalUrl.
                    if (isEmpty(finalUrl)) return;
                    finalUrl = finalUrl.replace("&X-Session=" + session_id, "");
                    finalUrl = finalUrl.replace("&userId=" + CommonUtils.getCurrentUserId(), "");
                    finalUrl = finalUrl.replace("userId=" + CommonUtils.getCurrentUserId(), "");
                    finalUrl = finalUrl.replace("X-Session=" + session_id, "");
                    // This branch only replaces the literal "undefined"; unlike the title-bar
                    // share handler, it does not fall back to the title when the text is empty.
                    if(description.equals("undefined")){
                        description = "//？";
                    }
                    new ShareWebPopMenu(callbackManager,  WebviewActivity.this, title, finalUrl, null,description).show();
                });
                // statusWindowState 1 is set before initStatusWindowState, so the base class lays
                // the page out under the status bar; the ImmersionBar call then makes that bar
                // transparent with dark icons.
                this.statusWindowState = 1;
                initStatusWindowState();
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.gray_bg)
                        .navigationBarDarkIcon(true)
                        .init();
            } else {
                // The normal title bar is shown, the floating buttons are hidden, and
                // statusWindowState goes back to 0 before the base layout is reapplied.
                titleView.getView().setVisibility(View.VISIBLE);
                findViewById(R.id.iv_back).setVisibility(View.GONE);
                findViewById(R.id.iv_shared).setVisibility(View.GONE);
                this.statusWindowState = 0;
                initStatusWindowState();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_TITLE_COLOR", titleColor);
        outState.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        outState.putString("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        outState.putBoolean("com.tordavia.android.EXTRA_BACK_TO_MAIN", isBacktoMain);
        outState.putBoolean("com.tordavia.android.EXTRA_SHOW_BETA", isShowBeta);
        outState.putBoolean("SHARED_WEBVIEW_MORE", isShowMore);
    }

    @Override
    public void setupViews() {
        // A title colour only comes from an intent extra or saved state; a non-zero value switches
        // to a white title, a white back arrow and a coloured background.
        if(titleColor != 0){
            setTitle(title, R.color.white);
            if (isShowBeta){
                setTitleRightDrawble(getResources().getDrawable(R.drawable.icon_beta));
            }
            setTitleBackgroundColor(titleColor);
            setTitleLeftButton(R.drawable.btn_back_white);
        }
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        initWebView();
        // Any path whose text lacks "https" is passed through CommonUtils.getHttpsString before
        // the identity parameters are added.
        if (!this.loadPath.contains("https")) {
            this.loadPath = CommonUtils.getHttpsString(this.loadPath);
        }

        // The session id is read here so that the loaded URL, the logs and the share handlers all
        // use the same value.
        session_id = CommonUtils.getSysMap(this, "SHARED_SESSION_ID");
        if (!this.loadPath.contains("https")) {
            this.loadPath = CommonUtils.getHttpsString(this.loadPath);
        }

        String url ;
        // 加载地址
        if (this.loadPath.contains("?")) {
            url = this.loadPath + "&userId=" + CommonUtils.getCurrentUserId() + "&X-Session=" + session_id;
            webView.loadUrl(url);
        } else {
            url = this.loadPath + "?userId=" + CommonUtils.getCurrentUserId() + "&X-Session=" + session_id;
            webView.loadUrl(url);
        }
        // 日志中不输出会话
        TordaviaLog.d("WebUrl","请求的URL: "  + url.replace("X-Session=" + session_id, "X-Session=***"));
        // The title-bar share button is shown for every page; its handler does the same stripping
        // as the floating share button.
        setTitleRightImageViewVisiblity(View.VISIBLE);
        setTitleRightImageView(R.drawable.web_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(finalUrl)) return;
                finalUrl = finalUrl.replace("&X-Session=" + session_id,"");
                finalUrl = finalUrl.replace("&userId=" + CommonUtils.getCurrentUserId(),"");
                finalUrl = finalUrl.replace("userId=" + CommonUtils.getCurrentUserId(),"");
                finalUrl = finalUrl.replace("X-Session=" + session_id,"");
                // Unlike the floating button, this one also falls back to the title when the
                // description is empty, so the share text is never blank.
                if (isEmpty(description) || description.equals("undefined")){
                    description = title;
                }
                new ShareWebPopMenu(callbackManager,  WebviewActivity.this, title, finalUrl, null,description).show();
            }
        });
        // File downloads are handed to other apps through MyWebViewDownLoadListener instead of
        // being saved here.
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }


    /**
     * Sets the title, configures the WebView and attaches its clients and the JavaScript bridge;
     * setupViews calls it before loading the URL.
     */
    private void initWebView() {
        setTitle(title);
        if (isShowBeta){
            setTitleRightDrawble(getResources().getDrawable(R.drawable.icon_beta));

        }
        webView = (WebView) findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        // Form data and passwords are not saved by the WebView, while DOM storage and the database
        // below stay enabled for the page's scripts.
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        String userAgentStr = webSettings.getUserAgentString();

        // The fixed text is appended to the stock user agent with no separator, so pages can
        // recognise in-app requests.
        webSettings.setUserAgentString(userAgentStr + "app=wqbb");

        webSettings.setDatabaseEnabled(true);
        // Web SQL data goes in the app-private "database" directory; onExceededDatabaseQuota below
        // controls how much it may grow.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The https rewrite runs before any scheme check, so every branch below sees the
                // rewritten url.
                if (!url.contains("https")) {
                    url = CommonUtils.getHttpsString(url);
                }
                TordaviaLog.d("shouldOverrideUrlLoading url: " + url);
                // Branch for app-link schemes: when the package check passes, the link opens in a
                // new task and this screen finishes; otherwise a not-installed toast is shown. The
                // branch returns false either way, so the WebView still continues its own load.
                if (url != null && (url.startsWith("tbopen://") || url.startsWith("taobao://"))) {
                    if (CommonUtils.checkPackage("com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } else {
                        TordaviaToast.showToast( getResources().getString(R.string.Not_installed_taobao));
                    }
                    return false;
                } else if (loadPath != null && (loadPath.startsWith("tmall://") || loadPath.contains("tmall"))) {
                    if (CommonUtils.checkPackage("com.taobao.taobao")) {
                        if(loadPath.startsWith("https")){
                            loadPath = "taobao" + loadPath.substring(5);
                        } else if (loadPath.startsWith("http")) {
                            loadPath = "taobao" + loadPath.substring(4);
                        }

                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(loadPath));
                        startActivity(intent);
                        finish();
                    } else {
                        TordaviaToast.showToast( getResources().getString(R.string.Not_installed_taobao));
                    }
                    return false;
                } else if (url != null && url.startsWith("openapp.jdmobile://")) {
                    if (CommonUtils.checkPackage("com.jingdong.app.mall")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } else {
                        TordaviaToast.showToast(getResources().getString(R.string.Not_installed_jd));
                    }
                    return false;
                } else if (url != null && url.startsWith("bilibili://")) {
                    return true;
                } else if (url != null && (url.startsWith("tmall://") || url.startsWith("taobao://"))) {
                    return false;
                } else if (url != null && url.startsWith("openapp.jdmobile://")) {
                    return false;
                } else if (url != null && url.startsWith("des://")) {
                    // 页面通过 des:// 回传 description，先转义孤立的 % 再解码
                    String descUrl = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    // The regex turns a "%" that is not followed by two hex digits into "%25", so
                    // "100%" decodes to "100%" instead of making URLDecoder throw, while "%41"
                    // still decodes. Decoding also turns "+" into a space.
                    String des = URLDecoder.decode(descUrl.replace("des://",""));
                    description = des;
                    return true;
                } else if (url != null && (url.contains(".pdf?") || url.endsWith(".pdf"))) {
                    startActivity(PdfviewActivity.newIntent(WebviewActivity.this,title,url));
                    finish();
                    return true;
                }
                // Plain navigations re-apply the title style from loadPath and let the WebView
                // load the url itself.
                checkTitleView();
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TordaviaLog.d("onPageStarted url: " + url.replace("X-Session=" + session_id, "X-Session=***"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:window.location.assign('des://'+ document.getElementsByName('description')[0].content)");
                // Title and URL are taken from the finished page, so sharing uses what is on
                // screen, not the path this screen was opened with.
                title = view.getTitle();
                finalUrl = url;
                TordaviaLog.d("onPageFinished url: " + url.replace("X-Session=" + session_id, "X-Session=***"));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL decision is passed on to CertifiUtils together with the handler and the
                // page URL.
                CertifiUtils.OnCertificateOfVerification(handler, view.getUrl());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the progress bar is hidden, loading stops and the view is
                // cleared, so no partial page remains.
                setLoadingIndictorState(false);

                view.stopLoading();
                view.clearView();
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            // The openFileChooser overloads are not annotated with @Override; all of them store
            // the single-Uri callback and open a GET_CONTENT chooser. This one and the
            // one-argument form limit the picker to images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(android.content.Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // This two-argument form accepts any MIME type, unlike the other openFileChooser
            // overloads, which accept images only.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), WebviewActivity.FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A pending callback is answered with null first, so the page's earlier request
                // ends before the new one takes the field.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
                // Each time the quota is exceeded it is set to twice the estimate, for example 10
                // MB for a 5 MB estimate.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The WebChromeClient title replaces the bar title only when non-empty; blank page
                // titles keep the current one.
                if (!isEmpty(title)) {
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar hides; any lower value makes it visible again and sets the value,
                // so it reappears on the next navigation.
                if (newProgress == 100) {
                    loadingProgressBar.setVisibility(View.GONE);
                } else {
                    if (loadingProgressBar.getVisibility() == View.GONE) {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    loadingProgressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

        });

        // Exposes AndroidJsMappingObject to page scripts as window.android; its listener turns
        // page requests into closing, going back or opening native screens.
        webView.addJavascriptInterface(new AndroidJsMappingObject(this, new AndroidJsMappingObject.OnJsClickListener() {
            @Override
            public void closeWebView() {
                finish();
                overridePendingTransition(R.anim.alpha_dialog_in, R.anim.alpha_dialog_out);
            }

            @Override
            public void back() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // With no web history left, the URL of the current history entry decides
                    // whether the screen may close.
                    String currentPageUrl = webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex()).getUrl();
                    if (!TextUtils.isEmpty(currentPageUrl)) {
                        TordaviaLog.d(getClass().getSimpleName(), "currentPageUrl:" + currentPageUrl);
                        // On the package-selector and order-list paths the request is ignored and
                        // the screen stays open.
                        if(currentPageUrl.contains("/web-bs/package-selector")){
                            return;
                        }
                        if(currentPageUrl.contains("/web-bs/order/list")){
                            return;
                        }
                        finish();
                        overridePendingTransition(R.anim.alpha_dialog_in, R.anim.alpha_dialog_out);
                    }
                }
            }

            @Override
            public void goToPageByPersonalInfoChecklist(NavigationType type,String petId) {
                switch (type) {
                    // AVATAR falls through to the gender and birthday cases, so all three open
                    // PersonalDetailActivity, and only when a cached user exists.
                    case AVATAR:

                    case GENDER_DETAIL:
                    case BIRTHDAY_DETAIL:
                        Bundle bundle = new Bundle();
                        if(UserInforUtils.getUser() != null){
                            bundle.putSerializable("com.tordavia.android.EXTRA_USER_DETAIL", UserInforUtils.getUser());
                            startActivityWithData(PersonalDetailActivity.class,bundle,false);
                        }
                        break;
                    case THIRD_PARTY_ACCOUNT:
                        startActivity(AccountsManageActivity.class, false);
                        break;
                    case DEVICE_MODEL:
                        startActivity(HomeActivity.class, false);
                        break;
                    case PET_PROFILE:
                        startActivity(PetsListActivity.class, false);
                        break;
                    case TRANSACTION_INFO:

                        // Session and language are read fresh here and not from the session_id
                        // field.
                        String sessionId = CommonUtils.getSysMap(WebviewActivity.this, "SHARED_SESSION_ID");
                        String language = DataHelper.getStringSF(WebviewActivity.this, "SHARED_SETTING_LANGUAGE");
                        Intent intent = new Intent(WebviewActivity.this, CloudServiceWebViewActivity.class);
                        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", D4shUtils.getStatusBarHeight(WebviewActivity.this.getWindow()));
                        // Example: with server H, session S and language L the path becomes
                        // "H?token=S&pageType=order-list&language=L". The status-bar height goes
                        // along as an extra.
                        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", CommonUtils.getH5Server(WebviewActivity.this)+"?"+"token="+sessionId + "&" +"pageType="+"order-list" + "&" +"language="+language);
                        startActivity(intent);
                        break;
                }
            }
        }), "android");
    }

    private void setLoadingIndictorState(boolean start) {
        // Only called from onReceivedError with false, so it only hides the bar; onProgressChanged
        // handles showing it.
        loadingProgressBar.setVisibility(start ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSizeChange(boolean sizeChanged, int w, int h) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((LinearLayout)findViewById(R.id.view)).removeView(webView);
        // The WebView is detached from its LinearLayout parent and its child views are removed
        // before destroy() is called.
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the callbackManager passed to ShareWebPopMenu, so it sees every
        // activity result before the file-chooser check.
        if (callbackManager != null){

            callbackManager.onActivityResult(requestCode,resultCode,data);
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The array callback is answered with the parsed result, which is null on cancel, and
            // then cleared so the next onShowFileChooser starts fresh.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mFilePathCallback = null;
                return;
            }
            // Without a pending single-Uri callback there is nothing to answer.
            if (null == mUploadMessage)
                return;

            Uri uri = null;
            // A cancelled pick or missing data sends null, which ends the page's request with no
            // file.
            if (data != null && resultCode == RESULT_OK) {
                uri = data.getData();
            }

            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    @Override
    public void cancel(View view) {
        // Handles the title-bar back button; going home replaces the default cancel whenever
        // isBacktoMain is set.
        if (isBacktoMain) {
            startActivity(HomeActivity.class, true);
        } else {
            super.cancel(view);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With isBacktoMain the back key always opens HomeActivity and never walks web history.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isBacktoMain) {
            startActivity(HomeActivity.class, true);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            // Back goes to the previous page when history has more than one entry; otherwise the
            // key goes to the default handling, which normally closes the screen.
            if (webView.canGoBack() && webBackForwardList.getSize() > 1) {
                webView.goBack();
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public class MyWebViewDownLoadListener implements DownloadListener {

        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is opened with ACTION_VIEW so another app can fetch it; if no app
            // can handle it, the failure is only logged.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                TordaviaLog.d("onDownloadStart no activity for download url");
            }
        }
    }

}
