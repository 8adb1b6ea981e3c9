/*
 * Gives CozyBindCompleteActivity its presenter. A provider is held, and injectMembers asks it for
 * an instance and passes that to the base activity's injector, which stores it as the activity's
 * mPresenter. create is a static shortcut for the constructor.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindCompletePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindCompleteActivity_MembersInjector implements MembersInjector<CozyBindCompleteActivity> {
    public final Provider<CozyBindCompletePresenter> mPresenterProvider;

    public CozyBindCompleteActivity_MembersInjector(Provider<CozyBindCompletePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindCompleteActivity> create(Provider<CozyBindCompletePresenter> mPresenterProvider) {
        return new CozyBindCompleteActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindCompleteActivity instance) {
        // Asks the provider for an instance on each call, so each injection receives whatever that
        // provider supplies.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
