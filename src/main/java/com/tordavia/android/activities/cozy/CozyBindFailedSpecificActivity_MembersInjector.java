/*
 * Sets the presenter field of CozyBindFailedSpecificActivity for Dagger. A Provider handed in at
 * construction or through create is asked for a presenter each time injectMembers runs, and the
 * result is stored through the base activity's injector.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedSpecificPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindFailedSpecificActivity_MembersInjector implements MembersInjector<CozyBindFailedSpecificActivity> {
    public final Provider<CozyBindFailedSpecificPresenter> mPresenterProvider;

    public CozyBindFailedSpecificActivity_MembersInjector(Provider<CozyBindFailedSpecificPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindFailedSpecificActivity> create(Provider<CozyBindFailedSpecificPresenter> mPresenterProvider) {
        return new CozyBindFailedSpecificActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindFailedSpecificActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
