/*
 * Stores a presenter in a WeightRecordActivity. Each injectMembers call asks the provider for a
 * presenter and assigns it to the activity's mPresenter through the base activity's injector.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.WeightRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightRecordActivity_MembersInjector implements MembersInjector<WeightRecordActivity> {
  public final Provider<WeightRecordPresenter> mPresenterProvider;

  public WeightRecordActivity_MembersInjector(Provider<WeightRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WeightRecordActivity> create(
      Provider<WeightRecordPresenter> mPresenterProvider) {
    // Factory that wraps the given provider in a new injector.
    return new WeightRecordActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(WeightRecordActivity instance) {
    // The presenter comes from the provider at this call, not at construction.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
