/*
 * Injects the presenter into a FeedCalculatorDataActivity for Dagger. The injector keeps the
 * provider it is built with, and every injectMembers() call asks that provider for a presenter and
 * passes it to BaseActivity_MembersInjector.injectMPresenter, which sets the field on the base
 * activity.
 */
package com.tordavia.android.activities.feed;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.feed.presenter.FeedCalculatorDataPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedCalculatorDataActivity_MembersInjector implements MembersInjector<FeedCalculatorDataActivity> {
  public final Provider<FeedCalculatorDataPresenter> mPresenterProvider;

  public FeedCalculatorDataActivity_MembersInjector(
      Provider<FeedCalculatorDataPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedCalculatorDataActivity> create(
      Provider<FeedCalculatorDataPresenter> mPresenterProvider) {
    return new FeedCalculatorDataActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedCalculatorDataActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
