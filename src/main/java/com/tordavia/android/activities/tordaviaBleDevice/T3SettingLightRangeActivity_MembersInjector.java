/*
 * Dagger members injector for the light range activity: injectMembers sets the activity's
 * presenter from the provider through the base-activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3SettingLightRangeActivity_MembersInjector implements MembersInjector<T3SettingLightRangeActivity> {
  public final Provider<T3SettingLightRangePresenter> mPresenterProvider;

  public T3SettingLightRangeActivity_MembersInjector(
      Provider<T3SettingLightRangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3SettingLightRangeActivity> create(
      Provider<T3SettingLightRangePresenter> mPresenterProvider) {
    return new T3SettingLightRangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3SettingLightRangeActivity instance) {
    // Takes one presenter from the provider for each injected instance; it must be in place before
    // initData calls initParams and a click calls changeLightRange.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
