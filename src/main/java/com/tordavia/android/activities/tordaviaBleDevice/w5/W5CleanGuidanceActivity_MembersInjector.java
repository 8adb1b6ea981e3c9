/*
 * Injects a W5CleanGuidanceActivity by taking one presenter from the provider and passing it to
 * the base activity's injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5CleanGuidancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5CleanGuidanceActivity_MembersInjector implements MembersInjector<W5CleanGuidanceActivity> {
  public final Provider<W5CleanGuidancePresenter> mPresenterProvider;

  public W5CleanGuidanceActivity_MembersInjector(
      Provider<W5CleanGuidancePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Wraps the presenter provider in a new injector.
   */
  public static MembersInjector<W5CleanGuidanceActivity> create(
      Provider<W5CleanGuidancePresenter> mPresenterProvider) {
    return new W5CleanGuidanceActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Calls get() on each injection, so whether activities share a presenter depends on the
   * provider's scope.
   */
  @Override
  public void injectMembers(W5CleanGuidanceActivity instance) {
    BaseActivity_MembersInjector.<W5CleanGuidancePresenter>injectMPresenter(instance, mPresenterProvider.get());
  }
}
