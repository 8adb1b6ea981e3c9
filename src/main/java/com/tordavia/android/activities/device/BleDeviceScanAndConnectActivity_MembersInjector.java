/*
 * Supplies a BleDeviceScanAndConnectActivity with its presenter through Dagger's MembersInjector
 * interface: create or the constructor stores a provider, and each injectMembers call takes one
 * presenter from it for the base activity's presenter injector.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.BleDeviceScanAndConnectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceScanAndConnectActivity_MembersInjector
    implements MembersInjector<BleDeviceScanAndConnectActivity> {
  public final Provider<BleDeviceScanAndConnectPresenter> mPresenterProvider;

  /**
   * The provider is only held here; presenters are requested when injectMembers runs.
   */
  public BleDeviceScanAndConnectActivity_MembersInjector(
      Provider<BleDeviceScanAndConnectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceScanAndConnectActivity> create(
      Provider<BleDeviceScanAndConnectPresenter> mPresenterProvider) {
    return new BleDeviceScanAndConnectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceScanAndConnectActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
