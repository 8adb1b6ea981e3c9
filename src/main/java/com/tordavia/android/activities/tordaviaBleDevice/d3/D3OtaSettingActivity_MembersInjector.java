/*
 * Gives the D3 OTA settings activity its presenter through Dagger. The constructor or create
 * stores a presenter provider, and each injectMembers call takes a presenter from it and passes it
 * on to the base activity's shared presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3OtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D3OtaSettingActivity_MembersInjector implements MembersInjector<D3OtaSettingActivity> {
    public final Provider<D3OtaSettingPresenter> mPresenterProvider;

    public D3OtaSettingActivity_MembersInjector(Provider<D3OtaSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D3OtaSettingActivity> create(
        Provider<D3OtaSettingPresenter> mPresenterProvider) {
        return new D3OtaSettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D3OtaSettingActivity instance) {
        // get is called on every injection, so the provider's scoping decides whether activity
        // instances share a presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
