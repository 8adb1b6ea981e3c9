/*
 * Supplies an InviteJoinFamilyActivity with its presenter: the injector keeps a presenter provider
 * and, on each injectMembers call, hands the provided presenter to the shared base-activity
 * injection routine.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.InviteJoinFamilyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteJoinFamilyActivity_MembersInjector implements MembersInjector<InviteJoinFamilyActivity> {
  public final Provider<InviteJoinFamilyPresenter> mPresenterProvider;

  public InviteJoinFamilyActivity_MembersInjector(
      Provider<InviteJoinFamilyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InviteJoinFamilyActivity> create(
      Provider<InviteJoinFamilyPresenter> mPresenterProvider) {
    return new InviteJoinFamilyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InviteJoinFamilyActivity instance) {
    // get() runs once per injection, so whether two activities share a presenter depends only on
    // how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
