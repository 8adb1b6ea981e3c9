/*
 * Injects the settings activity's presenter: injectMembers takes one presenter from the provider
 * and stores it through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4SettingActivity_MembersInjector implements MembersInjector<T4SettingActivity> {
  public final Provider<T4SettingPresenter> mPresenterProvider;

  public T4SettingActivity_MembersInjector(Provider<T4SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4SettingActivity> create(
      Provider<T4SettingPresenter> mPresenterProvider) {
    return new T4SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4SettingActivity instance) {
    // The presenter instance comes from the provider passed to create, so its scope is decided by
    // that provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
