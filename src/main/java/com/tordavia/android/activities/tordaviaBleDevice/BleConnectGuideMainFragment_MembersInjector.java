/*
 * Dagger members injector for BleConnectGuideMainFragment. create wraps a presenter Provider, and
 * injectMembers takes a presenter from it and passes it to the base fragment injector, which sets
 * the fragment's presenter field before initData uses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleConnectGuideMainFragment_MembersInjector
    implements MembersInjector<BleConnectGuideMainFragment> {
  public final Provider<BleConnectGuideMainPresenter> mPresenterProvider;

  public BleConnectGuideMainFragment_MembersInjector(
      Provider<BleConnectGuideMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleConnectGuideMainFragment> create(
      Provider<BleConnectGuideMainPresenter> mPresenterProvider) {
    return new BleConnectGuideMainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleConnectGuideMainFragment instance) {
    // A presenter is fetched from the provider on each injection. Sharing depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
