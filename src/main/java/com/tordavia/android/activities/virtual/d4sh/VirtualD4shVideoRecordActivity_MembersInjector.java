/*
 * Gives a VirtualD4shVideoRecordActivity its presenter for Dagger. A presenter provider is
 * captured once at construction, directly or via create. Each later injectMembers call pulls a
 * presenter from it and passes it to the base-activity injector to assign on that activity.
 */
package com.tordavia.android.activities.virtual.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shVideoRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualD4shVideoRecordActivity_MembersInjector implements MembersInjector<VirtualD4shVideoRecordActivity> {
  /**
   * Held for the injector's lifetime and read only inside injectMembers.
   */
  public final Provider<VirtualD4shVideoRecordPresenter> mPresenterProvider;

  public VirtualD4shVideoRecordActivity_MembersInjector(
      Provider<VirtualD4shVideoRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualD4shVideoRecordActivity> create(
      Provider<VirtualD4shVideoRecordPresenter> mPresenterProvider) {
    return new VirtualD4shVideoRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualD4shVideoRecordActivity instance) {
    // One get() per injected instance, so reuse of a presenter follows the provider's scoping.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
