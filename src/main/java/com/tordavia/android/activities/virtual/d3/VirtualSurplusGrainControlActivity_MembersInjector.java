/*
 * Sets the presenter on VirtualSurplusGrainControlActivity. create wraps a presenter provider, and
 * each injectMembers call takes one presenter from it and stores it through
 * BaseActivity_MembersInjector. Every injection asks the provider again, so whether activities
 * share a presenter depends on that provider.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualSurplusGrainControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualSurplusGrainControlActivity_MembersInjector implements MembersInjector<VirtualSurplusGrainControlActivity> {
    public final Provider<VirtualSurplusGrainControlPresenter> mPresenterProvider;

    public VirtualSurplusGrainControlActivity_MembersInjector(Provider<VirtualSurplusGrainControlPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<VirtualSurplusGrainControlActivity> create(Provider<VirtualSurplusGrainControlPresenter> mPresenterProvider) {
        return new VirtualSurplusGrainControlActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(VirtualSurplusGrainControlActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
