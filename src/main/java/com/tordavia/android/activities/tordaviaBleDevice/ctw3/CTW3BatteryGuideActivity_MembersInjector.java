/*
 * Injects a CTW3BatteryGuideActivity by fetching a presenter from the held Provider and setting it
 * through the base activity's injector. The create method only wraps the provider. The provider is
 * asked again on every call to injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3BatteryGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3BatteryGuideActivity_MembersInjector
    implements MembersInjector<CTW3BatteryGuideActivity> {
  public final Provider<CTW3BatteryGuidePresenter> mPresenterProvider;

  public CTW3BatteryGuideActivity_MembersInjector(
      Provider<CTW3BatteryGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3BatteryGuideActivity> create(
      Provider<CTW3BatteryGuidePresenter> mPresenterProvider) {
    return new CTW3BatteryGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3BatteryGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
