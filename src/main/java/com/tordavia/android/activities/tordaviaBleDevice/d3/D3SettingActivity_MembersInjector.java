/*
 * Gives the D3 settings activity its presenter through Dagger. A presenter provider is stored by
 * the constructor or create, and injectMembers takes a presenter from it and passes it to the base
 * activity's shared presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D3SettingActivity_MembersInjector implements MembersInjector<D3SettingActivity> {
    public final Provider<D3SettingPresenter> mPresenterProvider;

    public D3SettingActivity_MembersInjector(Provider<D3SettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D3SettingActivity> create(
        Provider<D3SettingPresenter> mPresenterProvider) {
        return new D3SettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D3SettingActivity instance) {
        // Asks the provider on each call, so sharing between activities follows the provider's
        // scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
