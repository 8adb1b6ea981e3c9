/*
 * Supplies the timed cleaning activity with its presenter through Dagger. create wraps a presenter
 * provider, and each injectMembers call takes one presenter from it and passes it to the base
 * activity's presenter injection, which the activity relies on before initData.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4RegularCleanSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4RegularCleanSettingActivity_MembersInjector
    implements MembersInjector<T4RegularCleanSettingActivity> {
  public final Provider<T4RegularCleanSettingPresenter> mPresenterProvider;

  public T4RegularCleanSettingActivity_MembersInjector(
      Provider<T4RegularCleanSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4RegularCleanSettingActivity> create(
      Provider<T4RegularCleanSettingPresenter> mPresenterProvider) {
    return new T4RegularCleanSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4RegularCleanSettingActivity instance) {
    // Calls get on every injection, so the provider decides whether the presenter is reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
