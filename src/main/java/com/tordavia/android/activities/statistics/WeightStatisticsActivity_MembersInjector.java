/*
 * Stores a presenter in a WeightStatisticsActivity. Each injectMembers call asks the provider for
 * a presenter and assigns it to the activity's mPresenter through the base activity's injector.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.WeightStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightStatisticsActivity_MembersInjector implements MembersInjector<WeightStatisticsActivity> {
  public final Provider<WeightStatisticsPresenter> mPresenterProvider;

  public WeightStatisticsActivity_MembersInjector(
      Provider<WeightStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WeightStatisticsActivity> create(
      Provider<WeightStatisticsPresenter> mPresenterProvider) {
    // Factory that wraps the given provider in a new injector.
    return new WeightStatisticsActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(WeightStatisticsActivity instance) {
    // The provider is consulted each time this runs, and construction does not call it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
