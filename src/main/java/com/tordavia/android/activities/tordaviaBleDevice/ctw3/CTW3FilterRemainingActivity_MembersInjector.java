/*
 * Injects the presenter into CTW3FilterRemainingActivity: create wraps a presenter provider, and
 * each injectMembers call takes one presenter from it and sets it on the activity through the
 * base-class injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3FilterRemainingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3FilterRemainingActivity_MembersInjector implements MembersInjector<CTW3FilterRemainingActivity> {
  /**
   * Source of presenters; one get() result goes to each injected activity.
   */
  public final Provider<CTW3FilterRemainingPresenter> mPresenterProvider;

  public CTW3FilterRemainingActivity_MembersInjector(
      Provider<CTW3FilterRemainingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3FilterRemainingActivity> create(
      Provider<CTW3FilterRemainingPresenter> mPresenterProvider) {
    return new CTW3FilterRemainingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3FilterRemainingActivity instance) {
    // Calls get() once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
