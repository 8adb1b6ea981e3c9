/*
 * Supplies T6SettingActivity with its presenter: injectMembers takes an instance from the held
 * provider and passes it to BaseActivity_MembersInjector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6SettingActivity_MembersInjector implements MembersInjector<T6SettingActivity> {
  public final Provider<T6SettingPresenter> mPresenterProvider;

  public T6SettingActivity_MembersInjector(Provider<T6SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6SettingActivity> create(
      Provider<T6SettingPresenter> mPresenterProvider) {
    return new T6SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6SettingActivity instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
