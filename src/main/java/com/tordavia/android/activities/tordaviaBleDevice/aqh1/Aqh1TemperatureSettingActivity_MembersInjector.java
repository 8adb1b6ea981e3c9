/*
 * Supplies the temperature-setting activity's presenter from a Provider. On each injectMembers
 * call it asks the provider for an instance and hands it to the base activity's injector method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1TemperatureSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1TemperatureSettingActivity_MembersInjector implements MembersInjector<Aqh1TemperatureSettingActivity>{
  public final Provider<Aqh1TemperatureSettingPresenter> mPresenterProvider;

  public Aqh1TemperatureSettingActivity_MembersInjector(Provider<Aqh1TemperatureSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1TemperatureSettingActivity> create(Provider<Aqh1TemperatureSettingPresenter> mPresenterProvider) {
    return new Aqh1TemperatureSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1TemperatureSettingActivity instance) {
    // get() runs on every injection, so whether the same presenter is reused depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
