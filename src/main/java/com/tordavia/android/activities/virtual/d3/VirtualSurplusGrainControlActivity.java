/*
 * Shows and changes the surplus grain control setting of one device, identified by a long id taken
 * from the saved state or the launch intent. After injection, initData binds the views, hands the
 * id to the presenter and posts a RefreshD3SurplusControlTips event. The presenter later calls
 * setupView with a D3Record, which picks the panel to show and fills the amount texts.
 * Start-button and checkbox clicks send an on/off request through the presenter, and tapping the
 * amount row opens a gram picker whose pick returns through onScaleResult. A FinishDevicePageMsg
 * with device type 9 closes the page.
 */
package com.tordavia.android.activities.virtual.d3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshD3SurplusControlTips;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3SurplusGrainScaleSelectGramWindow;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualSurplusGrainControlComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualSurplusGrainControlContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualSurplusGrainControlModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualSurplusGrainControlPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VirtualSurplusGrainControlActivity extends BaseActivity<VirtualSurplusGrainControlPresenter> implements VirtualSurplusGrainControlContract.View, D3SurplusGrainScaleSelectGramWindow.onScaleResultListener, View.OnClickListener {
    private RelativeLayout rlNotUse;
    private RelativeLayout rlUsed;
    private RelativeLayout rlContentOne;
    private RelativeLayout rlContentTwo;

    private ImageView ivWhiteIcon;
    private ImageView ivLeftIcon;
    private ImageView ivLeftIconTwo;
    private ImageView ivArrow;
    private ImageView ivIcon;
    private CheckBox cbCheckbox;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvContentTwo;
    private TextView tvContentUsed;
    private TextView tvTip;
    private TextView tvTipUsed;
    private TextView tvContentPrompt;
    private TextView tvStart;
    private TextView tvAmount;
    /**
     * Device id from the intent extra, or 0 when the extra is absent. onSaveInstanceState stores
     * it, so a recreated activity keeps the same id.
     */
    private long mDeviceId;
    /**
     * Last record passed to setupView. showWindow reads its surplus, so this stays null until the
     * presenter has delivered a record.
     */
    private D3Record d3Record;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

        DaggerVirtualSurplusGrainControlComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .virtualSurplusGrainControlModule(new VirtualSurplusGrainControlModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_surplus_grain_control; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // setupView writes to these views, so they are bound before the presenter receives the id.
        initViews();
        // A saved bundle wins over the intent, so after recreation the id comes from
        // onSaveInstanceState. The same key string is used here, in newIntent and in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.Surplus_grain_control);
        mPresenter.initParams(mDeviceId);
        // Posted on every pass through initData, including after recreation, so subscribers
        // refresh on each open.
        EventBus.getDefault().post(new RefreshD3SurplusControlTips());
    }

    private void initViews() {
        ivWhiteIcon = (ImageView) findViewById( R.id.iv_white_icon );
        tvContentUsed = (TextView) findViewById( R.id.tv_content_used );
        tvTipUsed = (TextView) findViewById( R.id.tv_tip_used );
        ivLeftIcon = (ImageView) findViewById( R.id.iv_left_icon );
        cbCheckbox = (CheckBox) findViewById( R.id.cb_checkbox );
        rlContentOne = (RelativeLayout) findViewById( R.id.rl_content_one );
        ivLeftIconTwo = (ImageView) findViewById( R.id.iv_left_icon_two );
        tvContentTwo = (TextView) findViewById( R.id.tv_content_two );
        tvContentPrompt = (TextView) findViewById( R.id.tv_content_prompt );
        ivArrow = (ImageView) findViewById( R.id.iv_arrow );
        tvAmount = (TextView) findViewById( R.id.tv_amount );
        rlContentTwo = (RelativeLayout) findViewById( R.id.rl_content_two );
        rlUsed = (RelativeLayout) findViewById( R.id.rl_used );
        ivIcon = (ImageView) findViewById( R.id.iv_icon );
        tvTitle = (TextView) findViewById( R.id.tv_title );
        tvContent = (TextView) findViewById( R.id.tv_content );
        tvTip = (TextView) findViewById( R.id.tv_tip );
        tvStart = (TextView) findViewById( R.id.tv_start );
        rlNotUse = (RelativeLayout) findViewById( R.id.rl_not_use );

        // Only these three views get click handling, and onClick tells them apart by view id.
        tvStart.setOnClickListener(this);
        cbCheckbox.setOnClickListener(this);
        rlContentTwo.setOnClickListener(this);


    }

    /**
     * Puts the id under the key that initData reads, so a page opened through this intent finds
     * its device.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, VirtualSurplusGrainControlActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupView(D3Record record) {
        this.d3Record = record;
        boolean isHasUsedGuide = CommonUtils.getSysBoolMap(this, "D3_SURPLUS_GRAIN_CONTROL", false);
        if (record.getSettings().getSurplusControl() == 1) {
            rlNotUse.setVisibility(View.GONE);
            rlUsed.setVisibility(View.VISIBLE);
            CommonUtils.addSysBoolMap(this, "D3_SURPLUS_GRAIN_CONTROL", true);
        } else if (isHasUsedGuide) {
            rlNotUse.setVisibility(View.GONE);
            rlUsed.setVisibility(View.VISIBLE);
        } else {
            rlNotUse.setVisibility(View.VISIBLE);
            rlUsed.setVisibility(View.GONE);
        }
        cbCheckbox.setChecked(record.getSettings().getSurplusControl() == 1);
        // The amount is the raw surplus value followed by the gram unit string. For example, 30
        // shows as "30" plus that unit, and the same text is placed into the standard prompt
        // template.
        tvAmount.setText(record.getSettings().getSurplus() + getResources().getString(R.string.Unit_g));
        tvContentPrompt.setText(getResources().getString(R.string.Surplus_grain_standard_prompt, record.getSettings().getSurplus() + getResources().getString(R.string.Unit_g)));
        // The amount row is GONE while control is off, so the picker can only be opened when
        // control is on.
        rlContentTwo.setVisibility(record.getSettings().getSurplusControl() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                mPresenter.surplusControl(true);
                break;
            case R.id.cb_checkbox:
                mPresenter.surplusControl(cbCheckbox.isChecked());
                break;
            case R.id.rl_content_two:
                showWindow();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the gram picker over the decor view, with this activity as the result listener. The
     * starting value is surplus divided by 10 in integer division: a surplus of 25 starts the
     * picker at 2.
     */
    private void showWindow() {
        D3SurplusGrainScaleSelectGramWindow window = new D3SurplusGrainScaleSelectGramWindow(this, true, R.color.d3_main_green, VirtualSurplusGrainControlActivity.this);
        window.setDefaultScale(d3Record.getSettings().getSurplus()/10);
        window.show(this.getWindow().getDecorView());
    }

    @Override
    public void onScaleResult(int weight) {
        TordaviaLog.d("onScaleResult", "onScaleResult:" + weight);
        mPresenter.surplusValue(weight);
    }
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        if (msg.getDeviceType() == 9) {
            killMyself();
        }
    }
}
