/*
 * Gives a CozyBindProgressActivity its presenter. The injector keeps the Provider it was built
 * with, and on each injectMembers call takes one presenter from it and passes it to the shared
 * BaseActivity injector, which stores it on the activity.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindProgressActivity_MembersInjector
        implements
                MembersInjector<CozyBindProgressActivity> {
    public final Provider<CozyBindProgressPresenter> mPresenterProvider;

    public CozyBindProgressActivity_MembersInjector(Provider<CozyBindProgressPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindProgressActivity> create(Provider<CozyBindProgressPresenter> mPresenterProvider) {
        return new CozyBindProgressActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindProgressActivity instance) {
        // get() is called once per injection, so whether activities share a presenter depends only
        // on how the supplied Provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
