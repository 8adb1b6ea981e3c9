/*
 * Shows the detail of one feeder plan for a device and lets the user open the edit screen or pause
 * and resume the plan. initData reads the device id from saved state or the intent and resolves
 * the device record through D2Utils. It then hands the id to the presenter and registers a local
 * broadcast receiver. refreshFeederPlanContent draws the plan's name, count, amount, weekday
 * chips, on/off state and reminder banner. Broadcasts about the same device either redraw from
 * local data, ask the presenter to fetch again, or leave for the home screen. The receiver is
 * unregistered in onDestroy.
 */
package com.tordavia.android.activities.d2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.d2.component.DaggerD2PlanComponent;
import com.tordavia.android.activities.d2.contract.D2PlanContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2PlanModule;
import com.tordavia.android.activities.d2.presenter.D2PlanPresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 喂食器计划模块  详情
 */
public class D2PlanActivity extends BaseActivity<D2PlanPresenter> implements D2PlanContract.View, View.OnClickListener {
    /**
     * Stays 0 when the intent carries no id; it is written back in onSaveInstanceState so a
     * recreated activity reads the same device.
     */
    long mDeviceId;
    /**
     * Resolved once in initData; refreshFeederPlanContent and every broadcast branch read it, so
     * it must be set before the receiver is registered.
     */
    private D2Record mD2Record;
    private TextView tvMon;
    private TextView tvTue;
    private TextView tvWes;
    private TextView tvThu;
    private TextView tvFri;
    private TextView tvSat;
    private TextView tvSun;
    private LinearLayout llMainView;
    private RelativeLayout llMention;
    /**
     * Null until the first refresh; the suspend button ignores taps while it is null.
     */
    private FeederPlan mFeederPlan;
    private TextView tvEdit;
    private ImageView imgSwitch;
    private FrameLayout petTitle;
    private TextView tvPlanName;
    private TextView tvPlanCount;
    private TextView tvPlanAmount;
    private TextView tvPlanState;
    /**
     * Holds the chips in Monday to Sunday order so initDayTextColor can style them in one loop.
     */
    private List<TextView> dayList;
    /**
     * Kept in a field so unregisterBroadcastReceiver passes the same instance that was registered.
     */
    private BroadcastReceiver mBroadcastReceiver;


    /**
     * Injection fills mPresenter, which initData, the click handlers, the dialog and the receiver
     * all call.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2PlanComponent
                .builder()
                .appComponent(appComponent)
                .d2PlanModule(new D2PlanModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_plan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state is checked first, so after recreation the id comes from the bundle and not
        // from the original intent.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }

        // Views must be looked up before dayList is built; otherwise the list would hold null
        // entries.
        initViews();
        if (mD2Record == null) {
            // On the first pass the field is always null, so the record is always fetched or
            // created here.
            mD2Record = D2Utils.getOrCreateD2RecordByDeviceId(mDeviceId);
        }
        dayList = new ArrayList<>();
        dayList.add(tvMon);
        dayList.add(tvTue);
        dayList.add(tvWes);
        dayList.add(tvThu);
        dayList.add(tvFri);
        dayList.add(tvSat);
        dayList.add(tvSun);

        mPresenter.initParmas(mDeviceId);
        // Registered after mD2Record is set, because onReceive compares incoming ids with
        // mD2Record.getDeviceId().
        registerBoradcastReceiver();
        setTitle(R.string.Feeder_plan);
    }

    private void initViews() {
        llMainView = findViewById(R.id.ll_main_view);
        llMention = findViewById(R.id.ll_mention);

        tvEdit = findViewById(R.id.tv_edit);
        imgSwitch = findViewById(R.id.img_plan_suspend_icon);

        petTitle = findViewById(R.id.view_title_center);
        tvPlanName = findViewById(R.id.d2_plan_name);
        tvPlanCount = findViewById(R.id.d2_plan_count);
        tvPlanAmount = findViewById(R.id.d2_plan_amount);
        tvPlanState = findViewById(R.id.d2_plan_state);

        tvMon = findViewById(R.id.tv_mon);
        tvTue = findViewById(R.id.tv_tue);
        tvThu = findViewById(R.id.tv_thu);
        tvWes = findViewById(R.id.tv_wes);
        tvFri = findViewById(R.id.tv_fri);
        tvSat = findViewById(R.id.tv_sat);
        tvSun = findViewById(R.id.tv_sun);

        tvEdit.setOnClickListener(this);
        imgSwitch.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it LocalBroadcastManager would keep the
        // receiver, and through it this activity, alive.
        unregisterBroadcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads back.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            Bundle data = new Bundle();
            data.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mD2Record.getDeviceId());
            // The edit screen receives the plan looked up again from D2Utils, not the mFeederPlan
            // field shown here.
            data.putSerializable("EXTRA_FEEDER_PLAN", D2Utils.getD2PlanForDeviceId(mD2Record.getDeviceId()));

            Intent intent = new Intent(D2PlanActivity.this, D2PlanEditActivity.class);
            intent.putExtras(data);
            launchActivity(intent);
        } else if (v.getId() == R.id.img_plan_suspend_icon) {
            if (this.mFeederPlan == null) {
                return;
            }
            // A value of 0 means the plan is running, so pausing needs a confirmation dialog;
            // resuming a paused plan goes straight to the presenter.
            if (this.mFeederPlan.getSuspended() == 0) {
                showSuspendPromptDialog();
            } else {
                mPresenter.changeSuspendState(mFeederPlan);
            }
        }
    }

    @Override
    public void refreshFeederPlanContent(FeederPlan feederPlan) {
        // A null plan or record leaves the screen as it was.
        if (feederPlan == null || mD2Record == null) {
            return;
        }
        tvEdit.setOnClickListener(this);
        imgSwitch.setOnClickListener(this);
        this.mFeederPlan = feederPlan;
        // The pet avatar title and the plan name are only drawn when getDeviceShared() is null.
        setTitleStatus();
        if (mD2Record.getDeviceShared() == null) {
            tvPlanName.setText(getString(R.string.Feeder_plan_name_format, mD2Record.getPet().getName()));
        }
        // Pads the count to two digits: 7 shows as "07", while 12 shows as "12".
        if (this.mFeederPlan.getCount() >= 10) {
            tvPlanCount.setText(String.valueOf(mFeederPlan.getCount()));
        } else {
            tvPlanCount.setText("0" + String.valueOf(mFeederPlan.getCount()));
        }

        tvPlanAmount.setText(D2Utils.getAmountFormat(this.mFeederPlan.getTotalAmount()));

        tvPlanState = findViewById(R.id.d2_plan_state);

        ImageView imgPlanSuspend = findViewById(R.id.img_plan_suspend_icon);

        // Repeats must be applied first, because initDayTextColor reads each chip's selected
        // state.
        initRepeatsView();
        initDayTextColor();

        // Only 1 draws the closed look; any other value uses the opened colours and icon.
        if (this.mFeederPlan.getSuspended() == 1) {
            tvPlanState.setText(R.string.Feeder_plan_closed);
            tvPlanState.setTextColor(CommonUtils.getColorById(R.color.gray));
            tvPlanCount.setTextColor(CommonUtils.getColorById(R.color.gray));
            tvPlanAmount.setTextColor(CommonUtils.getColorById(R.color.gray));
            imgPlanSuspend.setImageResource(R.drawable.btn_feeder_plan_suspend_close);
        } else {
            tvPlanState.setText(R.string.Feeder_plan_opened);
            tvPlanState.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
            tvPlanCount.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
            tvPlanAmount.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
            imgPlanSuspend.setImageResource(R.drawable.btn_feeder_plan_suspend_open);
        }

        // The reminder banner shows only when the record's battery status is non-zero and the
        // plan's isExecuted is 0.
        if (mD2Record.getState().getBatteryStatus() != 0 && mFeederPlan.getIsExecuted() == 0) {
            llMention.setVisibility(View.VISIBLE);
        } else {
            llMention.setVisibility(View.GONE);
        }

    }

    /**
     * While the plan runs, every chip gets white text and the normal selector. While it is paused,
     * chips get the closed selector, with main-colour text on selected days and gray text on the
     * rest.
     */
    private void initDayTextColor() {
        for (TextView tv : dayList) {
            if (mFeederPlan.getSuspended() == 0) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.d2_plan_selector_color);
            } else {
                tv.setBackgroundResource(R.drawable.d2_plan_closed_selector_color);
                if (tv.isSelected()) {
                    tv.setTextColor(getResources().getColor(R.color.feeder_main_color));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        }
    }

    /**
     * Days are matched by digit with contains, where 1 is Sunday and 2 to 7 are Monday to
     * Saturday. For example, "246" selects Monday, Wednesday and Friday, and order or separators
     * do not matter. The Unit_week prefix is added only when the locale's country is CN.
     */
    private void initRepeatsView() {
        String repeats = mFeederPlan.getRepeats();
        String prefix = "";
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            prefix = getResources().getString(R.string.Unit_week);
        } else {
            prefix = "";
        }
        tvMon.setText(prefix + getString(R.string.Week_Monday_2));
        tvMon.setSelected(repeats.contains("2"));
        tvTue.setText(prefix + getString(R.string.Week_tuesday_2));
        tvTue.setSelected(repeats.contains("3"));
        tvWes.setText(prefix + getString(R.string.Week_wednesday_2));
        tvWes.setSelected(repeats.contains("4"));
        tvThu.setText(prefix + getString(R.string.Week_thursday_2));
        tvThu.setSelected(repeats.contains("5"));
        tvFri.setText(prefix + getString(R.string.Week_friday_2));
        tvFri.setSelected(repeats.contains("6"));
        tvSat.setText(prefix + getString(R.string.Week_saturday_2));
        tvSat.setSelected(repeats.contains("7"));
        tvSun.setText(prefix + getString(R.string.Week_sunday_2));
        tvSun.setSelected(repeats.contains("1"));
    }

    /**
     * The dialog can't be dismissed by back or outside taps; OK asks the presenter to toggle the
     * plan, and Cancel does nothing.
     */
    private void showSuspendPromptDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_suspend_feeder_plan)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.changeSuspendState(mFeederPlan);
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void setTitleStatus() {
        if (mD2Record.getDeviceShared() == null) {
            refreshPetTitleView(mD2Record.getPet());
        }
    }

    /**
     * Replaces anything already in the title container with a freshly inflated avatar view, so
     * repeated refreshes do not stack views.
     */
    private void refreshPetTitleView(Pet pet) {
        petTitle.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
        ImageView imgPetAvatar = (ImageView) view.findViewById(R.id.dog_avatar);
        TextView tvPet = (TextView) view.findViewById(R.id.dog_name);
        if (mD2Record.getDeviceShared() == null) {
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this,
                    GlideImageConfig
                            .builder()
                            .url(pet.getAvatar())
                            .imageView(imgPetAvatar)
                            .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(this))
                            .build());
        } else {
            ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this,
                    GlideImageConfig
                            .builder()
                            .url(pet.getAvatar())
                            .imageView(imgPetAvatar)
                            .errorPic(R.drawable.default_header_dog)
                            .transformation(new GlideCircleTransform(this))
                            .build());
        }
        // Only the avatar is shown in the title; the name view is hidden.
        tvPet.setVisibility(View.GONE);

        petTitle.addView(view);
    }

    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each branch acts only when the broadcast's device id, which defaults to 0,
                // matches the displayed record.
                switch (action) {
                    case "BROADCAST_D2_PLAN_CHANGED":
                        long did = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (did == mD2Record.getDeviceId()) {
                            // Reloads the plan from D2Utils and redraws with it.
                            mFeederPlan = D2Utils.getD2PlanForDeviceId(did);
                            refreshFeederPlanContent(mFeederPlan);
                        }
                        break;
                    case "BROADCAST_D2_SHARE_CANCEL_MSG":
                        long sharedDeviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (sharedDeviceId == mD2Record.getDeviceId()) {
                            // When sharing of this device is cancelled, the screen moves to the
                            // home activity.
                            Intent home = new Intent(D2PlanActivity.this, HomeActivity.class);
                            launchActivity(home);
                        }
                        break;
                    case "BROADCAST_D2_PLAN_CHANGED_MSG":
                        //网络请求
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (deviceId == mD2Record.getDeviceId()) {
                            // The presenter fetches the plan over the network instead of reading
                            // it locally.
                            mPresenter.getD2Plan(deviceId);
                        }
                        break;
                }
            }
        };

        // Lists the same three actions the switch handles, so no other action reaches onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D2_PLAN_CHANGED");
        intentFilter.addAction("BROADCAST_D2_SHARE_CANCEL_MSG");
        intentFilter.addAction("BROADCAST_D2_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 取消广播
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

}
