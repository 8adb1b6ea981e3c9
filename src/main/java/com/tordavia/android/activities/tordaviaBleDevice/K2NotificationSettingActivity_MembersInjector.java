/*
 * Sets the notification screen's presenter: it keeps a provider and, on each injectMembers call,
 * takes one presenter from it and hands it to the base-activity helper that fills mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2NotificationSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2NotificationSettingActivity_MembersInjector implements MembersInjector<K2NotificationSettingActivity> {
  public final Provider<K2NotificationSettingPresenter> mPresenterProvider;

  public K2NotificationSettingActivity_MembersInjector(
      Provider<K2NotificationSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2NotificationSettingActivity> create(
      Provider<K2NotificationSettingPresenter> mPresenterProvider) {
    return new K2NotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2NotificationSettingActivity instance) {
    // get() is called once per injection; whether each call returns a fresh presenter depends on
    // how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
