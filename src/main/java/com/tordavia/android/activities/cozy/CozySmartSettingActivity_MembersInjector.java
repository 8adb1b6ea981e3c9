/*
 * Puts the presenter into CozySmartSettingActivity for Dagger. Each injectMembers call gets one
 * presenter from the provider and passes it to BaseActivity's presenter setter, so the activity's
 * mPresenter is set before initData uses it.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozySmartSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozySmartSettingActivity_MembersInjector implements MembersInjector<CozySmartSettingActivity> {
  public final Provider<CozySmartSettingPresenter> mPresenterProvider;

  public CozySmartSettingActivity_MembersInjector(
      Provider<CozySmartSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozySmartSettingActivity> create(
      Provider<CozySmartSettingPresenter> mPresenterProvider) {
    return new CozySmartSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozySmartSettingActivity instance) {
    // Calls get() on every injection, so whether the presenter is new or shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
