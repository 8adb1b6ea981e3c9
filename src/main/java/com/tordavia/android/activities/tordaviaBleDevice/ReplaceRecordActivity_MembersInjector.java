/*
 * Gives ReplaceRecordActivity its presenter: the provider is held, and injectMembers takes one
 * presenter from it and sets it on the activity through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ReplaceRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplaceRecordActivity_MembersInjector implements MembersInjector<ReplaceRecordActivity> {
  public final Provider<ReplaceRecordPresenter> mPresenterProvider;

  public ReplaceRecordActivity_MembersInjector(Provider<ReplaceRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReplaceRecordActivity> create(
      Provider<ReplaceRecordPresenter> mPresenterProvider) {
    return new ReplaceRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReplaceRecordActivity instance) {
    // The provider is asked on each call; whether this yields a new presenter depends on how the
    // provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
