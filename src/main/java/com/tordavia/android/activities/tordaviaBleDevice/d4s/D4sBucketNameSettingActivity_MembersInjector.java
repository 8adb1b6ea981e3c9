/*
 * Dagger members injector for D4sBucketNameSettingActivity: injectMembers takes a presenter from
 * the stored provider and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sBucketNameSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sBucketNameSettingActivity_MembersInjector implements MembersInjector<D4sBucketNameSettingActivity> {
    public final Provider<D4sBucketNameSettingPresenter> mPresenterProvider;

    public D4sBucketNameSettingActivity_MembersInjector(Provider<D4sBucketNameSettingPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory with the same effect as calling the constructor with this provider.
     */
    public static MembersInjector<D4sBucketNameSettingActivity> create(Provider<D4sBucketNameSettingPresenter> mPresenterProvider) {
        return new D4sBucketNameSettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(D4sBucketNameSettingActivity instance) {
        // Calls get() once per injection; whether that returns a shared presenter depends on the
        // provider.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
