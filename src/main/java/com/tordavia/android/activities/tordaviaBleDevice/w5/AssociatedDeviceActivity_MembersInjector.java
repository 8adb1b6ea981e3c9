/*
 * Puts the presenter into AssociatedDeviceActivity: it keeps a Provider of
 * AssociatedDevicePresenter and, in injectMembers, takes one instance from it and stores it in the
 * activity through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.AssociatedDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssociatedDeviceActivity_MembersInjector implements MembersInjector<AssociatedDeviceActivity> {
    public final Provider<AssociatedDevicePresenter> mPresenterProvider;

    public AssociatedDeviceActivity_MembersInjector(Provider<AssociatedDevicePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory equal to calling the constructor with the same provider.
     */
    public static MembersInjector<AssociatedDeviceActivity> create(Provider<AssociatedDevicePresenter> mPresenterProvider) {
        return new AssociatedDeviceActivity_MembersInjector(mPresenterProvider);
    }


    @Override
    public void injectMembers(AssociatedDeviceActivity instance) {
        // Calls get() once per injection, so each injected activity receives whatever instance the
        // provider returns at that moment.
        BaseActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
