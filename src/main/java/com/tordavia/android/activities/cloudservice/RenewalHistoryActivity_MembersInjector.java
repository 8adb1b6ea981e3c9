/*
 * Dagger members injector for RenewalHistoryActivity. It stores a RenewalHistoryPresenter
 * provider, and on every injectMembers call it gets a presenter and hands it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.RenewalHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenewalHistoryActivity_MembersInjector implements MembersInjector<RenewalHistoryActivity> {
  public final Provider<RenewalHistoryPresenter> mPresenterProvider;

  public RenewalHistoryActivity_MembersInjector(
      Provider<RenewalHistoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RenewalHistoryActivity> create(
      Provider<RenewalHistoryPresenter> mPresenterProvider) {
    return new RenewalHistoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RenewalHistoryActivity instance) {
    // Called once per activity instance; each call asks the provider again instead of reusing an
    // earlier presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
