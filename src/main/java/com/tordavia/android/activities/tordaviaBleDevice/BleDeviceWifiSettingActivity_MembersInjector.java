/*
 * Supplies a BleDeviceWifiSettingPresenter to a BleDeviceWifiSettingActivity. The Provider is kept
 * from the constructor or create, and injectMembers asks it for a presenter and passes it to
 * BaseActivity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceWifiSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceWifiSettingActivity_MembersInjector
    implements MembersInjector<BleDeviceWifiSettingActivity> {
  public final Provider<BleDeviceWifiSettingPresenter> mPresenterProvider;

  public BleDeviceWifiSettingActivity_MembersInjector(
      Provider<BleDeviceWifiSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceWifiSettingActivity> create(
      Provider<BleDeviceWifiSettingPresenter> mPresenterProvider) {
    return new BleDeviceWifiSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceWifiSettingActivity instance) {
    // The provider is asked again on every call, so whether the presenter instance is shared
    // depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
