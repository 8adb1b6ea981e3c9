/*
 * Supplies Aqh1SettingActivity's presenter for Dagger. It holds the presenter provider given at
 * construction, and each injectMembers call asks that provider for a presenter and passes it, with
 * the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1SettingActivity_MembersInjector
    implements MembersInjector<Aqh1SettingActivity> {
  public final Provider<Aqh1SettingPresenter> mPresenterProvider;

  public Aqh1SettingActivity_MembersInjector(
      Provider<Aqh1SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1SettingActivity> create(
      Provider<Aqh1SettingPresenter> mPresenterProvider) {
    return new Aqh1SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1SettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
