/*
 * Dagger members injector for T4SettingShareActivity: each injectMembers call takes a fresh
 * presenter from the stored provider and hands it to the base activity's presenter injection,
 * which fills mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4SettingShareActivity_MembersInjector implements MembersInjector<T4SettingShareActivity> {
  public final Provider<T4SettingSharePresenter> mPresenterProvider;

  public T4SettingShareActivity_MembersInjector(Provider<T4SettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4SettingShareActivity> create(
      Provider<T4SettingSharePresenter> mPresenterProvider) {
    return new T4SettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4SettingShareActivity instance) {
    // Calls get() on every injection, so the provider's scope decides whether presenters are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
