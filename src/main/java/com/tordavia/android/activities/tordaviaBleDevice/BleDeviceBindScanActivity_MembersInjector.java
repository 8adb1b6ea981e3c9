/*
 * Supplies BleDeviceBindScanActivity with its presenter. create wraps a presenter provider, and
 * each injectMembers call takes one presenter from it and passes it to the base activity
 * injector's injectMPresenter to set mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindScanActivity_MembersInjector implements MembersInjector<BleDeviceBindScanActivity> {
  public final Provider<BleDeviceBindScanPresenter> mPresenterProvider;

  public BleDeviceBindScanActivity_MembersInjector(
      Provider<BleDeviceBindScanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindScanActivity> create(
      Provider<BleDeviceBindScanPresenter> mPresenterProvider) {
    return new BleDeviceBindScanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindScanActivity instance) {
    // The presenter is fetched at injection time, so whether it is new or shared depends on the
    // provider passed to create.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
