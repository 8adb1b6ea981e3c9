/*
 * Dagger members injector for AqrSettingActivity. The create method wraps a presenter provider.
 * injectMembers then fetches an AqrSettingPresenter from that provider and stores it into the
 * activity through the shared BaseActivity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqrSettingActivity_MembersInjector implements MembersInjector<AqrSettingActivity> {
  public final Provider<AqrSettingPresenter> mPresenterProvider;

  public AqrSettingActivity_MembersInjector(Provider<AqrSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqrSettingActivity> create(
      Provider<AqrSettingPresenter> mPresenterProvider) {
    return new AqrSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqrSettingActivity instance) {
    // A fresh get() runs on every injectMembers call, so the provider's scoping decides whether
    // activities share one presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
