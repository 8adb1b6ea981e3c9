/*
 * Dagger members injector for the AQ1S location activity. create wraps a presenter provider, and
 * injectMembers gets one Aq1sLocationPresenter from it on each call and passes it to the shared
 * base activity injection that sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class Aq1sLocationActivity_MembersInjector implements MembersInjector<Aq1sLocationActivity> {
    public final Provider<Aq1sLocationPresenter> mPresenterProvider;

    public Aq1sLocationActivity_MembersInjector(Provider<Aq1sLocationPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<Aq1sLocationActivity> create(Provider<Aq1sLocationPresenter> mPresenterProvider) {
        return new Aq1sLocationActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(Aq1sLocationActivity instance) {
        // Runs before initData uses mPresenter. Provider.get() runs on every call, so scoping
        // decides whether instances are shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
