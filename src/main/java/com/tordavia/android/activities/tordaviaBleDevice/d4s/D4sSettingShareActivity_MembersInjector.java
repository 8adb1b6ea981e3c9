/*
 * Dagger MembersInjector that fills the share activity's presenter field from a Provider.
 * injectMembers calls get() on each injection, so the provider's scope decides whether instances
 * are shared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4sSettingShareActivity_MembersInjector implements MembersInjector<D4sSettingShareActivity> {
  public final Provider<D4sSettingSharePresenter> mPresenterProvider;

  public D4sSettingShareActivity_MembersInjector(
      Provider<D4sSettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Factory that wraps the given provider, the same as calling the constructor.
  public static MembersInjector<D4sSettingShareActivity> create(
      Provider<D4sSettingSharePresenter> mPresenterProvider) {
    return new D4sSettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sSettingShareActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
