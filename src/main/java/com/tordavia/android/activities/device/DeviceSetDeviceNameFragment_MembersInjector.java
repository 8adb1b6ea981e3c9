/*
 * A Dagger members injector that fills in the fragment's presenter. Each injectMembers call takes
 * one presenter from the provider and passes it to the base fragment's injection helper, which
 * assigns it.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceSetDeviceNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSetDeviceNameFragment_MembersInjector implements MembersInjector<DeviceSetDeviceNameFragment> {
  public final Provider<DeviceSetDeviceNamePresenter> mPresenterProvider;

  public DeviceSetDeviceNameFragment_MembersInjector(
      Provider<DeviceSetDeviceNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceSetDeviceNameFragment> create(
      Provider<DeviceSetDeviceNamePresenter> mPresenterProvider) {
    return new DeviceSetDeviceNameFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceSetDeviceNameFragment instance) {
    // get() is called on every injection, so whether instances are shared depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
