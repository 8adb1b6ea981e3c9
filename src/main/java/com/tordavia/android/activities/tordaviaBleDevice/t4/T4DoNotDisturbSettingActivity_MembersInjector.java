/*
 * Dagger members injector that gives the do-not-disturb activity its presenter. Each injectMembers
 * call takes a fresh value from the provider and hands it to the base activity's injector, which
 * sets the presenter field. The provider's scope decides whether repeated injections share one
 * presenter instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4DoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4DoNotDisturbSettingActivity_MembersInjector implements MembersInjector<T4DoNotDisturbSettingActivity> {
  public final Provider<T4DoNotDisturbSettingPresenter> mPresenterProvider;

  public T4DoNotDisturbSettingActivity_MembersInjector(
      Provider<T4DoNotDisturbSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4DoNotDisturbSettingActivity> create(
      Provider<T4DoNotDisturbSettingPresenter> mPresenterProvider) {
    return new T4DoNotDisturbSettingActivity_MembersInjector(mPresenterProvider);}


  @Override
  public void injectMembers(T4DoNotDisturbSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
