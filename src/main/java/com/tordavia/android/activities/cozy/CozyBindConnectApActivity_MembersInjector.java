/*
 * Gives CozyBindConnectApActivity its presenter. The held provider is asked for an instance in
 * injectMembers, and that instance is passed to the base activity's injector, which sets the
 * activity's mPresenter field. create builds the injector from a provider.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyBindConnectApPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyBindConnectApActivity_MembersInjector implements MembersInjector<CozyBindConnectApActivity> {
    public final Provider<CozyBindConnectApPresenter> mPresenterProvider;

    public CozyBindConnectApActivity_MembersInjector(Provider<CozyBindConnectApPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CozyBindConnectApActivity> create(Provider<CozyBindConnectApPresenter> mPresenterProvider) {
        return new CozyBindConnectApActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CozyBindConnectApActivity instance) {
        // A new call to the provider happens on each injection.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
