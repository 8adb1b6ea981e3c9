/*
 * Dagger members injector for DeviceNameSettingActivity: create wraps a Provider of
 * DeviceNameSettingPresenter, and each injectMembers call takes one presenter from that provider
 * and passes it, with the activity, to BaseActivity_MembersInjector.injectMPresenter, which sets
 * the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceNameSettingActivity_MembersInjector implements MembersInjector<DeviceNameSettingActivity> {
  public final Provider<DeviceNameSettingPresenter> mPresenterProvider;

  public DeviceNameSettingActivity_MembersInjector(
      Provider<DeviceNameSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceNameSettingActivity> create(
      Provider<DeviceNameSettingPresenter> mPresenterProvider) {
    return new DeviceNameSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceNameSettingActivity instance) {
    // One provider lookup per injected activity, so the presenter's binding decides whether
    // instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
