/*
 * Dagger members injector for the warning list activity. It holds a presenter provider, and on
 * each injectMembers call it asks the provider for a presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.WarningListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarningListActivity_MembersInjector implements MembersInjector<WarningListActivity> {
  public final Provider<WarningListPresenter> mPresenterProvider;

  public WarningListActivity_MembersInjector(Provider<WarningListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WarningListActivity> create(
      Provider<WarningListPresenter> mPresenterProvider) {
    return new WarningListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WarningListActivity instance) {
    // Calls get on every injection, so whether instances are shared depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
