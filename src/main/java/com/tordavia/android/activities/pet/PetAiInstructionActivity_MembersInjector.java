/*
 * Supplies `PetAiInstructionActivity` with its presenter: the Provider is kept from construction,
 * and `injectMembers` passes what it returns to the base activity's presenter setter.
 */
package com.tordavia.android.activities.pet;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.pet.presenter.PetAiInstructionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetAiInstructionActivity_MembersInjector implements MembersInjector<PetAiInstructionActivity> {
  public final Provider<PetAiInstructionPresenter> mPresenterProvider;

  public PetAiInstructionActivity_MembersInjector(
      Provider<PetAiInstructionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetAiInstructionActivity> create(
      Provider<PetAiInstructionPresenter> mPresenterProvider) {
    return new PetAiInstructionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetAiInstructionActivity instance) {
    // Calls `get` on every injection, so each injected activity receives whatever instance the
    // provider returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
