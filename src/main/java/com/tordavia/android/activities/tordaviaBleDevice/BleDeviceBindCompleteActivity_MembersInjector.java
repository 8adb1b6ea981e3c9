/*
 * Supplies the presenter to BleDeviceBindCompleteActivity: the constructor, or the equivalent
 * create factory, stores a Provider, and each injectMembers call takes a value from it and passes
 * it to the base activity's presenter setter. Whether each call gets a new or a shared presenter
 * follows the provider's scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindCompletePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindCompleteActivity_MembersInjector
    implements MembersInjector<BleDeviceBindCompleteActivity> {
  public final Provider<BleDeviceBindCompletePresenter> mPresenterProvider;

  public BleDeviceBindCompleteActivity_MembersInjector(
      Provider<BleDeviceBindCompletePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindCompleteActivity> create(
      Provider<BleDeviceBindCompletePresenter> mPresenterProvider) {
    return new BleDeviceBindCompleteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindCompleteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
