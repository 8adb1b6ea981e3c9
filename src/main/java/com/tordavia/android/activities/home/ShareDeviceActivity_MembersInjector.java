/*
 * Injects ShareDeviceActivity's presenter. It keeps the Provider it was built with, and each
 * injectMembers call takes one presenter from that provider and hands it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. create is a static factory that does the same as
 * the constructor.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.ShareDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDeviceActivity_MembersInjector implements MembersInjector<ShareDeviceActivity> {
  public final Provider<ShareDevicePresenter> mPresenterProvider;

  public ShareDeviceActivity_MembersInjector(Provider<ShareDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShareDeviceActivity> create(
      Provider<ShareDevicePresenter> mPresenterProvider) {
    return new ShareDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShareDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
