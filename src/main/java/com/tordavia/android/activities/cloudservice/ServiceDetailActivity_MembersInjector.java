/*
 * A Dagger members injector for the service detail screen. On each injectMembers call it takes a
 * presenter from its provider and gives it to the base activity's injector, which sets the
 * activity's mPresenter.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.ServiceDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDetailActivity_MembersInjector implements MembersInjector<ServiceDetailActivity> {
  public final Provider<ServiceDetailPresenter> mPresenterProvider;

  public ServiceDetailActivity_MembersInjector(
      Provider<ServiceDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ServiceDetailActivity> create(
      Provider<ServiceDetailPresenter> mPresenterProvider) {
    return new ServiceDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ServiceDetailActivity instance) {
    // The presenter must exist before the activity calls into mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
