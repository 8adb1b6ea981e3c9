/*
 * Puts a T6HomeModeSettingPresenter into the settings activity. It keeps the provider it was built
 * with and, on each injectMembers call, stores a fresh get() result into the activity's presenter
 * field through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6HomeModeSettingActivity_MembersInjector implements MembersInjector<T6HomeModeSettingActivity> {
  public final Provider<T6HomeModeSettingPresenter> mPresenterProvider;

  public T6HomeModeSettingActivity_MembersInjector(Provider<T6HomeModeSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6HomeModeSettingActivity> create(
      Provider<T6HomeModeSettingPresenter> mPresenterProvider) {
    return new T6HomeModeSettingActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Each call asks the provider again, so any scoping of presenter instances is up to the
   * provider.
   */
  @Override
  public void injectMembers(T6HomeModeSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
