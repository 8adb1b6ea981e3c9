/*
 * Injects the presenter into CTW3GuideActivity: create wraps a presenter provider, and each
 * injectMembers call takes one presenter from it and sets it on the activity through the
 * base-class injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3GuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3GuideActivity_MembersInjector implements MembersInjector<CTW3GuideActivity> {
  /**
   * Source of presenters; one get() result goes to each injected activity.
   */
  public final Provider<CTW3GuidePresenter> mPresenterProvider;

  public CTW3GuideActivity_MembersInjector(Provider<CTW3GuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3GuideActivity> create(
      Provider<CTW3GuidePresenter> mPresenterProvider) {
    return new CTW3GuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3GuideActivity instance) {
    // Calls get() once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
