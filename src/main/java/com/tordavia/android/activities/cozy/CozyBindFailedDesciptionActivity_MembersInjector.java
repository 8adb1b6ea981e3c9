/*
 * Supplies the presenter to CozyBindFailedDesciptionActivity for Dagger, holding a Provider that
 * it consults once per injectMembers call.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindFailedDesciptionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindFailedDesciptionActivity_MembersInjector implements MembersInjector<CozyBindFailedDesciptionActivity> {
    public final Provider<CozyBindFailedDesciptionPresenter> mPresenterProvider;

    public CozyBindFailedDesciptionActivity_MembersInjector(Provider<CozyBindFailedDesciptionPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<CozyBindFailedDesciptionActivity> create(Provider<CozyBindFailedDesciptionPresenter> mPresenterProvider) {
        return new CozyBindFailedDesciptionActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindFailedDesciptionActivity instance) {
        // Fetches a presenter from the provider and stores it through the base activity's
        // injector, so the activity's presenter field is set only after this runs.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
