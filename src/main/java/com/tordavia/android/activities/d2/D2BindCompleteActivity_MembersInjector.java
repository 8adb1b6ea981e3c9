/*
 * Dagger members injector for the bind-complete screen: it holds a presenter provider and, when
 * injecting, takes a presenter from it and assigns it to the activity's presenter field through
 * the base-activity helper.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindCompletePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindCompleteActivity_MembersInjector implements MembersInjector<D2BindCompleteActivity> {
    public final Provider<D2BindCompletePresenter> mPresenterProvider;

  public D2BindCompleteActivity_MembersInjector(
      Provider<D2BindCompletePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2BindCompleteActivity> create(
      Provider<D2BindCompletePresenter> mPresenterProvider) {
    return new D2BindCompleteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindCompleteActivity instance) {
    // get() is called on every injection; whether it returns the same presenter each time depends
    // on the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
