/*
 * Sets the presenter on a BleDeviceBindFailedActivity. The Provider is stored at construction.
 * Each injectMembers call asks it for a presenter and passes that presenter, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindFailedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindFailedActivity_MembersInjector implements MembersInjector<BleDeviceBindFailedActivity> {
  public final Provider<BleDeviceBindFailedPresenter> mPresenterProvider;

  public BleDeviceBindFailedActivity_MembersInjector(
      Provider<BleDeviceBindFailedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindFailedActivity> create(
      Provider<BleDeviceBindFailedPresenter> mPresenterProvider) {
    return new BleDeviceBindFailedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindFailedActivity instance) {
    // Whether each call yields a new presenter or a shared one depends on the Provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
