/*
 * Dagger injector for R2HomeActivity. Each injectMembers call gets a presenter from the stored
 * provider and writes it into the activity through the base-activity injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.r2.presenter.R2HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class R2HomeActivity_MembersInjector implements MembersInjector<R2HomeActivity> {
  public final Provider<R2HomePresenter> mPresenterProvider;

  public R2HomeActivity_MembersInjector(Provider<R2HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<R2HomeActivity> create(
          Provider<R2HomePresenter> mPresenterProvider) {
    return new R2HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(R2HomeActivity instance) {
    // The provider is queried on every call, so whether injected activities share a presenter
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
