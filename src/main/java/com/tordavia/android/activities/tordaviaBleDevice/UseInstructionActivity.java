/*
 * Walks the user through a device's usage instructions one page at a time, then, after the last
 * page, opens the follow-up screen chosen by device type and family membership. After injection,
 * initData reads the device id, type and bind flag and asks the presenter for the steps. The
 * presenter answers through refreshInstructionData, which shows the first step. The Next button,
 * the toolbar back button and the system back key then move currentIndex between 0 and maxIndex
 * and redraw the text and the image or gif for that step. Leaving the final page either activates
 * a type 22 device through the presenter, with its result coming back through the activate
 * callbacks, or launches another screen. Many of these exits close this screen and post
 * HgKillActivity, which this class also subscribes to.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerUseInstructionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UseInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BindCompleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UseInstructionData;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.UseInstructionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.T7LiteHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 设备使用说明
 */
public class UseInstructionActivity extends BaseActivity<UseInstructionPresenter> implements UseInstructionContract.View, View.OnClickListener {

    /**
     * View references bound in initViews; they are null until initData has called it, so nothing
     * may touch them before then.
     */
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private HorizonalLineProgress circleLine;
    private RelativeLayout rlProgress;
    private TextView tvStep;
    private TextView tvInstruction;
    private RelativeLayout rlTitle;
    private TextView tvCenterText;
    private TextView tvSetNext;
    private ImageView ivCenterIconOne;
    private ImageView ivCenterIconGifTwo;
    private TextView tvTitleText;
    private TextView tvRemind;
    private TextView tvPromptText;


    /**
     * Device identity and bind flag, read from the launch intent or from saved state, and passed
     * on to whichever screen follows the last step.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Zero-based index of the step on screen; the counter shows it plus one.
     */
    private int currentIndex = 0;
    /**
     * Index of the last step, set by refreshInstructionData; while it is still 0, a single Next
     * press already takes the finishing branch of nextStep.
     */
    private int maxIndex = 0;
    private boolean isBind;
    /**
     * Replaced wholesale by the presenter's list, which may be null or empty.
     */
    private List<UseInstructionData> dataList = new ArrayList<>();
    /**
     * Usable content width in pixels, used to derive the image heights from fixed aspect ratios.
     */
    private int width;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects the presenter
        // that the code reaches through mPresenter.
        DaggerUseInstructionComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource id handed back to the base class for inflation.
        return R.layout.activity_use_instruction;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because the image sizing below reads their layout params.
        initViews();
        // Restored state wins over intent extras so a recreated screen keeps the same device;
        // missing extras fall back to 0 and false.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        setTitle("");
        // Example: on a 1080px-wide screen where 32dp is 96px, width is 984, the static image gets
        // 984 / 343 * 336 ≈ 963px and the gif view 984 / 343 * 192 ≈ 550px.
        width =  BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 32f);
        ViewGroup.LayoutParams params = ivCenterIconOne.getLayoutParams();
        params.height = (int) (width / 343f * 336f);
        ivCenterIconOne.setLayoutParams(params);
        ViewGroup.LayoutParams gifParams = ivCenterIconGifTwo.getLayoutParams();
        gifParams.height = (int) (width / 343f * 192f);
        ivCenterIconGifTwo.setLayoutParams(gifParams);
        // The presenter loads the steps for this device and reports them back through
        // refreshInstructionData.
        mPresenter.initParams(deviceId, deviceType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newIntent, so initData can read either source the same way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        circleLine = (HorizonalLineProgress) findViewById(R.id.circle_line);
        rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
        tvStep = (TextView) findViewById(R.id.tv_step);
        tvInstruction = (TextView) findViewById(R.id.tv_instruction);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvCenterText = (TextView) findViewById(R.id.tv_center_text);
        tvSetNext = (TextView) findViewById(R.id.tv_set_next);
        ivCenterIconOne = (ImageView) findViewById(R.id.iv_center_icon_one);
        ivCenterIconGifTwo = (ImageView) findViewById(R.id.iv_center_icon_gif_two);
        tvTitleText = (TextView) findViewById(R.id.tv_title_text);
        tvPromptText = (TextView) findViewById(R.id.tv_prompt_text);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        ibBack.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    /**
     * Builds the launch intent; the extra keys must match the ones initData reads.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind) {
        Intent intent = new Intent(context, UseInstructionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }


    @Override
    public void refreshInstructionData(List<UseInstructionData> dataListTmp) {
        // The list is stored before the empty check, so a null or empty result leaves dataList in
        // that state and the screen unchanged.
        this.dataList = dataListTmp;
        if (dataListTmp == null || dataListTmp.size() == 0) {
            return;
        }
        // Progress is shown one-based; for example, with four steps and currentIndex 0 the bar
        // shows step 1, the counter reads "1/4", and maxIndex becomes 3.
        circleLine.setCurrentStep(currentIndex + 1);
        circleLine.setTotalSteps(dataListTmp.size());
        maxIndex = dataListTmp.size() - 1;
        tvStep.setText((currentIndex + 1) + "/" + dataListTmp.size());
        // Content is taken from the first step; the spannable text is used instead of the plain
        // description when the step is flagged for it.
        if (dataListTmp.get(0).isSpannableString()) {
            tvCenterText.setText(dataListTmp.get(0).getSpStr());
        } else {
            tvCenterText.setText(dataListTmp.get(0).getDes());
        }
        tvTitleText.setText(dataListTmp.get(0).getTitle());
        tvInstruction.setText(dataListTmp.get(0).getInstructionTitle());
        tvPromptText.setText(dataListTmp.get(0).getPrompt());
        // A non-empty gif URL hides the static image and loads the gif with Glide after converting
        // http to https; otherwise the step's drawable resource is shown.
        if (!TextUtils.isEmpty(dataListTmp.get(0).getGifUrl())) {
            ivCenterIconOne.setVisibility(View.GONE);
            ivCenterIconGifTwo.setVisibility(View.VISIBLE);
            Glide.with(this).load(CommonUtil.httpToHttps(dataListTmp.get(0).getGifUrl())).into(ivCenterIconGifTwo);
        } else {
            ivCenterIconOne.setImageResource(dataListTmp.get(0).getRes());
            ivCenterIconOne.setVisibility(View.VISIBLE);
            ivCenterIconGifTwo.setVisibility(View.GONE);
        }
        // The reminder is hidden and the button reset to Next, since the first step is never the
        // final one when there are two or more steps.
        tvRemind.setVisibility(View.GONE);
        tvSetNext.setText(R.string.Next);
    }

    /**
     * 系统物理返回键
     */
    @Override
    public void onBackPressed() {
        // On any step after the first, the system back key steps back one page and redraws it; on
        // the first step it falls through to the default back behavior.
        if (currentIndex > 0) {
            currentIndex = currentIndex - 1;
            circleLine.setCurrentStep(currentIndex + 1);
            tvStep.setText((currentIndex + 1) + "/" + dataList.size());
            tvInstruction.setText(dataList.get(currentIndex).getInstructionTitle());
            if (dataList.get(currentIndex).isSpannableString()) {
                tvCenterText.setText(dataList.get(currentIndex).getSpStr());
            } else {
                tvCenterText.setText(dataList.get(currentIndex).getDes());
            }
            tvTitleText.setText(dataList.get(currentIndex).getTitle());
            tvPromptText.setText(dataList.get(currentIndex).getPrompt());
            tvInstruction.setText(dataList.get(currentIndex).getInstructionTitle());
            if (!TextUtils.isEmpty(dataList.get(currentIndex).getGifUrl())) {
                ivCenterIconOne.setVisibility(View.GONE);
                ivCenterIconGifTwo.setVisibility(View.VISIBLE);
                Glide.with(this).load(CommonUtil.httpToHttps(dataList.get(currentIndex).getGifUrl())).into(ivCenterIconGifTwo);
            } else {
                ivCenterIconOne.setImageResource(dataList.get(currentIndex).getRes());
                ivCenterIconOne.setVisibility(View.VISIBLE);
                ivCenterIconGifTwo.setVisibility(View.GONE);
            }
            tvRemind.setVisibility(View.GONE);
            tvSetNext.setText(R.string.Next);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the toolbar back button steps back like onBackPressed but closes
        // the screen with killMyself on the first step, and the Next button advances.
        int i = v.getId();
        if (i == R.id.ib_back) {
            if (currentIndex > 0) {
                currentIndex = currentIndex - 1;
                circleLine.setCurrentStep(currentIndex + 1);
                tvStep.setText((currentIndex + 1) + "/" + dataList.size());
                tvInstruction.setText(dataList.get(currentIndex).getInstructionTitle());
                if (dataList.get(currentIndex).isSpannableString()) {
                    tvCenterText.setText(dataList.get(currentIndex).getSpStr());
                } else {
                    tvCenterText.setText(dataList.get(currentIndex).getDes());
                }
                tvTitleText.setText(dataList.get(currentIndex).getTitle());
                tvPromptText.setText(dataList.get(currentIndex).getPrompt());
                tvInstruction.setText(dataList.get(currentIndex).getInstructionTitle());
                if (!TextUtils.isEmpty(dataList.get(currentIndex).getGifUrl())) {
                    ivCenterIconOne.setVisibility(View.GONE);
                    ivCenterIconGifTwo.setVisibility(View.VISIBLE);
                    Glide.with(this).load(CommonUtil.httpToHttps(dataList.get(currentIndex).getGifUrl())).into(ivCenterIconGifTwo);
                } else {
                    ivCenterIconOne.setImageResource(dataList.get(currentIndex).getRes());
                    ivCenterIconOne.setVisibility(View.VISIBLE);
                    ivCenterIconGifTwo.setVisibility(View.GONE);
                }
                tvRemind.setVisibility(View.GONE);
                tvSetNext.setText(R.string.Next);
            } else {
                killMyself();
            }

        } else if (i == R.id.tv_set_next) {
            nextStep();
        }

    }

    /**
     * Moves forward one step: within range it redraws the page, and past maxIndex it runs the
     * finishing action for the device type.
     */
    private void nextStep() {
        currentIndex = currentIndex + 1;
        // For type 24, reaching the last step or beyond attaches a click listener to the reminder
        // view that adds a clean reminder only if a CTW3 record with a schedule exists for this
        // device.
        if (deviceType == 24) {
            if (currentIndex < maxIndex) {
                tvRemind.setVisibility(View.GONE);
            } else {
                tvRemind.setOnClickListener(v -> {
                    CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                    if (ctw3Record != null && ctw3Record.getSchedule() != null) {
                        mPresenter.addCleanReminder();
                    }
                });
            }
        }
        // Still inside the list, so the new step is drawn the same way as in
        // refreshInstructionData.
        if (currentIndex <= maxIndex) {
            circleLine.setCurrentStep(currentIndex + 1);
            tvStep.setText((currentIndex + 1) + "/" + dataList.size());
            if (dataList.get(currentIndex).isSpannableString()) {
                tvCenterText.setText(dataList.get(currentIndex).getSpStr());
            } else {
                tvCenterText.setText(dataList.get(currentIndex).getDes());
            }
            tvInstruction.setText(dataList.get(currentIndex).getInstructionTitle());
            tvTitleText.setText(dataList.get(currentIndex).getTitle());
            tvPromptText.setText(dataList.get(currentIndex).getPrompt());

            if (!TextUtils.isEmpty(dataList.get(currentIndex).getGifUrl())) {
                ivCenterIconOne.setVisibility(View.GONE);
                ivCenterIconGifTwo.setVisibility(View.VISIBLE);
                Glide.with(this).load(CommonUtil.httpToHttps(dataList.get(currentIndex).getGifUrl())).into(ivCenterIconGifTwo);
            } else {
                ivCenterIconOne.setImageResource(dataList.get(currentIndex).getRes());
                ivCenterIconOne.setVisibility(View.VISIBLE);
                ivCenterIconGifTwo.setVisibility(View.GONE);
            }
            // 最后一步时按设备类型和家庭成员情况决定按钮文字
            if (currentIndex == maxIndex) {
                // Type 22 gets the activation label. For other types, the listed types keep Next
                // when the family has fewer than two users and the invite flag is unset, because
                // finishing then leads to the invite screen; every other case gets the start
                // label.
                if (deviceType != 22) {
                    FamilyInfor currentFamilyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
                    boolean invite = CommonUtils.getSysBoolMap(this, "com.tordavia.android.INVITE_MEMBERS_JOIN_THE_FAMILY", false);
                    if (currentFamilyInfor.getUserList().size() < 2 && !invite) {
                        if (deviceType == 7 || deviceType == 9 || deviceType == 11 || deviceType == 15
                            || deviceType == 31 || deviceType == 20 || deviceType == 21
                            || deviceType == 25 || deviceType == 26 || deviceType == 27 || deviceType == 28) {
                            tvSetNext.setText(R.string.Next);
                        } else {
                            tvSetNext.setText(R.string.Mate_setting_start);
                        }
                    } else {
                        tvSetNext.setText(R.string.Mate_setting_start);
                    }
                } else {
                    tvSetNext.setText(R.string.Feeder_activation);
                }
            } else {
                tvSetNext.setText(R.string.Next);
            }
        } else {
            // Clamped back so that later back presses start from the last real page, including
            // after skipNextStep's large index.
            currentIndex = maxIndex;
            if (22 == deviceType) {
                // Activation result comes back through activateDeviceSuccess or
                // activateDeviceInDeviceHome.
                mPresenter.activateDevice();
            } else {
                FamilyInfor currentFamilyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
                boolean invite = CommonUtils.getSysBoolMap(this, "com.tordavia.android.INVITE_MEMBERS_JOIN_THE_FAMILY", false);
                // Same family test as for the button label. The types in the first group open the
                // invite screen and leave this screen open, while type 31 opens it and closes this
                // screen.
                if (currentFamilyInfor.getUserList().size() < 2 && !invite) {
                    if (deviceType == 7 || deviceType == 9 || deviceType == 11 || deviceType == 15
                        || deviceType == 20 || deviceType == 21
                        || deviceType == 25 || deviceType == 26 || deviceType == 27 || deviceType == 28) {
                        launchActivity(InviteJoinFamilyActivity.newIntent(this, deviceId, deviceType, isBind));
                    } else if (deviceType == 31) {
                        launchActivity(InviteJoinFamilyActivity.newIntent(this, deviceId, deviceType, isBind));
                        killMyself();
                        return;
                    } else if (deviceType == 22) {
                        launchActivity(HgHomeActivity.newIntent(this, deviceId, isBind));
                        killMyself();
                        EventBus.getDefault().post(new HgKillActivity());
                        return;
                    } else if (deviceType == 24) {
                        // Type 24 sets the CTW3_SHOW_CLEAN flag before opening its home screen,
                        // then closes and broadcasts the kill event.
                        DataHelper.setBooleanSF(this, "com.tordavia.android.CTW3_SHOW_CLEAN", true);
                        launchActivity(CTW3HomeActivity.newIntent(this, deviceId));
                        killMyself();
                        EventBus.getDefault().post(new HgKillActivity());
                        return;
                    }
                } else {
                    // With two or more members or the invite flag set, each type opens its own
                    // home screen. Type 7 builds its intent by hand with only the device id, and
                    // types 25 and 26 share one home screen, passing 0 or 1 as the third argument.
                    if (deviceType == 7) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        Intent intent = new Intent(this, T3HomeActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    } else if (deviceType == 9) {
                        launchActivity(D3HomeActivity.newIntent(this, deviceId));
                    } else if (deviceType == 21){
                        launchActivity(T5HomeActivity.newIntent(this, deviceId, deviceType));
                    } else if (deviceType == 28) {
                        launchActivity(T7HomeActivity.newIntent(this, deviceId, deviceType));
                    } else if (deviceType == 31) {
                        launchActivity(T7LiteHomeActivity.newIntent(this, deviceId, deviceType));
                    } else if (deviceType == 27) {
                        launchActivity(T6HomeActivity.newIntent(this, deviceId, deviceType));
                    } else if (deviceType == 15){
                        launchActivity(T4HomeActivity.newIntent(this,deviceId));
                    } else if (deviceType == 11){
                        launchActivity(D4HomeActivity.newIntent(this,deviceId));
                    } else if (deviceType == 20){
                        launchActivity(D4sHomeActivity.newIntent(this,deviceId));
                    } else if (deviceType == 22) {
                        launchActivity(HgHomeActivity.newIntent(this, deviceId, isBind));
                        killMyself();
                        EventBus.getDefault().post(new HgKillActivity());
                        return;
                    } else if (deviceType == 24) {
                        DataHelper.setBooleanSF(this, "com.tordavia.android.CTW3_SHOW_CLEAN", true);
                        launchActivity(CTW3HomeActivity.newIntent(this, deviceId));
                        killMyself();
                        EventBus.getDefault().post(new HgKillActivity());
                        return;
                    }else if ((deviceType == 25)){
                        launchActivity(D4shHomeActivity.newIntent(this,deviceId,0));
                    }else if ((deviceType == 26)){
                        launchActivity(D4shHomeActivity.newIntent(this,deviceId,1));
                    }
                    // Reached after every branch of this chain that does not return, including a
                    // type that matches none of them, so the screen closes and other listeners are
                    // told to close.
                    killMyself();
                    EventBus.getDefault().post(new HgKillActivity());
                }
            }

        }
    }

    @Override
    public void skipNextStep() {
        // Example: 999 + 1 = 1000 in nextStep exceeds maxIndex for any list with fewer than 1000
        // steps, so the finishing path runs straight away and currentIndex is then clamped to
        // maxIndex.
        currentIndex = 999;
        nextStep();
    }

    @Override
    public void activateDeviceSuccess() {
        // The preference key joins "22", the device id and a suffix; for device id 5 it is
        // "225DEVICE_BIND_COMPLETE", set to false before the home screen opens with isBind false.
        DataHelper.setBooleanSF(this, "22" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
        launchActivity(HgHomeActivity.newIntent(this, deviceId, false));
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Feeder_active_success), R.drawable.top_toast_success_icon, 0);
        EventBus.getDefault().post(new HgKillActivity());
        killMyself();
    }

    @Override
    public void activateDeviceInDeviceHome() {
        // Same as activateDeviceSuccess, except the home screen is opened with isBind true.
        DataHelper.setBooleanSF(this, "22" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
        launchActivity(HgHomeActivity.newIntent(this, deviceId, true));
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Feeder_active_success), R.drawable.top_toast_success_icon, 0);
        EventBus.getDefault().post(new HgKillActivity());
        killMyself();
    }

    /**
     * CTW3 绑定完成后关闭当前Activity
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(CTW3BindCompleteEvent event) {
        // Bind-complete events close this screen only when it is showing a type 24 device.
        if (deviceType == 24) {
            killMyself();

        }
    }


    /**
     * 关闭当前Activity
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(HgKillActivity event) {
        // Any HgKillActivity post closes this screen, including the ones this class posts itself.
        killMyself();
    }


}
