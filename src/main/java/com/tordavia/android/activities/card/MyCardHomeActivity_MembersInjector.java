/*
 * Dagger member injector for MyCardHomeActivity: it holds a presenter provider, and on
 * injectMembers it fetches a presenter and hands it to the base activity's injector to set.
 */
package com.tordavia.android.activities.card;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.card.presenter.MyCardHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCardHomeActivity_MembersInjector implements MembersInjector<MyCardHomeActivity> {
  public final Provider<MyCardHomePresenter> mPresenterProvider;

  public MyCardHomeActivity_MembersInjector(Provider<MyCardHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyCardHomeActivity> create(
      Provider<MyCardHomePresenter> mPresenterProvider) {
    return new MyCardHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyCardHomeActivity instance) {
    // A presenter is requested from the provider on every injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
