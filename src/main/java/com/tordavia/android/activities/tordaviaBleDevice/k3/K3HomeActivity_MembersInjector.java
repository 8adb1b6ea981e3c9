/*
 * Dagger members injector for K3HomeActivity. It keeps a presenter provider and, on each
 * injection, takes one presenter from it and hands it to the base activity's injector, which sets
 * mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3HomeActivity_MembersInjector
    implements MembersInjector<K3HomeActivity> {
  public final Provider<K3HomePresenter> mPresenterProvider;

  public K3HomeActivity_MembersInjector(Provider<K3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3HomeActivity> create(
      Provider<K3HomePresenter> mPresenterProvider) {
    return new K3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K3HomeActivity instance) {
    // Calls get() once per injection; whether that yields a fresh presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
