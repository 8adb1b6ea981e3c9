/*
 * Supplies T3NotificationSettingActivity's presenter for Dagger, using the provider given at
 * creation.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3NotificationSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3NotificationSettingActivity_MembersInjector implements MembersInjector<T3NotificationSettingActivity> {
  public final Provider<T3NotificationSettingPresenter> mPresenterProvider;

  public T3NotificationSettingActivity_MembersInjector(
      Provider<T3NotificationSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3NotificationSettingActivity> create(
      Provider<T3NotificationSettingPresenter> mPresenterProvider) {
    return new T3NotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3NotificationSettingActivity instance) {
    // Asks the provider for a presenter on each injection and assigns it through the base
    // activity's injector, so mPresenter is ready before initData runs.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
