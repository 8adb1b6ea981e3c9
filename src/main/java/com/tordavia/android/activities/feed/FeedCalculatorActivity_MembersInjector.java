/*
 * Injects the presenter into a FeedCalculatorActivity for Dagger. create() wraps a presenter
 * provider, and each injectMembers() call takes a presenter from that provider and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.feed;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.feed.presenter.FeedCalculatorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedCalculatorActivity_MembersInjector implements MembersInjector<FeedCalculatorActivity> {
  public final Provider<FeedCalculatorPresenter> mPresenterProvider;

  public FeedCalculatorActivity_MembersInjector(Provider<FeedCalculatorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedCalculatorActivity> create(
      Provider<FeedCalculatorPresenter> mPresenterProvider) {
    return new FeedCalculatorActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedCalculatorActivity instance) {
    // A new presenter or a shared one depends on how the provider's binding is scoped; this method
    // only asks it once per injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
