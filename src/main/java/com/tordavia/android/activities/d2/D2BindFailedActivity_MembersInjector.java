/*
 * Dagger members injector for the bind-failed screen. Its presenter provider is used each time
 * injectMembers runs: it takes a presenter and assigns it to the activity's presenter field
 * through the base-activity helper.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindFailedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindFailedActivity_MembersInjector implements MembersInjector<D2BindFailedActivity> {
    public final Provider<D2BindFailedPresenter> mPresenterProvider;

  public D2BindFailedActivity_MembersInjector(
      Provider<D2BindFailedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2BindFailedActivity> create(
      Provider<D2BindFailedPresenter> mPresenterProvider) {
    return new D2BindFailedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindFailedActivity instance) {
    // get() runs on every injection; the binding's scope decides whether the same presenter comes
    // back.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
