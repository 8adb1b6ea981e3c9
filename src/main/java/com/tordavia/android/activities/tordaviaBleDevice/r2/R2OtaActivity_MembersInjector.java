/*
 * Dagger injector for R2OtaActivity. Each injectMembers call gets a presenter from the stored
 * provider and writes it into the activity through the base-activity injection helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.r2.presenter.R2OtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class R2OtaActivity_MembersInjector implements MembersInjector<R2OtaActivity> {
  public final Provider<R2OtaPresenter> mPresenterProvider;

  public R2OtaActivity_MembersInjector(Provider<R2OtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<R2OtaActivity> create(
          Provider<R2OtaPresenter> mPresenterProvider) {
    return new R2OtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(R2OtaActivity instance) {
    // The provider is queried on every call, so presenter sharing across activities depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
