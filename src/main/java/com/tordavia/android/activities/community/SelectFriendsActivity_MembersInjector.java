/*
 * Dagger members injector for SelectFriendsActivity. It keeps a provider of
 * ShareMyDevicePresenter, and on injectMembers it takes a presenter from that provider and passes
 * it to the base-activity injector, which stores it as the activity's mPresenter.
 */
package com.tordavia.android.activities.community;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.ShareMyDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFriendsActivity_MembersInjector implements MembersInjector<SelectFriendsActivity> {
  public final Provider<ShareMyDevicePresenter> mPresenterProvider;

  public SelectFriendsActivity_MembersInjector(Provider<ShareMyDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectFriendsActivity> create(Provider<ShareMyDevicePresenter> mPresenterProvider) {
    return new SelectFriendsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectFriendsActivity instance) {
    // get() runs once per injection. Whether each call yields a new presenter or a shared one
    // depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
