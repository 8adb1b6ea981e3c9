/*
 * Injects the D4NotificationActivity presenter. The Dagger component calls injectMembers, which
 * obtains a presenter from the stored provider and assigns it to the activity's mPresenter through
 * the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4NotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class D4NotificationActivity_MembersInjector
    implements MembersInjector<D4NotificationActivity> {
  public final Provider<D4NotificationPresenter> mPresenterProvider;

  public D4NotificationActivity_MembersInjector(
      Provider<D4NotificationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4NotificationActivity> create(
      Provider<D4NotificationPresenter> mPresenterProvider) {
    return new D4NotificationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4NotificationActivity instance) {
    // The provider is queried on every injection, so whether an instance is shared rests with its
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
