/*
 * Dagger members injector for D4shAlarmTimeActivity. It keeps a presenter provider, and each
 * injectMembers call takes one presenter from that provider and hands it to the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shAlarmTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shAlarmTimeActivity_MembersInjector implements MembersInjector<D4shAlarmTimeActivity> {
    public final Provider<D4shAlarmTimePresenter> mPresenterProvider;

    public D4shAlarmTimeActivity_MembersInjector(Provider<D4shAlarmTimePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D4shAlarmTimeActivity> create(
            Provider<D4shAlarmTimePresenter> mPresenterProvider) {
        return new D4shAlarmTimeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shAlarmTimeActivity instance) {
        // Calls the provider once per injection; whether that returns a new presenter or a shared
        // one depends on how the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
