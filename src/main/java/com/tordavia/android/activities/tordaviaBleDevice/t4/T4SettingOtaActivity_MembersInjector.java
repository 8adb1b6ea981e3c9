/*
 * Injects the presenter into T4SettingOtaActivity by taking an instance from the stored provider
 * and passing it to the base activity's injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4SettingOtaActivity_MembersInjector implements MembersInjector<T4SettingOtaActivity> {
  /**
   * Fixed at construction and read on every injection.
   */
  public final Provider<T4SettingOtaPresenter> mPresenterProvider;

  public T4SettingOtaActivity_MembersInjector(Provider<T4SettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4SettingOtaActivity> create(
      Provider<T4SettingOtaPresenter> mPresenterProvider) {
    return new T4SettingOtaActivity_MembersInjector(mPresenterProvider);
    }

    @Override
      public void injectMembers(T4SettingOtaActivity instance) {
      // A fresh get() per call; whether that returns a shared presenter depends on the provider's
      // binding.
      BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
