/*
 * A Dagger members injector for CTW3DoNotDisturbSettingActivity. It keeps a presenter provider
 * and, when injectMembers runs, pulls one presenter from it and passes it to the base activity's
 * injector to set mPresenter, which initData then uses through initParams.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3DoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3DoNotDisturbSettingActivity_MembersInjector implements MembersInjector<CTW3DoNotDisturbSettingActivity> {
  public final Provider<CTW3DoNotDisturbSettingPresenter> mPresenterProvider;

  public CTW3DoNotDisturbSettingActivity_MembersInjector(
      Provider<CTW3DoNotDisturbSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3DoNotDisturbSettingActivity> create(
      Provider<CTW3DoNotDisturbSettingPresenter> mPresenterProvider) {
    return new CTW3DoNotDisturbSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3DoNotDisturbSettingActivity instance) {
    // Each call fetches from the provider once; whether the presenter is shared or new depends on
    // the scope of the component that built the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
