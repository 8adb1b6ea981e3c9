/*
 * Dagger members injector for DeviceNameNewSettingFragment: create wraps a Provider of
 * DeviceNameNewSettingPresenter, and each injectMembers call takes one presenter from that
 * provider and passes it, with the fragment, to BaseFragment_MembersInjector.injectMPresenter,
 * which sets the fragment's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameNewSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceNameNewSettingFragment_MembersInjector implements MembersInjector<DeviceNameNewSettingFragment> {
  public final Provider<DeviceNameNewSettingPresenter> mPresenterProvider;

  public DeviceNameNewSettingFragment_MembersInjector(
      Provider<DeviceNameNewSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceNameNewSettingFragment> create(
      Provider<DeviceNameNewSettingPresenter> mPresenterProvider) {
    return new DeviceNameNewSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceNameNewSettingFragment instance) {
    // One provider lookup per injected fragment, so the presenter's binding decides whether
    // fragments share an instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
