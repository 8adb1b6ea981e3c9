/*
 * Sets the presenter on the tank-size activity: the Provider passed in is asked for a presenter on
 * every injectMembers call, and the result is assigned through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1TankSizeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aqh1TankSizeSettingActivity_MembersInjector
    implements MembersInjector<Aqh1TankSizeSettingActivity> {
  public final Provider<Aqh1TankSizeSettingPresenter> mPresenterProvider;

  public Aqh1TankSizeSettingActivity_MembersInjector(
      Provider<Aqh1TankSizeSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aqh1TankSizeSettingActivity> create(
      Provider<Aqh1TankSizeSettingPresenter> mPresenterProvider) {
    return new Aqh1TankSizeSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aqh1TankSizeSettingActivity instance) {
    // One get() per injection; instance sharing is decided by the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
