/*
 * Dagger members injector that takes a presenter from its provider and places it in the activity's
 * presenter field through the base activity's static injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2PlanEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2PlanEditActivity_MembersInjector implements MembersInjector<D2PlanEditActivity> {
  public final Provider<D2PlanEditPresenter> mPresenterProvider;

  public D2PlanEditActivity_MembersInjector(Provider<D2PlanEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2PlanEditActivity> create(
      Provider<D2PlanEditPresenter> mPresenterProvider) {
    return new D2PlanEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2PlanEditActivity instance) {
    // The presenter is fetched from the provider each time injection runs, not when this injector
    // is created.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
