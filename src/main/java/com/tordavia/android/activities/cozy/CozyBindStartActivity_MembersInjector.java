/*
 * Gives a CozyBindStartActivity its presenter. Each injectMembers call takes one presenter from
 * the stored Provider and hands it to the shared BaseActivity injector, which sets the activity's
 * mPresenter.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindStartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindStartActivity_MembersInjector implements MembersInjector<CozyBindStartActivity> {
    public final Provider<CozyBindStartPresenter> mPresenterProvider;

    public CozyBindStartActivity_MembersInjector(Provider<CozyBindStartPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindStartActivity> create(Provider<CozyBindStartPresenter> mPresenterProvider) {
        return new CozyBindStartActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindStartActivity instance) {
        // The presenter is fetched at injection time, so the Provider is not used before the
        // component injects the activity.
        BaseActivity_MembersInjector
                .injectMPresenter(instance, mPresenterProvider.get());
    }
}
