/*
 * Dagger members injector for D4shNotificationActivity. It holds a presenter provider, and on
 * injectMembers it takes one presenter from it and sets it through the base activity's presenter
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shNotificationActivity_MembersInjector implements MembersInjector<D4shNotificationActivity> {
    public final Provider<D4shNotificationPresenter> mPresenterProvider;

    public D4shNotificationActivity_MembersInjector(Provider<D4shNotificationPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D4shNotificationActivity> create(Provider<D4shNotificationPresenter> mPresenterProvider) {
        return new D4shNotificationActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shNotificationActivity instance) {
        // get() runs on each injection, so the provider decides whether instances are shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
