/*
 * Supplies a BleDeviceBindWifiSetPresenter to a BleDeviceBindWifiSetActivity. The Provider is kept
 * from the constructor or create, and injectMembers asks it for a presenter and passes it to
 * BaseActivity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindWifiSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindWifiSetActivity_MembersInjector
    implements MembersInjector<BleDeviceBindWifiSetActivity> {
  public final Provider<BleDeviceBindWifiSetPresenter> mPresenterProvider;

  public BleDeviceBindWifiSetActivity_MembersInjector(
      Provider<BleDeviceBindWifiSetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindWifiSetActivity> create(
      Provider<BleDeviceBindWifiSetPresenter> mPresenterProvider) {
    return new BleDeviceBindWifiSetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindWifiSetActivity instance) {
    // The provider is asked again on every call, so whether the presenter instance is shared
    // depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
