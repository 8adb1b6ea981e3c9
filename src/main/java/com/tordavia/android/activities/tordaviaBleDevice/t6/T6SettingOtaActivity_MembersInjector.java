/*
 * Supplies T6SettingOtaActivity with its presenter: injectMembers takes an instance from the held
 * provider and passes it to BaseActivity_MembersInjector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6SettingOtaActivity_MembersInjector implements MembersInjector<T6SettingOtaActivity> {
  public final Provider<T6SettingOtaPresenter> mPresenterProvider;

  public T6SettingOtaActivity_MembersInjector(
      Provider<T6SettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6SettingOtaActivity> create(
      Provider<T6SettingOtaPresenter> mPresenterProvider) {
    return new T6SettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6SettingOtaActivity instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
