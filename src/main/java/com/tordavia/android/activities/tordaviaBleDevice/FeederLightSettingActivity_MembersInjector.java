/*
 * Puts the presenter into a FeederLightSettingActivity. Each injectMembers call asks the provider
 * for a presenter and passes it to BaseActivity_MembersInjector.injectMPresenter, so the
 * activity's mPresenter is set before initData calls initParams on it.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FeederLightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeederLightSettingActivity_MembersInjector implements MembersInjector<FeederLightSettingActivity> {
  public final Provider<FeederLightSettingPresenter> mPresenterProvider;

  /**
   * Keeps the provider and asks it for a presenter only when injectMembers runs.
   */
  public FeederLightSettingActivity_MembersInjector(
      Provider<FeederLightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeederLightSettingActivity> create(
      Provider<FeederLightSettingPresenter> mPresenterProvider) {
    return new FeederLightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeederLightSettingActivity instance) {
    // This must run before initData, because initData calls mPresenter.initParams and every click
    // handler uses mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
