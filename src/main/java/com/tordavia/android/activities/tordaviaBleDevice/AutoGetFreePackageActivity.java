/*
 * initData binds the views, takes the device id and type from restored state or else from the
 * launch intent, and passes them to the presenter through initParams. refreshFreePackageInfo, the
 * contract's view callback, writes the package name, content and service time into three title
 * lines and then rebuilds the benefit rows from the same info. The start-using button calls
 * killMyself.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerAutoGetFreePackageComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.AutoGetFreePackagePresenter;
import com.tordavia.oversea.R;

import java.util.List;

import io.reactivex.annotations.NonNull;

/**
 * Screen for a device's free package: it reads the device id and type, then passes them to the
 * presenter, and shows the package of its answer; "start using" closes it.
 */
public class AutoGetFreePackageActivity extends BaseActivity<AutoGetFreePackagePresenter> implements AutoGetFreePackageContract.View {

    /**
     * Read in initData and passed unchanged to the presenter.
     */
    private long deviceId;
    private int deviceType;
    TextView tvTitleFirst;
    TextView tvTitleSecond;
    TextView tvTitleThird;
    ImageView ivImg;
    TextView tvSubTitle;
    LinearLayout llBenefits;
    TextView tvStartUsing;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Built with the app component and this view; inject fills mPresenter, which initData
        // calls.
        DaggerAutoGetFreePackageComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_auto_get_free_package;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before the presenter is given its parameters.
        initViews();
        // Restored state takes priority; the keys match those newIntent writes, and missing extras
        // leave both values at 0.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        mPresenter.initParams(deviceId, deviceType);
    }

    private void initViews() {
        tvTitleFirst = (TextView) findViewById(R.id.tv_title_first);
        tvTitleSecond = (TextView) findViewById(R.id.tv_title_second);
        tvTitleThird = (TextView) findViewById(R.id.tv_title_third);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        llBenefits = (LinearLayout) findViewById(R.id.ll_benefits);
        tvStartUsing = (TextView) findViewById(R.id.tv_start_using);
        tvStartUsing.setOnClickListener(v -> killMyself());
    }

    @Override
    public void refreshFreePackageInfo(CloudServiceFreeTrialInfo info) {
        // info and its package must be non-null; neither is checked.
        CloudServiceFreeTrialInfo.ActPackage actPackage = info.getActPackage();
        tvTitleFirst.setText(actPackage.getActName());
        tvTitleSecond.setText(actPackage.getActContent());
        // The service time reads as on the free trial screen: DAY, MONTH or YEAR, days otherwise.
        String unit = getString(R.string.Unit_days);
        if ("MONTH".equals(actPackage.getServiceTimeUnit())) {
            unit = getString(R.string.Unit_months);
        } else if ("YEAR".equals(actPackage.getServiceTimeUnit())) {
            unit = getString(R.string.Unit_years);
        }
        // Number and unit are joined with no space, so service time 3 with unit MONTH gives "3"
        // followed by the Unit_months text, which fills the Auto_claim_benefits_tips2 format.
        tvTitleThird.setText(getString(R.string.Auto_claim_benefits_tips2, actPackage.getServiceTime() + unit));
        initBenefitsView(info);
    }

    /**
     * The container is cleared before the rows are added, so repeated calls don't stack them; each
     * row names two benefits of the package, the last one alone when their count is odd.
     */
    private void initBenefitsView(CloudServiceFreeTrialInfo freePackageInfo) {
        llBenefits.removeAllViews();
        List<CloudServiceFreeTrialInfo.Benefit> benefits = freePackageInfo.getBenefitList();
        // A step of 2 gives one row per pair; five benefits make rows for indexes 0 and 1, 2 and
        // 3, then 4 with an empty second cell.
        for (int i = 0; i < benefits.size(); i += 2) {
            // Inflated with no parent, then attached to the container by addView below.
            View view = View.inflate(this, R.layout.layout_benefits_item, null);
            TextView tvBenefitOne = (TextView) view.findViewById(R.id.tv_benefit_one);
            TextView tvBenefitTwo = (TextView) view.findViewById(R.id.tv_benefit_two);
            tvBenefitOne.setText(benefits.get(i).getName());
            tvBenefitTwo.setText(i + 1 < benefits.size() ? benefits.get(i + 1).getName() : "");
            llBenefits.addView(view);
        }
    }

    /**
     * Writes the same two keys that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, AutoGetFreePackageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}
