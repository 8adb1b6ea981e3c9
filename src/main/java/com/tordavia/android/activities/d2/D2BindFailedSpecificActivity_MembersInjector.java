/*
 * Dagger members injector that sets the presenter on D2BindFailedSpecificActivity, taking it from
 * the provider and setting it through the shared BaseActivity injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindFailedSpecificPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindFailedSpecificActivity_MembersInjector implements MembersInjector<D2BindFailedSpecificActivity> {
  public final Provider<D2BindFailedSpecificPresenter> mPresenterProvider;

  public D2BindFailedSpecificActivity_MembersInjector(
      Provider<D2BindFailedSpecificPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2BindFailedSpecificActivity> create(
      Provider<D2BindFailedSpecificPresenter> mPresenterProvider) {
    return new D2BindFailedSpecificActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindFailedSpecificActivity instance) {
    // A fresh get() on each call, so the provider's scope decides whether the presenter is reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
