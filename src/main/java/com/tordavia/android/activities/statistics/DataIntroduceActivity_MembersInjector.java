/*
 * Supplies DataIntroduceActivity with its presenter: create wraps a Provider, and injectMembers
 * takes one presenter from it on each call and passes it to the base-activity injector, which
 * stores it on the instance.
 */
package com.tordavia.android.activities.statistics;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.statistics.presenter.DataIntroducePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataIntroduceActivity_MembersInjector implements MembersInjector<DataIntroduceActivity> {
  public final Provider<DataIntroducePresenter> mPresenterProvider;

  public DataIntroduceActivity_MembersInjector(
      Provider<DataIntroducePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DataIntroduceActivity> create(
      Provider<DataIntroducePresenter> mPresenterProvider) {
    return new DataIntroduceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DataIntroduceActivity instance) {
    // Each call fetches from the provider, so whether the presenter is shared depends on the
    // component's scoping.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
