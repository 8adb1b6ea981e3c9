/*
 * Shows a free-trial offer for one device's cloud service. The device id, device type and package
 * id come from saved state or the launch intent, and then go to the presenter's getFreeTrialInfor
 * request. The answer comes back through refreshFreeTrialInfor, which fills the trial duration
 * text, a GIF banner and a two-column benefits grid. setupActivityComponent injects mPresenter
 * through the Dagger component, and initData relies on it being set. Tapping the start button only
 * finishes the activity.
 */
package com.tordavia.android.activities.cloudservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.cloudservice.adapter.FreeTrialListAdapter;
import com.tordavia.android.activities.cloudservice.component.DaggerCloudServiceFreeTrialComponent;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceFreeTrialContract;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.activities.cloudservice.presenter.CloudServiceFreeTrialPresenter;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class CloudServiceFreeTrialActivity extends BaseActivity<CloudServiceFreeTrialPresenter> implements CloudServiceFreeTrialContract.View, View.OnClickListener {

    RelativeLayout rlFreeTrialTitle;
    ImageView ivFreeTrial;
    TextView tvEquityTitle;
    InterceptRecyclerView rvEquity;
    TextView tvBeginToExperience;
    TextView tvFreeTrialDays;
    FreeTrialListAdapter freeTrialListAdapter;

    private long deviceId;
    private int deviceType;
    private int actPackageId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCloudServiceFreeTrialComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * These extra keys must match the ones read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int actPackageId) {
        Intent intent = new Intent(context, CloudServiceFreeTrialActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_ACT_PACKAGE_ID", actPackageId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cloud_service_free_trial;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A restored bundle takes priority over the intent. Missing intent extras default to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            actPackageId = savedInstanceState.getInt("com.tordavia.android.EXTRA_ACT_PACKAGE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            actPackageId = getIntent().getIntExtra("com.tordavia.android.EXTRA_ACT_PACKAGE_ID", 0);
        }
        // Two-column grid for the benefit items that FreeTrialListAdapter binds.
        rvEquity.setLayoutManager(new GridLayoutManager(this, 2));

        // The screen is filled by refreshFreeTrialInfor, which receives the result of this
        // request.
        mPresenter.getFreeTrialInfor(deviceId, deviceType, actPackageId);

    }

    private void initViews() {
        rlFreeTrialTitle = (RelativeLayout) findViewById(R.id.rl_free_trial_title);
        ivFreeTrial = (ImageView) findViewById(R.id.iv_free_trial);
        tvEquityTitle = (TextView) findViewById(R.id.tv_equity_title);
        rvEquity = (InterceptRecyclerView) findViewById(R.id.rv_equity);
        tvBeginToExperience = (TextView) findViewById(R.id.tv_begin_to_experience);
        tvBeginToExperience.setOnClickListener(this);
        tvFreeTrialDays = (TextView) findViewById(R.id.tv_free_trial_days);

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three ids so that initData can restore them from the bundle after the activity
        // is recreated.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_ACT_PACKAGE_ID", actPackageId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshFreeTrialInfor(CloudServiceFreeTrialInfo info) {
        // A null result leaves the screen unchanged.
        if (info == null) {
            return;
        }
        // Days is the starting value, so any unit other than DAY, MONTH or YEAR is also shown as
        // days. The comparisons are case-sensitive.
        String unit = getString(R.string.Unit_days);
        if(info.getActPackage().getServiceTimeUnit().equals("DAY")){
            unit=getString(R.string.Unit_days);
        }else if(info.getActPackage().getServiceTimeUnit().equals("MONTH")){
            unit=getString(R.string.Unit_months);
        }else if(info.getActPackage().getServiceTimeUnit().equals("YEAR")){
            unit=getString(R.string.Unit_years);
        }
        // Example: a service time of 3 with unit MONTH becomes 3 followed by the months string,
        // and that text fills the tips format.
        tvFreeTrialDays.setText(getString(R.string.Auto_claim_benefits_tips2,info.getActPackage().getServiceTime()+unit));

        // The banner URL goes through CommonUtil.httpToHttps before Glide loads it as a GIF into
        // ivFreeTrial.
        Glide.with(this).load(CommonUtil.httpToHttps(info.getActPackage().getImageRet().getPageChineseImage())).asGif().into(ivFreeTrial);

        // The adapter is created on the first result and then reused, so later results only
        // replace its data.
        if (freeTrialListAdapter == null) {
            freeTrialListAdapter = new FreeTrialListAdapter(this, info);
            rvEquity.setAdapter(freeTrialListAdapter);
        } else {
            freeTrialListAdapter.setData(info);
        }

    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only tvBeginToExperience registers this listener, and tapping it just closes the screen.
        switch (v.getId()) {
            case R.id.tv_begin_to_experience:

                killMyself();

                break;
            default:
                break;
        }
    }
}
