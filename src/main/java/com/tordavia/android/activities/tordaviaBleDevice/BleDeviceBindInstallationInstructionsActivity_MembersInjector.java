/*
 * Puts a presenter into a BleDeviceBindInstallationInstructionsActivity by taking one from the
 * stored provider and handing it to the base activity's presenter injector. create wraps a
 * provider in a new injector, and injectMembers asks that provider on every call, so whether
 * instances are shared depends on the provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstallationInstructionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindInstallationInstructionsActivity_MembersInjector implements MembersInjector<BleDeviceBindInstallationInstructionsActivity> {
  public final Provider<BleDeviceBindInstallationInstructionsPresenter> mPresenterProvider;

  public BleDeviceBindInstallationInstructionsActivity_MembersInjector(Provider<BleDeviceBindInstallationInstructionsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindInstallationInstructionsActivity> create(Provider<BleDeviceBindInstallationInstructionsPresenter> mPresenterProvider) {
    return new BleDeviceBindInstallationInstructionsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindInstallationInstructionsActivity instance) {
    // The presenter lands in the mPresenter field that the activity inherits from BaseActivity,
    // which is why the base injector is used.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
