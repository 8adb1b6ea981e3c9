/*
 * Dagger injector for the OTA screen's presenter. The provider comes in through the constructor or
 * create, and injectMembers fetches a presenter from it and stores it in the activity through the
 * base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4SettingOtaActivity_MembersInjector implements MembersInjector<D4SettingOtaActivity> {
  public final Provider<D4SettingOtaPresenter> mPresenterProvider;

  public D4SettingOtaActivity_MembersInjector(Provider<D4SettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4SettingOtaActivity> create(
      Provider<D4SettingOtaPresenter> mPresenterProvider) {
    return new D4SettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4SettingOtaActivity instance) {
    // Only the presenter is injected, with one provider get() per call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
