/*
 * A Dagger members injector for the renewal screen. On each injectMembers call it takes a
 * presenter from the provider and hands it to the base activity's injector, which stores it as the
 * activity's mPresenter.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.RenewalManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenewalManagementActivity_MembersInjector implements MembersInjector<RenewalManagementActivity> {
  public final Provider<RenewalManagementPresenter> mPresenterProvider;

  public RenewalManagementActivity_MembersInjector(
      Provider<RenewalManagementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RenewalManagementActivity> create(
      Provider<RenewalManagementPresenter> mPresenterProvider) {
    return new RenewalManagementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RenewalManagementActivity instance) {
    // The provider is asked once per injection, so scoping in the component decides whether each
    // activity gets a new presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
