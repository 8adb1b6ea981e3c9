/*
 * Dagger members injector for PetWeightActivity. create wraps a presenter provider, and each
 * injectMembers call takes one presenter from it and passes it to the base activity's static
 * injector, which sets the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PetWeightPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetWeightActivity_MembersInjector implements MembersInjector<PetWeightActivity> {
  public final Provider<PetWeightPresenter> mPresenterProvider;

  public PetWeightActivity_MembersInjector(Provider<PetWeightPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetWeightActivity> create(
      Provider<PetWeightPresenter> mPresenterProvider) {
    return new PetWeightActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetWeightActivity instance) {
    // A separate get() runs on each injection, so sharing of presenters follows the provider's
    // scoping.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
