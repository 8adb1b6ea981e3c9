/*
 * Dagger members injector for PrivacyActivity: it holds a presenter provider and, on
 * injectMembers, passes the presenter it supplies to the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PrivacyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyActivity_MembersInjector implements MembersInjector<PrivacyActivity> {
    public final Provider<PrivacyPresenter> mPresenterProvider;

    public PrivacyActivity_MembersInjector(Provider<PrivacyPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PrivacyActivity> create(
            Provider<PrivacyPresenter> mPresenterProvider) {
        return new PrivacyActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PrivacyActivity instance) {
        // The provider's scope decides whether each call yields a new presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
