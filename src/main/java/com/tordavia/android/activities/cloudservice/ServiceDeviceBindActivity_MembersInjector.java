/*
 * A Dagger members injector for the device-binding screen. On each injectMembers call it gets a
 * presenter from the provider and passes it to the base activity's injector, which sets
 * mPresenter.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.ServiceDeviceBindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDeviceBindActivity_MembersInjector implements MembersInjector<ServiceDeviceBindActivity> {
  public final Provider<ServiceDeviceBindPresenter> mPresenterProvider;

  public ServiceDeviceBindActivity_MembersInjector(
      Provider<ServiceDeviceBindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ServiceDeviceBindActivity> create(
      Provider<ServiceDeviceBindPresenter> mPresenterProvider) {
    return new ServiceDeviceBindActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ServiceDeviceBindActivity instance) {
    // initData calls mPresenter.initParams without a null check, so this injection has to happen
    // before initData runs.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
