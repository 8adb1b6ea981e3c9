/*
 * Sets a SleepRankActivity's presenter. The stored Provider yields a SleepRankPresenter on each
 * injectMembers call, and the base activity's injectMPresenter helper places it on the activity.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.SleepRankPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SleepRankActivity_MembersInjector implements MembersInjector<SleepRankActivity> {
  public final Provider<SleepRankPresenter> mPresenterProvider;

  public SleepRankActivity_MembersInjector(Provider<SleepRankPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SleepRankActivity> create(
      Provider<SleepRankPresenter> mPresenterProvider) {
    return new SleepRankActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SleepRankActivity instance) {
    // The presenter is fetched here, at injection time, so the Provider must be able to build one
    // once the activity's component is ready.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
