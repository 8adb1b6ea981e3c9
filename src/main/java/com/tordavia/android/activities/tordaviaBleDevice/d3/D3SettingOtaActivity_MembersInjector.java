/*
 * Gives the D3 OTA screen activity its presenter through Dagger. The constructor or create stores
 * a presenter provider, and injectMembers takes a presenter from it and passes it to the base
 * activity's shared presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D3SettingOtaActivity_MembersInjector implements MembersInjector<D3SettingOtaActivity> {
    public final Provider<D3SettingOtaPresenter> mPresenterProvider;

    public D3SettingOtaActivity_MembersInjector(Provider<D3SettingOtaPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D3SettingOtaActivity> create(
        Provider<D3SettingOtaPresenter> mPresenterProvider) {
        return new D3SettingOtaActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D3SettingOtaActivity instance) {
        // get runs on every injection, so the provider's scope decides whether a presenter is
        // reused.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
