/*
 * Supplies VirtualDeviceFeedPlansMainActivity with a VirtualDeviceFeedPlansMainActivityPresenter.
 * The provider given at construction is queried on each injectMembers call, and the result is
 * written by BaseActivity_MembersInjector into the base-class presenter field.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualDeviceFeedPlansMainActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualDeviceFeedPlansMainActivity_MembersInjector implements MembersInjector<VirtualDeviceFeedPlansMainActivity> {
  public final Provider<VirtualDeviceFeedPlansMainActivityPresenter> mPresenterProvider;

  public VirtualDeviceFeedPlansMainActivity_MembersInjector(
      Provider<VirtualDeviceFeedPlansMainActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualDeviceFeedPlansMainActivity> create(
      Provider<VirtualDeviceFeedPlansMainActivityPresenter> mPresenterProvider) {
    return new VirtualDeviceFeedPlansMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualDeviceFeedPlansMainActivity instance) {
    // The presenter has to be set here before the activity uses mPresenter in initData, or that
    // call would find no presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
