/*
 * Supplies D4WarrantyActivity with its presenter: create wraps a presenter Provider, and
 * injectMembers pulls one presenter from it per call and hands it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4WarrantyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4WarrantyActivity_MembersInjector implements MembersInjector<D4WarrantyActivity> {
  public final Provider<D4WarrantyPresenter> mPresenterProvider;

  public D4WarrantyActivity_MembersInjector(Provider<D4WarrantyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4WarrantyActivity> create(
      Provider<D4WarrantyPresenter> mPresenterProvider) {
    return new D4WarrantyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4WarrantyActivity instance) {
    // The provider is queried each time, so sharing of the presenter follows that provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
