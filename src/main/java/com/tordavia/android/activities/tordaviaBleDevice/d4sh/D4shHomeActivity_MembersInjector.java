/*
 * Injects the home screen's presenter into D4shHomeActivity by requesting one from the Provider
 * and passing it to the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shHomeActivity_MembersInjector implements MembersInjector<D4shHomeActivity> {
    public final Provider<D4shHomePresenter> mPresenterProvider;

    public D4shHomeActivity_MembersInjector(Provider<D4shHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D4shHomeActivity> create(Provider<D4shHomePresenter> mPresenterProvider) {
        return new D4shHomeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shHomeActivity instance) {
        // The presenter comes from mPresenterProvider.get() on each injection.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
