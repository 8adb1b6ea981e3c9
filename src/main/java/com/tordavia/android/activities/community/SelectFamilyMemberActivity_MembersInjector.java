/*
 * Dagger members injector for SelectFamilyMemberActivity. It keeps a provider of
 * ShareMyDevicePresenter, and on injectMembers it takes a presenter from that provider and hands
 * it to the base-activity injector, which stores it as the activity's mPresenter.
 */
package com.tordavia.android.activities.community;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.ShareMyDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFamilyMemberActivity_MembersInjector implements MembersInjector<SelectFamilyMemberActivity> {
  public final Provider<ShareMyDevicePresenter> mPresenterProvider;

  public SelectFamilyMemberActivity_MembersInjector(Provider<ShareMyDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectFamilyMemberActivity> create(Provider<ShareMyDevicePresenter> mPresenterProvider) {
    return new SelectFamilyMemberActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectFamilyMemberActivity instance) {
    // get() is called once per injection. Whether that returns a new or a shared presenter depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
