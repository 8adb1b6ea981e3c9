package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowCleanTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter>
        implements View.OnClickListener, CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    TextView tvSyncData;
    private long deviceId;

    OtaPromptWindow otaPromptWindow;
    private boolean isForceUpgrade;
    private MainHandler mainHandler;
    private boolean isShowRecommendUpgradeWindow = false;

    //配件耗材提示动画
    ValueAnimator expandValueAnimator;
    ValueAnimator reduceValueAnimator;
    private int measuredWidth;
    private int tvWidth;
    /**
     * 1,宽度缩小动画已结束  0,宽度扩大动画已结束
     */
    private int accessoryConsumables = 0;
    int consumablesLastValue = 0;
    boolean consumablesIsRunning;


    TextView tvAccessoryConsumables;
    LinearLayout llAccessoryConsumables;


    /**
     * The call is ignored while an expand or shrink is running. When this expand ends, it always
     * chains into the delayed shrink.
     */
    private void startExpandAni(int measuredWidth, int startValue) {
        if(consumablesIsRunning){
            return;
        }

        expandValueAnimator = ValueAnimator.ofInt(startValue, measuredWidth);
        // 给ValueAnimator添加值更新监听器
        expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                // Only growing values are applied. The expand starts from the current width, and
                // frames at or below the last applied width are ignored.
                if (consumablesLastValue < i){
                    if(llAccessoryConsumables != null){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                        layoutParams.width = i;
                        llAccessoryConsumables.setLayoutParams(layoutParams);
                        consumablesLastValue = i;
                    }

                }

            }
        });
        //设置监听
        expandValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //默认当动画结束后，立即启动反向动画
                consumablesIsRunning=false;
                accessoryConsumables=0;
                // The running flag is cleared above before this call; otherwise the guard in
                // startReduceAni would return and the bar would stay expanded.
                startReduceAni( measuredWidth,measuredWidth-tvWidth);

            }

        });
        expandValueAnimator.setInterpolator(new LinearInterpolator());
        expandValueAnimator.setDuration(1000);
        expandValueAnimator.setStartDelay(0);
        expandValueAnimator.start();
        // The flag is set only after start(). With a non-zero duration, the end callback cannot
        // run synchronously and clear it first.
        consumablesIsRunning=true;

    }
    /**
     * The second parameter is the end width. A call made while either animation runs is dropped,
     * not queued.
     */
    private void startReduceAni(int startValue, int measuredWidth) {
        if(consumablesIsRunning){
            return;
        }

        reduceValueAnimator = ValueAnimator.ofInt(startValue, measuredWidth);
        // 给ValueAnimator添加值更新监听器
        reduceValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                // Only shrinking values are applied, so any value not below the last width leaves
                // the layout unchanged. consumablesLastValue must start at the full width for the
                // first frames to apply.
                if (consumablesLastValue > i){
                    if(llAccessoryConsumables != null){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                        layoutParams.width = i;
                        llAccessoryConsumables.setLayoutParams(layoutParams);
                        consumablesLastValue = i;
                    }

                }

            }
        });
        //设置监听
        reduceValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                accessoryConsumables=1;
                consumablesIsRunning=false;

            }

        });
        reduceValueAnimator.setInterpolator (new LinearInterpolator());
        reduceValueAnimator.setDuration(1000);
        // The bar stays at full width for 10 seconds before shrinking over 1 second. The shrink
        // takes measuredWidth - tvWidth as its end width, so it hides the text's width: a 300 px
        // bar with 200 px text ends at 100 px.
        reduceValueAnimator.setStartDelay(10000);
        reduceValueAnimator.start();
        consumablesIsRunning=true;

    }

    private void startProductAni() {

        // Widths are known only after layout, so they are read here. The listener removes itself,
        // so the shrink is scheduled once per call.
        llAccessoryConsumables.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局完成后获取控件与文字框的宽度
                measuredWidth = llAccessoryConsumables.getMeasuredWidth();
                // This seeds the last width so the shrink's first values count as smaller and get
                // applied.
                consumablesLastValue=measuredWidth;
                tvWidth = tvAccessoryConsumables.getMeasuredWidth();
                startReduceAni(measuredWidth,measuredWidth-tvWidth);
                llAccessoryConsumables.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });



    }



    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context,
                CTW3HomeActivity.class);
        // Readers of this intent must use the same extra key to get the device id.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are removed before the handler is dropped, so none run after the
        // activity is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }


    @Override
    public void showSetBatteryTimeSuccessWindow() {
        (new NewIKnowWindow(this, null, getResources().getString(R.string.Setting_battery_mode_tips),
                null)).show(getWindow().getDecorView());
    }

    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        // The window appears after 500 ms. It ignores outside touches, and every choice, including
        // back, closes this screen. Only confirm opens the OTA screen first.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(CTW3HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(CTW3OtaActivity.newIntent(CTW3HomeActivity.this, deviceId));
                                    killMyself();
                                }

                                @Override
                                public void onBack() { killMyself();}
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        }
                    }
                });
    }

    @Override
    public void showRecommendUpgradeWindow(final FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        // The skip flag is keyed per device and firmware version, e.g. deviceId 123 and version
        // "1.2" give "241231.2". If it is stored, no window is shown and initWindow runs directly.
        if (DataHelper.getBooleanSF(this, 24 + "" + deviceId + result.getVersion())) {
            initWindow();
        } else if (!isShowRecommendUpgradeWindow) {
            isShowRecommendUpgradeWindow = true;
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(CTW3HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                        getResources().getString(R.string.Update_right_now),
                                        getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        // The skip flag is stored only when the checkbox is
                                        // ticked. Cancel still continues to initWindow either way.
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(CTW3HomeActivity.this, 24 + "" + deviceId + result.getVersion(), Boolean.TRUE);
                                        }
                                        initWindow();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(CTW3HomeActivity.this, 24 + "" + deviceId + result.getVersion(), Boolean.TRUE);
                                        }
                                        // Unlike the forced case, confirming leaves this screen
                                        // open behind the OTA screen.
                                        launchActivity(CTW3OtaActivity.newIntent(CTW3HomeActivity.this, deviceId));
                                    }

                                    @Override
                                    public void onBack() {
                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    });
        }
    }

    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    @Override
    public void remoteSyncRecord(){
        tvSyncData.setText(R.string.BLEUI_synchronizing);
    }

    private NewIKnowCleanTipWindow cleanTipWindow;

    private void showCleanTipWindow(){
        // The window is created once and reused, and it is not shown again while already visible.
        if (cleanTipWindow == null) {
            cleanTipWindow = new NewIKnowCleanTipWindow(this, 3);
        }
        if (!cleanTipWindow.isShowing()) {
            cleanTipWindow.show(getWindow().getDecorView());
        }
    }


    @Override
    public void onClickCancel() {

    }

    private CTW3Record ctw3Record;

    private boolean isNotDisturb(){
        if(ctw3Record == null){
            return false;
        }
        // Both the night flag and the settings switch must equal 1. A missing record counts as not
        // disturbing.
        if(ctw3Record.getIsNightNoDisturbing() == 1 && ctw3Record.getSettings().getNoDisturbingSwitch() == 1){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onViewClick(CTW3WorkData feedData, int position) {

    }

    /**
     * The handler is bound to the main looper and holds its context weakly, so queued messages
     * don't keep the activity alive.
     */
    public static class MainHandler extends android.os.Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }
}
