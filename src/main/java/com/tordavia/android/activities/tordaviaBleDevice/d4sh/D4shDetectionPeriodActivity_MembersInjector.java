/*
 * Injects the presenter into D4shDetectionPeriodActivity by taking an instance from the supplied
 * Provider and passing it to the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDetectionPeriodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shDetectionPeriodActivity_MembersInjector implements MembersInjector<D4shDetectionPeriodActivity> {
    public final Provider<D4shDetectionPeriodPresenter> mPresenterProvider;

    public D4shDetectionPeriodActivity_MembersInjector(Provider<D4shDetectionPeriodPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D4shDetectionPeriodActivity> create(Provider<D4shDetectionPeriodPresenter> mPresenterProvider) {
        return new D4shDetectionPeriodActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shDetectionPeriodActivity instance) {
        // get() is called on every injection, so whether each activity gets a fresh presenter
        // depends on the Provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
