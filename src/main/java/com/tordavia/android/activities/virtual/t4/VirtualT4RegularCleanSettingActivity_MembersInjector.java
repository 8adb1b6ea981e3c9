/*
 * Dagger members injector for the regular clean settings screen, keeping the presenter provider
 * given to its constructor or create.
 */
package com.tordavia.android.activities.virtual.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4RegularCleanSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT4RegularCleanSettingActivity_MembersInjector implements MembersInjector<VirtualT4RegularCleanSettingActivity> {
  public final Provider<VirtualT4RegularCleanSettingPresenter> mPresenterProvider;

  public VirtualT4RegularCleanSettingActivity_MembersInjector(
      Provider<VirtualT4RegularCleanSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT4RegularCleanSettingActivity> create(
      Provider<VirtualT4RegularCleanSettingPresenter> mPresenterProvider) {
    return new VirtualT4RegularCleanSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualT4RegularCleanSettingActivity instance) {
    // On each call it gets a presenter from the provider and assigns it to the activity through
    // the base activity's injector, filling the field that initData and onResume later use.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
