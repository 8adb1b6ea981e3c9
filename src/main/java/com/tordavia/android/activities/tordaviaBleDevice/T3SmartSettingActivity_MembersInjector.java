/*
 * Gives a T3SmartSettingActivity its presenter. create wraps a presenter provider in a new
 * injector. On each injectMembers call, the injector takes one presenter from that provider and
 * passes it, with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SmartSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3SmartSettingActivity_MembersInjector implements MembersInjector<T3SmartSettingActivity> {
  public final Provider<T3SmartSettingPresenter> mPresenterProvider;

  public T3SmartSettingActivity_MembersInjector(
      Provider<T3SmartSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3SmartSettingActivity> create(
      Provider<T3SmartSettingPresenter> mPresenterProvider) {
    return new T3SmartSettingActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is queried inside this method rather than in the constructor, so building the
   * injector does not yet need a presenter.
   */
  @Override
  public void injectMembers(T3SmartSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
