/*
 * Supplies a WalkPetStatisticsActivity with its presenter. The constructor or create keeps the
 * Provider, and injectMembers fetches a WalkPetStatisticsPresenter and hands it to the base
 * activity's injectMPresenter helper.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.WalkPetStatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WalkPetStatisticsActivity_MembersInjector implements MembersInjector<WalkPetStatisticsActivity> {
  public final Provider<WalkPetStatisticsPresenter> mPresenterProvider;

  public WalkPetStatisticsActivity_MembersInjector(
      Provider<WalkPetStatisticsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WalkPetStatisticsActivity> create(
      Provider<WalkPetStatisticsPresenter> mPresenterProvider) {
    return new WalkPetStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WalkPetStatisticsActivity instance) {
    // The provider is consulted on every call, so its scope decides whether repeated injections
    // receive one shared presenter or separate ones.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
