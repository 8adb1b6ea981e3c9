/*
 * Dagger members injector for T6SmartSettingActivity. It keeps a provider of the activity's
 * presenter, and on injectMembers it asks that provider for a presenter and passes it to the base
 * activity's injector method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SmartSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6SmartSettingActivity_MembersInjector implements MembersInjector<T6SmartSettingActivity> {
  public final Provider<T6SmartSettingPresenter> mPresenterProvider;

  public T6SmartSettingActivity_MembersInjector(
      Provider<T6SmartSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6SmartSettingActivity> create(
      Provider<T6SmartSettingPresenter> mPresenterProvider) {
    return new T6SmartSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6SmartSettingActivity instance) {
    // The provider is asked again on each injection; whether that returns a new presenter depends
    // on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
