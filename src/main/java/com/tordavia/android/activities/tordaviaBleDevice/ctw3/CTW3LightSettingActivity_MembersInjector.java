/*
 * Puts a presenter into a CTW3LightSettingActivity. create wraps a presenter Provider, and
 * injectMembers takes one presenter from it for each call and passes it to the base-activity
 * injector, which sets the activity's presenter field, the one the activity calls as mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3LightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3LightSettingActivity_MembersInjector implements MembersInjector<CTW3LightSettingActivity> {
  public final Provider<CTW3LightSettingPresenter> mPresenterProvider;

  public CTW3LightSettingActivity_MembersInjector(
      Provider<CTW3LightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3LightSettingActivity> create(
      Provider<CTW3LightSettingPresenter> mPresenterProvider) {
    return new CTW3LightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3LightSettingActivity instance) {
    // Provider.get() runs on every injection, so whether two activities share a presenter depends
    // on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
