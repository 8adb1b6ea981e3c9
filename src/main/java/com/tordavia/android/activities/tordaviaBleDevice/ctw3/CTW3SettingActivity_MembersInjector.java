/*
 * Dagger members injector for CTW3SettingActivity. injectMembers pulls a CTW3SettingPresenter from
 * the provider and hands it to BaseActivity_MembersInjector.injectMPresenter for assignment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3SettingActivity_MembersInjector implements MembersInjector<CTW3SettingActivity> {
    public final Provider<CTW3SettingPresenter> mPresenterProvider;

    public CTW3SettingActivity_MembersInjector(Provider<CTW3SettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<CTW3SettingActivity> create(Provider<CTW3SettingPresenter> mPresenterProvider) {
        return new CTW3SettingActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(CTW3SettingActivity instance) {
        // One provider get() per injection.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
