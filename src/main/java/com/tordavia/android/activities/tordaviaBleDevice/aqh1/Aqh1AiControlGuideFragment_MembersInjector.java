/*
 * Dagger members injector for the AI control guide fragment: it holds a presenter provider and, in
 * injectMembers, asks that provider for a presenter and assigns it to the fragment's base-class
 * presenter field through the base fragment's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiControlGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1AiControlGuideFragment_MembersInjector implements MembersInjector<Aqh1AiControlGuideFragment> {
    public final Provider<Aqh1AiControlGuidePresenter> mPresenterProvider;

    public Aqh1AiControlGuideFragment_MembersInjector(Provider<Aqh1AiControlGuidePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<Aqh1AiControlGuideFragment> create(Provider<Aqh1AiControlGuidePresenter> mPresenterProvider) {
        return new Aqh1AiControlGuideFragment_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(Aqh1AiControlGuideFragment instance) {
        // Each call asks the provider again; whether that yields a fresh presenter or a shared one
        // depends on the provider's binding.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
