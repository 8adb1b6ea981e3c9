/*
 * Dagger members injector for the edit screen: it is created with a provider for the presenter,
 * and on each injectMembers call it takes a presenter from that provider and hands it to the base
 * activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgModeEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgModeEditActivity_MembersInjector implements MembersInjector<HgModeEditActivity> {
    public final Provider<HgModeEditPresenter> mPresenterProvider;

    public HgModeEditActivity_MembersInjector(Provider<HgModeEditPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<HgModeEditActivity> create(Provider<HgModeEditPresenter> mPresenterProvider) {
        return new HgModeEditActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HgModeEditActivity instance) {
        // Calls the provider once per injection, so the presenter is set when
        // setupActivityComponent runs inject.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
