/*
 * Shows a screen where the user turns the device's surplus-grain control on or off and picks a
 * gram amount for it. The device id and type code come from the launch intent, or from the saved
 * bundle after the activity is recreated, and are handed to the presenter in initData. setupView
 * receives a D4shRecord and chooses between the "not in use" panel and the "in use" panel, using
 * that record and a locally stored flag. Clicks on the start button, the checkbox and the amount
 * row go to the presenter; the amount row does so through a scale picker window that reports back
 * via onScaleResult. d4shRecord is set only in setupView, and showWindow reads its settings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3SurplusGrainScaleSelectGramWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shSurplusGrainControlComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusGrainControlContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.RefreshD4shSurplusControlTips;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusGrainControlPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;

public class D4shSurplusGrainControlActivity extends BaseActivity<D4shSurplusGrainControlPresenter> implements D4shSurplusGrainControlContract.View, D3SurplusGrainScaleSelectGramWindow.onScaleResultListener, View.OnClickListener {


    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    ImageView ivWhiteIcon;
    TextView tvContent;
    TextView tvContentPrompt;
    ImageView ivLeftIcon;
    TextView tvStart;
    ImageView ivLeftIconTwo;
    TextView tvContentTwo;
    TextView tvAmount;
    ImageView ivArrow;
    RelativeLayout rlContentTwo;
    TextView tvTip;
    RelativeLayout rlNotUse;
    CheckBox cbCheckbox;
    TextView tvTitle;
    TextView tvContentUsed;
    RelativeLayout rlContentOne;
    TextView tvTipUsed;
    RelativeLayout rlUsed;
    ImageView ivIcon;

    /**
     * Null until setupView runs; showWindow reads its surplus-control setting to preselect the
     * picker.
     */
    private D4shRecord d4shRecord;
    /**
     * Both default to 0 when the intent lacks the extras; onSaveInstanceState writes them back so
     * a recreated activity keeps the same device.
     */
    private long mDeviceId;
    private int typeCode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract view and injects it,
        // which fills the mPresenter field that initData and onClick call.
        DaggerD4shSurplusGrainControlComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_surplus_grain_control;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound and click listeners attached first, before the presenter is told which
        // device to load.
        initViews();
        // The saved bundle takes priority over the intent; both use the same keys that newIntent
        // and onSaveInstanceState write.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.Surplus_grain_control);
        // The presenter needs the id and type code before any click handler calls surplusControl
        // or surplusValue.
        mPresenter.initParams(mDeviceId, typeCode);
        // Posts a RefreshD4shSurplusControlTips event on the default EventBus every time this
        // screen initialises.
        EventBus.getDefault().post(new RefreshD4shSurplusControlTips());


    }

    /**
     * Looks up each view by id and routes only tv_start, the checkbox and rl_content_two to
     * onClick.
     */
    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        ivWhiteIcon = (ImageView) findViewById(R.id.iv_white_icon);
        tvContentUsed = (TextView) findViewById(R.id.tv_content_used);
        tvTipUsed = (TextView) findViewById(R.id.tv_tip_used);
        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        cbCheckbox = (CheckBox) findViewById(R.id.cb_checkbox);
        rlContentOne = (RelativeLayout) findViewById(R.id.rl_content_one);
        ivLeftIconTwo = (ImageView) findViewById(R.id.iv_left_icon_two);
        tvContentTwo = (TextView) findViewById(R.id.tv_content_two);
        tvContentPrompt = (TextView) findViewById(R.id.tv_content_prompt);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        rlContentTwo = (RelativeLayout) findViewById(R.id.rl_content_two);
        rlUsed = (RelativeLayout) findViewById(R.id.rl_used);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvStart = (TextView) findViewById(R.id.tv_start);
        rlNotUse = (RelativeLayout) findViewById(R.id.rl_not_use);
        tvStart.setOnClickListener(this);
        cbCheckbox.setOnClickListener(this);
        rlContentTwo.setOnClickListener(this);
    }

    @Override
    public void setupView(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;

        // Locally stored flag, false until a device record with surplusControl equal to 1 has been
        // seen on this phone.
        boolean isSurplus = CommonUtils.getSysBoolMap(this, "D4SH_SURPLUS_GRAIN_CONTROL", false);
        // There are three cases. If the device reports 1, the used panel shows and the flag is
        // stored. If the device reports anything else and the flag was never set, the not-in-use
        // panel shows. Otherwise the used panel stays visible. Example: control enabled once (flag
        // true), then disabled (value 0), gives the used panel with an unchecked checkbox.
        if (d4shRecord.getSettings().getSurplusControl() == 1) {
            rlNotUse.setVisibility(View.GONE);
            rlUsed.setVisibility(View.VISIBLE);
            CommonUtils.addSysBoolMap(this, "D4SH_SURPLUS_GRAIN_CONTROL", true);
        } else if (!isSurplus) {
            rlNotUse.setVisibility(View.VISIBLE);
            rlUsed.setVisibility(View.GONE);
        } else {
            rlNotUse.setVisibility(View.GONE);
            rlUsed.setVisibility(View.VISIBLE);
        }

        // Checked only for the exact value 1; every other value, including other non-zero ones,
        // shows unchecked.
        cbCheckbox.setChecked(d4shRecord.getSettings().getSurplusControl() == 1);

    }


    @Override
    public void onClick(View v) {
        // tv_start always asks to enable. For the checkbox, CheckBox has already toggled itself
        // before onClick runs, so isChecked() is the state the user just chose.
        if (v.getId() == R.id.tv_start) {
            mPresenter.surplusControl(true);
        } else if (v.getId() == R.id.cb_checkbox) {
            mPresenter.surplusControl(cbCheckbox.isChecked());
        } else if (v.getId() == R.id.rl_content_two) {
            showWindow();
        }
    }

    private void showWindow() {
        // The picker gets this activity as its result listener, so the chosen value arrives in
        // onScaleResult.
        D3SurplusGrainScaleSelectGramWindow scaleSelectGramWindow = new D3SurplusGrainScaleSelectGramWindow(this, true, R.color.d4sh_main_orange,
                this);
        // Integer division by 10 turns the stored setting into a picker position; for example 25
        // gives 2 and 1 gives 0.
        scaleSelectGramWindow.setDefaultScale(d4shRecord.getSettings().getSurplusControl() / 10);
        scaleSelectGramWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onScaleResult(int scale) {
        // The picked scale goes to the presenter unchanged.
        mPresenter.surplusValue(scale);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys initData reads back from savedInstanceState.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }


    /**
     * Builds the launch intent with the id and type code under the keys initData looks up.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int typeCode) {
        Intent intent = new Intent(packageContext, D4shSurplusGrainControlActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }
}
