/*
 * Dagger members injector for CloudServiceTransferActivity. It keeps a provider of
 * CloudServiceTransferPresenter. When injectMembers runs, it takes a presenter from that provider
 * and passes it, together with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.CloudServiceTransferPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudServiceTransferActivity_MembersInjector implements MembersInjector<CloudServiceTransferActivity> {
  public final Provider<CloudServiceTransferPresenter> mPresenterProvider;

  public CloudServiceTransferActivity_MembersInjector(
      Provider<CloudServiceTransferPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CloudServiceTransferActivity> create(
      Provider<CloudServiceTransferPresenter> mPresenterProvider) {
    return new CloudServiceTransferActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CloudServiceTransferActivity instance) {
    // Provider.get() is called on every injection, so how the provider is scoped decides whether
    // each activity gets its own presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
