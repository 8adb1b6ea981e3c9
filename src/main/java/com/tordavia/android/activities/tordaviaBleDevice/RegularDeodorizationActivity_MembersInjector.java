/*
 * Injects the presenter into a RegularDeodorizationActivity: create wraps a presenter provider,
 * and each injectMembers call takes one presenter from it and passes it, together with the
 * activity, to BaseActivity_MembersInjector.injectMPresenter. Whether repeated calls share one
 * presenter depends on what the provider returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.RegularDeodorizationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegularDeodorizationActivity_MembersInjector implements MembersInjector<RegularDeodorizationActivity> {
  public final Provider<RegularDeodorizationPresenter> mPresenterProvider;

  public RegularDeodorizationActivity_MembersInjector(
      Provider<RegularDeodorizationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegularDeodorizationActivity> create(
      Provider<RegularDeodorizationPresenter> mPresenterProvider) {
    return new RegularDeodorizationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegularDeodorizationActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
