/*
 * Injects a VirtualEditDeviceFeedDifferentPlansActivity with its presenter. The stored provider
 * yields a VirtualEditDeviceFeedDifferentPlansPresenter on demand, and the shared
 * BaseActivity_MembersInjector helper assigns it to the presenter field of the activity's base
 * class.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualEditDeviceFeedDifferentPlansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualEditDeviceFeedDifferentPlansActivity_MembersInjector implements MembersInjector<VirtualEditDeviceFeedDifferentPlansActivity> {
  public final Provider<VirtualEditDeviceFeedDifferentPlansPresenter> mPresenterProvider;

  public VirtualEditDeviceFeedDifferentPlansActivity_MembersInjector(
      Provider<VirtualEditDeviceFeedDifferentPlansPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualEditDeviceFeedDifferentPlansActivity> create(
      Provider<VirtualEditDeviceFeedDifferentPlansPresenter> mPresenterProvider) {
    return new VirtualEditDeviceFeedDifferentPlansActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualEditDeviceFeedDifferentPlansActivity instance) {
    // One provider lookup per call; injecting the same activity again overwrites the earlier
    // presenter with the provider's current result.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
