/*
 * Guide screen that only inflates activity_ctw3_battery_guide and gets its presenter injected in
 * setupActivityComponent. initData, showLoading and hideLoading have empty bodies. showMessage and
 * launchActivity reject a null argument and otherwise return without acting, and killMyself
 * finishes the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3BatteryGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3BatteryGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3BatteryGuidePresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class CTW3BatteryGuideActivity extends BaseActivity<CTW3BatteryGuidePresenter> implements CTW3BatteryGuideContract.View {


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3BatteryGuideComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_battery_guide;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on null; a non-null message is not displayed.
        Preconditions.checkNotNull(message);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // The intent is checked for null but not started.
        Preconditions.checkNotNull(intent);

    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Returns this activity itself, for callers that need an Activity rather than the view
     * contract.
     */
    public Activity getActivity() {
        return this;
    }
}
