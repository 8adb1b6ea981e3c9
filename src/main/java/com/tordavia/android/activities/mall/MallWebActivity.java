/*
 * Shows a web page inside the app for the mall section, with its own back, forward,
 * close-or-refresh and share buttons. The address comes from the launching intent or from saved
 * state, is moved from http to https, and gets the current user id and session appended before
 * loading. WebView callbacks keep finalUrl, the load state and the button icons current.
 * File-upload requests open a system picker, and the result returns through onActivityResult.
 * Downloads go to an external viewer, and on destroy the WebView is detached and destroyed.
 */
package com.tordavia.android.activities.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.community.widget.ShareWebPopMenu;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class MallWebActivity extends BaseActivity {

    private WebView webView;

    private ImageButton ibBack;
    private ImageButton ibClose;
    private ImageButton ibForward;
    private ImageButton ibShare;

    /**
     * Address given by the caller; setupViews may rewrite it to https, but the user id and session
     * are only added to the loaded string, never stored here.
     */
    private String loadPath;
    private String title;
    private int titleColor;
    private String description = "";

    private ProgressBar loadingProgressBar;
    /**
     * Last address the WebView started loading; the refresh button reloads it and share sends it
     * with the session removed.
     */
    private String finalUrl = "";

    /**
     * Pending upload callback for the older single-file chooser overloads; cleared once
     * onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; when set, onActivityResult answers it before
     * mUploadMessage.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * One request code shared by every chooser path, so onActivityResult tells them apart only by
     * which callback is non-null.
     */
    private final static int FILECHOOSER_RESULTCODE = 256;

    private CallbackManager callbackManager;

    //是否返回到主页事件
    private boolean isBacktoMain = false;

    private boolean isFinishLoad = false;//页面是否加载完毕

    /**
     * Sets only the path and title extras, so a screen started this way gets titleColor 0 (default
     * title bar) and isBacktoMain false.
     */
    public static Intent newIntent(Context context, String loadPath, String title) {
        Intent intent = new Intent(context, MallWebActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        return intent;
    }

    /**
     * Creation time in milliseconds, used by onDestroy to work out how long the screen was open.
     */
    private long initTime = 0;
    /**
     * Saved state wins over the intent, so the same address, title, colour and back-to-main flag
     * come back after the system recreates the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            loadPath = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_PATH");
            title = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_TITLE");
            titleColor = savedInstanceState.getInt("com.tordavia.android.EXTRA_TITLE_COLOR");
            isBacktoMain =savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BACK_TO_MAIN",false);
        } else {
            loadPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            title = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_TITLE");
            titleColor = getIntent().getIntExtra("com.tordavia.android.EXTRA_TITLE_COLOR", 0);
            isBacktoMain = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BACK_TO_MAIN",false);
        }
        // A missing or empty path ends the screen, because there is nothing to load.
        if (loadPath == null || loadPath.isEmpty()) {
            finish();
        }
        finalUrl = loadPath;
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_ad_webview);
        initTime=System.currentTimeMillis();
    }

    /**
     * Writes the same keys that onCreate reads, so a recreated activity sees the values it had
     * before.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_TITLE_COLOR", titleColor);
        outState.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        outState.putString("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        outState.putBoolean("com.tordavia.android.EXTRA_BACK_TO_MAIN",isBacktoMain);
    }

    /**
     * Runs after the layout is set, because initWebView looks up the views in it; the URL is
     * loaded only once the WebView is set up.
     */
    @Override
    public void setupViews() {

        // A title colour of 0 means none was given, so the default title styling stays.
        if (titleColor != 0) {
            setTitle(title, R.color.white);
            setTitleBackgroundColor(titleColor);
            setTitleLeftButton(R.drawable.btn_back_white);
        }
        loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        initWebView();
        if (loadPath == null) {
            finish();
            return;
        } else {
            String session = CommonUtils.getSysMap(this, "SHARED_SESSION_ID");
            if (loadPath != null && loadPath.startsWith("http://")) {
                loadPath = CommonUtils.getHttpsString(loadPath);
            }

            if (loadPath.contains("?")) {
                webView.loadUrl(loadPath + "&userId=" + CommonUtils.getCurrentUserId() + "&X-Session=" + session);
            } else {
                webView.loadUrl(loadPath + "?userId=" + CommonUtils.getCurrentUserId() + "&X-Session=" + session);
            }
        }

        setTitleRightImageViewVisiblity(View.VISIBLE);
        setTitleRightImageView(R.drawable.email_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceUtils.startToEmail2(MallWebActivity.this);
            }
        });

        // Downloads are not handled inside the WebView; MyWebViewDownLoadListener passes them on
        // to another app.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

    }

    /**
     * Must run before any URL is loaded: it binds the toolbar buttons and installs the settings
     * and clients that track finalUrl and the load progress.
     */
    private void initWebView() {

        setTitle(title);
        webView = (WebView) findViewById(R.id.webview);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibClose = (ImageButton) findViewById(R.id.ib_close);
        ibForward = (ImageButton) findViewById(R.id.ib_forward);
        ibShare = (ImageButton) findViewById(R.id.ib_share);
        webView.setVerticalScrollBarEnabled(false);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        ibForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        // The same button closes or refreshes. While a page is loading it goes back; after
        // progress reaches 100 it reloads finalUrl, as the icon set in onProgressChanged shows.
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFinishLoad) {
                    webView.loadUrl(finalUrl);
                }else{
                    webView.goBack();
                }
            }
        });
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The shared link is finalUrl with userId and X-Session removed, so the session
                 // value is not passed on.
                 new ShareWebPopMenu(callbackManager, MallWebActivity.this,title, stripSession(finalUrl), null, description).show();
            }
        });
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        //Zoom web view contents
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //set full layout
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);


        webSettings.setDomStorageEnabled(true);
        // The marker is appended straight after the existing agent string, with no separator
        // added.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "app=wqbb");

        // Database storage is kept in an app-private "database" directory.
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records every page start, including redirects and link clicks, so finalUrl
                // always follows the page currently shown.
                finalUrl = url;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // The openFileChooser overloads are not part of the public WebChromeClient API, so
            // they carry no @Override; older WebView versions call them by name.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MallWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                MallWebActivity.this.startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                MallWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), MallWebActivity.FILECHOOSER_RESULTCODE);
            }

            // Any earlier pending callback is answered with null first, so the page waiting on it
            // is not left hanging when a new picker opens.
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                MallWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), MallWebActivity.FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView the callback will be answered later, from
                // onActivityResult.
                return true;
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                long currentQuota, long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                        estimatedSize, totalUsedQuota, quotaUpdater);
                // Grants twice the estimated size; for example, an estimate of 1000 bytes sets the
                // quota to 2000.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a non-empty page title replaces the screen title, so the one passed in
                // stays until the page supplies its own.
                if (!isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page counts as loaded: the close button becomes refresh, the progress
                // bar hides, and the back and forward icons show whether history allows each move.
                if (newProgress == 100) {
                    ShopifyUtils.setIsHaveEnterWeb(true);
                    ibClose.setImageResource(R.drawable.blue_refresh_icon);
                    isFinishLoad = true;
                    loadingProgressBar.setVisibility(View.GONE);
                    if(webView.canGoForward())
                    {
                        ibForward.setImageResource(R.drawable.forward_clickable_icon);
                    }
                    else{
                        ibForward.setImageResource(R.drawable.forward_unclickable_icon);
                    }

                    if(webView.canGoBack())
                    {
                        ibBack.setImageResource(R.drawable.back_clickable_icon);
                    }
                    else{
                        ibBack.setImageResource(R.drawable.back_unclickable_icon);
                    }
                } else {
                    // Any lower value marks the page as loading again, so the close button goes
                    // back instead of reloading.
                    isFinishLoad = false;
                    ibClose.setImageResource(R.drawable.blue_close_icon);
                    if (loadingProgressBar.getVisibility() == View.GONE) {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                    loadingProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    /**
     * Hands each download URL to whatever app handles ACTION_VIEW for it, instead of downloading
     * inside the WebView.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {

        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    private void setLoadingIndictorState(boolean state) {
        loadingProgressBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * The loaded address carries the user id and session in its query; a shared link leaves both
     * out and keeps the other parameters.
     */
    private static String stripSession(String url) {
        if (url == null) {
            return null;
        }
        // Opaque URIs such as "mailto:x" and addresses with no query are returned as they are,
        // because there is nothing to strip.
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQuery() == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"userId".equals(name) && !"X-Session".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Steps back through the WebView history first, and closes the screen only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Seconds the screen was open, measured from initTime set in onCreate.
        int times=(int) ((System.currentTimeMillis()-initTime)/1000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("durations",calcTime(times));

        // The WebView is removed from its parent layout before destroy(), so no view still holds
        // it when it is torn down.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.view);//获取xml中布局的id
        linearLayout.removeView(webView);//将webview移除
        webView.removeAllViews();//清除webview的所有的视图
        webView.destroy();//销毁webview
    }

    /**
     * Reports only the largest unit once a full hour has passed: 3725 gives "1h". Below an hour it
     * joins minutes and seconds, so 125 gives "2min5s" and 60 gives "1min". An input of 0 gives an
     * empty string.
     */
    public String calcTime(int onTime) {

        int hour = onTime / 60 / 60 ;
        int min = onTime /60%60 ;
        int second = onTime%60;
        return hour > 0 ? hour+"h" :
                ("" + (min > 0 ? min+"min": "") +
                        (second > 0 ? second +"s" : ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The Facebook callback manager sees every result first, so share results reach it before
        // the file chooser code runs.
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The array callback from onShowFileChooser is answered first, with parseResult
            // turning a cancelled pick into null.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mFilePathCallback = null;
                return;
            }
            if (null == this.mUploadMessage) {
                return;
            }
            Uri result = null;
            // A cancelled pick or a missing intent sends null, so the page learns that no file was
            // chosen.
            if (intent == null || resultCode != Activity.RESULT_OK) {
                result = null;
            } else {
                result = intent.getData();
            }

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * When the screen was opened with the back-to-main flag, the title-bar back button opens
     * HomeActivity instead of the default cancel.
     */
    @Override
    public void cancel(View view) {
        if (isBacktoMain){
            startActivity(HomeActivity.class,true);
        }else{
            super.cancel(view);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        // Only the key-down of Back is taken, and only when isBacktoMain is set; otherwise the
        // event goes on normally and reaches onBackPressed's history handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isBacktoMain){
                startActivity(HomeActivity.class,true);
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onSizeChange(boolean shown, int w, int h) {

    }
}
