/*
 * Dagger members injector for DeviceBindSetWifiActivity. It keeps a presenter provider, and
 * injectMembers takes a DeviceBindSetWifiPresenter from that provider and passes it to the shared
 * base-activity injector, which fills the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceBindSetWifiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceBindSetWifiActivity_MembersInjector implements MembersInjector<DeviceBindSetWifiActivity> {
  public final Provider<DeviceBindSetWifiPresenter> mPresenterProvider;

  public DeviceBindSetWifiActivity_MembersInjector(
      Provider<DeviceBindSetWifiPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceBindSetWifiActivity> create(
      Provider<DeviceBindSetWifiPresenter> mPresenterProvider) {
    return new DeviceBindSetWifiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceBindSetWifiActivity instance) {
    // A presenter is asked for on every call, so whether two injections share one instance depends
    // only on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
