/*
 * Dagger members injector that fills the activity's presenter field from a provider, with the
 * actual write done by the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5OtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5OtaActivity_MembersInjector implements MembersInjector<W5OtaActivity> {
    public final Provider<W5OtaPresenter> mPresenterProvider;

    public W5OtaActivity_MembersInjector(Provider<W5OtaPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<W5OtaActivity> create(Provider<W5OtaPresenter> mPresenterProvider) {
        return new W5OtaActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(W5OtaActivity instance) {
        // Each injection asks the provider for a presenter. Whether that is a new instance depends
        // on the provider's binding scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
