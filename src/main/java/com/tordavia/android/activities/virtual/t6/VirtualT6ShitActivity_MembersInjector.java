/*
 * Injects VirtualT6ShitActivity for Dagger by setting its mPresenter, through
 * BaseActivity_MembersInjector, to a VirtualT6ShitPresenter taken from the held Provider each time
 * injectMembers is called.
 */
package com.tordavia.android.activities.virtual.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6ShitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT6ShitActivity_MembersInjector implements MembersInjector<VirtualT6ShitActivity> {
  public final Provider<VirtualT6ShitPresenter> mPresenterProvider;

  public VirtualT6ShitActivity_MembersInjector(
      Provider<VirtualT6ShitPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the provider.
   */
  public static MembersInjector<VirtualT6ShitActivity> create(
      Provider<VirtualT6ShitPresenter> mPresenterProvider) {
    return new VirtualT6ShitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualT6ShitActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
