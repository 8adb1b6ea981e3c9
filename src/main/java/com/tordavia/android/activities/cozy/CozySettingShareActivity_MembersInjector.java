/*
 * Puts the presenter into CozySettingShareActivity for Dagger. Each injectMembers call gets one
 * presenter from the provider and passes it to BaseActivity's presenter setter, so the activity's
 * mPresenter is set before it is used.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozySettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozySettingShareActivity_MembersInjector implements MembersInjector<CozySettingShareActivity> {
  public final Provider<CozySettingSharePresenter> mPresenterProvider;

  public CozySettingShareActivity_MembersInjector(
      Provider<CozySettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozySettingShareActivity> create(
      Provider<CozySettingSharePresenter> mPresenterProvider) {
    return new CozySettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozySettingShareActivity instance) {
    // Calls get() on every injection, so whether the presenter is new or shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
