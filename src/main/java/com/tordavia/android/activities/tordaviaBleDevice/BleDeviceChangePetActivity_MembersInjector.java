/*
 * Supplies a BleDeviceChangePetPresenter to a BleDeviceChangePetActivity. The Provider is kept
 * from the constructor or create, and injectMembers asks it for a presenter and passes it to
 * BaseActivity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceChangePetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceChangePetActivity_MembersInjector
    implements MembersInjector<BleDeviceChangePetActivity> {
  public final Provider<BleDeviceChangePetPresenter> mPresenterProvider;

  public BleDeviceChangePetActivity_MembersInjector(
      Provider<BleDeviceChangePetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceChangePetActivity> create(
      Provider<BleDeviceChangePetPresenter> mPresenterProvider) {
    return new BleDeviceChangePetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceChangePetActivity instance) {
    // The provider is asked again on every call, so whether the presenter is shared depends on how
    // that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
