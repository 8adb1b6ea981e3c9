/*
 * Shows a device's bag-pull ("pack") and automatic bagging progress and sends the user to the
 * error screen when either step fails. initData reads the device id from the launching intent,
 * loads the matching T6Record, and renders it through updatePackUi. Later records arrive through
 * the event-bus subscriber updateState, which stores each one and renders it again. If pack or
 * bagging state reads 0, a failure code is chosen and T6PackErrorActivity is opened once, guarded
 * by jump, before this screen finishes. Otherwise the panels and spinner follow the record's work
 * process and mode, while button clicks and a 30-second take-bag timeout go through the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6PackComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6AnimUtil;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DeviceErrorWarnWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * The screen is the View side of T6PackContract; mPresenter is injected by the Dagger component
 * built in setupActivityComponent, so the presenter calls in onClick depend on that injection
 * having run.
 */
@SuppressLint("NonConstantResourceId")
public class T6PackActivity extends BaseActivity<T6PackPresenter> implements T6PackContract.View, View.OnClickListener {

    private LinearLayout llTakePackage;
    private ImageView ivLoad;
    private TextView tvLoad;
    private TextView tvBaggingTip;
    private ImageView ivDevice;
    private ImageView ivDevicePack;
    private TextView tvBagging;
    private TextView tvNotDestroy;
    private TextView tvTakeAwayBox;
    private LinearLayout llTakeBagging;
    /**
     * Holds the most recent record, first from storage in initData and then from every event-bus
     * post.
     */
    private T6Record t6Record;
    /**
     * Stays 0 when the launching intent carries no device-id extra.
     */
    private long deviceId;
    private T6AnimUtil t6AnimUtil;
    /**
     * Taken from ivDevicePack's drawable; the cast throws ClassCastException if the layout gives
     * that view a drawable that is not an AnimationDrawable.
     */
    AnimationDrawable packAnimDrawable;

    /**
     * Created only by showDestroyWindow, and dismissed whenever updatePackUi or boxStoreState2
     * switches panels.
     */
    private DeviceErrorWarnWindow bleDeviceHomeTroubleWarnWindow;
    /**
     * The pending 30-second take-bag timeout; it is null or disposed when no timeout is armed.
     */
    private Disposable disposable;
    /**
     * Stays null when the system map holds no JSON, and showDestroyWindow then does nothing.
     */
    private T6CopyWritingGifVideoResult gifVideoResult;
    /**
     * One-shot flag that is set before the error screen is opened and is never cleared, so later
     * state updates cannot open that screen a second time.
     */
    private boolean jump;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6PackComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_pack;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because the drawable lookup, setBaggingTip and updatePackUi
        // below all read them.
        initViews();
        // The key must match the one written by newIntent.
        deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        t6AnimUtil = new T6AnimUtil();
        packAnimDrawable = (AnimationDrawable) ivDevicePack.getDrawable();
        setBaggingTip();
        // The first render can already open the error screen and finish this activity before
        // initCopyWritingGifVideo runs.
        updatePackUi(t6Record);
        initCopyWritingGifVideo();
    }

    private void initViews(){
        llTakePackage = findViewById(R.id.ll_take_package);
        llTakeBagging = findViewById(R.id.ll_take_bagging);
        ivLoad = findViewById(R.id.iv_load);
        tvLoad = findViewById(R.id.tv_load);
        tvBaggingTip = findViewById(R.id.tv_bagging_tip);
        ivDevice = findViewById(R.id.iv_device);
        ivDevicePack = findViewById(R.id.iv_device_pack);
        tvBagging = findViewById(R.id.tv_bagging);
        tvNotDestroy = findViewById(R.id.tv_not_destroy);
        tvTakeAwayBox = findViewById(R.id.tv_take_away_box);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvBagging.setOnClickListener(this);
        tvNotDestroy.setOnClickListener(this);
        tvTakeAwayBox.setOnClickListener(this);
    }

    private void setBaggingTip(){
        // Three spaces are passed as the format argument so that one of them can be swapped for an
        // icon.
        String string = getResources().getString(R.string.T6_replace_bag_box_tips,"   ");
        SpannableString spannable = new SpannableString(string);
        // The span covers only the middle space of the three; if the placeholder starts at index
        // 10, the icon replaces character 11. If the placeholder is not found, indexOf returns -1
        // and the span covers character 0.
        spannable.setSpan(new ImageSpan(this, R.drawable.t6_bagging_warn_black), string.indexOf("   ") + 1,
                string.indexOf("   ") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBaggingTip.setText(spannable);
    }

    /**
     * Creates the only intent shape that initData reads, a device id under the shared extra key.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T6PackActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_not_destroy) {
            showDestroyWindow();
        } else if (v.getId() == R.id.tv_take_away_box) {
            // Unlike the bagging button, this call has no null check on mPresenter.
            mPresenter.takeOffBag(deviceId);
        } else if (v.getId() == R.id.tv_bagging) {
            if (mPresenter != null)
                mPresenter.startBagging(deviceId);
        }
    }

    /**
     * Used while the work process is in the 10s range with mode 8; it shows the spinner with the
     * packing text.
     */
    private void startPack() {
        ivLoad.setVisibility(View.VISIBLE);
        tvLoad.setText(getResources().getString(R.string.T6_packing_tips));
        t6AnimUtil.startRotateAnim(ivLoad);
    }

    private void endPack() {
        // Skipped while finishing, so a late update does not touch views after killMyself.
        if (isFinishing()) return;
        llTakePackage.setVisibility(View.VISIBLE);
        llTakeBagging.setVisibility(View.GONE);
        // Shows the take-package panel and plays the pack animation.
        baggingAnimStart();
    }

    /**
     * 废弃垃圾袋
     */
    private void boxStoreState2() {
        // Same finishing guard as endPack; this hides the spinner dialog and any warn window and
        // shows only the take-bagging panel.
        if (isFinishing()) return;
        hideLoading();
        llTakePackage.setVisibility(View.GONE);
        if (bleDeviceHomeTroubleWarnWindow != null) {
            bleDeviceHomeTroubleWarnWindow.dismiss();
        }
        llTakeBagging.setVisibility(View.VISIBLE);
    }

    private void startBagging() {
        tvLoad.setText(getResources().getString(R.string.T6_auto_bagging_tips));
        // The rotation starts only when the spinner is hidden, so repeated mode-9 updates do not
        // restart the animation.
        if (ivLoad.getVisibility() != View.VISIBLE) {
            ivLoad.setVisibility(View.VISIBLE);
            t6AnimUtil.startRotateAnim(ivLoad);
        }
    }

    @Subscriber
    public void updateState(T6Record t6Record){
        // Replaces the stored record before rendering, so the field always matches what is on
        // screen.
        this.t6Record = t6Record;
        updatePackUi(t6Record);
    }

    /**
     * 界面展示
     */
    private void updatePackUi(T6Record t6Record) {
        // Returns with no change when the record or its state is null. Otherwise the first
        // matching state branch below decides between the error screen, a panel change or the
        // work-state display.
        String error = "";
        if (t6Record == null) return;
        if (t6Record.getState() == null) return;
        // Pack-state 0 means the pack step failed. The reason is chosen by the first matching
        // check, in this order: device errorCode, top sensor, trunk, packageState 5 and 4, pi
        // sensor, packageState 2 and 3, store state 2 with bagging non-zero, bagging 2, and store
        // state 1.
        if (t6Record.getState().getPackState() != null &&
                (t6Record.getState().getPackState() == 0)) {
            if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) {
                error = t6Record.getState().getErrorCode();
            }
            else if (t6Record.getState().getTopIns() == 1) {
                error = "hallT";
            }
            else if (t6Record.getState().getTrunkState() == 1) {
                error = "trunk_F";
            }
            else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 5) {
                error = "packbox_U";
            }
            else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 4)
                error = "packbox_I";
            else if (t6Record.getState().getPiIns() == 1)
                error = "hallP";
            else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 2)
                error = "packbox_E";
            else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 3)
                error = "packbox_I";
            else if (t6Record.getState().getPackState() != null
                    && t6Record.getState().getBoxStoreState() == 2 && t6Record.getState().getBaggingState() != null
                    && t6Record.getState().getBaggingState() != 0) { //自动打包
                error = "box_state_un_bagging";
            }
            else if (t6Record.getState().getBaggingState() != null &&
                    t6Record.getState().getBaggingState() == 2) { //自动打包
                error = "T6_garbage_bag_not_in_place";
            }
            else if (t6Record != null && t6Record.getState().getBoxStoreState() == 1) { //废弃垃圾袋
                error = "box_state_destroy";
            }
            if (error == null) {
                error = "";
            }
            TordaviaLog.d("t6Pack","----"+error);
            // Codes that only a device errorCode can supply (moto_*, hall* other than hallT and
            // hallP, heater) show the device's own errorMsg. Codes set locally show string
            // resources. The type argument is 0 on this path and 1 on the bagging path. For
            // example, with no errorCode, topIns 0 and trunkState 1, the code is "trunk_F", which
            // shows the tail-box text with type 0.
            switch (error) {
                case "moto_S":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "moto_L":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "moto_F":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "moto_SL":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "trunk_F":
                    jumpToPackFail(getResources().getString(R.string.Main_engine_tail_box_matter), 0, error);
                    break;
                case "hallLC":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "hallLO":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "hallSC":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "hallSO":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "hallSLC":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "hallSLO":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "heater":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 0, error);
                    break;
                case "hallT":
                    jumpToPackFail(getResources().getString(R.string.Main_engine_tail_box_not_installed), 0, error);
                    break;
                case "packbox_I":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bagBox_invalid), 0, error);
                    break;
                case "box_state_destroy":
                    jumpToPackFail(getResources().getString(R.string.Garbage_bag_breakage), 0, error);
                    break;
                case "packbox_U":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bagBox_not_installed), 0, error);
                    break;
                case "packbox_E":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bags_have_run_out), 0, error);
                    break;
                case "box_state_un_bagging":
                case "T6_garbage_bag_not_in_place":
                    jumpToPackFail(getResources().getString(R.string.T6_garbage_bag_not_in_place), 0, error);
                    break;

                case "hallP":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bagBoxTopIns_not_installed), 0, error);
                    break;
                // This is reached for an unlisted device code, and also when no check matched and
                // error is still "". The error screen then opens with the empty text from
                // getPackErrorReason.
                default:
                    if (jump) return;
                    jump = true;
                    launchActivity(T6PackErrorActivity.newIntent(this, deviceId, getPackErrorReason(), 0,""));
                    killMyself();
                    break;
            }
            return;
        }
        else if ((t6Record.getState().getBaggingState() != null &&
                (t6Record.getState().getBaggingState() == 0))) {
            if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) {
                error = t6Record.getState().getErrorCode();
            }
            else if (t6Record.getState().getTopIns() == 1) {
                error = "hallT";
            } else if (t6Record.getState().getTrunkState() == 1) {
                error = "trunk_F";
            } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 5) {
                error = "packbox_U";
            } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 4) {
                error = "packbox_I";
            } else if (t6Record.getState().getPiIns() == 1) {
                error = "hallP";
            } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 2) {
                error = "packbox_E";
            } else if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 3) {
                error = "packbox_I";
            }
            else if (t6Record.getState().getPackState() != null
                    && t6Record.getState().getBoxStoreState() == 2 && t6Record.getState().getBaggingState() != 0) { //自动打包
                error = "box_state_un_bagging";
            }
            else if (t6Record.getState().getBaggingState() != null &&
                    t6Record.getState().getBaggingState() == 2) { //自动打包
                error = "T6_garbage_bag_not_in_place";
            }
            else if (t6Record != null && t6Record.getState().getBoxStoreState() == 1) { //废弃垃圾袋
                error = "box_state_destroy";
            }
            if (error == null) {
                error = "";
            }
            switch (error) {
                case "moto_S":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, t6Record.getState().getErrorCode());
                    break;
                case "moto_L":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, t6Record.getState().getErrorCode());
                    break;
                case "moto_F":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, t6Record.getState().getErrorCode());
                    break;
                case "moto_SL":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, t6Record.getState().getErrorCode());
                    break;
                case "trunk_F":
                    jumpToPackFail(getResources().getString(R.string.Main_engine_tail_box_matter), 1, error);
                    break;
                case "hallLC":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "hallLO":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "hallSC":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "hallSO":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "hallSLC":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "hallSLO":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "heater":
                    jumpToPackFail(t6Record.getState().getErrorMsg(), 1, error);
                    break;
                case "hallT":
                    jumpToPackFail(getResources().getString(R.string.Main_engine_tail_box_not_installed), 1, error);
                    break;
                case "packbox_I":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bagBox_invalid), 1, error);
                    break;
                case "box_state_destroy":
                    jumpToPackFail(getResources().getString(R.string.Garbage_bag_breakage), 1, error);
                    break;
                case "packbox_U":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bagBox_not_installed), 1, error);
                    break;
                case "packbox_E":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bags_have_run_out), 1, error);
                    break;
                case "box_state_un_bagging":
                case "T6_garbage_bag_not_in_place": //自动打包异常传的是这个
                    jumpToPackFail(getResources().getString(R.string.T6_garbage_bag_not_in_place), 1, error);
                    break;

                case "hallP":
                    jumpToPackFail(getResources().getString(R.string.T6_error_bagBoxTopIns_not_installed), 1, error);
                    break;
                default:
                    if (jump) return;
                    jump = true;
                    launchActivity(T6PackErrorActivity.newIntent(this, deviceId ,getPackErrorReason(), 1, ""));
                    killMyself();
                    break;
            }
            return;
        }
        else if ((t6Record.getState().getBaggingState() != null && (-1 == t6Record.getState().getBaggingState()))
                && t6Record.getState().getPackState() != null && (1 == t6Record.getState().getPackState())
                && t6Record.getState().getBoxStoreState() != 1
                && t6Record.getState().getBoxStoreState() != 2) { //手动抽包
            endPack();
        }
        else if (t6Record.getState() != null && t6Record.getState().getBoxStoreState() == 2) { //废弃垃圾袋
            boxStoreState2();
        }
        else if (t6Record.getState().getBaggingState() != null &&
                (t6Record.getState().getBaggingState() == 1)) {
            // Bagging state 1 also goes to the error screen, but with message "ok", type 0 and no
            // reason, then returns.
            jumpToPackFail("ok", 0, "");
            return;
        }
        // With no work state, only the panel change from the branches above stays on screen.
        WorkState workState = t6Record.getState().getWorkState();
        if (workState == null) {
            return;
        }
        int workMode = workState.getWorkMode();
        TordaviaLog.d("t6Pack","mode----" + workMode);
        // Resets to a neutral layout, with both panels hidden and any warn window closed, before
        // the process and mode decide what to show.
        ivDevice.setVisibility(View.VISIBLE);
        llTakePackage.setVisibility(View.GONE);
        if (bleDeviceHomeTroubleWarnWindow != null) {
            bleDeviceHomeTroubleWarnWindow.dismiss();
        }
        llTakeBagging.setVisibility(View.GONE);

        // Integer division keeps the tens digit of workProcess. For example, 13 / 10 = 1 takes the
        // running path and 25 / 10 = 2 takes the pause path. Modes other than 8 and 9 change
        // nothing here.
        if (1 == workState.getWorkProcess() / 10) {
            switch (workMode) {
                case 8: //抽包
                    startPack();
                    break;
                case 9: //自动打包
                    startBagging();
                    break;
            }
        } else if (2 == workState.getWorkProcess() / 10) {
            if (t6Record.getState().getWorkState().getWorkMode() == 8 || t6Record.getState().getWorkState().getWorkMode() == 9) { //抽出中取消
                ivLoad.clearAnimation();
                ivLoad.setVisibility(View.GONE);
                // A non-zero petInTime selects the pet-present pause text; otherwise the
                // closed-lid pause text is shown.
                if (0 != t6Record.getState().getPetInTime()) { //有宠在
                    tvLoad.setText(getResources().getString(R.string.T6_pet_toilet_pack_pause));
                } else {
                    tvLoad.setText(getResources().getString(R.string.T6_pet_close_pack_pause));
                }
            }
        }
    }


    private void baggingAnimStart() {
        // Null only if the drawable lookup in initData found no drawable on ivDevicePack.
        if (packAnimDrawable != null) {
            packAnimDrawable.start();
        }
    }

    private void jumpToPackFail(String msg, int type, String reason) {
        // Each caller goes through this guard, so at most one error screen is launched per
        // instance, even when several updates arrive before the finish completes.
        if (jump) return;
        jump = true;
        launchActivity(T6PackErrorActivity.newIntent(this, deviceId, msg, type, reason));
        killMyself();
    }

    /**
     * Always returns "", so every default branch launches the error screen with an empty message.
     */
    private String getPackErrorReason() {
        return "";
    }

    @Override
    public void startTakeBag() {
        // Arms a 30-second timeout. If endTakeBag has not cancelled it first, the dialog is
        // dismissed on the main thread and a connection-failed toast is shown.
        showLoading();
        disposable = Observable.timer(30000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showTopToast(this,getResources().getString(R.string.Ble_combine_connect_failed_prompt),
                            R.drawable.top_toast_error_icon, 500);
                });
    }

    @Override
    public void endTakeBag() {
        hideLoading();
        // Disposing cancels the pending timer, so the failure toast never appears after a normal
        // end.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void initCopyWritingGifVideo() {
        // Parsed only when the stored JSON is non-empty; malformed JSON makes Gson throw
        // JsonSyntaxException.
        String s = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
        if (s != null && !s.isEmpty()) {
            gifVideoResult = new Gson().fromJson(s, T6CopyWritingGifVideoResult.class);
        }
    }

    private void showDestroyWindow() {
        // Does nothing while a window is already showing or when no gif/video data was loaded.
        if (bleDeviceHomeTroubleWarnWindow != null && bleDeviceHomeTroubleWarnWindow.isShowing())
            return;
        if (gifVideoResult == null)
            return;
        // Uses only the first boxNotMelted step, so get(0) throws if that list is empty.
        bleDeviceHomeTroubleWarnWindow = new DeviceErrorWarnWindow(this, 27, gifVideoResult.getBoxNotMelted().get(0).getStepName(),
                gifVideoResult.getBoxNotMelted().get(0).getStepDesc(),
                gifVideoResult.getBoxNotMelted().get(0).getStepUrl(), "");
        bleDeviceHomeTroubleWarnWindow.setNeedContactService(false);
        // Centred on the decor view, so it overlays the whole screen.
        bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any armed timeout so its callback cannot run against a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
