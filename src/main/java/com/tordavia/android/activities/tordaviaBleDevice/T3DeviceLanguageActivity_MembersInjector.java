/*
 * Gives the device language activity its presenter. The dependency-injection container builds this
 * injector with a presenter provider, and injectMembers takes one presenter from that provider and
 * assigns it to the activity through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3DeviceLanguagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3DeviceLanguageActivity_MembersInjector implements MembersInjector<T3DeviceLanguageActivity> {
    public final Provider<T3DeviceLanguagePresenter> mPresenterProvider;

    public T3DeviceLanguageActivity_MembersInjector(Provider<T3DeviceLanguagePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<T3DeviceLanguageActivity> create(Provider<T3DeviceLanguagePresenter> mPresenterProvider) { return new T3DeviceLanguageActivity_MembersInjector(mPresenterProvider); }

    @Override
    public void injectMembers(T3DeviceLanguageActivity instance) {
        // The provider is queried on each injection call, so each activity injected here gets
        // whatever instance the provider returns at that moment.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
