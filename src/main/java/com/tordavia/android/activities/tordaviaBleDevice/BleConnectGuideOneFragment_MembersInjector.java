/*
 * Dagger members injector for BleConnectGuideOneFragment. create wraps a presenter Provider, and
 * injectMembers takes a presenter from it and passes it to the base fragment injector, which sets
 * the fragment's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideOnePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleConnectGuideOneFragment_MembersInjector
    implements MembersInjector<BleConnectGuideOneFragment> {
  public final Provider<BleConnectGuideOnePresenter> mPresenterProvider;

  public BleConnectGuideOneFragment_MembersInjector(
      Provider<BleConnectGuideOnePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleConnectGuideOneFragment> create(
      Provider<BleConnectGuideOnePresenter> mPresenterProvider) {
    return new BleConnectGuideOneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleConnectGuideOneFragment instance) {
    // get is called once per injection. Whether fragments share one presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
