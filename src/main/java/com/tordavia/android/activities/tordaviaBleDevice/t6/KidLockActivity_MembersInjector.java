/*
 * Fills a KidLockActivity's presenter. A KidLockPresenter provider is held, and injectMembers
 * takes one instance from it and gives it to the base activity's presenter injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.KidLockPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KidLockActivity_MembersInjector implements MembersInjector<KidLockActivity> {
  public final Provider<KidLockPresenter> mPresenterProvider;

  public KidLockActivity_MembersInjector(Provider<KidLockPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<KidLockActivity> create(
      Provider<KidLockPresenter> mPresenterProvider) {
    return new KidLockActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(KidLockActivity instance) {
    // A fresh get() is made per call; the provider's scope controls whether instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
