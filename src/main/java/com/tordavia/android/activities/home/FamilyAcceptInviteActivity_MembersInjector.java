/*
 * Supplies FamilyAcceptInviteActivity with its presenter. create wraps a presenter provider, and
 * injectMembers takes one presenter from it and hands it to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.FamilyAcceptInvitePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyAcceptInviteActivity_MembersInjector implements MembersInjector<FamilyAcceptInviteActivity> {
  public final Provider<FamilyAcceptInvitePresenter> mPresenterProvider;

  public FamilyAcceptInviteActivity_MembersInjector(
      Provider<FamilyAcceptInvitePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilyAcceptInviteActivity> create(
      Provider<FamilyAcceptInvitePresenter> mPresenterProvider) {
    return new FamilyAcceptInviteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyAcceptInviteActivity instance) {
    // Calls get() on every injection. Whether that returns a shared or a new presenter depends on
    // how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
