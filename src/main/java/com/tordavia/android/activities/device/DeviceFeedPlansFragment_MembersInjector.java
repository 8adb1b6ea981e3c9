/*
 * Injects DeviceFeedPlansFragment by taking a DeviceFeedPlansPresenter from the provider it keeps
 * and passing both to the fragment base injector.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedPlansFragment_MembersInjector implements MembersInjector<DeviceFeedPlansFragment> {
  public final Provider<DeviceFeedPlansPresenter> mPresenterProvider;

  public DeviceFeedPlansFragment_MembersInjector(
      Provider<DeviceFeedPlansPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedPlansFragment> create(
      Provider<DeviceFeedPlansPresenter> mPresenterProvider) {
    return new DeviceFeedPlansFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedPlansFragment instance) {
    // Each call asks the provider again, so repeated injections see whatever that provider's scope
    // yields.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
