/*
 * Dagger members injector for the AI temperature setting fragment: it keeps a presenter provider
 * and, when injectMembers runs, takes a presenter from it and sets it into the fragment's
 * base-class presenter field via the base fragment's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiTemperatureSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1AiTemperatureSettingFragment_MembersInjector implements MembersInjector<Aqh1AiTemperatureSettingFragment> {
    public final Provider<Aqh1AiTemperatureSettingPresenter> mPresenterProvider;

    public Aqh1AiTemperatureSettingFragment_MembersInjector(Provider<Aqh1AiTemperatureSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<Aqh1AiTemperatureSettingFragment> create(Provider<Aqh1AiTemperatureSettingPresenter> mPresenterProvider) {
        return new Aqh1AiTemperatureSettingFragment_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(Aqh1AiTemperatureSettingFragment instance) {
        // The provider is queried on every injection, so the presenter instance follows whatever
        // scope its binding has.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
