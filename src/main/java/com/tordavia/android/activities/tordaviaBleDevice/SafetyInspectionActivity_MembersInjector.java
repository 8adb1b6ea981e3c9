/*
 * Gives SafetyInspectionActivity its presenter: the provider is held, and injectMembers takes one
 * presenter from it and sets it on the activity through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.SafetyInspectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafetyInspectionActivity_MembersInjector implements MembersInjector<SafetyInspectionActivity> {
  public final Provider<SafetyInspectionPresenter> mPresenterProvider;

  public SafetyInspectionActivity_MembersInjector(
      Provider<SafetyInspectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SafetyInspectionActivity> create(
      Provider<SafetyInspectionPresenter> mPresenterProvider) {
    return new SafetyInspectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SafetyInspectionActivity instance) {
    // The provider is asked on each call; whether this yields a new presenter depends on how the
    // provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
