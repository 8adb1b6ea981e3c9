/*
 * Activity for the feed time setting screen that wires its presenter through Dagger and gives the
 * base class its layout as the id returned from initView rather than an inflated view; of the view
 * callbacks, only killMyself has an effect, finishing the screen, while the others do nothing or
 * only check their argument.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1FeedTimeSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedTimeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1FeedTimeSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1FeedTimeSettingPresenter;
import com.tordavia.oversea.R;

public class Aqh1FeedTimeSettingActivity extends BaseActivity<Aqh1FeedTimeSettingPresenter> implements Aqh1FeedTimeSettingContract.View {


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The component is built with a module wrapping this view before injection fills
        // mPresenter.
        DaggerAqh1FeedTimeSettingComponent
                .builder()
                .appComponent(appComponent)
                .aqh1FeedTimeSettingModule(new Aqh1FeedTimeSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aqh1_feed_time_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message by throwing; a non-null message is not displayed.
        Preconditions.checkNotNull(message);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {
        // Finishing the activity lets the presenter close this screen through the view contract.
        finish();
    }

}
