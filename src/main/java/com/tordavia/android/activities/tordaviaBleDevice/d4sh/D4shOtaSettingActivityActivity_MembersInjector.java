/*
 * Dagger members injector for the update settings screen. It holds a presenter provider and, on
 * each injectMembers call, takes an instance from it and sets it as the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaSettingActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shOtaSettingActivityActivity_MembersInjector implements MembersInjector<D4shOtaSettingActivityActivity> {
  public final Provider<D4shOtaSettingActivityPresenter> mPresenterProvider;

  public D4shOtaSettingActivityActivity_MembersInjector(
      Provider<D4shOtaSettingActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shOtaSettingActivityActivity> create(
      Provider<D4shOtaSettingActivityPresenter> mPresenterProvider) {
    return new D4shOtaSettingActivityActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shOtaSettingActivityActivity instance) {
    // The provider is asked once per injection, so whether the activity gets a shared or a fresh
    // presenter depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
