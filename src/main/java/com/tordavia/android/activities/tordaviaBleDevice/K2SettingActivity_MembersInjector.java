/*
 * Supplies K2SettingActivity with its presenter: injectMembers asks the provider given to the
 * constructor or to create for a presenter and stores it through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2SettingActivity_MembersInjector implements MembersInjector<K2SettingActivity> {
  public final Provider<K2SettingPresenter> mPresenterProvider;

  public K2SettingActivity_MembersInjector(Provider<K2SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2SettingActivity> create(
      Provider<K2SettingPresenter> mPresenterProvider) {
    return new K2SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2SettingActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
