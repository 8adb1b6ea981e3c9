/*
 * Injects DeviceFeedFragment, the fragment that DeviceFeedPlanActivity adds to its container, by
 * handing it a presenter from the stored provider.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedFragment_MembersInjector implements MembersInjector<DeviceFeedFragment> {
  public final Provider<DeviceFeedPresenter> mPresenterProvider;

  public DeviceFeedFragment_MembersInjector(Provider<DeviceFeedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedFragment> create(
      Provider<DeviceFeedPresenter> mPresenterProvider) {
    return new DeviceFeedFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedFragment instance) {
    // One get() per call, passed with the fragment to
    // BaseFragment_MembersInjector.injectMPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
