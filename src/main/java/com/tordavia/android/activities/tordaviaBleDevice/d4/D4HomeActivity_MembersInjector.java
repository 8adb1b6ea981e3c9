/*
 * Puts a D4HomePresenter into a D4HomeActivity. injectMembers pulls one instance from the provider
 * given at construction and writes it to the presenter field that the base activity declares.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class D4HomeActivity_MembersInjector implements MembersInjector<D4HomeActivity> {
  public final Provider<D4HomePresenter> mPresenterProvider;

  public D4HomeActivity_MembersInjector(Provider<D4HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4HomeActivity> create(
      Provider<D4HomePresenter> mPresenterProvider) {
    return new D4HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4HomeActivity instance) {
    // Each call asks the provider again; reuse of instances depends on the provider, not on this
    // class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
