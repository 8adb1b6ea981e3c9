/*
 * Gives an ActivityStatisticsActivity its ActivityStatisticsPresenter: create or the constructor
 * keeps the provider, and injectMembers takes one presenter from it and has
 * BaseActivity_MembersInjector place it in the activity's presenter field.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.ActivityStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStatisticsActivity_MembersInjector implements MembersInjector<ActivityStatisticsActivity> {
  public final Provider<ActivityStatisticsPresenter> mPresenterProvider;

  public ActivityStatisticsActivity_MembersInjector(
      Provider<ActivityStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActivityStatisticsActivity> create(
      Provider<ActivityStatisticsPresenter> mPresenterProvider) {
    return new ActivityStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityStatisticsActivity instance) {
    // A fresh get() per call means each injected activity receives whatever instance the provider
    // hands out at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
