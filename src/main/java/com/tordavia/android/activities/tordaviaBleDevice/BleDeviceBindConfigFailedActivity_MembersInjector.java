/*
 * Supplies the activity's presenter through Dagger's member injection. The provider is stored when
 * the injector is built, and each injectMembers call takes one presenter from it and passes it to
 * the base activity's injector, which assigns mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindConfigFailedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindConfigFailedActivity_MembersInjector implements MembersInjector<BleDeviceBindConfigFailedActivity> {
  public final Provider<BleDeviceBindConfigFailedPresenter> mPresenterProvider;

  public BleDeviceBindConfigFailedActivity_MembersInjector(
      Provider<BleDeviceBindConfigFailedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindConfigFailedActivity> create(
      Provider<BleDeviceBindConfigFailedPresenter> mPresenterProvider) {
    return new BleDeviceBindConfigFailedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindConfigFailedActivity instance) {
    // Calls get() once per injection, so each injected activity receives whatever instance the
    // provider returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());

  }
}
