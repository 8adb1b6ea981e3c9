/*
 * Dagger members injector for CloudServiceWebViewActivity. It stores a
 * CloudServiceWebViewPresenter provider, and on each injectMembers call it hands a presenter from
 * that provider to BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.CloudServiceWebViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudServiceWebViewActivity_MembersInjector implements MembersInjector<CloudServiceWebViewActivity> {
  public final Provider<CloudServiceWebViewPresenter> mPresenterProvider;

  public CloudServiceWebViewActivity_MembersInjector(
      Provider<CloudServiceWebViewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CloudServiceWebViewActivity> create(
      Provider<CloudServiceWebViewPresenter> mPresenterProvider) {
    return new CloudServiceWebViewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CloudServiceWebViewActivity instance) {
    // A presenter is requested from the provider at injection time, not when the injector is
    // built, so create() can run before any presenter exists.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
