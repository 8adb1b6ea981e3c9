/*
 * Supplies HistoryMsgActivity with its presenter. create wraps a presenter provider, and
 * injectMembers takes one presenter from it and hands it to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.HistoryMsgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryMsgActivity_MembersInjector implements MembersInjector<HistoryMsgActivity> {
  public final Provider<HistoryMsgPresenter> mPresenterProvider;

  public HistoryMsgActivity_MembersInjector(Provider<HistoryMsgPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HistoryMsgActivity> create(
      Provider<HistoryMsgPresenter> mPresenterProvider) {
    return new HistoryMsgActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HistoryMsgActivity instance) {
    // Each injection calls get() again. The provider's scope decides whether the presenter is
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
