/*
 * Dagger members injector for D2PlanActivity. Each injectMembers call takes a presenter from the
 * provider and stores it through BaseActivity's presenter injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2PlanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2PlanActivity_MembersInjector implements MembersInjector<D2PlanActivity> {
  public final Provider<D2PlanPresenter> mPresenterProvider;

  public D2PlanActivity_MembersInjector(Provider<D2PlanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2PlanActivity> create(
      Provider<D2PlanPresenter> mPresenterProvider) {
    return new D2PlanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2PlanActivity instance) {
    // The provider is queried on every call, so each injected activity gets whatever instance the
    // provider returns.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
