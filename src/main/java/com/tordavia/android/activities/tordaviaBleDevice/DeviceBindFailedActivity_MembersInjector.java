/*
 * Dagger members injector for DeviceBindFailedActivity: it keeps a presenter provider and, on
 * injection, writes the provided presenter into the activity's base-class presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceBindFailedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceBindFailedActivity_MembersInjector
    implements MembersInjector<DeviceBindFailedActivity> {
  public final Provider<DeviceBindFailedPresenter> mPresenterProvider;

  public DeviceBindFailedActivity_MembersInjector(
      Provider<DeviceBindFailedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceBindFailedActivity> create(
      Provider<DeviceBindFailedPresenter> mPresenterProvider) {
    return new DeviceBindFailedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceBindFailedActivity instance) {
    // Each injectMembers call takes one presenter from the provider and stores it through the base
    // activity's injector helper.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
