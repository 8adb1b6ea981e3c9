/*
 * Injects the presenter into D4shDoNotDisturbSettingActivity by taking an instance from the
 * supplied Provider and storing it through the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shDoNotDisturbSettingActivity_MembersInjector implements MembersInjector<D4shDoNotDisturbSettingActivity> {
    public final Provider<D4shDoNotDisturbSettingPresenter> mPresenterProvider;

    public D4shDoNotDisturbSettingActivity_MembersInjector(Provider<D4shDoNotDisturbSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<D4shDoNotDisturbSettingActivity> create(Provider<D4shDoNotDisturbSettingPresenter> mPresenterProvider) {
        return new D4shDoNotDisturbSettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4shDoNotDisturbSettingActivity instance) {
        // A Provider instance is requested on every call, so sharing a presenter between
        // activities is decided by the Provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
