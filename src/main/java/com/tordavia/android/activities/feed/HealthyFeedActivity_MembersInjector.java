/*
 * Injects the presenter into a HealthyFeedActivity for Dagger. The provider is kept when the
 * injector is built; each injectMembers() call takes a presenter from it and sets it through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.feed;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.feed.presenter.HealthyFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HealthyFeedActivity_MembersInjector implements MembersInjector<HealthyFeedActivity> {
  public final Provider<HealthyFeedPresenter> mPresenterProvider;

  public HealthyFeedActivity_MembersInjector(Provider<HealthyFeedPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HealthyFeedActivity> create(
      Provider<HealthyFeedPresenter> mPresenterProvider) {
    return new HealthyFeedActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HealthyFeedActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
