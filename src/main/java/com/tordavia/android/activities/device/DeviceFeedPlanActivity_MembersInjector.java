/*
 * Injects DeviceFeedPlanActivity with a DeviceFeedPlanPresenter drawn from the stored provider;
 * the activity's setupActivityComponent triggers this through its component.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedPlanActivity_MembersInjector implements MembersInjector<DeviceFeedPlanActivity> {
  public final Provider<DeviceFeedPlanPresenter> mPresenterProvider;

  public DeviceFeedPlanActivity_MembersInjector(
      Provider<DeviceFeedPlanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedPlanActivity> create(
      Provider<DeviceFeedPlanPresenter> mPresenterProvider) {
    return new DeviceFeedPlanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedPlanActivity instance) {
    // get() is called on every injection, and its result is passed with the activity to the base
    // activity injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
