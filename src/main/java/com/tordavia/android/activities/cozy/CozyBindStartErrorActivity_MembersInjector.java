/*
 * Gives a CozyBindStartErrorActivity its presenter. The injector holds a Provider, and on
 * injectMembers takes one presenter from it and passes it to the shared BaseActivity injector,
 * which assigns the activity's mPresenter that initData later uses to start the clock.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindStartErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindStartErrorActivity_MembersInjector
        implements MembersInjector<CozyBindStartErrorActivity> {
    public final Provider<CozyBindStartErrorPresenter>
            mPresenterProvider;

    public CozyBindStartErrorActivity_MembersInjector(
            Provider<CozyBindStartErrorPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindStartErrorActivity> create(
            Provider<CozyBindStartErrorPresenter> mPresenterProvider) {
        return new CozyBindStartErrorActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindStartErrorActivity instance) {
        // The presenter must be set before initData runs, because initData calls
        // mPresenter.startClock without a null check.
        BaseActivity_MembersInjector
                .injectMPresenter(instance, mPresenterProvider.get());
    }
}
