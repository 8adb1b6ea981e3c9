/*
 * Dagger members injector for the AQ1S home activity. create wraps a presenter provider, and each
 * injectMembers call draws one presenter from it and hands it to the base activity's presenter
 * injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class Aq1sHomeActivity_MembersInjector implements MembersInjector<Aq1sHomeActivity> {
    public final Provider<Aq1sHomePresenter> mPresenterProvider;

    public Aq1sHomeActivity_MembersInjector(Provider<Aq1sHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<Aq1sHomeActivity> create(Provider<Aq1sHomePresenter> mPresenterProvider) {
        return new Aq1sHomeActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(Aq1sHomeActivity instance) {
        // get() runs on every injection, so whether two activities share a presenter depends on
        // how the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
