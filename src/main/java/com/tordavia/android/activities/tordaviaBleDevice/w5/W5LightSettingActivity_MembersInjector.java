/*
 * Dagger members injector for the light-setting screen. It holds a presenter provider, and on each
 * injectMembers call it asks the provider for a presenter and hands that to the base activity
 * injector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5LightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5LightSettingActivity_MembersInjector implements MembersInjector<W5LightSettingActivity> {
  /**
   * Supplied through the constructor or create, and read once per injection.
   */
  public final Provider<W5LightSettingPresenter> mPresenterProvider;

  public W5LightSettingActivity_MembersInjector(Provider<W5LightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5LightSettingActivity> create(
      Provider<W5LightSettingPresenter> mPresenterProvider) {
    return new W5LightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(W5LightSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
