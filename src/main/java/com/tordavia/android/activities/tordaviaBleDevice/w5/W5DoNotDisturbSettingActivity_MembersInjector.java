/*
 * Injects the presenter into the activity: create wraps a presenter provider, and injectMembers
 * fetches a presenter from it and passes it to the base activity's injector, which sets
 * mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5DoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5DoNotDisturbSettingActivity_MembersInjector implements MembersInjector<W5DoNotDisturbSettingActivity> {
  public final Provider<W5DoNotDisturbSettingPresenter> mPresenterProvider;

  public W5DoNotDisturbSettingActivity_MembersInjector(
      Provider<W5DoNotDisturbSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5DoNotDisturbSettingActivity> create(
      Provider<W5DoNotDisturbSettingPresenter> mPresenterProvider) {
    return new W5DoNotDisturbSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(W5DoNotDisturbSettingActivity instance) {
    // Each call asks the provider for a presenter, so whether instances are shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
