/*
 * Injects a FeedStatisticsActivity's presenter. The constructor or create stores the Provider, and
 * injectMembers fetches a FeedStatisticsPresenter from it and hands it to the base activity's
 * injectMPresenter helper.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.FeedStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedStatisticsActivity_MembersInjector implements MembersInjector<FeedStatisticsActivity> {
  public final Provider<FeedStatisticsPresenter> mPresenterProvider;

  public FeedStatisticsActivity_MembersInjector(
      Provider<FeedStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedStatisticsActivity> create(
      Provider<FeedStatisticsPresenter> mPresenterProvider) {
    return new FeedStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedStatisticsActivity instance) {
    // get() runs once per injection, so calling injectMembers a second time on the same activity
    // fetches from the provider again.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
