/*
 * Gives a CozyBindWifiSetActivity its presenter. The injector keeps the Provider it was created
 * with, and each injectMembers call takes one presenter from it and hands it to the shared
 * BaseActivity injector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindWifiSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindWifiSetActivity_MembersInjector implements MembersInjector<CozyBindWifiSetActivity> {
    public final Provider<CozyBindWifiSetPresenter> mPresenterProvider;

    public CozyBindWifiSetActivity_MembersInjector(Provider<CozyBindWifiSetPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindWifiSetActivity> create(Provider<CozyBindWifiSetPresenter> mPresenterProvider) {
        return new CozyBindWifiSetActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindWifiSetActivity instance) {
        // A new get() happens on every injection, so how presenters are shared depends on the
        // Provider's scope.
        BaseActivity_MembersInjector
                .injectMPresenter(instance, mPresenterProvider.get());
    }
}
