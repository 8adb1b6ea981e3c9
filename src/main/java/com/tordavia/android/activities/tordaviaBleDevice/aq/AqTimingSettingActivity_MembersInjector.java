/*
 * Dagger members injector for the timing-settings activity. It keeps a presenter provider and, on
 * each injectMembers call, takes a presenter from it and sets it on the activity through the base
 * activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqTimingSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class AqTimingSettingActivity_MembersInjector implements MembersInjector<AqTimingSettingActivity> {

    public final Provider<AqTimingSettingPresenter> mPresenterProvider;

    public AqTimingSettingActivity_MembersInjector(Provider<AqTimingSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AqTimingSettingActivity> create(Provider<AqTimingSettingPresenter> mPresenterProvider) {
        return new AqTimingSettingActivity_MembersInjector(mPresenterProvider);

    }

    @Override
    public void injectMembers(AqTimingSettingActivity instance) {
        // Calls get() once per injection, then hands the result to the base injector.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
