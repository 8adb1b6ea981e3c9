/*
 * Lets the user turn surplus-grain control on or off for a device and choose its amount. initData
 * restores the device id, asks the presenter to load it and posts a RefreshD3SurplusControlTips
 * event. setupView, the contract's view callback, receives a D3Record and uses it to switch
 * between the intro panel and the settings panel, set the checkbox and fill the amount text.
 * Clicks and the scale picker's result go back to the presenter. setupView must have run before
 * the amount row opens the picker, since showWindow reads the stored d3Record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerSurplusGrainControlComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshD3SurplusControlTips;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.SurplusGrainControlModule;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.SurplusGrainControlPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3SurplusGrainScaleSelectGramWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;

/**
 * 剩粮控制
 */
public class SurplusGrainControlActivity extends BaseActivity<SurplusGrainControlPresenter> implements SurplusGrainControlContract.View, D3SurplusGrainScaleSelectGramWindow.onScaleResultListener, View.OnClickListener {

    ImageView ivWhiteIcon;
    TextView tvContentUsed;
    TextView tvTipUsed;
    RelativeLayout rlUsed;
    ImageView ivLeftIcon;
    CheckBox cbCheckbox;
    RelativeLayout rlContentOne;
    ImageView ivLeftIconTwo;
    TextView tvContentTwo;
    TextView tvContentPrompt;
    ImageView ivArrow;
    TextView tvAmount;
    RelativeLayout rlContentTwo;
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvContent;
    TextView tvTip;
    TextView tvStart;
    RelativeLayout rlNotUse;

    private long mDeviceId;
    /**
     * Last record given to setupView; showWindow reads its surplus as the picker's starting value.
     */
    private D3Record d3Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSurplusGrainControlComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .surplusGrainControlModule(new SurplusGrainControlModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_surplus_grain_control;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initViews();
        // Saved state wins over the Intent, so the id kept by onSaveInstanceState survives
        // recreation; an absent id gives 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Surplus_grain_control);

        mPresenter.initParams(mDeviceId);
        // Posts on the default EventBus so any registered subscriber can refresh its tips; this
        // screen only sends the event.
        EventBus.getDefault().post(new RefreshD3SurplusControlTips());
    }


    private void initViews() {
        this.ivWhiteIcon = (ImageView) this.findViewById(R.id.iv_white_icon);
        this.tvContentUsed = (TextView) this.findViewById(R.id.tv_content_used);
        this.tvTipUsed = (TextView) this.findViewById(R.id.tv_tip_used);
        this.ivLeftIcon = (ImageView) this.findViewById(R.id.iv_left_icon);
        this.cbCheckbox = (CheckBox) this.findViewById(R.id.cb_checkbox);
        this.rlContentOne = (RelativeLayout) this.findViewById(R.id.rl_content_one);
        this.ivLeftIconTwo = (ImageView) this.findViewById(R.id.iv_left_icon_two);
        this.tvContentTwo = (TextView) this.findViewById(R.id.tv_content_two);
        this.tvContentPrompt = (TextView) this.findViewById(R.id.tv_content_prompt);
        this.ivArrow = (ImageView) this.findViewById(R.id.iv_arrow);
        this.tvAmount = (TextView) this.findViewById(R.id.tv_amount);
        this.rlContentTwo = (RelativeLayout) this.findViewById(R.id.rl_content_two);
        this.rlUsed = (RelativeLayout) this.findViewById(R.id.rl_used);
        this.ivIcon = (ImageView) this.findViewById(R.id.iv_icon);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvContent = (TextView) this.findViewById(R.id.tv_content);
        this.tvTip = (TextView) this.findViewById(R.id.tv_tip);
        this.tvStart = (TextView) this.findViewById(R.id.tv_start);
        this.rlNotUse = (RelativeLayout) this.findViewById(R.id.rl_not_use);

        // Only these three views route into onClick.
        tvStart.setOnClickListener(this);
        cbCheckbox.setOnClickListener(this);
        rlContentTwo.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, SurplusGrainControlActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(D3Record d3Record) {
        this.d3Record = d3Record;
        // Persisted flag that stays true once control has been seen switched on, so the settings
        // panel remains shown after control is later turned off.
        boolean isSurplusGrain = CommonUtils.getSysBoolMap(this, "D3_SURPLUS_GRAIN_CONTROL", false);
        // Panel choice: with control on, rlUsed is shown and the flag is recorded; with control
        // off, the intro rlNotUse is shown only if the flag was never recorded. Example: on and
        // then off shows rlUsed both times, while never on shows rlNotUse.
        if (d3Record.getSettings().getSurplusControl() == 1) {
            rlNotUse.setVisibility(View.GONE);
            rlUsed.setVisibility(View.VISIBLE);

            CommonUtils.addSysBoolMap(this, "D3_SURPLUS_GRAIN_CONTROL", true);
        } else {
            if (!isSurplusGrain) {
                rlNotUse.setVisibility(View.VISIBLE);
                rlUsed.setVisibility(View.GONE);
            } else {
                rlNotUse.setVisibility(View.GONE);
                rlUsed.setVisibility(View.VISIBLE);
            }
        }
        cbCheckbox.setChecked(d3Record.getSettings().getSurplusControl() == 1);
        // The amount is the raw surplus value followed by the Unit_g string, so a surplus of 20
        // shows "20" and then that unit; the prompt below embeds the same text.
        tvAmount.setText(d3Record.getSettings().getSurplus() + getResources().getString(R.string.Unit_g));
        tvContentPrompt.setText(getResources().getString(R.string.Surplus_grain_standard_prompt, (d3Record.getSettings().getSurplus() + getResources().getString(R.string.Unit_g))));

        // The amount row, and with it the picker, is reachable only while control is on.
        rlContentTwo.setVisibility(d3Record.getSettings().getSurplusControl() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_start always enables control. The checkbox sends its state after the click has
        // already toggled it, so unchecking sends false.
        if (id == R.id.tv_start) {
            mPresenter.surplusControl(true);
        } else if (id == R.id.cb_checkbox) {
            mPresenter.surplusControl(cbCheckbox.isChecked());
        } else if (id == R.id.rl_content_two) {
            showWindow();
        }
    }

    /**
     * 展示选择剩粮量
     */
    private void showWindow() {
        D3SurplusGrainScaleSelectGramWindow selectGramWindow = new D3SurplusGrainScaleSelectGramWindow(this, true, R.color.d3_main_green, this);
        // Starting scale is surplus divided by 10 with integer division: 30 gives 3, and 35 also
        // gives 3. This needs the d3Record stored by setupView.
        selectGramWindow.setDefaultScale(d3Record.getSettings().getSurplus() / 10);
        selectGramWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onScaleResult(int i) {
        TordaviaLog.d("onScaleResult", "onScaleResult:" + i);
        // Forwards the picked value unchanged to the presenter, after logging it.
        mPresenter.surplusValue(i);
    }
}
