/*
 * Uses the same pattern for FamilyAddPetActivity: injectMembers asks the provider for a
 * FamilyAddPetPresenter and hands it to BaseActivity_MembersInjector.injectMPresenter with the
 * activity.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.FamilyAddPetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyAddPetActivity_MembersInjector implements MembersInjector<FamilyAddPetActivity> {
  public final Provider<FamilyAddPetPresenter> mPresenterProvider;

  public FamilyAddPetActivity_MembersInjector(Provider<FamilyAddPetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the provider. The provider is not called until injectMembers runs.
   */
  public static MembersInjector<FamilyAddPetActivity> create(
      Provider<FamilyAddPetPresenter> mPresenterProvider) {
    return new FamilyAddPetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyAddPetActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
