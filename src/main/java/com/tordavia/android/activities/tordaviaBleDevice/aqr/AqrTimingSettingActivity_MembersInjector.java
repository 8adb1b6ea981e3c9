/*
 * Dagger members injector for the timing-settings screen: each injectMembers call takes a
 * presenter from the stored provider and hands it to the base activity's injector, which sets
 * mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrTimingSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqrTimingSettingActivity_MembersInjector implements MembersInjector<AqrTimingSettingActivity> {
  public final Provider<AqrTimingSettingPresenter> mPresenterProvider;

  public AqrTimingSettingActivity_MembersInjector(
      Provider<AqrTimingSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqrTimingSettingActivity> create(
      Provider<AqrTimingSettingPresenter> mPresenterProvider) {
    return new AqrTimingSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqrTimingSettingActivity instance) {
    // Called by the component's inject before initData runs, which uses mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
