/*
 * Injects a ToiletStatisticsActivity's presenter. The Provider stored at construction supplies a
 * ToiletStatisticsPresenter on each injectMembers call, which the base activity helper then sets
 * on the activity.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.ToiletStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ToiletStatisticsActivity_MembersInjector implements MembersInjector<ToiletStatisticsActivity> {
  public final Provider<ToiletStatisticsPresenter> mPresenterProvider;

  public ToiletStatisticsActivity_MembersInjector(
      Provider<ToiletStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ToiletStatisticsActivity> create(
      Provider<ToiletStatisticsPresenter> mPresenterProvider) {
    return new ToiletStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ToiletStatisticsActivity instance) {
    // get() is called per injection, so injecting the same activity twice fetches a presenter from
    // the provider twice.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
