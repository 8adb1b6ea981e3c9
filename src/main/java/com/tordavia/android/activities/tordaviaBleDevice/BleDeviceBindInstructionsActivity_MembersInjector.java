/*
 * Supplies BleDeviceBindInstructionsActivity with its presenter. create wraps a provider, and each
 * injectMembers call takes a presenter from that provider and sets it through the base activity's
 * presenter injector, the same pattern the installation instructions injector uses.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindInstructionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindInstructionsActivity_MembersInjector implements MembersInjector<BleDeviceBindInstructionsActivity> {
  public final Provider<BleDeviceBindInstructionsPresenter> mPresenterProvider;

  public BleDeviceBindInstructionsActivity_MembersInjector(Provider<BleDeviceBindInstructionsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindInstructionsActivity> create(Provider<BleDeviceBindInstructionsPresenter> mPresenterProvider) {
    return new BleDeviceBindInstructionsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindInstructionsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
