/*
 * Injects a P3SettingActivity by taking a presenter from the provider it was built with and
 * setting it as the activity's mPresenter through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3SettingActivity_MembersInjector implements MembersInjector<P3SettingActivity> {
    public final Provider<P3SettingPresenter> mPresenterProvider;

    public P3SettingActivity_MembersInjector(Provider<P3SettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<P3SettingActivity> create(Provider<P3SettingPresenter> mPresenterProvider) {
        return new P3SettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(P3SettingActivity instance) {
        // get is called on each injection, so whether activities share a presenter depends on the
        // provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
