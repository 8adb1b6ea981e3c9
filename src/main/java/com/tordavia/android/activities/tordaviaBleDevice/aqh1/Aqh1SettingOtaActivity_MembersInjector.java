/*
 * Supplies Aqh1SettingOtaActivity's presenter for Dagger. The provider is stored at construction
 * or through create, and each injectMembers call passes the activity and the provider's presenter
 * to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1SettingOtaActivity_MembersInjector
    implements MembersInjector<Aqh1SettingOtaActivity> {
  public final Provider<Aqh1SettingOtaPresenter> mPresenterProvider;

  public Aqh1SettingOtaActivity_MembersInjector(
      Provider<Aqh1SettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1SettingOtaActivity> create(
      Provider<Aqh1SettingOtaPresenter> mPresenterProvider) {
    return new Aqh1SettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1SettingOtaActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
