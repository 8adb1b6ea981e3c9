/*
 * Supplies the firmware update settings activity with its presenter through Dagger. It holds a
 * presenter provider, and each injectMembers call takes one presenter from it and passes it to the
 * base activity's presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4OtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4OtaSettingActivity_MembersInjector implements MembersInjector<T4OtaSettingActivity> {
  public final Provider<T4OtaSettingPresenter> mPresenterProvider;

  public T4OtaSettingActivity_MembersInjector(Provider<T4OtaSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4OtaSettingActivity> create(
      Provider<T4OtaSettingPresenter> mPresenterProvider) {
    return new T4OtaSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4OtaSettingActivity instance) {
    // Calls get on every injection, so the provider's own binding decides how many presenters
    // exist.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
