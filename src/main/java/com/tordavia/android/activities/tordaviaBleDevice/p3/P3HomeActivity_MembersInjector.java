/*
 * Supplies a P3HomeActivity with its presenter: each injectMembers call asks the provider for a
 * value and passes it to BaseActivity_MembersInjector.injectMPresenter with the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3HomeActivity_MembersInjector implements MembersInjector<P3HomeActivity> {
  public final Provider<P3HomePresenter> mPresenterProvider;

  public P3HomeActivity_MembersInjector(
      Provider<P3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Wraps the constructor and returns the instance as a MembersInjector.
   */
  public static MembersInjector<P3HomeActivity> create(
      Provider<P3HomePresenter> mPresenterProvider) {
    return new P3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(P3HomeActivity instance) {
    // The provider is queried on every call, so repeated injections may get different presenters
    // unless it is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
