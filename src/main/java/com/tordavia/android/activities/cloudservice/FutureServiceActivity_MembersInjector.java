/*
 * Dagger members injector for FutureServiceActivity. It holds a FutureServicePresenter provider,
 * and on every injectMembers call it fetches a presenter and gives it to
 * BaseActivity_MembersInjector.injectMPresenter along with the activity.
 */
package com.tordavia.android.activities.cloudservice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cloudservice.presenter.FutureServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FutureServiceActivity_MembersInjector implements MembersInjector<FutureServiceActivity> {
  public final Provider<FutureServicePresenter> mPresenterProvider;

  public FutureServiceActivity_MembersInjector(
      Provider<FutureServicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FutureServiceActivity> create(
      Provider<FutureServicePresenter> mPresenterProvider) {
    return new FutureServiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FutureServiceActivity instance) {
    // A fresh get() happens per injection, so a recreated activity receives whatever presenter the
    // provider returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
