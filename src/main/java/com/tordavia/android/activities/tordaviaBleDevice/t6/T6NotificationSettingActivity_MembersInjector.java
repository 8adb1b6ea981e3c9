/*
 * Supplies the activity's presenter: create wraps a provider, and each injectMembers call takes
 * one presenter from it and stores it through BaseActivity_MembersInjector into the activity's
 * mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6NotificationSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6NotificationSettingActivity_MembersInjector implements MembersInjector<T6NotificationSettingActivity> {
  public final Provider<T6NotificationSettingPresenter> mPresenterProvider;

  public T6NotificationSettingActivity_MembersInjector(
      Provider<T6NotificationSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6NotificationSettingActivity> create(
      Provider<T6NotificationSettingPresenter> mPresenterProvider) {
    return new T6NotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6NotificationSettingActivity instance) {
    // Whether get() returns a new presenter or a shared one depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
