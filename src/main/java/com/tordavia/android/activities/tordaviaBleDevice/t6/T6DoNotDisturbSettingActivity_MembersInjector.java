/*
 * Dagger members injector for the do-not-disturb activity. create wraps a presenter provider, and
 * injectMembers takes one presenter from it and assigns it to the activity's inherited presenter
 * field through the base activity's injector. This happens when setupActivityComponent calls the
 * component's inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6DoNotDisturbSettingActivity_MembersInjector implements MembersInjector<T6DoNotDisturbSettingActivity> {
  public final Provider<T6DoNotDisturbSettingPresenter> mPresenterProvider;

  public T6DoNotDisturbSettingActivity_MembersInjector(
      Provider<T6DoNotDisturbSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6DoNotDisturbSettingActivity> create(
      Provider<T6DoNotDisturbSettingPresenter> mPresenterProvider) {
    return new T6DoNotDisturbSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6DoNotDisturbSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
