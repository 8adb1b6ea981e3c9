/*
 * Dagger members injector that gives the activity its presenter. create wraps a presenter
 * provider, and each injectMembers call takes one presenter from it and stores it through the base
 * activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.UnderweightNotCleanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnderweightNotCleanActivity_MembersInjector implements MembersInjector<UnderweightNotCleanActivity> {
  public final Provider<UnderweightNotCleanPresenter> mPresenterProvider;

  public UnderweightNotCleanActivity_MembersInjector(
      Provider<UnderweightNotCleanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UnderweightNotCleanActivity> create(
      Provider<UnderweightNotCleanPresenter> mPresenterProvider) {
    return new UnderweightNotCleanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UnderweightNotCleanActivity instance) {
    // get() is called once per injection; whether instances repeat depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
