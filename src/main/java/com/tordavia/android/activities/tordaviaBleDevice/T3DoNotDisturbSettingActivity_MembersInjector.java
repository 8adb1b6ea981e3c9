/*
 * Gives the do-not-disturb settings activity its presenter. The dependency-injection container
 * builds this injector with a presenter provider, and injectMembers takes one presenter from that
 * provider and stores it on the activity through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3DoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3DoNotDisturbSettingActivity_MembersInjector implements MembersInjector<T3DoNotDisturbSettingActivity> {
    public final Provider<T3DoNotDisturbSettingPresenter> mPresenterProvider;

    public T3DoNotDisturbSettingActivity_MembersInjector(Provider<T3DoNotDisturbSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<T3DoNotDisturbSettingActivity> create(Provider<T3DoNotDisturbSettingPresenter> mPresenterProvider) { return new T3DoNotDisturbSettingActivity_MembersInjector(mPresenterProvider); }

    @Override
    public void injectMembers(T3DoNotDisturbSettingActivity instance) {
        // The provider is asked on every injection call, so each activity injected here receives
        // whatever instance the provider hands out at that time.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
