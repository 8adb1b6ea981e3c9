/*
 * Dagger members injector that sets the presenter on D2BindFailedDesciptionActivity, taking a new
 * value from the provider on each injectMembers call and setting it through the shared
 * BaseActivity injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindFailedDesciptionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindFailedDesciptionActivity_MembersInjector implements MembersInjector<D2BindFailedDesciptionActivity> {
  public final Provider<D2BindFailedDesciptionPresenter> mPresenterProvider;

  public D2BindFailedDesciptionActivity_MembersInjector(
      Provider<D2BindFailedDesciptionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2BindFailedDesciptionActivity> create(
      Provider<D2BindFailedDesciptionPresenter> mPresenterProvider) {
    return new D2BindFailedDesciptionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindFailedDesciptionActivity instance) {
    // Calls get() on every injection, so the provider's scope decides whether a presenter instance
    // is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
