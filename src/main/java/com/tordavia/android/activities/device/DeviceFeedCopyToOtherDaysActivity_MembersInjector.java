/*
 * Wires DeviceFeedCopyToOtherDaysActivity to its presenter: create wraps the given provider in a
 * new injector, and injectMembers later draws the presenter from it.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedCopyToOtherDaysPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedCopyToOtherDaysActivity_MembersInjector implements MembersInjector<DeviceFeedCopyToOtherDaysActivity> {
  public final Provider<DeviceFeedCopyToOtherDaysPresenter> mPresenterProvider;

  public DeviceFeedCopyToOtherDaysActivity_MembersInjector(
      Provider<DeviceFeedCopyToOtherDaysPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedCopyToOtherDaysActivity> create(
      Provider<DeviceFeedCopyToOtherDaysPresenter> mPresenterProvider) {
    return new DeviceFeedCopyToOtherDaysActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedCopyToOtherDaysActivity instance) {
    // The activity must be constructed before this runs; the presenter and activity are passed on
    // to BaseActivity_MembersInjector.injectMPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
