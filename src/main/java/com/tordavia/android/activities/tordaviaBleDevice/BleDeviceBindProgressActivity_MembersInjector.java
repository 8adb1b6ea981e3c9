/*
 * Supplies BleDeviceBindProgressActivity with its presenter. create wraps a presenter provider,
 * and each injectMembers call takes one presenter from that provider and hands it to the base
 * activity injector's injectMPresenter, which sets the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindProgressActivity_MembersInjector implements MembersInjector<BleDeviceBindProgressActivity> {
  public final Provider<BleDeviceBindProgressPresenter> mPresenterProvider;

  public BleDeviceBindProgressActivity_MembersInjector(
      Provider<BleDeviceBindProgressPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindProgressActivity> create(
      Provider<BleDeviceBindProgressPresenter> mPresenterProvider) {
    return new BleDeviceBindProgressActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindProgressActivity instance) {
    // A fresh get is made on every call; whether it returns a new presenter or a shared one
    // depends on the provider passed to create.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
