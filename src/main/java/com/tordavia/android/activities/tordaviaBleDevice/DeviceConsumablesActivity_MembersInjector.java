/*
 * Dagger members injector for DeviceConsumablesActivity: create wraps a Provider of
 * DeviceConsumablesPresenter, and each injectMembers call takes one presenter from that provider
 * and passes it, with the activity, to BaseActivity_MembersInjector.injectMPresenter, which sets
 * the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceConsumablesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceConsumablesActivity_MembersInjector implements MembersInjector<DeviceConsumablesActivity> {
  public final Provider<DeviceConsumablesPresenter> mPresenterProvider;

  public DeviceConsumablesActivity_MembersInjector(
      Provider<DeviceConsumablesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceConsumablesActivity> create(
      Provider<DeviceConsumablesPresenter> mPresenterProvider) {
    return new DeviceConsumablesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceConsumablesActivity instance) {
    // The provider is asked once per injection, so the presenter's binding decides whether
    // activities share an instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
