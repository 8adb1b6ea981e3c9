/*
 * Fills an activity's presenter field with a fresh presenter from the stored provider, delegating
 * the field assignment to the base activity injector.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.WifiDeviceScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiDeviceScanActivity_MembersInjector implements MembersInjector<WifiDeviceScanActivity> {
  public final Provider<WifiDeviceScanPresenter> mPresenterProvider;

  public WifiDeviceScanActivity_MembersInjector(
      Provider<WifiDeviceScanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WifiDeviceScanActivity> create(
      Provider<WifiDeviceScanPresenter> mPresenterProvider) {
    return new WifiDeviceScanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WifiDeviceScanActivity instance) {
    // Each call pulls a new value from mPresenterProvider and assigns it to the instance's
    // mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
