/*
 * Injects the presenter into a RegularCleanSettingActivity: create wraps a presenter provider, and
 * each injectMembers call takes one presenter from it and passes it, together with the activity,
 * to BaseActivity_MembersInjector.injectMPresenter. Whether repeated calls share one presenter
 * depends on what the provider returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.RegularCleanSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegularCleanSettingActivity_MembersInjector implements MembersInjector<RegularCleanSettingActivity> {
  public final Provider<RegularCleanSettingPresenter> mPresenterProvider;

  public RegularCleanSettingActivity_MembersInjector(
      Provider<RegularCleanSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegularCleanSettingActivity> create(
      Provider<RegularCleanSettingPresenter> mPresenterProvider) {
    return new RegularCleanSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegularCleanSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
