/*
 * Dagger members injector for the light range screen. It keeps a presenter provider, and each
 * injectMembers call takes one presenter from it and passes it to the base activity's injector,
 * which sets the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4SettingLightRangeActivity_MembersInjector implements MembersInjector<D4SettingLightRangeActivity> {
  public final Provider<D4SettingLightRangePresenter> mPresenterProvider;

  public D4SettingLightRangeActivity_MembersInjector(
      Provider<D4SettingLightRangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4SettingLightRangeActivity> create(
      Provider<D4SettingLightRangePresenter> mPresenterProvider) {
    return new D4SettingLightRangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4SettingLightRangeActivity instance) {
    // get() runs once per injection, so whether presenters are shared depends on how the provider
    // is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
