/*
 * Gives CozyBindFailedActivity its presenter. The provider passed to the constructor or to create
 * is kept, and injectMembers takes an instance from it and hands that to the base activity's
 * injector, which stores it in the activity's mPresenter field.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindFailedActivity_MembersInjector implements MembersInjector<CozyBindFailedActivity> {
    public final Provider<CozyBindFailedPresenter> mPresenterProvider;

    public CozyBindFailedActivity_MembersInjector(Provider<CozyBindFailedPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindFailedActivity> create(Provider<CozyBindFailedPresenter> mPresenterProvider) {
        return new CozyBindFailedActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindFailedActivity instance) {
        // Takes an instance from the provider each time and passes it to the base injector, which
        // sets the presenter field.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
