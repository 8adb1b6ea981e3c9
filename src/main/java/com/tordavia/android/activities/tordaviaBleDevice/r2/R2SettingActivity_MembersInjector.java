/*
 * Dagger member injector that gives an R2SettingActivity its presenter. Each injectMembers call
 * takes a presenter from the provider and passes it to the base activity injector's
 * injectMPresenter, which sets the activity's presenter field. create is a static factory that
 * wraps the provider in a new injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.r2.presenter.R2SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class R2SettingActivity_MembersInjector implements MembersInjector<R2SettingActivity> {
  public final Provider<R2SettingPresenter> mPresenterProvider;

  public R2SettingActivity_MembersInjector(Provider<R2SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<R2SettingActivity> create(
      Provider<R2SettingPresenter> mPresenterProvider) {
    return new R2SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(R2SettingActivity instance) {
    // get() is called once per injection, so whether activities share one presenter depends on how
    // the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
