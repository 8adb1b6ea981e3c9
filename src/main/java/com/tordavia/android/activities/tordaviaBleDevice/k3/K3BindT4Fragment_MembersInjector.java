/*
 * Supplies a K3BindT4Fragment with its presenter. create wraps a Dagger Provider in this injector,
 * and injectMembers takes a K3BindT4Presenter from it and passes it to
 * BaseFragment_MembersInjector, which sets the fragment's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3BindT4Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3BindT4Fragment_MembersInjector
    implements MembersInjector<K3BindT4Fragment> {
  public final Provider<K3BindT4Presenter> mPresenterProvider;

  public K3BindT4Fragment_MembersInjector(Provider<K3BindT4Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3BindT4Fragment> create(
      Provider<K3BindT4Presenter> mPresenterProvider) {
    return new K3BindT4Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3BindT4Fragment instance) {
    // A new get() call happens on each injection, so the provider's scope decides whether
    // instances are shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
