/*
 * Dagger MembersInjector for T6LearnMoreActivity. It stores a presenter Provider and, on each
 * injectMembers call, sets the activity's presenter through BaseActivity_MembersInjector; create
 * is the static factory a component uses to build it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LearnMorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6LearnMoreActivity_MembersInjector implements MembersInjector<T6LearnMoreActivity> {
  public final Provider<T6LearnMorePresenter> mPresenterProvider;

  public T6LearnMoreActivity_MembersInjector(Provider<T6LearnMorePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6LearnMoreActivity> create(
      Provider<T6LearnMorePresenter> mPresenterProvider) {
    return new T6LearnMoreActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6LearnMoreActivity instance) {
    // Provider.get runs on each call, so each injection takes whatever instance the provider
    // returns.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
