/*
 * Dagger members injector for the edit timer screen: it keeps a presenter provider and, in
 * injectMembers, takes a presenter from it and stores it in the activity through the base
 * activity's injector.
 */
package com.tordavia.android.activities.virtual.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4EditTimerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT4EditTimerActivity_MembersInjector implements MembersInjector<VirtualT4EditTimerActivity> {
  public final Provider<VirtualT4EditTimerPresenter> mPresenterProvider;

  public VirtualT4EditTimerActivity_MembersInjector(
      Provider<VirtualT4EditTimerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT4EditTimerActivity> create(
      Provider<VirtualT4EditTimerPresenter> mPresenterProvider) {
    return new VirtualT4EditTimerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualT4EditTimerActivity instance) {
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
