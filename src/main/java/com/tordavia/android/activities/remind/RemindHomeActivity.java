package com.tordavia.android.activities.remind;

import android.os.Bundle;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.remind.component.DaggerRemindHomeComponent;
import com.tordavia.android.activities.remind.contract.RemindHomeContract;
import com.tordavia.android.activities.remind.module.RemindHomeModule;
import com.tordavia.android.activities.remind.presenter.RemindHomePresenter;
import com.tordavia.oversea.R;

/**
 * The presenter arrives through the Dagger component built in setupActivityComponent.
 */
public class RemindHomeActivity extends BaseActivity<RemindHomePresenter> implements RemindHomeContract.View {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // This builds the component from the app component and a module bound to this view, then
        // injects mPresenter.
        DaggerRemindHomeComponent
                .builder()
                .appComponent(appComponent)
                .remindHomeModule(new RemindHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_remind_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.D2_Feeder_error_prompt));
    }
}
