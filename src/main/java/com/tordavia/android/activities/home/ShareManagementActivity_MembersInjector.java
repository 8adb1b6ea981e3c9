/*
 * Injects ShareManagementActivity's presenter. The Provider given at construction is stored, and
 * each injectMembers call fetches one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter. create only wraps the constructor.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.ShareManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareManagementActivity_MembersInjector implements MembersInjector<ShareManagementActivity> {
  public final Provider<ShareManagementPresenter> mPresenterProvider;

  public ShareManagementActivity_MembersInjector(
      Provider<ShareManagementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShareManagementActivity> create(
      Provider<ShareManagementPresenter> mPresenterProvider) {
    return new ShareManagementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShareManagementActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
