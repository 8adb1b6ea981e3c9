/*
 * Dagger members injector for T6SettingShareActivity. It keeps a provider of the activity's
 * presenter, and on injectMembers it asks that provider for a presenter and passes it to the base
 * activity's injector method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6SettingShareActivity_MembersInjector implements MembersInjector<T6SettingShareActivity> {
  public final Provider<T6SettingSharePresenter> mPresenterProvider;

  public T6SettingShareActivity_MembersInjector(
      Provider<T6SettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6SettingShareActivity> create(
      Provider<T6SettingSharePresenter> mPresenterProvider) {
    return new T6SettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6SettingShareActivity instance) {
    // The provider is asked again on each injection; whether that returns a new presenter depends
    // on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
