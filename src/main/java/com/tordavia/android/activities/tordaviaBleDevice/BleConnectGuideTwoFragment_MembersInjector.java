/*
 * Supplies the presenter to BleConnectGuideTwoFragment: the constructor, or the equivalent create
 * factory, stores a Provider, and each injectMembers call takes a value from it and hands it to
 * the base fragment's presenter setter. Whether get() yields a new or a shared presenter is
 * decided by the provider's scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuideTwoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleConnectGuideTwoFragment_MembersInjector
    implements MembersInjector<BleConnectGuideTwoFragment> {
  public final Provider<BleConnectGuideTwoPresenter> mPresenterProvider;

  public BleConnectGuideTwoFragment_MembersInjector(
      Provider<BleConnectGuideTwoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleConnectGuideTwoFragment> create(
      Provider<BleConnectGuideTwoPresenter> mPresenterProvider) {
    return new BleConnectGuideTwoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleConnectGuideTwoFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
