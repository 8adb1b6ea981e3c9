/*
 * Injects the activity's presenter by taking one instance from the Dagger provider on each
 * injectMembers call. That instance is handed to the base activity's presenter injection helper,
 * and the provider is fixed when create or the constructor builds the injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindNetWorkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindNetWorkActivity_MembersInjector implements MembersInjector<BleDeviceBindNetWorkActivity> {
  public final Provider<BleDeviceBindNetWorkPresenter> mPresenterProvider;

  public BleDeviceBindNetWorkActivity_MembersInjector(
      Provider<BleDeviceBindNetWorkPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindNetWorkActivity> create(
      Provider<BleDeviceBindNetWorkPresenter> mPresenterProvider) {
    return new BleDeviceBindNetWorkActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindNetWorkActivity instance) {
    // Whether the presenter is shared or fresh depends on the provider's scope; this line simply
    // requests one instance per injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
