/*
 * Injects the presenter of ShoppingRecordActivity. The Provider passed to the constructor or to
 * create is kept, and each injectMembers call takes one presenter from it. That presenter is
 * passed, together with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ShoppingRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingRecordActivity_MembersInjector implements MembersInjector<ShoppingRecordActivity> {
    public final Provider<ShoppingRecordPresenter> mPresenterProvider;

    public ShoppingRecordActivity_MembersInjector(Provider<ShoppingRecordPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ShoppingRecordActivity> create(Provider<ShoppingRecordPresenter> mPresenterProvider) {
        return new ShoppingRecordActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ShoppingRecordActivity instance) {
        // A fresh get() is made on every injection; the provider decides whether it returns a new
        // presenter or a shared one.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
