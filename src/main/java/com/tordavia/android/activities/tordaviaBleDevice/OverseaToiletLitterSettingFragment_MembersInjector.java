/*
 * Dagger members injector for OverseaToiletLitterSettingFragment that fills in its presenter.
 * create wraps a presenter provider, and each injectMembers call takes one presenter from it and
 * hands it to the base fragment's static presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.OverseaToiletLitterSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverseaToiletLitterSettingFragment_MembersInjector
    implements MembersInjector<OverseaToiletLitterSettingFragment> {
  public final Provider<OverseaToiletLitterSettingPresenter> mPresenterProvider;

  public OverseaToiletLitterSettingFragment_MembersInjector(
      Provider<OverseaToiletLitterSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OverseaToiletLitterSettingFragment> create(
      Provider<OverseaToiletLitterSettingPresenter> mPresenterProvider) {
    return new OverseaToiletLitterSettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OverseaToiletLitterSettingFragment instance) {
    // get() runs again on every injection, so whether fragments share one presenter depends on how
    // the component scopes this provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
