/*
 * Dagger members injector for the AI temperature start fragment: it stores a presenter provider
 * and, in injectMembers, fetches a presenter from it and writes it into the fragment's base-class
 * presenter field through the base fragment's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiTemperatureStartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1AiTemperatureStartFragment_MembersInjector implements MembersInjector<Aqh1AiTemperatureStartFragment> {
    public final Provider<Aqh1AiTemperatureStartPresenter> mPresenterProvider;

    public Aqh1AiTemperatureStartFragment_MembersInjector(Provider<Aqh1AiTemperatureStartPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<Aqh1AiTemperatureStartFragment> create(Provider<Aqh1AiTemperatureStartPresenter> mPresenterProvider) {
        return new Aqh1AiTemperatureStartFragment_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(Aqh1AiTemperatureStartFragment instance) {
        // The presenter comes from the provider on each injection, so whether it is new or shared
        // is decided by its binding's scope.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
