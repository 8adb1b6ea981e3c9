/*
 * Supplies ChooseDeviceWifiActivity with its presenter: the provider passed to create is stored,
 * and each injectMembers call takes one presenter from it.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.ChooseDeviceWifiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseDeviceWifiActivity_MembersInjector implements MembersInjector<ChooseDeviceWifiActivity> {
  public final Provider<ChooseDeviceWifiPresenter> mPresenterProvider;

  public ChooseDeviceWifiActivity_MembersInjector(
      Provider<ChooseDeviceWifiPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChooseDeviceWifiActivity> create(
      Provider<ChooseDeviceWifiPresenter> mPresenterProvider) {
    return new ChooseDeviceWifiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChooseDeviceWifiActivity instance) {
    // The provider is asked again on every call, so whether activities share a presenter depends
    // on how the provider is scoped, not on this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
