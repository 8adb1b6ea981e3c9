package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.PdfviewActivity;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6LearnMoreComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LearnMoreContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LearnMorePresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6LearnMoreActivity extends BaseActivity<T6LearnMorePresenter> implements T6LearnMoreContract.View {
    private ImageButton ibBack;
    private TextView tvSetting;
    private ImageButton ibSetting;

    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private WebView webView;
    private TextView tvContactCustomerService;
    private String title;
    /**
     * Page address taken from the launch extra and loaded once in initData.
     */
    private String loadPath;
    private String url;


    /**
     * 注入到Component中
     *
     * @param appComponent
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and this view, then injects this
        // activity's members, including the presenter.
        DaggerT6LearnMoreComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_learn_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because every following line uses the fields that initViews
        // fills.
        initViews();
        // The localized label gets a trailing " >" so it reads as a link.
        tvContactCustomerService.setText(getResources().getString(R.string.Contact_tordavia_service) + " >");
        tvContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this activity as the context to ServiceUtils.startToEmail.
                ServiceUtils.startToEmail(T6LearnMoreActivity.this);
            }
        });
        ibBack.setOnClickListener(view -> killMyself());
        // Settings and clients are installed before loadUrl below, so the first page load already
        // goes through the routing client and the script hook.
        initWebView();
        // These keys match the ones newIntent writes; a launch without them yields null for both
        // values.
        loadPath = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        title = getIntent().getStringExtra("com.tordavia.android.EXTRA_RECORD_TITLE");

        webView.loadUrl(loadPath);
        setTitle(title);
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        tvSetting = findViewById(R.id.tv_setting);
        ibSetting = findViewById(R.id.ib_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        tvContactCustomerService = findViewById(R.id.tv_contact_customer_service);
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on, or the description-reading script injected in onPageFinished
        // cannot run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // A wide viewport combined with overview mode lays the page out at its viewport width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Form data and passwords typed into the page are not stored by the WebView.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // LOAD_DEFAULT serves cached resources according to normal HTTP cache rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        String oldUserAgent = webSettings.getUserAgentString();
        // Appends a fixed marker to the default user-agent string, so every request from this
        // WebView carries it.
        webSettings.setUserAgentString(oldUserAgent + "app=wqbb");

        webSettings.setDatabaseEnabled(true);
        // Web database files go to a private app directory named "database", which getDir creates
        // if it does not exist.
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        webView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlPage) {
                        // A URL without "https" is passed through CommonUtils.getHttpsString
                        // before matching, so every check below sees the rewritten form.
                        if (!urlPage.contains("https")) {
                            urlPage = CommonUtils.getHttpsString(urlPage);
                        }
                        TordaviaLog.d("shouldOverrideUrlLoading url: " + urlPage);
                        if (urlPage.startsWith("des://")) {
                            return true;
                        }
                        // For this store's app-scheme links, the external app opens only when its
                        // package is installed; otherwise a toast is shown. Either way, returning
                        // false leaves the URL to the WebView.
                        if (urlPage != null && (urlPage.startsWith("tbopen://") || urlPage.startsWith("taobao://"))) {
                            if (CommonUtils.checkPackage("com.taobao.taobao")) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(urlPage);
                                intent.setData(content_url);
                                startActivity(intent);
                                finish();
                            } else {
                                TordaviaToast.showToast(getResources().getString(R.string.Not_installed_taobao));
                            }
                            return false;
                        } else if (urlPage != null && (urlPage.startsWith("tmall://") || urlPage.contains("tmall"))) {
                            if (CommonUtils.checkPackage("com.taobao.taobao")) {
                                if (urlPage.startsWith("https")) {
                                    urlPage = "taobao" + urlPage.substring(5);
                                } else if (urlPage.startsWith("http")) {
                                    urlPage = "taobao" + urlPage.substring(4);
                                }
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(urlPage);
                                intent.setData(content_url);
                                startActivity(intent);
                                finish();
                            } else {
                                TordaviaToast.showToast(getResources().getString(R.string.Not_installed_taobao));
                            }
                            return false;
                        } else if (urlPage != null && urlPage.startsWith("openapp.jdmobile://")) {
                            if (CommonUtils.checkPackage("com.jingdong.app.mall")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(urlPage);
                                intent.setData(content_url);
                                startActivity(intent);
                                finish();
                            } else {
                                TordaviaToast.showToast(getResources().getString(R.string.Not_installed_jd));
                            }
                            return false;
                        } else if (urlPage != null && urlPage.startsWith("bilibili://")) {
                            return true;
                        } else if (urlPage != null && (urlPage.startsWith("tmall://") || (urlPage.startsWith("taobao://")))) {
                            return false;
                        } else if (urlPage != null && urlPage.startsWith("openapp.jdmobile://")) {
                            return false;
                        } else if (urlPage != null && (urlPage.contains(".pdf?") || urlPage.endsWith(".pdf"))) {
                            startActivity(PdfviewActivity.newIntent(T6LearnMoreActivity.this, "", urlPage));
                            finish();
                            return true;
                        } else {
                            // All other URLs load inside the WebView as usual.
                            return false;
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        TordaviaLog.d("onPageStarted url: " + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (!url.contains("alipay")) {
                            view.loadUrl("javascript:window.location.assign('des://'+ document.getElementsByName('description')[0].content)");
                        }
                        TordaviaLog.d("onPageFinished url: " + url);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // On a load error, loading stops and the view is cleared, so no partial
                        // page is left on screen.
                        view.stopLoading();
                        view.clearView();
                    }
                }
        );
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
                // Grants twice the estimated size. For example, an estimatedSize of 5 MB raises
                // the quota to 10 MB.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String titleTmp) {
                super.onReceivedTitle(view, titleTmp);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }
        });
    }

    /**
     * The parameter order is loadPath, then title; the extra keys must stay in step with initData.
     */
    public static Intent newIntent(Context packageContext, String loadPath, String title) {
        Intent intent = new Intent(packageContext, T6LearnMoreActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", loadPath);
        intent.putExtra("com.tordavia.android.EXTRA_RECORD_TITLE", title);
        return intent;
    }
}
