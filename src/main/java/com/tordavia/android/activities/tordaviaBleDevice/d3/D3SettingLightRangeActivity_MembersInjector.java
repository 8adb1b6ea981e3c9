/*
 * Gives D3SettingLightRangeActivity its presenter through Dagger. The constructor or create stores
 * a presenter provider, and injectMembers takes a presenter from it and hands it to the base
 * activity's shared presenter injection, which sets the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3SettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D3SettingLightRangeActivity_MembersInjector implements MembersInjector<D3SettingLightRangeActivity> {
    public final Provider<D3SettingLightRangePresenter> mPresenterProvider;

    public D3SettingLightRangeActivity_MembersInjector(Provider<D3SettingLightRangePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D3SettingLightRangeActivity> create(Provider<D3SettingLightRangePresenter> mPresenterProvider) {
        return new D3SettingLightRangeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D3SettingLightRangeActivity instance) {
        // A presenter is requested from the provider on every call; whether it is a new one
        // depends on the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
