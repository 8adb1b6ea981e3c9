/*
 * Dagger members injector for DeviceChangePetActivity: on injectMembers it takes a
 * DeviceChangePetPresenter from the held provider and gives it to the base-activity injector,
 * which sets the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceChangePetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceChangePetActivity_MembersInjector implements MembersInjector<DeviceChangePetActivity> {
  public final Provider<DeviceChangePetPresenter> mPresenterProvider;

  public DeviceChangePetActivity_MembersInjector(
      Provider<DeviceChangePetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceChangePetActivity> create(
      Provider<DeviceChangePetPresenter> mPresenterProvider) {
    return new DeviceChangePetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceChangePetActivity instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
