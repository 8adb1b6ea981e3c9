/*
 * Supplies DeviceFeedDifferentPlans2Fragment with a DeviceFeedDifferentPlans2Presenter taken from
 * the provider stored at construction time.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedDifferentPlans2Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedDifferentPlans2Fragment_MembersInjector implements MembersInjector<DeviceFeedDifferentPlans2Fragment> {
  /**
   * Held for the injector's lifetime and queried anew each time a fragment instance is injected.
   */
  public final Provider<DeviceFeedDifferentPlans2Presenter> mPresenterProvider;

  public DeviceFeedDifferentPlans2Fragment_MembersInjector(
      Provider<DeviceFeedDifferentPlans2Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedDifferentPlans2Fragment> create(
      Provider<DeviceFeedDifferentPlans2Presenter> mPresenterProvider) {
    return new DeviceFeedDifferentPlans2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedDifferentPlans2Fragment instance) {
    // Routed through the fragment base injector, since this target is a fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
