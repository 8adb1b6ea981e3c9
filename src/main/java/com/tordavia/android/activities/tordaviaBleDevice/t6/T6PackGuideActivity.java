/*
 * Guides a T6 device into packing with a two-page pager whose swiping is off: page 0 is a WebView
 * showing the guide URL from ApiTools, and page 1 is a success layout. A tap on the know button
 * starts a 60-second countdown and has the presenter send value 8 for the device id. controlResult
 * with code 1 moves to page 1, and the end of the countdown shows a timeout dialog. T6Record
 * events from the event bus with work process 10 to 19 and work mode 8 open T6PackActivity and
 * close this page. Back, by button or key, goes from page 1 to page 0 before closing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.tordavia.android.utils.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.InterceptViewPager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.MyGuideAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6PackGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6TimeOutDialog;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class T6PackGuideActivity extends BaseActivity<T6PackGuidePresenter>
        implements T6PackGuideContract.View, View.OnClickListener {

    private InterceptViewPager vpGuide;
    private TextView tvKnow;
    private ImageView ivBack;
    /**
     * Device that the commands and the pack page target; it is 0 when neither the saved state nor
     * the intent carries the id.
     */
    private long deviceId;
    private T6TimeOutDialog t6TimeOutDialog;
    private CountDownTimer timer;
    private String webUrl;
    /**
     * Latch set the first time a pack-start record arrives, so updatePackUi acts on at most one
     * such record per activity instance.
     */
    private boolean jump;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects it, which fills
        // mPresenter through the members injector.
        DaggerT6PackGuideComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_pack_guide;
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A restored bundle wins, and its getLong default falls back to the intent extra, so a
        // bundle without the key still yields the launch id.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
                    getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Must be read before initViewPager, because getList loads this URL into the WebView right
        // away.
        webUrl = ApiTools.getWebUrlByKey("auto_bagging_guide");
        initViewPager();
    }

    private void initViews() {
        vpGuide = findViewById(R.id.vp_guide);
        tvKnow = findViewById(R.id.tv_know);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
    }


    private void initViewPager() {
        List<View> viewlist = getList();
        MyGuideAdapter myGuideAdapter = new MyGuideAdapter(this, viewlist);
        vpGuide.setAdapter(myGuideAdapter);
        // Swiping is off, so pages change only through setCurrentItem in onClick, onKeyDown and
        // controlResult.
        vpGuide.setPagingEnabled(false);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the success layout, where the know button is hidden so the pack
                // command can't be sent again from there.
                if (position == 1) {
                    tvKnow.setVisibility(View.GONE);
                } else {
                    tvKnow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // On the success page, back returns to the guide instead of closing the activity.
            if (vpGuide != null && vpGuide.getCurrentItem() == 1) {
                vpGuide.setCurrentItem(0);
            } else {
                killMyself(); //关闭页面
            }
        } else if (v.getId() == R.id.tv_know) {
            preparePack();
        }
    }

    private void preparePack() {
        // Cancelling first means every tap restarts the full 60 seconds; besides another tap, only
        // onDestroy cancels the timer.
        stopTimer();
        // Always null after stopTimer, so a new 60000 ms timer with 1 s ticks is built and started
        // on each tap; onTick does nothing.
        if (timer == null) {
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showTimeOverDialog();
                }
            }.start();
        }
        // The outcome comes back through controlResult; the same value 8 is the work mode
        // updatePackUi waits for.
        mPresenter.controlDevice(deviceId, 8);


    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * The dialog is built once from the timeout string and reused, and the isShowing check keeps
     * repeated timeouts from stacking it.
     */
    private void showTimeOverDialog() {
        if (t6TimeOutDialog == null) {
            String errorMsg = getResources().getString(R.string.T6_pack_timeOut);
            t6TimeOutDialog = new T6TimeOutDialog(T6PackGuideActivity.this, "1", errorMsg);
        }
        if (!t6TimeOutDialog.isShowing()) {
            t6TimeOutDialog.show();
        }
    }


    @SuppressLint({"InflateParams", "SetJavaScriptEnabled"})
    private List<View> getList() {
        // Pages are added in order, index 0 the web guide and index 1 the success view, matching
        // the indexes that onPageSelected, onClick, onKeyDown and controlResult test.
        List<View> viewList = new ArrayList<>();

        View viewOne = LayoutInflater.from(T6PackGuideActivity.this).inflate(R.layout.layout_t6_webview, null);
        WebView webView = viewOne.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //不保存密码
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        //默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用本地DOM存储
        webSettings.setDomStorageEnabled(true);
        // Appends a fixed tag to the WebView's default user agent string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "app=wqbb");
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        // Every link is loaded inside this WebView, and returning true tells WebView the host
        // handled it. A URL without "https" anywhere in it is first passed through
        // CommonUtils.getHttpsString.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //显示新网页
                if (!url.contains("https")) {
                    url = CommonUtils.getHttpsString(url);
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(webUrl);
        viewList.add(viewOne);

        View viewTwo = LayoutInflater.from(T6PackGuideActivity.this).inflate(R.layout.layout_t6_success, null);
        Group group = viewTwo.findViewById(R.id.group_pack);
        // Makes the pack group of the success layout visible for this page.
        group.setVisibility(View.VISIBLE);
        viewList.add(viewTwo);
        return viewList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back consumes the key on every page: any page but 0 goes back to 0, and page 0 closes.
        // Only a missing pager falls to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (vpGuide == null) {
                return super.onKeyDown(keyCode, event);
            }
            if (vpGuide.getCurrentItem() != 0) {
                vpGuide.setCurrentItem(0);
            } else {
                killMyself(); //关闭页面
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void controlResult(int errorCode) {
        // Only code 1 advances to the success page; any other code leaves the guide showing and
        // the countdown running.
        if (errorCode == 1) {
            vpGuide.setCurrentItem(1);
        }
    }

    /**
     * 生成启动自身Activity的Intent
     */
    public static Intent newIntent(Context mContext, long mDeviceId) {
        Intent intent = new Intent(mContext, T6PackGuideActivity.class);
        // The key must match the one initData reads, or deviceId falls back to 0.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending countdown from showing the timeout dialog after the
        // activity is destroyed.
        stopTimer();
    }

    @Subscriber
    public void updateState(T6Record t6Record) {

        // Each T6Record delivered through the event bus is passed on unchanged; the pack page
        // later gets the record's own device id.
        updatePackUi(t6Record);
    }

    private void updatePackUi(T6Record t6Record) {
        if (t6Record != null && t6Record.getState() != null) {
            // Integer division selects work process values 10 to 19. For example, 15/10 = 1
            // passes, while 9/10 = 0 and 20/10 = 2 do not.
            if (1 == t6Record.getState().getWorkState().getWorkProcess() / 10) {
              // jump latches on the first matching record so later posts can't launch the pack
              // page again. It is set only when the work mode is 8.
              if(jump){
                  return;
              }
             // 开始包砂，关闭当前页跳转到包砂页面
                if (t6Record.getState().getWorkState().getWorkMode() == 8) {
                    // Latched before the top-activity check, so even a record that launches
                    // nothing stops all later ones.
                    jump = true;
                    String className = "com.tordavia.android.activities.tordaviaBleDevice.t6.T6PackActivity";
                    // Launches only when T6Utils.getTopActivity returns false for the pack
                    // activity's class name; on launch, this page also closes.
                    if (!T6Utils.getTopActivity(this, className)) {
                        launchActivity(T6PackActivity.newIntent(this, t6Record.getDeviceId()));
                        killMyself();
                    }
                }
            }

        }
    }

}
