/*
 * Supplies D4SurplusAlarmActivity with its presenter: create wraps a presenter Provider, and each
 * injectMembers call takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SurplusAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4SurplusAlarmActivity_MembersInjector implements MembersInjector<D4SurplusAlarmActivity> {
  public final Provider<D4SurplusAlarmPresenter> mPresenterProvider;

  public D4SurplusAlarmActivity_MembersInjector(
      Provider<D4SurplusAlarmPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4SurplusAlarmActivity> create(
      Provider<D4SurplusAlarmPresenter> mPresenterProvider) {
    return new D4SurplusAlarmActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4SurplusAlarmActivity instance) {
    // The provider is queried on every injection, so whether a presenter is shared depends on that
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
