/*
 * Dagger members injector for the activity: it keeps a presenter provider and, on each
 * injectMembers call, passes the provider's value to the base activity's presenter injection.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.DrinkStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrinkStatisticsActivity_MembersInjector implements MembersInjector<DrinkStatisticsActivity> {
  public final Provider<DrinkStatisticsPresenter> mPresenterProvider;

  public DrinkStatisticsActivity_MembersInjector(
      Provider<DrinkStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DrinkStatisticsActivity> create(
      Provider<DrinkStatisticsPresenter> mPresenterProvider) {
    return new DrinkStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DrinkStatisticsActivity instance) {
    // This is the only member injected, so mPresenter is set from this single provider call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
