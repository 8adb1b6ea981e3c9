/*
 * Hands a W7hChangeWaterSettingActivity its DrankWaterSettingPresenter. injectMembers asks the
 * provider given to the constructor or to create for a presenter, then passes it with the activity
 * to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.DrankWaterSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W7hChangeWaterSettingActivity_MembersInjector implements MembersInjector<W7hChangeWaterSettingActivity> {
    public final Provider<DrankWaterSettingPresenter> mPresenterProvider;

    public W7hChangeWaterSettingActivity_MembersInjector(Provider<DrankWaterSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<W7hChangeWaterSettingActivity> create(Provider<DrankWaterSettingPresenter> mPresenterProvider) {
        return new W7hChangeWaterSettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(W7hChangeWaterSettingActivity instance) {
        // get() runs on every injection, so whether two activities share one presenter depends on
        // the provider, not on this class.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }

}
