/*
 * Injects FamilyAddDeviceActivity: each injectMembers call takes one presenter from the provider
 * and passes it, together with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyAddDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyAddDeviceActivity_MembersInjector implements MembersInjector<FamilyAddDeviceActivity> {
  public final Provider<FamilyAddDevicePresenter> mPresenterProvider;

  public FamilyAddDeviceActivity_MembersInjector(
      Provider<FamilyAddDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilyAddDeviceActivity> create(
      Provider<FamilyAddDevicePresenter> mPresenterProvider) {
    return new FamilyAddDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyAddDeviceActivity instance) {
    // get() runs on every injection, so whether instances are shared depends on the provider's
    // binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
