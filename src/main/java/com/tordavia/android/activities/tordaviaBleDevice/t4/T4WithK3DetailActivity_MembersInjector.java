/*
 * Supplies T4WithK3DetailActivity with its presenter. It holds a presenter provider, and
 * injectMembers takes one instance from that provider and stores it in the activity's mPresenter
 * through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4WithK3DetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4WithK3DetailActivity_MembersInjector implements MembersInjector<T4WithK3DetailActivity> {
  public final Provider<T4WithK3DetailPresenter> mPresenterProvider;

  public T4WithK3DetailActivity_MembersInjector(Provider<T4WithK3DetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4WithK3DetailActivity> create(
      Provider<T4WithK3DetailPresenter> mPresenterProvider) {
    return new T4WithK3DetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4WithK3DetailActivity instance) {
    // Asks the provider for an instance on every call to injectMembers.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
