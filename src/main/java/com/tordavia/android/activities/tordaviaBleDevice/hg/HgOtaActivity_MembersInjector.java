/*
 * Injects the presenter into HgOtaActivity. create wraps a provider, and injectMembers takes a
 * presenter from that provider and passes it to the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgOtaActivity_MembersInjector implements MembersInjector<HgOtaActivity> {
    public final Provider<HgOtaPresenter> mPresenterProvider;

    public HgOtaActivity_MembersInjector(Provider<HgOtaPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<HgOtaActivity> create(Provider<HgOtaPresenter> mPresenterProvider) {
        return new HgOtaActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HgOtaActivity instance) {
        // get runs on each injection, so whether the presenter is shared depends on how the
        // provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
