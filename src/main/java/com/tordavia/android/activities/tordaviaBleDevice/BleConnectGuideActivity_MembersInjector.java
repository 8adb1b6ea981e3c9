package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter of a BleConnectGuideActivity through the base activity's injector. Each
 * injectMembers call takes exactly one presenter from the provider.
 */
public final class BleConnectGuideActivity_MembersInjector implements MembersInjector<BleConnectGuideActivity> {
  public final Provider<BleConnectGuidePresenter> mPresenterProvider;

  public BleConnectGuideActivity_MembersInjector(
      Provider<BleConnectGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleConnectGuideActivity> create(
      Provider<BleConnectGuidePresenter> mPresenterProvider) {
    return new BleConnectGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleConnectGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
