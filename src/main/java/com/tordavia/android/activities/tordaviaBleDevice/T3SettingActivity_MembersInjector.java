/*
 * Dagger members injector for the settings activity: injectMembers takes a presenter from the
 * provider and sets it through the base-activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3SettingActivity_MembersInjector implements MembersInjector<T3SettingActivity> {
  public final Provider<T3SettingPresenter> mPresenterProvider;

  public T3SettingActivity_MembersInjector(Provider<T3SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3SettingActivity> create(
      Provider<T3SettingPresenter> mPresenterProvider) {
    // Static factory with the same effect as the constructor, taking the provider that every later
    // injectMembers call reads.
    return new T3SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3SettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
