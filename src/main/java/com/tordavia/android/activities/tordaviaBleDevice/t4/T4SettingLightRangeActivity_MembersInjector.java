/*
 * Injects the presenter into T4SettingLightRangeActivity by taking an instance from the stored
 * provider and handing it to the base activity's injector, which sets the mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4SettingLightRangeActivity_MembersInjector implements MembersInjector<T4SettingLightRangeActivity> {
  /**
   * Set once in the constructor and read on every injectMembers call.
   */
  public final Provider<T4SettingLightRangePresenter> mPresenterProvider;

  public T4SettingLightRangeActivity_MembersInjector(
      Provider<T4SettingLightRangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4SettingLightRangeActivity> create(
      Provider<T4SettingLightRangePresenter> mPresenterProvider) {
    return new T4SettingLightRangeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
      public void injectMembers(T4SettingLightRangeActivity instance) {
      // Calls get() on every injection, so whether activities share a presenter depends on how the
      // provider is bound.
      BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
