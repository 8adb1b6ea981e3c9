/*
 * Dagger members injector for FamilyPetsListActivity. On each injectMembers call it takes a
 * presenter from the provider it was built with and stores it in the activity through the base
 * activity's injection helper.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyPetsListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyPetsListActivity_MembersInjector implements MembersInjector<FamilyPetsListActivity> {
  public final Provider<FamilyPetsListPresenter> mPresenterProvider;

  public FamilyPetsListActivity_MembersInjector(
      Provider<FamilyPetsListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilyPetsListActivity> create(
      Provider<FamilyPetsListPresenter> mPresenterProvider) {
    return new FamilyPetsListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyPetsListActivity instance) {
    // The provider is asked only at injection time, so its scoping controls whether the presenter
    // instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
