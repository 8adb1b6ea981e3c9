/*
 * Provides DeviceFeedPlanSwitchActivity with its presenter: create stores the given provider in a
 * new injector, and each injectMembers call asks that provider for a presenter.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlanSwitchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedPlanSwitchActivity_MembersInjector implements MembersInjector<DeviceFeedPlanSwitchActivity> {
  public final Provider<DeviceFeedPlanSwitchPresenter> mPresenterProvider;

  public DeviceFeedPlanSwitchActivity_MembersInjector(
      Provider<DeviceFeedPlanSwitchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedPlanSwitchActivity> create(
      Provider<DeviceFeedPlanSwitchPresenter> mPresenterProvider) {
    return new DeviceFeedPlanSwitchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedPlanSwitchActivity instance) {
    // The activity is passed together with the fetched presenter to
    // BaseActivity_MembersInjector.injectMPresenter; a new get() happens on each call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
