/*
 * Sets the presenter on a BleDeviceBindFailedSpecificActivity. The constructor, or create, stores
 * the Provider. injectMembers asks it for a presenter on each call and hands it, together with the
 * activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindFailedSpecificPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindFailedSpecificActivity_MembersInjector implements MembersInjector<BleDeviceBindFailedSpecificActivity> {
  public final Provider<BleDeviceBindFailedSpecificPresenter> mPresenterProvider;

  public BleDeviceBindFailedSpecificActivity_MembersInjector(
      Provider<BleDeviceBindFailedSpecificPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static shortcut for the constructor, taking the same Provider.
   */
  public static MembersInjector<BleDeviceBindFailedSpecificActivity> create(
      Provider<BleDeviceBindFailedSpecificPresenter> mPresenterProvider) {
    return new BleDeviceBindFailedSpecificActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindFailedSpecificActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
