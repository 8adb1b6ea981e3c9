/*
 * Gives a SleepStatisticsActivity its presenter. create wraps the Provider in a new injector, and
 * injectMembers takes a SleepStatisticsPresenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.SleepStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SleepStatisticsActivity_MembersInjector implements MembersInjector<SleepStatisticsActivity> {
  public final Provider<SleepStatisticsPresenter> mPresenterProvider;

  public SleepStatisticsActivity_MembersInjector(
      Provider<SleepStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SleepStatisticsActivity> create(
      Provider<SleepStatisticsPresenter> mPresenterProvider) {
    return new SleepStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SleepStatisticsActivity instance) {
    // Each call asks the provider again, so whether the presenter is shared or new depends on that
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
