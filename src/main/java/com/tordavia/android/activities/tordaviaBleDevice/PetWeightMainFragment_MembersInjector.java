/*
 * Dagger members injector for the fragment: it keeps a presenter provider, and injectMembers takes
 * a presenter from it and sets it into the fragment's mPresenter through the base fragment's
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.PetWeightMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PetWeightMainFragment_MembersInjector implements MembersInjector<PetWeightMainFragment> {
  public final Provider<PetWeightMainPresenter> mPresenterProvider;

  public PetWeightMainFragment_MembersInjector(Provider<PetWeightMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PetWeightMainFragment> create(
      Provider<PetWeightMainPresenter> mPresenterProvider) {
    return new PetWeightMainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PetWeightMainFragment instance) {
    // Each call uses a fresh get(), so whether the fragment shares an instance depends on the
    // provider's binding scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
