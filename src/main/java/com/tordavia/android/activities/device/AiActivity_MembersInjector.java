/*
 * Supplies an AiActivity's presenter: injectMembers takes one AiPresenter from the provider passed
 * to the constructor or create, and hands it to the base activity's injector, which stores it on
 * the activity. Whether each call gets a new presenter or a shared one depends on that provider.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.AiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiActivity_MembersInjector implements MembersInjector<AiActivity> {
    public final Provider<AiPresenter> mPresenterProvider;

    public AiActivity_MembersInjector(Provider<AiPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AiActivity> create(Provider<AiPresenter> mPresenterProvider) {
        return new AiActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AiActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
