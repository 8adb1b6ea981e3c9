/*
 * Dagger member injector that fills the activity's presenter field from a provider through the
 * base activity's injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindProgressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindProgressActivity_MembersInjector implements MembersInjector<D2BindProgressActivity> {
  public final Provider<D2BindProgressPresenter> mPresenterProvider;

  public D2BindProgressActivity_MembersInjector(
      Provider<D2BindProgressPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2BindProgressActivity> create(
      Provider<D2BindProgressPresenter> mPresenterProvider) {
    return new D2BindProgressActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindProgressActivity instance) {
    // Each call takes a value from the provider, so the provider's scoping decides whether
    // instances share a presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
