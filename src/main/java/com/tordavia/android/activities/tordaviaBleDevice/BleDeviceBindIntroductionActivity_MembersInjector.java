/*
 * Supplies the activity's presenter: create wraps a presenter provider, and injectMembers takes
 * one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindIntroductionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleDeviceBindIntroductionActivity_MembersInjector
        implements MembersInjector<BleDeviceBindIntroductionActivity> {
  public final Provider<BleDeviceBindIntroductionPresenter> mPresenterProvider;

  public BleDeviceBindIntroductionActivity_MembersInjector(
      Provider<BleDeviceBindIntroductionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleDeviceBindIntroductionActivity> create(
      Provider<BleDeviceBindIntroductionPresenter> mPresenterProvider) {
    return new BleDeviceBindIntroductionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleDeviceBindIntroductionActivity instance) {
    // get() is called once per injection, so whether each activity gets a new presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
