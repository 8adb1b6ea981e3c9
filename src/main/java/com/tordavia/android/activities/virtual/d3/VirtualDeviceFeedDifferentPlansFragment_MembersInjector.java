/*
 * Gives a VirtualDeviceFeedDifferentPlansFragment its presenter. It routes through
 * BaseFragment_MembersInjector rather than the activity helper, since the presenter field it
 * writes lives in the fragment's base class.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedDifferentPlansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualDeviceFeedDifferentPlansFragment_MembersInjector implements MembersInjector<VirtualDeviceFeedDifferentPlansFragment> {
  public final Provider<VirtualDeviceFeedDifferentPlansPresenter> mPresenterProvider;

  public VirtualDeviceFeedDifferentPlansFragment_MembersInjector(
      Provider<VirtualDeviceFeedDifferentPlansPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualDeviceFeedDifferentPlansFragment> create(
      Provider<VirtualDeviceFeedDifferentPlansPresenter> mPresenterProvider) {
    return new VirtualDeviceFeedDifferentPlansFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualDeviceFeedDifferentPlansFragment instance) {
    // Makes one provider call per injection; the fragment receives whatever instance the provider
    // returns at that moment, and any presenter it held before is replaced.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
