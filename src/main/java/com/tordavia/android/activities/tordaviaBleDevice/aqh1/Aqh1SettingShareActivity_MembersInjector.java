/*
 * Sets the presenter on the share-settings activity: the Provider given at construction supplies a
 * presenter on each injectMembers call, and the base activity's injector assigns it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1SettingShareActivity_MembersInjector implements MembersInjector<Aqh1SettingShareActivity> {
  public final Provider<Aqh1SettingSharePresenter> mPresenterProvider;

  public Aqh1SettingShareActivity_MembersInjector(
      Provider<Aqh1SettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1SettingShareActivity> create(
      Provider<Aqh1SettingSharePresenter> mPresenterProvider) {
    return new Aqh1SettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1SettingShareActivity instance) {
    // get() runs once per injection; whether callers share one instance depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
