/*
 * Supplies a VirtualDeviceFeedCopyToOtherDaysActivity with its presenter through the shared
 * BaseActivity_MembersInjector.injectMPresenter helper, so the field being written belongs to the
 * activity's base class rather than to the activity itself.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedCopyToOtherDaysPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualDeviceFeedCopyToOtherDaysActivity_MembersInjector implements MembersInjector<VirtualDeviceFeedCopyToOtherDaysActivity> {
  public final Provider<VirtualDeviceFeedCopyToOtherDaysPresenter> mPresenterProvider;

  public VirtualDeviceFeedCopyToOtherDaysActivity_MembersInjector(
      Provider<VirtualDeviceFeedCopyToOtherDaysPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualDeviceFeedCopyToOtherDaysActivity> create(
      Provider<VirtualDeviceFeedCopyToOtherDaysPresenter> mPresenterProvider) {
    return new VirtualDeviceFeedCopyToOtherDaysActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualDeviceFeedCopyToOtherDaysActivity instance) {
    // The provider is consulted at injection time, not when this injector is built, so the
    // presenter is resolved only when an activity is actually injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
