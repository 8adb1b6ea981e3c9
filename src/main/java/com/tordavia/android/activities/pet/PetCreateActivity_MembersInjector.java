/*
 * Supplies `PetCreateActivity` with its presenter, keeping the given Provider and passing its
 * result to the base activity's presenter setter on each `injectMembers` call.
 */
package com.tordavia.android.activities.pet;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.pet.presenter.PetCreatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetCreateActivity_MembersInjector implements MembersInjector<PetCreateActivity> {
  public final Provider<PetCreatePresenter> mPresenterProvider;

  public PetCreateActivity_MembersInjector(Provider<PetCreatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<PetCreateActivity> create(
      Provider<PetCreatePresenter> mPresenterProvider) {
    return new PetCreateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetCreateActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
