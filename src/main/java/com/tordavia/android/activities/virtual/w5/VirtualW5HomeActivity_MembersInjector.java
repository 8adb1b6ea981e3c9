/*
 * Supplies a VirtualW5HomeActivity with its presenter: each injectMembers call takes one presenter
 * from the provider and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.virtual.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.w5.presenter.VirtualW5HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualW5HomeActivity_MembersInjector implements MembersInjector<VirtualW5HomeActivity> {
  public final Provider<VirtualW5HomePresenter> mPresenterProvider;

  public VirtualW5HomeActivity_MembersInjector(Provider<VirtualW5HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static equivalent of the constructor, typed as the MembersInjector interface so callers need
   * not name this class.
   */
  public static MembersInjector<VirtualW5HomeActivity> create(
      Provider<VirtualW5HomePresenter> mPresenterProvider) {
    return new VirtualW5HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualW5HomeActivity instance) {
    // get() runs on every injection, so whether activities share one presenter is decided by the
    // provider's scope, not here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
