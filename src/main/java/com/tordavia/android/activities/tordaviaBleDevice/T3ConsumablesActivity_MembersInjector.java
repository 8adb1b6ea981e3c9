/*
 * Gives the consumables activity its presenter. The dependency-injection container builds this
 * injector with a presenter provider, and injectMembers takes one presenter from that provider and
 * stores it on the activity through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ConsumablesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3ConsumablesActivity_MembersInjector implements MembersInjector<T3ConsumablesActivity> {
    public final Provider<T3ConsumablesPresenter> mPresenterProvider;

    public T3ConsumablesActivity_MembersInjector(Provider<T3ConsumablesPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<T3ConsumablesActivity> create(Provider<T3ConsumablesPresenter> mPresenterProvider) { return new T3ConsumablesActivity_MembersInjector(mPresenterProvider); }

    @Override
    public void injectMembers(T3ConsumablesActivity instance) {
        // The provider is asked again on every injection call, so each activity injected here
        // receives whatever instance the provider yields at that moment.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
