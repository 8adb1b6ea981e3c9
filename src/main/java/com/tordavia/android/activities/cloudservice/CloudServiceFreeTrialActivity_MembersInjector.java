/*
 * Injects a CloudServiceFreeTrialPresenter into CloudServiceFreeTrialActivity for Dagger. create
 * wraps a provider. Each injectMembers call asks that provider for a presenter and stores it in
 * the activity's mPresenter through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.CloudServiceFreeTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudServiceFreeTrialActivity_MembersInjector implements MembersInjector<CloudServiceFreeTrialActivity> {
  public final Provider<CloudServiceFreeTrialPresenter> mPresenterProvider;

  public CloudServiceFreeTrialActivity_MembersInjector(Provider<CloudServiceFreeTrialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CloudServiceFreeTrialActivity> create(Provider<CloudServiceFreeTrialPresenter> mPresenterProvider) {
    return new CloudServiceFreeTrialActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CloudServiceFreeTrialActivity instance) {
    // Whether get returns a new presenter or a shared one depends on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
