/*
 * Runs a two-page guide before a device command: page 0 is a web page and page 1 is a waiting
 * message. Tapping the confirm text starts a 60-second countdown and asks the presenter to control
 * the device. When controlResult reports status 1, the pager moves to page 1; if the countdown
 * runs out, a timeout dialog appears. Swiping is disabled, so only code changes pages, and back
 * steps from page 1 to page 0 before the screen closes. A matching state record from the event bus
 * can close this screen and open the dumping screen, at most once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.tordavia.android.utils.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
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
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SandGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SandGuidePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6TimeOutDialog;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class T6SandGuideActivity extends BaseActivity<T6SandGuidePresenter> implements T6SandGuideContract.View, View.OnClickListener {


    private InterceptViewPager vpGuide;
    private TextView tvKnow;
    /**
     * Read in initData, from saved state first and otherwise from the launch intent; it is 0 when
     * the intent has no such extra.
     */
    private long deviceId;
    private int deviceType;
    private ImageView ivBack;
    /**
     * Countdown started by preparePack; it is non-null only while a window is running, and
     * stopTimer nulls it so a new one can start.
     */
    private CountDownTimer timer;
    /**
     * Created on the first timeout and reused, so repeated timeouts show the same dialog.
     */
    private T6TimeOutDialog t6TimeOutDialog;
    /**
     * Set by the first matching state record, so the dumping screen is launched at most once per
     * instance.
     */
    private boolean jump;
    /**
     * Guide page address, looked up in initData before initViewPager, because getList loads it
     * straight away.
     */
    private String webUrl;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        DaggerT6SandGuideComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_sand_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Views are bound before the pager is built, since the page listener and the click
        // handling use tvKnow and vpGuide.
        initViews();
        // A restored state wins over the intent; its keys match the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }
        webUrl = ApiTools.getWebUrlByKey("empty_cat_litter_guide");
        initViewPager();
    }

    private void initViews(){
        vpGuide = findViewById(R.id.vp_guide);
        tvKnow = findViewById(R.id.tv_know);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
    }

    private void initViewPager(){

        List<View> list = getList();

        MyGuideAdapter adapter = new MyGuideAdapter(this,list);
        vpGuide.setAdapter(adapter);
        // With swiping off, pages change only through setCurrentItem: controlResult moves forward
        // and the back actions return to page 0.
        vpGuide.setPagingEnabled(false);
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the waiting view; hiding the confirm text there means it cannot be
                // tapped again from that page.
                if (position == 1){
                    tvKnow.setVisibility(View.GONE);
                }else {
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
        if (v.getId() == R.id.iv_back){
            // On page 1 the toolbar back returns to the guide instead of closing, the same as the
            // hardware back key.
            if (vpGuide != null && vpGuide.getCurrentItem() == 1){
                vpGuide.setCurrentItem(0);
            }else {
                killMyself();
            }

        }else if (v.getId() == R.id.tv_know){
            ///<  准支排空仓 >/////
            preparePack();
        }
    }



    /**
     * 准支排空仓
     */
    private void preparePack(){
        // Any running countdown is cancelled first, so each tap restarts a full window; after
        // stopTimer the null check below always passes.
        stopTimer();
        if (timer == null){
            //设置超时时间
            timer = new CountDownTimer(60*1000,1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    showTimeOverDialog();
                }
            }.start();
        }
        // The command is sent after the timer starts; this view reacts to the outcome only in
        // controlResult and updateState.
        mPresenter.controlDevice(deviceId, 1);
    }

    /**
     * 停止定时
     */
    private void stopTimer(){
        // Cancelling before nulling keeps onFinish from firing later, which onDestroy relies on.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }


    private void showTimeOverDialog(){
        if (t6TimeOutDialog == null){
            String content = getResources().getString(R.string.T6_dump_timeOut);
            t6TimeOutDialog = new T6TimeOutDialog(this,"2",content);
        }
        // Prevents showing the same dialog twice if the timer fires while it is already up.
        if (!t6TimeOutDialog.isShowing()){
            t6TimeOutDialog.show();
        }
    }


    @SuppressLint({"InflateParams", "SetJavaScriptEnabled"})
    private List<View> getList(){
        List<View> lists = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Page 0 is inflated without a parent, so the adapter decides where it is attached.
        View webView = inflater.inflate(R.layout.layout_t6_webview,null);
        WebView webViewGuide = webView.findViewById(R.id.web_view);
        WebSettings webSettings = webViewGuide.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM storage API 功能 该方法支持Web开发
        webSettings.setDomStorageEnabled(true);
        // Appends a fixed marker to the stock user-agent string, so pages loaded here receive the
        // changed value.
        String oldAgent = webSettings.getUserAgentString();
        String newAgent = oldAgent + "app=wqbb";
        webSettings.setUserAgentString(newAgent);
        webSettings.setDatabaseEnabled(true);
        // Web database files are stored in the app-private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        webViewGuide.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains("https") || !url.startsWith("http://")){
                    webView.loadUrl(url);
                }else {
                    String str = CommonUtils.getHttpsString(url);
                    webView.loadUrl(str);
                }
                return true;
            }
        });
        webViewGuide.loadUrl(webUrl);

        lists.add(webView);
        // Page 1 is the waiting view, whose prompt is formatted with the digit 3.
        View view = inflater.inflate(R.layout.layout_t6_success,null);
        String content = getResources().getString(R.string.Dump_sand_prompt,"3");
        TextView tvWait = view.findViewById(R.id.tv_sand_dump_wait);
        SpannableString spannableString = new SpannableString(content);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD){
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(CommonUtil.spToPx(T6SandGuideActivity.this,16));
            }
        };
        // The first "3" in the formatted text gets the bold 16sp span, one character long; if the
        // text has no "3", indexOf returns -1 and no span is set.
        int start = content.indexOf("3");
        if (start >= 0){
            spannableString.setSpan(styleSpan,start,start +1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvWait.setText(spannableString);
        Group group = view.findViewById(R.id.group_sand);
        // The views in group_sand are made visible for this screen.
        group.setVisibility(View.VISIBLE);


        lists.add(view);
        return lists;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on page 0 closes the screen, and on page 1 it returns to the guide; in both cases
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (vpGuide == null){
                return super.onKeyDown(keyCode, event);
            }
            if (vpGuide.getCurrentItem() == 0){
                killMyself();
            }else {
                vpGuide.setCurrentItem(0);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void controlResult(int status) {
        // Only status 1 moves to the waiting page; any other value leaves the pager where it is,
        // with the countdown still running.
        if (status == 1){
            vpGuide.setCurrentItem(1);
        }

    }

    /**
     * Puts the device id under the keys that initData reads.
     */
    public static Intent newIntent(Context context,long deviceId){
        Intent intent = new Intent(context,T6SandGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceId);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its onFinish cannot show the dialog on a destroyed activity.
        stopTimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }
    /**
     * Event bus entry point for T6Record posts; all handling happens in updatePackUi.
     */
    @Subscriber
    public void updateState(T6Record record){
        updatePackUi(record);
    }

    private void updatePackUi(T6Record record){
        // Records with no state are ignored.
        if (record == null || record.getState() == null){
            return;
        }
        // Matches when workProcess divided by ten is 1, which is 10 to 19 under integer division,
        // and workMode is 1. For example, 15/10 = 1 matches, while 20/10 = 2 and 9/10 = 0 do not.
        if (1 == record.getState().getWorkState().getWorkProcess()/10
                && record.getState().getWorkState().getWorkMode() == 1){
           if (jump){
               return;
           }
           // The flag is set before the launch check, so later matching records are ignored even
           // when nothing is launched.
           jump = true;

           // When T6Utils.getTopActivity returns true for the dumping screen, nothing is launched
           // and this screen stays open. Otherwise the dumping screen starts with the record's
           // device id and this screen's deviceType, and this screen closes.
           boolean isContain = T6Utils.getTopActivity(this, T6SandDumpingActivity.class.getName());
           if (!isContain){
               launchActivity(T6SandDumpingActivity.newIntent(this,record.getDeviceId(),deviceType));
               killMyself();
           }
        }

    }
}
