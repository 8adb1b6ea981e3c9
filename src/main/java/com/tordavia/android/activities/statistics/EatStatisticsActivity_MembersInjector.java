/*
 * Gives an EatStatisticsActivity its presenter for Dagger. The Provider passed to the constructor
 * or to create is kept. Each injectMembers call takes one presenter from that Provider and passes
 * it, with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.EatStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EatStatisticsActivity_MembersInjector implements MembersInjector<EatStatisticsActivity> {
  public final Provider<EatStatisticsPresenter> mPresenterProvider;

  public EatStatisticsActivity_MembersInjector(Provider<EatStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EatStatisticsActivity> create(
      Provider<EatStatisticsPresenter> mPresenterProvider) {
    return new EatStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EatStatisticsActivity instance) {
    // The provider is asked again on every call, so whether two activities share a presenter
    // depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
