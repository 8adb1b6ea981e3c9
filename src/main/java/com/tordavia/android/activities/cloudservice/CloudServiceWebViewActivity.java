package com.tordavia.android.activities.cloudservice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.card.CardCenterActivity;
import com.tordavia.android.activities.cloudservice.component.DaggerCloudServiceWebViewComponent;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;
import com.tordavia.android.activities.cloudservice.mode.AndroidJsMappingObject;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceUpdateMsg;
import com.tordavia.android.activities.cloudservice.mode.ExitCloudServiceWebViewMsg;
import com.tordavia.android.activities.cloudservice.module.CloudServiceWebViewModule;
import com.tordavia.android.activities.cloudservice.presenter.CloudServiceWebViewPresenter;
import com.tordavia.android.activities.home.mode.StartCsEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hHomeActivity;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CloudServiceWebViewActivity extends BaseActivity<CloudServiceWebViewPresenter> implements CloudServiceWebViewContract.View {

    /**
     * Request code shared by the three openFileChooser overloads and onActivityResult, so only
     * chooser results reach the pending upload callback.
     */
    private final static int FILECHOOSER_RESULTCODE = 256;
    /**
     * Message.what value that MyHandler maps to clearWebViewHistory.
     */
    public static final int CLEAR_WEB_VIEW_HISTORY = 1;
    private WebView webView;
    private String loadPath;
    private String title;
    /**
     * URL prefixes from CommonUtils.getThirdPartyAppSchemas; a link starting with any of them is
     * handed to another app instead of loading here.
     */
    private List<String> schemaList = new ArrayList<>();
    private String description = "";
    private String finalUrl = "";
    private boolean isBacktoMain = false;
    private int statusBarHeight;
    /**
     * Zero until a "&deviceId=" value is parsed from loadPath; seeServiceDetail treats zero as no
     * device.
     */
    private long deviceId;
    /**
     * -1 means no recognised device type was parsed; otherwise one of the codes set by the switch
     * in initData.
     */
    private int deviceType = -1;
    /**
     * Pending file-upload callback; only one is held, so a new chooser request replaces an
     * unanswered one.
     */
    private ValueCallback<Uri> mUploadMessage;
    private int titleColor;
    private MyHandler myHandler;


    /**
     * Puts only the path and title extras, so titleColor reads as 0, isBacktoMain as false and
     * statusBarHeight as 30dp converted to pixels in initData.
     */
    public static Intent newIntent(Context context,String title,String loadPath) {
        Intent intent = new Intent(context, CloudServiceWebViewActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCloudServiceWebViewComponent
                .builder()
                .appComponent(appComponent)
                .cloudServiceWebViewModule(new CloudServiceWebViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cloud_service_webview; //设置用于渲染视图界面的布局文件 id
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        // The presenter is given this activity before any field is read.
        mPresenter.initParam(this);
        // A saved bundle takes precedence over the Intent, so a recreated activity restores the
        // loadPath saved in onSaveInstanceState, which already carries the appVersion parameter.
        if (savedInstanceState != null)
        {
            loadPath = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_PATH");
            title = savedInstanceState.getString("com.tordavia.android.EXTRA_LOAD_TITLE");
            titleColor = savedInstanceState.getInt("com.tordavia.android.EXTRA_TITLE_COLOR");
            isBacktoMain = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BACK_TO_MAIN", false);
            // When no value was stored, the fallback is 30dp converted to pixels for this screen's
            // density.
            statusBarHeight = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER", ArmsUtils.dip2px(this, 30));
        } else {
            loadPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_PATH");
            title = getIntent().getStringExtra("com.tordavia.android.EXTRA_LOAD_TITLE");
            titleColor = getIntent().getIntExtra("com.tordavia.android.EXTRA_TITLE_COLOR", 0);
            isBacktoMain = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BACK_TO_MAIN", false);
            statusBarHeight = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", ArmsUtils.dip2px(this, 30));
        }
        schemaList = CommonUtils.getThirdPartyAppSchemas(this);
        // The ids are taken by plain text search. For "...&deviceId=42&deviceType=T6&x=1", indexOf
        // plus 10 skips the ten characters of "&deviceId=", split("&")[0] gives "42", and the same
        // steps with 12 for "&deviceType=" give "T6". The deviceId value must be a decimal long,
        // or parseLong throws NumberFormatException.
        if (loadPath.contains("&deviceId=")){
            deviceId = Long.parseLong(loadPath.substring(loadPath.indexOf("&deviceId=") + 10).split("&")[0]);
            TordaviaLog.d(TAG,"get deviceId by url,deviceId is "+deviceId);

            String deviceTypeStr = loadPath.substring(loadPath.indexOf("&deviceType=") + 12).split("&")[0];
            // Maps the type text to the numeric codes that goToDeviceHome switches on, e.g. "T6"
            // gives 27 and "D4sh" gives 25; unknown text keeps deviceType at -1.
            switch (deviceTypeStr){
                case "T6":
                    deviceType = 27;
                    break;
                case "D4H":
                case "D4h":
                    deviceType = 26;
                    break;
                case "W7H":
                case "W7h":
                    deviceType = 29;
                    break;
                case "T7":
                    deviceType = 28;
                    break;
                case "T5":
                    deviceType = 21;
                    break;
                case "D4SH":
                case "D4sh":
                    deviceType = 25;
                    break;
                default:
                    break;
            }
        }
        // The version is appended only on a fresh start; a restored loadPath already has it, so
        // appending again would repeat the parameter on every recreation.
        if (savedInstanceState == null) {
            loadPath = loadPath + "&appVersion=" + DeviceUtils.getVersionName(this);
        }
        setupViews();
        // Weak-reference handler; it only reaches the activity through CLEAR_WEB_VIEW_HISTORY
        // messages.
        myHandler = new MyHandler(this);
    }
    /**
     * 保存当前状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_TITLE_COLOR", titleColor);
        outState.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
        outState.putString("com.tordavia.android.EXTRA_LOAD_TITLE", title);
        outState.putBoolean("com.tordavia.android.EXTRA_BACK_TO_MAIN", isBacktoMain);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", statusBarHeight);
    }

    /**
     * initWebView must run first because it assigns webView, which loadUrl and setDownloadListener
     * then use.
     */
    public void setupViews() {
        initWebView();
        TordaviaLog.d("跳转url:" + loadPath);
        webView.loadUrl(loadPath);
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        // Callbacks the page calls through the JavaScript object registered below as "android".
        AndroidJsMappingObject androidJsMappingObject = new AndroidJsMappingObject(this, new AndroidJsMappingObject.OnJsClickListener() {
            @Override
            public void closeWebView() {
                finish();
            }

            @Override
            public void back() {
                // When no history is left, the screen closes unless the current URL contains
                // /web-bs/package-selector or /web-bs/order/list; on those pages a scripted back
                // with empty history does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WebHistoryItem currentItem = webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex());
                    String currentUrl = currentItem.getUrl();
                    if (!TextUtils.isEmpty(currentUrl)) {
                        TordaviaLog.d(TAG,"currentPageUrl:" + currentUrl);
                        if(!currentUrl.contains("/web-bs/package-selector") && !currentUrl.contains("/web-bs/order/list")) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void loginValidationPage(String message) {
            }

            @Override
            public void mineCloudService() { //进入服务管理
                Intent intent = new Intent(CloudServiceWebViewActivity.this, ServiceManagementActivity.class);
                launchActivity(intent);
            }

            @Override
            public void tordaviaCustomerService() { //进入“联系客服”页面
                // Fetches or creates the chat item for the customer-service id so its unread count
                // can be cleared before the chat opens.
                ChatItem csChatItem = ChatUtils.getChatItemOrCreate(CommonUtils.getCurrentUserId(), ChatUtils.convertJIDtoDatabaseId("system.api.cs"));
                //用于处理消息计数
                ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
                // Moves the service chat's unread count out of the user's total: with 5 unread
                // overall and 2 in this chat, the center becomes 3 and the chat 0. Both records
                // are saved and a local broadcast tells listeners to refresh. With no unread
                // messages nothing is written.
                if (csChatItem.getNewMsgCount() > 0) {
                    chatCenter.setNewMsgCount(chatCenter.getNewMsgCount() - csChatItem.getNewMsgCount());
                    csChatItem.setNewMsgCount(0);
                    SugarRecord.save(csChatItem);
                    SugarRecord.save(chatCenter);
                    Intent intent = new Intent("com.tordavia.android.updateMsg");
                    LocalBroadcastManager.getInstance(CloudServiceWebViewActivity.this).sendBroadcast(intent);
                }
                // The chat screen itself is opened by whichever subscriber handles StartCsEvent.
                EventBus.getDefault().post(new StartCsEvent());
            }

            @Override
            public void seeServiceDetail() { //查看详情

                // Both ids must have been parsed from loadPath for the presenter lookup; otherwise
                // the general service management list opens.
                if (deviceId != 0 && deviceType != -1){
                    mPresenter.getServiceByDeviceId(deviceType,deviceId);
                }else {
                    Intent intent = new Intent(CloudServiceWebViewActivity.this, ServiceManagementActivity.class);
                    launchActivity(intent);
                }

            }

            @Override
            public void goToDeviceHome() {
                // Each known code opens its device home screen and then closes this screen with
                // killMyself. Codes 25 and 26 share D4shHomeActivity, which gets 0 for 25 and 1
                // for 26. Any other code, including -1, does nothing.
                if (deviceType != -1){
                    switch (deviceType){
                        case 21:
                            launchActivity(T5HomeActivity.newIntent(CloudServiceWebViewActivity.this,deviceId,deviceType));
                            killMyself();
                            break;
                        case 27: //T6
                            launchActivity(T6HomeActivity.newIntent(CloudServiceWebViewActivity.this,deviceId,deviceType));
                            killMyself();
                            break;
                        case 28: //T7
                            launchActivity(T7HomeActivity.newIntent(CloudServiceWebViewActivity.this,deviceId,deviceType));
                            killMyself();
                            break;
                        case 25: //D4sh
                        case 26: //D4H
                            launchActivity(D4shHomeActivity.newIntent(CloudServiceWebViewActivity.this, deviceId,
                                    deviceType == 25 ? 0 : 1));
                            killMyself();
                            break;
                        case 29: //W7H
                            launchActivity(W7hHomeActivity.newIntent(CloudServiceWebViewActivity.this, deviceId));
                            killMyself();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void goToExchangeCenter(String url) { //进入兑换中心
                launchActivity(CardCenterActivity.newIntent(CloudServiceWebViewActivity.this,url,null));
            }
        });
        // Page scripts reach the callbacks above as window.android.
        webView.addJavascriptInterface(androidJsMappingObject, "android");
        webSettings.setSupportZoom(false);    //不支持缩放
        webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);    //不保存表单数据
        webSettings.setSavePassword(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // Keeps the default user-agent and appends the app=wqbb marker to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "app=wqbb");

        //启用数据库
        webSettings.setDatabaseEnabled(true);
        // WebView database files go in a private application directory named database.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                TordaviaLog.d("====","view.getUrl:" + view.getUrl() + ",url:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TordaviaLog.d(TAG,"shouldOverrideUrlLoading url: " + url);

                // Checks are made in order and the first match decides. A known third-party schema
                // is opened in a new task and counts as handled even if no app answers, in which
                // case the error is only logged.
                if (schemaList.size() > 0) {
                    for (String schema : schemaList) {
                        if (url != null && url.startsWith(schema)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                TordaviaLog.e(TAG,"app not found even after checkPackage.");
                            }
                            return true;
                        }
                    }
                }

                // For these store schemes the app is launched and this screen finished when
                // CommonUtils.checkPackage finds the package; otherwise a toast is shown.
                // Returning false lets the WebView also process the URL.
                if (url != null && (url.startsWith("tbopen://") || url.startsWith("taobao://"))) {
                    if (CommonUtils.checkPackage("com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } else {
                        TordaviaToast.showToast(getResources().getString(R.string.Not_installed_taobao));
                    }
                    return false;
                }

                if (loadPath != null && (loadPath.startsWith("tmall://") || loadPath.contains("tmall"))) {
                    if (CommonUtils.checkPackage("com.taobao.taobao")) {
                        if (loadPath.startsWith("https")) {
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
                        TordaviaToast.showToast(getResources().getString(R.string.Not_installed_taobao));
                    }
                    return false;
                }


                // Same pattern for this scheme: launch and finish when the package is installed,
                // else a toast; false is returned either way.
                if (url != null && url.startsWith("openapp.jdmobile://")) {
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
                }



                // Links with this scheme are swallowed: nothing opens.
                if (url != null && url.startsWith("bilibili://")) {
                    return true;
                }

                if (url != null && (url.startsWith("tmall://") || url.startsWith("taobao://"))) {
                    return false;
                }


                if (url != null && url.startsWith("openapp.jdmobile://")) {
                    return false;
                }

                // Catches the URL built by the script in onPageFinished. Any % not followed by two
                // hex digits becomes %25 so URLDecoder does not throw: "50% off" becomes "50%25
                // off" and decodes back to "50% off". URLDecoder also turns + into a space.
                // Returning true stops any navigation.
                if (url != null && url.startsWith("des://")) {
                    String tempJsCall = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    description = URLDecoder.decode(tempJsCall.replace("des://", ""));
                    return true;
                }

                // The link is sent through ACTION_VIEW only when the package has a launch intent;
                // true is returned either way, so the WebView never loads it.
                if (url != null && url.startsWith("weixin://")) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (launchIntent != null) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        TordaviaToast.showToast(getResources().getString(R.string.Not_installed_weixin));
                    }
                    return true;
                }

                // Every other URL is loaded in this same WebView, so links do not open an outside
                // browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TordaviaLog.d(TAG,"pageStart,url：" + (url == null ? "null" : url));
                // Resets the container's top padding before each page shows.
                autoTopPadding(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:window.location.assign" +
                        "('des://'+ document.getElementsByName('description')[0].content)");
                // Keeps the title and URL of the most recently finished page.
                title = view.getTitle();
                finalUrl = url;
                TordaviaLog.d("onPageFinished url: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the loading indicator, stops loading and clears the view so a partial page
                // is not left on screen.
                setLoadingIndictorState(false);
                TordaviaLog.d(TAG, "errorCode:" + errorCode + "description:" + description + "failingUrl:" + failingUrl);
                view.stopLoading();// 停止加载
                view.clearView();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // These overloads carry no @Override because WebChromeClient's public API does not
            // declare them; they are only reached if the WebView runtime calls methods with these
            // signatures. Each stores the callback and opens a chooser whose result comes back in
            // onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // This overload ignores acceptType and allows any file type; the other two request
                // only images.
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String
                    acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
                // Grants twice the estimated size, e.g. 10 MB when 5 MB is estimated.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading indicator shows while progress is below 100 and hides at exactly
                // 100.
                if (newProgress == 100) {
                    hideLoading();
                } else {
                    showLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Maps a boolean onto showLoading or hideLoading.
     */
    private void setLoadingIndictorState(boolean visable) {
        if (visable) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Does not download the file itself; it hands the download URL to whichever app handles
     * ACTION_VIEW for it.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {

        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String
                mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(), because destroy() expects a
        // WebView that is no longer in the view hierarchy.
        LinearLayout linearLayout = findViewById(R.id.view);
        linearLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on every pause, not only on exit; the update message carries deviceType, which is
        // -1 when no device was parsed.
        EventBus.getDefault().post(new ExitCloudServiceWebViewMsg());
        EventBus.getDefault().post(new CloudServiceUpdateMsg(deviceType));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled chooser or missing data passes null, so the page's pending file request
            // still gets an answer. The callback is cleared afterwards so it is never answered
            // twice.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Resets the padding using the current history entry, then steps back in page history
            // if possible. Only when no history is left does the default key handling run.
            WebHistoryItem item = webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex());
            if (item != null) {
                String url = item.getUrl();
                TordaviaLog.d(TAG,"currentPageUrl:" + url);
                autoTopPadding(url);
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back one page when there is history; with none it does nothing.
     */
    private void backToHistory() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * The url argument is ignored; the top padding is always set to 0.
     */
    private void autoTopPadding(String url) {
        setPageTopPadding(0);
    }


    private void setPageTopPadding(int paddingPixel) {
        LinearLayout mainView = findViewById(R.id.view);
        mainView.setPadding(0, paddingPixel, 0, 0);

    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * finished activity in memory.
     */
    public static class MyHandler extends Handler {
        public WeakReference<Activity> activityWeakReference;

        public MyHandler(Activity activity) {
            this.activityWeakReference = new WeakReference<> (activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case CLEAR_WEB_VIEW_HISTORY:
                    ((CloudServiceWebViewActivity) activityWeakReference.get()).clearWebViewHistory();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes the WebView's back/forward history, so canGoBack is false until the user navigates
     * again.
     */
    public void clearWebViewHistory(){
        webView.clearHistory();
    }
}
