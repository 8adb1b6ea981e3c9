/*
 * Dagger members injector for D4sHomeActivity: each injectMembers call hands the activity and one
 * presenter from the provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sHomeActivity_MembersInjector implements MembersInjector<D4sHomeActivity> {
    public final Provider<D4sHomePresenter> mPresenterProvider;

    public D4sHomeActivity_MembersInjector(Provider<D4sHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<D4sHomeActivity> create(Provider<D4sHomePresenter> mPresenterProvider) {
        return new D4sHomeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4sHomeActivity instance) {
        // One get() per injection; the provider decides whether the presenter instance is shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
