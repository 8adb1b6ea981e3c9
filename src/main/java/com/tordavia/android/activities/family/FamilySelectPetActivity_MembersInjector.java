/*
 * Dagger members injector for FamilySelectPetActivity. Every injectMembers call gets a presenter
 * from the stored provider and sets it on the activity through the base activity's injection
 * helper.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilySelectPetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilySelectPetActivity_MembersInjector implements MembersInjector<FamilySelectPetActivity> {
  public final Provider<FamilySelectPetPresenter> mPresenterProvider;

  public FamilySelectPetActivity_MembersInjector(
      Provider<FamilySelectPetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FamilySelectPetActivity> create(
      Provider<FamilySelectPetPresenter> mPresenterProvider) {
    return new FamilySelectPetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilySelectPetActivity instance) {
    // The presenter is looked up when injection runs, so the provider's scope alone decides
    // whether instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
