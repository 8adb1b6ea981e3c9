/*
 * Dagger members injector for D4sNotificationActivity: injectMembers passes the activity and a
 * presenter taken from the stored provider to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sNotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sNotificationActivity_MembersInjector implements MembersInjector<D4sNotificationActivity> {
    public final Provider<D4sNotificationPresenter> mPresenterProvider;

    public D4sNotificationActivity_MembersInjector(Provider<D4sNotificationPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<D4sNotificationActivity> create(Provider<D4sNotificationPresenter> mPresenterProvider) {
        return new D4sNotificationActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4sNotificationActivity instance) {
        // Calls get() once per injection; sharing of the presenter depends on the provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
