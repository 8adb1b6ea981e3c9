/*
 * A six-step setup walkthrough for two device types, 22 and 24, with currentNum as the one index
 * that ties the steps together. initData reads the device id and type from saved state or the
 * launch intent, then loads type-specific data (a record and GIF URL for 22, a set of image URLs
 * for 24) and renders step 0 through setupView. onClick moves currentNum back or forward and
 * re-renders, closing the screen when it goes below the first step. On the last step, type 24
 * opens DeviceSetInfoActivity and broadcasts CTW3BindCompleteEvent. Type 22 asks the presenter to
 * activate the device and waits for one of the two view callbacks at the end.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.component.DaggerUsingInstructionsComponent;
import com.tordavia.android.activities.device.contract.UsingInstructionsContract;
import com.tordavia.android.activities.device.module.UsingInstructionsModule;
import com.tordavia.android.activities.device.presenter.UsingInstructionsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BindCompleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.GifUrlResult;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 功能--- 通用使用说明界面
 */
public class UsingInstructionsActivity extends BaseActivity<UsingInstructionsPresenter> implements UsingInstructionsContract.View, View.OnClickListener {
    private ImageButton toolbarBack;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle, toolbarRightText;
    private AutoToolbar toolbar;
    /**
     * Zero-based index of the shown step, valid from 0 to 5. The counter text is currentNum + 1,
     * and a value of -1 from the back button closes the screen.
     */
    private int currentNum = 0;

    private long deviceId;
    private HgRecord hgRecord;
    /**
     * Only 22 and 24 are handled. Any other value, including the default 0 for a missing extra,
     * leaves every view as laid out and makes the next button do nothing.
     */
    private int deviceType;

    /**
     * Type 22 only, shown on the last step. setupView may rewrite it in place to an https form, so
     * the rewrite happens at most once.
     */
    private String gifUrl;
    /**
     * Type 24 only, holding the remote images for steps 0 to 2. Each use is null-checked, so a
     * missing result just leaves the image unchanged.
     */
    private GifUrlResult gifUrlResult;

    private TextView tvTitle, tvNum, tvSetNext, tvIntroduction, tvDesPrompt, tvAddRemind;
    private ImageView ivIntroduction;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the module's view and injects it, which is
        // what sets mPresenter before initData runs.
        DaggerUsingInstructionsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .usingInstructionsModule(new UsingInstructionsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_using_instructions;
    }

    /**
     * The extra keys here must match those read in initData and written in onSaveInstanceState, or
     * the id and type fall back to 0.
     */
    public static Intent newIntent(Context mContext, long deviceId, int deviceType) {
        Intent intent = new Intent(mContext, UsingInstructionsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
    /**
     * True only when the app's locale string is exactly "zh_CN". It selects between the Chinese
     * and English drawables for the type 22 steps.
     */
    boolean isCN;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Recreated screens take the id and type from the saved bundle. A first launch reads the
        // intent extras, defaulting each to 0 when absent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            this.deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // Must run before anything below, since the type 22 branch and setupView both write to the
        // view fields it looks up.
        initViews();
        isCN = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
        setTitle("");

        if (deviceType == 22) {
            // The presenter receives the id and type here, before activateDevice can ever be
            // called from the last step.
            mPresenter.initParams(this, deviceId, deviceType);
            hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
            gifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getClean();
            tvAddRemind.setVisibility(View.GONE);
        } else if (deviceType == 24) {
            gifUrlResult = DeviceGifUtils.getInstance().getGifVideoData(this).getCtw3();
        }
        // currentNum is 0 here on every run, including after recreation, so the walkthrough always
        // starts again at "1/6".
        setupView(currentNum);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id and type are saved, and the current step is not. A recreated screen
        // therefore shows step 0 again.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    private void initViews(){
        toolbarBack = (ImageButton) findViewById(R.id.iv_back);
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_num);
        tvSetNext = findViewById(R.id.tv_set_next);
        ivIntroduction = findViewById(R.id.iv_introduction);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvDesPrompt = findViewById(R.id.tv_des_prompt);
        tvAddRemind = findViewById(R.id.tv_add_remind);

        // These two are the only click targets, and onClick switches on exactly their ids.
        toolbarBack.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }



    private void setupView(int num) {
        if (deviceType == 22) {
            if (num == 0) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvNum.setText("1/6");
                tvIntroduction.setText(getResources().getString(R.string.HG_using_introductiion_tip_one));
                // The first four type 22 steps pick a locale-specific drawable. Step num 4 uses
                // one drawable for both locales.
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_one);
                } else {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_one_en);
                }
                tvSetNext.setText(getResources().getString(R.string.I_know));
            } else if (num == 1) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvNum.setText("2/6");
                tvIntroduction.setText(getResources().getString(R.string.HG_using_introductiion_tip_two));
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_two);
                } else {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_two_en);
                }
                tvSetNext.setText(getResources().getString(R.string.I_know));
            } else if (num == 2) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvNum.setText("3/6");
                tvIntroduction.setText(getResources().getString(R.string.HG_using_introductiion_tip_three));
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_three);
                } else {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_three_en);
                }
                tvSetNext.setText(getResources().getString(R.string.I_know));
            } else if (num == 3) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvNum.setText("4/6");
                tvIntroduction.setText(getResources().getString(R.string.HG_using_introductiion_tip_four));
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_four);
                } else {
                    ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_four_en);
                }
                tvSetNext.setText(getResources().getString(R.string.I_know));
            } else if (num == 4) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvNum.setText("5/6");
                tvIntroduction.setText(getResources().getString(R.string.HG_using_introductiion_tip_five));
                ivIntroduction.setImageResource(R.drawable.hg_using_introductiion_icon_five);
                tvSetNext.setText(getResources().getString(R.string.I_know));
            }else if (num == 5) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvNum.setText("6/6");
                // An empty or null URL skips the load and keeps the previous image. Otherwise one
                // specific http host is mapped to its https form, and any other URL lacking
                // "https" goes through CommonUtils.getHttpsString. The result is then played as an
                // animated GIF.
                if (gifUrl != null && gifUrl.length() != 0) {
                    if (gifUrl.contains("http://sandbox.img5.tordavia.cn")) {
                        gifUrl = gifUrl.replace("http://sandbox.img5.tordavia.cn", "https://sandbox-img5.tordavia.cn");
                    }else if (!gifUrl.contains("https")) {
                        gifUrl = CommonUtils.getHttpsString(gifUrl);
                    }
                    Glide.with(this).load(gifUrl).asGif().into(ivIntroduction);
                }
                tvIntroduction.setText(getResources().getString(R.string.HG_using_introductiion_tip_six));
                // The final button label follows the record's active flag: 1 shows "Next", and any
                // other value shows the feeder activation text.
                if (hgRecord.getIsActive() == 1) {
                    tvSetNext.setText(getResources().getString(R.string.Next));
                }else {
                    tvSetNext.setText(getResources().getString(R.string.Feeder_activation));
                }
            }
        } else if (deviceType == 24) {
            if (num == 0) {
                // Type 24 steps 0 to 2 load remote images from gifUrlResult. Steps 3 to 5 use
                // local drawables and change the title to the general instructions heading.
                tvTitle.setText(R.string.Install_filter_element);
                //显示不同的view
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvDesPrompt.setVisibility(View.VISIBLE);
                tvDesPrompt.setText(R.string.Install_filter_element_prompt);
                tvNum.setText("1/6");
                tvIntroduction.setText(getResources().getString(R.string.Install_filter_element_des));
                if (gifUrlResult != null) {
                    Glide.with(this).load(gifUrlResult.getFilterElement()).into(ivIntroduction);
                }
                tvSetNext.setText(getResources().getString(R.string.Filter_element_installed));
                // Every type 24 step up to num 4 hides this view. Step 5 leaves it alone, but it
                // can only be reached from step 4, so it is already hidden.
                tvAddRemind.setVisibility(View.GONE);
            } else if (num == 1) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvDesPrompt.setVisibility(View.VISIBLE);
                tvDesPrompt.setText(R.string.Fill_water_prompt);
                tvTitle.setText(R.string.Fill_water);
                tvNum.setText("2/6");
                tvIntroduction.setText(getResources().getString(R.string.Fill_water_des));
                if (gifUrlResult != null) {
                    Glide.with(this).load(gifUrlResult.getWaterFlooding()).into(ivIntroduction);
                }
                tvSetNext.setText(getResources().getString(R.string.Filled_water));
                tvAddRemind.setVisibility(View.GONE);
            } else if (num == 2) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                // The extra prompt shows only on steps 0 and 1. Step 5 does not touch it, and
                // since it is entered only from step 4, the prompt is already gone.
                tvDesPrompt.setVisibility(View.GONE);
                tvTitle.setText(R.string.Description_of_the_light);
                tvNum.setText("3/6");
                tvIntroduction.setText(getResources().getString(R.string.Description_of_the_light_des));
                if (gifUrlResult != null) {
                    Glide.with(this).load(gifUrlResult.getLampDesc()).into(ivIntroduction);
                }
                tvSetNext.setText(getResources().getString(R.string.Learned_the_light_description));
                tvAddRemind.setVisibility(View.GONE);
            } else if (num == 3) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvDesPrompt.setVisibility(View.GONE);
                tvTitle.setText(R.string.Using_introductiion);
                tvNum.setText("4/6");
                tvIntroduction.setText(getResources().getString(R.string.Ctw3_safe_tip));
                // Cancels any Glide load still bound to the image view, so a late remote image
                // from step 2 cannot replace the local drawable set just after.
                Glide.clear(ivIntroduction);
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.ctw3_instruction_one);
                } else {
                    ivIntroduction.setImageResource(R.drawable.ctw3_instruction_one);
                }
                tvSetNext.setText(getResources().getString(R.string.I_know));
                tvAddRemind.setVisibility(View.GONE);
            } else if (num == 4) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvDesPrompt.setVisibility(View.GONE);
                tvTitle.setText(R.string.Using_introductiion);
                tvNum.setText("5/6");
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.ctw3_instruction_two);
                } else {
                    ivIntroduction.setImageResource(R.drawable.ctw3_instruction_two);
                }
                tvIntroduction.setText(getResources().getString(R.string.Ctw3_replace_filter_tip));
                tvSetNext.setText(getResources().getString(R.string.I_know));
                tvAddRemind.setVisibility(View.GONE);
            } else if (num == 5) {
                tvIntroduction.setVisibility(View.VISIBLE);
                ivIntroduction.setVisibility(View.VISIBLE);
                tvDesPrompt.setVisibility(View.GONE);
                tvTitle.setText(R.string.Using_introductiion);
                tvNum.setText("6/6");
                if (isCN) {
                    ivIntroduction.setImageResource(R.drawable.ctw3_instruction_three);
                } else {
                    ivIntroduction.setImageResource(R.drawable.ctw3_instruction_three);
                }
                tvIntroduction.setText(getResources().getString(R.string.Ctw3_replace_water_tip));
                tvSetNext.setText(getResources().getString(R.string.I_know));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                // Decrements before checking, so pressing back on step 0 yields -1 and closes the
                // screen instead of rendering.
                currentNum--;
                if (currentNum < 0) {
                    killMyself();
                } else {
                    setupView(currentNum);
                }
                break;
            }
            case R.id.tv_set_next: {
                if (deviceType == 22) {
                    // On the last type 22 step the presenter handles activation, and navigation
                    // continues only when it calls activateDeviceSuccess or
                    // activateDeviceInDeviceHome. Earlier steps just advance by one.
                    if (currentNum == 5) {
                        if (hgRecord.getIsActive() == 1) {
                            mPresenter.activateDevice();
                        }else {
                            mPresenter.activateDevice();
                        }
                    } else {
                        currentNum++;
                        setupView(currentNum);
                    }
                } else if (deviceType == 24) {
                    if (currentNum == 5) {
                        // Opens device settings with the flag set to true, then posts the
                        // bind-complete event so every subscriber of the registration flow can
                        // close, and finally closes this screen.
                        launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, deviceType, true));
                        //关闭整个注册的流程
                        EventBus.getDefault().post(new CTW3BindCompleteEvent());
                        killMyself();
                    } else {
                        currentNum++;
                        setupView(currentNum);
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles CTW3BindCompleteEvent on the main thread whenever this instance is registered with
     * the bus. It closes only type 24 walkthroughs, so a type 22 screen stays open.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(CTW3BindCompleteEvent hgKillActivity) {
        if (deviceType == 24) {
            killMyself();
        }
    }

    /**
     * hg跳转
     */
    @Override
    public void activateDeviceSuccess() {
        // Presenter callback after activation. It opens device settings with the flag false, shows
        // a success toast, posts HgKillActivity for other listeners and finishes.
        launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, deviceType, false));
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Feeder_active_success), R.drawable.top_toast_success_icon, 0);
        EventBus.getDefault().post(new HgKillActivity());
        finish();
    }

    /**
     * hg跳转
     */
    @Override
    public void activateDeviceInDeviceHome() {
        // Same sequence as activateDeviceSuccess, except that device settings is opened with the
        // flag set to true.
        launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, deviceType, true));
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Feeder_active_success), R.drawable.top_toast_success_icon, 0);
        EventBus.getDefault().post(new HgKillActivity());
        finish();
    }

}
