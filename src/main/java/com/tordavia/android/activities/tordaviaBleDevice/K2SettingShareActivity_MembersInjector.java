/*
 * Supplies the sharing settings activity with its presenter: on each call, injectMembers takes a
 * presenter from the provider and writes it into the base activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2SettingShareActivity_MembersInjector implements MembersInjector<K2SettingShareActivity> {
  public final Provider<K2SettingSharePresenter> mPresenterProvider;

  public K2SettingShareActivity_MembersInjector(
      Provider<K2SettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2SettingShareActivity> create(
      Provider<K2SettingSharePresenter> mPresenterProvider) {
    return new K2SettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2SettingShareActivity instance) {
    // get() is called once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
