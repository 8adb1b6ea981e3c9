/*
 * Shows the home screen for one cozy device and relays between its views and CozyHomePresenter.
 * initData reads the device id from saved state or the launching intent, looks up the views and
 * gives the id to the presenter. The presenter then drives the screen through the contract
 * callbacks: setupView, the error popup, the smart-guide popup and the promote list. Device state
 * changes from the dashboard are forwarded back to the presenter. A safety-agreement popup may
 * appear shortly after start, and closing it without agreeing finishes the activity.
 */
package com.tordavia.android.activities.cozy;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.component.DaggerCozyHomeComponent;
import com.tordavia.android.activities.cozy.contract.CozyHomeContract;
import com.tordavia.android.activities.cozy.event.CozyUpdateEvent;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.cozy.module.CozyHomeModule;
import com.tordavia.android.activities.cozy.presenter.CozyHomePresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.cozy.widget.CozyErrorWindow;
import com.tordavia.android.activities.cozy.widget.DashBoardParentView;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class CozyHomeActivity extends BaseActivity<CozyHomePresenter> implements CozyHomeContract.View, IDeviceStateChangeListener, View.OnClickListener {

    /**
     * Receives the record in setupView and is registered there as the listener that reports device
     * state changes back to this activity.
     */
    private DashBoardParentView mDashBoardParentView;
    /**
     * Zero when the launching intent lacks the extra; saved in onSaveInstanceState under the same
     * key that initData reads back.
     */
    private long mDeviceId;
    /**
     * Non-null only while the error popup exists; the popup's dismiss listener and
     * dismissErrorPromptWindow both reset it to null.
     */
    private CozyErrorWindow mErrorWindow;
    /**
     * Cancelled and cleared by stopWorkModeAnima only when it is running.
     */
    private AnimatorSet mModeAnimSet;

    private PromoteView promoteView;
    /**
     * Last value handed over by the presenter through passRelatedProductsInfor; may be null.
     */
    RelatedProductsInfor relatedProductsInfor;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not only on first creation.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the IoT refresh work started for this screen, then broadcasts a device update
        // locally so other listeners can reload device data.
        IotRefreshManager.getInstance().stopDisposable();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection fills mPresenter, which initData, onStart and every presenter call below
        // dereference, so this must complete before those run.
        DaggerCozyHomeComponent
                .builder()
                .appComponent(appComponent)
                .cozyHomeModule(new CozyHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A restored instance keeps its own id rather than reading the intent again; a missing
        // intent extra falls back to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        // Views are looked up first, because presenter callbacks such as setupView and
        // refreshNeedSetSmartRule dereference mDashBoardParentView.
        initViews();
        mPresenter.initParams(mDeviceId);
        // Emits once after 100 ms on an io thread and handles the result on the main thread. The
        // agreement popup is skipped if the activity is already finishing, and is shown only when
        // the device center flags it.
        Observable.just(1).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(integer -> {
            if (!isFinishing()) {
                if (DeviceCenterUtils.getDeviceCenter().isCozyAgreePop()) {
                    showAgreementWindow();
                }
            }
        });
    }

    private void initViews() {
        mDashBoardParentView = (DashBoardParentView) findViewById(R.id.dashborad_parent_view);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        // Both toolbar buttons route through onClick, which tells them apart by view id.
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
        findViewById(R.id.img_cozy_record).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_setting) {
            launchActivity(CozySettingActivity.newIntent(this, mDeviceId));
        } else if (v.getId() == R.id.img_cozy_record) {
            launchActivity(CozyRestRecordActivity.newIntent(this, mDeviceId));
        }
    }

    @Override
    public void setupView(CozyRecord cozyRecord) {
        getIntent().putExtra("isInitToolbar", true);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        // A shared device gets the owner nick and a hyphen as a title prefix, followed by the
        // device name, else the formatted pet nick, else the default device name. For example,
        // owner nick A and name Box give A-Box.
        if (cozyRecord.getShared() != null) {
            String name = cozyRecord.getName();
            String petNickName = cozyRecord.getShared().getPetNick();
            if (!TextUtils.isEmpty(name)) {
                title.setText(cozyRecord.getShared().getOwnerNick() + "-" + name);
            } else if (!TextUtils.isEmpty(petNickName)) {
                String cozyInfo = getString(R.string.Cozy_name_format, petNickName);
                title.setText(cozyRecord.getShared().getOwnerNick() + "-" + cozyInfo);
            } else {
                title.setText(cozyRecord.getShared().getOwnerNick() + "-" + getString(R.string.Device_z1_name));
            }

        } else {
            String name = cozyRecord.getName();
            // Stays null when the record has no owner, and is passed to getPetById in that case as
            // well.
            String petId = null;
            if (cozyRecord.getOwner() != null) {
                petId = cozyRecord.getOwner().getPetId();
            }
            // For an owned device the priority is the device name, then the formatted name of the
            // pet found by id, then the default device name.
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            } else if (UserInforUtils.getPetById(petId) != null) {
                //获取宠物名字
                String cozyInfo = getString(R.string.Cozy_name_format, UserInforUtils.getPetById(petId).getName());
                title.setText(cozyInfo);
            } else {
                title.setText(getString(R.string.Device_z1_name));
            }
        }

        // The settings icon switches to the variant with a notify flag when this device needs an
        // OTA update.
        boolean needOta = DeviceCenterUtils.isCozyNeedOtaById(cozyRecord.getDeviceId());
        ((ImageView) findViewById(R.id.toolbar_setting)).setImageResource(needOta ? R.drawable.cozy_btn_setting_with_notify_flag : R.drawable.cozy_btn_setting);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackPressed());
        mDashBoardParentView.setCozyRecord(cozyRecord);
        mDashBoardParentView.setListener(this);
        // Runs after the record is bound, so the smart-rule hint reflects the current settings
        // each time the view is set up.
        refreshNeedSetSmartRule();
    }

    @Override
    public void refreshNeedSetSmartRule() {
        // Loads the smart-setting records of type 0 and type 1, creating them when absent, so
        // neither is null here.
        CozySmartSettingRecord cozySmartSettingRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(mDeviceId, 0);
        CozySmartSettingRecord cozySmartDrumDownRecord = CozyUtils.getOrCreateCozySmartSettingRecordByDeviceIdAndType(mDeviceId, 1);
        // The hint is hidden when at least one type is enabled (enable == 1) and has at least one
        // item. For example, type 0 enabled with no items and type 1 enabled with 2 items hides
        // it. If both types are disabled, the hint is shown.
        if ((cozySmartSettingRecord.getEnable() == 1 && cozySmartSettingRecord.getItems().size() > 0) ||
                (cozySmartDrumDownRecord.getEnable() == 1 && cozySmartDrumDownRecord.getItems().size() > 0)) {
            mDashBoardParentView.showSmartSettingNeed(false);
        } else {
            mDashBoardParentView.showSmartSettingNeed(true);
        }
    }

    @Override
    public void onDeviceStateChanged(HashMap<String, String> result) {
        // Both overloads forward to the presenter; the second also passes the callback so the
        // caller learns the result of the update.
        mPresenter.updateStateMode(result);
    }

    @Override
    public void onDeviceStateChanged(HashMap<String, String> hashMap, TordaviaCallback<String> tordaviaCallback) {
        mPresenter.updateStateMode(hashMap, tordaviaCallback);
    }

    @Override
    public OtaCheckResult getOtaResult() {
        // Reads the presenter's field directly, so it returns whatever value the presenter last
        // stored.
        return mPresenter.otaCheckResult;
    }


    @Override
    public void showErrorPromptWindow(CozyRecord cozyRecord) {
        // A prompt is shown only when the record is flagged and the activity is not finishing. If
        // a window is already showing, its content is refreshed instead of stacking a second
        // popup.
        if (cozyRecord.isNeedPromptError() && !isFinishing()) {
            if (mErrorWindow != null && mErrorWindow.isShowing()) {
                mErrorWindow.updateView();
            } else {
                mErrorWindow = new CozyErrorWindow(this, true, cozyRecord);
                mErrorWindow.setOnDismissListener(() -> mErrorWindow = null);
                mErrorWindow.setBackgroundDrawable(new BitmapDrawable());
                // The flag is cleared and saved before showing, so later updates of the same
                // record do not prompt again.
                cozyRecord.setNeedPromptError(false);
                cozyRecord.save();
                mErrorWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void dismissErrorPromptWindow() {
        if (mErrorWindow != null && mErrorWindow.isShowing()) {
            mErrorWindow.dismiss();
            mErrorWindow = null;
        }
    }

    @Override
    public void startWorkModeAnima(int workStatus) {
        // Starting always begins by cancelling any running mode animation set.
        stopWorkModeAnima();
    }

    @Override
    public void stopWorkModeAnima() {
        if (mModeAnimSet != null && mModeAnimSet.isRunning()) {
            mModeAnimSet.cancel();
            mModeAnimSet = null;
        }

    }

    /**
     * Builds a full-screen, non-focusable popup with the background dimmed to 0.5 and loads the
     * agreement page into its WebView. The close button shows a toast and finishes the activity.
     * The confirm text acts only while the checkbox is checked: it calls the presenter and
     * dismisses the popup on success, or keeps it open and shows the error message on failure.
     */
    public void showAgreementWindow() {
        View parentView = LayoutInflater.from(this).inflate(R.layout.layout_agreement_content, null);
        EasyPopupWindow popupPositionEdit = new EasyPopupWindow(this);
        popupPositionEdit.setContentView(parentView);
        popupPositionEdit.setmShowAlpha(0.5f);
        popupPositionEdit.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPositionEdit.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPositionEdit.setFocusable(false);

        WebView wvRecord = (WebView) parentView.findViewById(R.id.wv_agreement);
        wvRecord.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = wvRecord.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true); // 关键点
        webSettings.setLoadWithOverviewMode(true); // 定位
        webSettings.setSaveFormData(false); // 记住表单
        webSettings.setSavePassword(false); // 保存密码
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "app=wqbb");

        webSettings.setDatabaseEnabled(true);
        // WebView databases go into a private app directory named database.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        CheckBox cbAgreement = (CheckBox) parentView.findViewById(R.id.cb_agreement);
        parentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            popupPositionEdit.dismiss();
            // The toast is shown with the application context because the activity is about to
            // finish.
            TordaviaToast.showLongToast(BaseApplication.context, getString(R.string.Donot_check_agreement_tip), R.drawable.toast_failed);
            finish();
        });
        TextView tvKnown = (TextView) parentView.findViewById(R.id.tv_known);
        // The confirm text's selected state mirrors the checkbox, so it only looks active while
        // checked.
        cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvKnown.setSelected(true);
            } else {
                tvKnown.setSelected(false);
            }
        });
        tvKnown.setOnClickListener(v -> {
            // A click while unchecked does nothing.
            if (cbAgreement.isChecked()) {
                showLoading();
                mPresenter.agreeDeviceSafetyClause(new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        popupPositionEdit.dismiss();
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        hideLoading();
                        showMessage(error.getMsg());
                    }
                });

            }
        });

        final ProgressBar progressBar = (ProgressBar) parentView.findViewById(R.id.progressBar);

        wvRecord.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载网页时调用
                super.onPageStarted(view, url, favicon);
                TordaviaLog.d("onPageStarted url: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 网页加载结束时调用
                super.onPageFinished(view, url);
                TordaviaLog.d("onPageFinished url: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 加载网页发生错误时调用
                view.stopLoading();
                view.clearView();
            }

        });

        wvRecord.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                // Each time the quota is exceeded it is raised to twice the estimated size; for
                // example, an estimate of 5 MB gives a 10 MB quota.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides at 100 percent, and below that it is made visible again if hidden
                // and advanced to the current value.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

        });
        // The page URL is resolved from a key by ApiTools rather than hard-coded.
        String content = ApiTools.getWebUrlByKey("Cozy_lift_protect_protocol_a");
        wvRecord.loadUrl(content);
        popupPositionEdit.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showSmartGuideWindow() {
        // Shows a full-screen guide popup without dimming (alpha 1.0) that closes when the OK text
        // is tapped.
        View parentView = LayoutInflater.from(this).inflate(R.layout.cozy_smart_guide_popup_window, null);
        EasyPopupWindow popupPositionEdit = new EasyPopupWindow(this);
        popupPositionEdit.setContentView(parentView);
        popupPositionEdit.setmShowAlpha(1.0f);
        popupPositionEdit.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPositionEdit.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvOk = (TextView) parentView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> {
            popupPositionEdit.dismiss();
        });
        // The opened preference is written as soon as the guide is shown, before the user taps OK.
        DataHelper.setBooleanSF(this, "cozySmartOpened", true);
        popupPositionEdit.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void clickSmartAction() {
        mDashBoardParentView.clickSmartAction();
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor info) {
        // The promote view is made visible even when info or its promote list is null; in that
        // case it receives an empty list.
        promoteView.setVisibility(View.VISIBLE);
        relatedProductsInfor = info;

        List<PromoteData> promoteDataList = new ArrayList<>();
        if (relatedProductsInfor != null) {
            if (relatedProductsInfor.getPromote() != null)
                promoteDataList.addAll(relatedProductsInfor.getPromote());
        }

        promoteView.refreshPromoteData(promoteDataList);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData item) {
                Map<String, String> event = new HashMap<>();
                event.put("contentId", "" + item.getContentId());
                // Opens the item's share URL, either as a web page or as a product page, according
                // to its URL type.
                MallUtils.goToWebOrProductDetail(CozyHomeActivity.this, item.getShareUrl(), item.getUrlType());
            }
        });
    }

    /**
     * Event-bus handler: reloads this device's record by id and rebuilds the whole view from it.
     */
    @Subscriber
    public void handleUpdateResult(CozyUpdateEvent limitUpdateEvent) {
        CozyRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(mDeviceId);
        setupView(cozyRecord);
    }

}
