/*
 * Supplies the activity's presenter for Dagger: create wraps a provider, and each injectMembers
 * call takes a value from it and hands it to the base activity's injector.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.ServiceManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceManagementActivity_MembersInjector implements MembersInjector<ServiceManagementActivity> {
  public final Provider<ServiceManagementPresenter> mPresenterProvider;

  public ServiceManagementActivity_MembersInjector(
      Provider<ServiceManagementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ServiceManagementActivity> create(
      Provider<ServiceManagementPresenter> mPresenterProvider) {
    return new ServiceManagementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ServiceManagementActivity instance) {
    // The activity reads mPresenter without declaring it, so the value is set through
    // BaseActivity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
