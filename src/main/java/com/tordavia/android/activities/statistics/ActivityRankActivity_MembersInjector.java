/*
 * Supplies an ActivityRankActivity with its presenter: the provider given at construction is asked
 * for a presenter on each injectMembers call, and BaseActivity_MembersInjector stores it in the
 * activity.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.ActivityRankPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityRankActivity_MembersInjector implements MembersInjector<ActivityRankActivity> {
  public final Provider<ActivityRankPresenter> mPresenterProvider;

  public ActivityRankActivity_MembersInjector(Provider<ActivityRankPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActivityRankActivity> create(
      Provider<ActivityRankPresenter> mPresenterProvider) {
    return new ActivityRankActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityRankActivity instance) {
    // Calls get() once per injection, so whether activities share a presenter depends on the
    // provider passed in.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
