/*
 * Sets the presenter field of a FamilyDevicesListActivity. Each injectMembers call takes an
 * instance from the stored provider and hands the assignment to BaseActivity_MembersInjector,
 * which sets the mPresenter field that the activity's methods call.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyDevicesListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyDevicesListActivity_MembersInjector implements MembersInjector<FamilyDevicesListActivity> {
  public final Provider<FamilyDevicesListPresenter> mPresenterProvider;

  public FamilyDevicesListActivity_MembersInjector(
      Provider<FamilyDevicesListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilyDevicesListActivity> create(
      Provider<FamilyDevicesListPresenter> mPresenterProvider) {
    return new FamilyDevicesListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyDevicesListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
