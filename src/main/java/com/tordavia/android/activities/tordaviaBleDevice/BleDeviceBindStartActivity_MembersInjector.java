/*
 * Supplies a BleDeviceBindStartPresenter to a BleDeviceBindStartActivity. The Provider is kept
 * from the constructor or create, and injectMembers asks it for a presenter and passes it to
 * BaseActivity's injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindStartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindStartActivity_MembersInjector
    implements MembersInjector<BleDeviceBindStartActivity> {
  public final Provider<BleDeviceBindStartPresenter> mPresenterProvider;

  public BleDeviceBindStartActivity_MembersInjector(
      Provider<BleDeviceBindStartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindStartActivity> create(
      Provider<BleDeviceBindStartPresenter> mPresenterProvider) {
    return new BleDeviceBindStartActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindStartActivity instance) {
    // The provider is asked again on every call, so whether the presenter is shared depends on how
    // that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
