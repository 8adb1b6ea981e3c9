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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerAutoGetFreePackageComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FreePackageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.AutoGetFreePackagePresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * Screen for a device's free package: it reads the device id and type, then passes them to the
 * presenter.
 */
public class AutoGetFreePackageActivity extends BaseActivity<AutoGetFreePackagePresenter> implements AutoGetFreePackageContract.View {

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
        // Unlike the liquid record screen, the component receives the activity directly through
        // view(this) instead of through a module.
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
        initViews();
        // The same keys used by newIntent are read from saved state when it exists, otherwise from
        // the intent; a missing id or type becomes 0.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        // Must run after deviceId and deviceType are set, since the presenter receives their
        // values here.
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
    }

    /**
     * The container is cleared before the single item row is added, so repeated calls leave
     * exactly one benefits row rather than stacking them.
     */
    private void initBenefitsView(FreePackageInfo freePackageInfo) {
        llBenefits.removeAllViews();
        View view = View.inflate(this, R.layout.layout_benefits_item, null);
        TextView tvBenefitOne = (TextView) view.findViewById(R.id.tv_benefit_one);
        TextView tvBenefitTwo = (TextView) view.findViewById(R.id.tv_benefit_two);
        llBenefits.addView(view);
    }

    /**
     * The extra keys must match the ones read in initData.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, AutoGetFreePackageActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}
