/*
 * Fills in the presenter of a UsingInstructionsActivity as a Dagger MembersInjector. The provider
 * is stored at construction or through create. injectMembers then asks it for a presenter on each
 * call and hands the result to BaseActivity_MembersInjector.injectMPresenter, which sets it on
 * that activity.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.UsingInstructionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsingInstructionsActivity_MembersInjector implements MembersInjector<UsingInstructionsActivity> {
    public final Provider<UsingInstructionsPresenter> mPresenterProvider;

    public UsingInstructionsActivity_MembersInjector(Provider<UsingInstructionsPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<UsingInstructionsActivity> create(Provider<UsingInstructionsPresenter> mPresenterProvider) {

        return new UsingInstructionsActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(UsingInstructionsActivity instance) {
        // One provider lookup per injection, so the provider's scope decides whether a new
        // presenter is created for each call.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
