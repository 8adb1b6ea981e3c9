/*
 * Injects the presenter of a VirtualDeviceFeedPlanSwitchActivity. The stored provider is asked for
 * a VirtualDeviceFeedPlanSwitchPresenter, and BaseActivity_MembersInjector writes the result into
 * the presenter field of the activity's base class.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedPlanSwitchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualDeviceFeedPlanSwitchActivity_MembersInjector implements MembersInjector<VirtualDeviceFeedPlanSwitchActivity> {
  public final Provider<VirtualDeviceFeedPlanSwitchPresenter> mPresenterProvider;

  public VirtualDeviceFeedPlanSwitchActivity_MembersInjector(
      Provider<VirtualDeviceFeedPlanSwitchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualDeviceFeedPlanSwitchActivity> create(
      Provider<VirtualDeviceFeedPlanSwitchPresenter> mPresenterProvider) {
    return new VirtualDeviceFeedPlanSwitchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualDeviceFeedPlanSwitchActivity instance) {
    // The value comes from the provider at call time, so repeated injection can swap in a
    // different presenter object.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
