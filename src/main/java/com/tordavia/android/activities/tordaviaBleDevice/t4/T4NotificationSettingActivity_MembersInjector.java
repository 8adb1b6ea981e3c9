/*
 * Supplies the notification settings activity with its presenter through Dagger. create wraps a
 * presenter provider, and each injectMembers call takes one instance from that provider and passes
 * it to the base activity's presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4NotificationSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4NotificationSettingActivity_MembersInjector
    implements MembersInjector<T4NotificationSettingActivity> {
  public final Provider<T4NotificationSettingPresenter> mPresenterProvider;

  public T4NotificationSettingActivity_MembersInjector(
      Provider<T4NotificationSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4NotificationSettingActivity> create(
      Provider<T4NotificationSettingPresenter> mPresenterProvider) {
    return new T4NotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4NotificationSettingActivity instance) {
    // Calls get on every injection, so the provider's own binding decides whether the presenter is
    // shared or new.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
