/*
 * Dagger members injector for FamilySelectDeviceActivity. Each injectMembers call reads a
 * presenter from the held provider and sets it on the activity through the base activity's static
 * injection helper.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilySelectDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilySelectDeviceActivity_MembersInjector implements MembersInjector<FamilySelectDeviceActivity> {
  public final Provider<FamilySelectDevicePresenter> mPresenterProvider;

  public FamilySelectDeviceActivity_MembersInjector(
      Provider<FamilySelectDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilySelectDeviceActivity> create(
      Provider<FamilySelectDevicePresenter> mPresenterProvider) {
    return new FamilySelectDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilySelectDeviceActivity instance) {
    // Reading the provider here, rather than in the constructor, gives each injected activity
    // whatever the provider's scope yields at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
