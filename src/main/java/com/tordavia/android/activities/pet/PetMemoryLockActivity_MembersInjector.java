/*
 * Supplies PetMemoryLockActivity with its presenter for Dagger. It holds a Provider of
 * PetMemoryLockPresenter, and the component obtains the injector through create. Each
 * injectMembers call takes one presenter from the provider and sets it into the activity's
 * mPresenter field through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.pet;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.pet.presenter.PetMemoryLockPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetMemoryLockActivity_MembersInjector implements MembersInjector<PetMemoryLockActivity> {
  public final Provider<PetMemoryLockPresenter> mPresenterProvider;

  public PetMemoryLockActivity_MembersInjector(Provider<PetMemoryLockPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetMemoryLockActivity> create(Provider<PetMemoryLockPresenter> mPresenterProvider) {
    return new PetMemoryLockActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetMemoryLockActivity instance) {
    // provider.get() is called once per injection; whether that gives a new presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
