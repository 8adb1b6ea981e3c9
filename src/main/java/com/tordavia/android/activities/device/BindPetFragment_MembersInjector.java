/*
 * Supplies a BindPetFragment with its presenter: injectMembers takes a BindPetPresenter from the
 * provider held since construction and stores it through the base fragment's presenter injector.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.device.presenter.BindPetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPetFragment_MembersInjector implements MembersInjector<BindPetFragment> {
  public final Provider<BindPetPresenter> mPresenterProvider;

  public BindPetFragment_MembersInjector(Provider<BindPetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindPetFragment> create(
      Provider<BindPetPresenter> mPresenterProvider) {
    return new BindPetFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindPetFragment instance) {
    // The provider is asked once per call, so each fragment gets whatever instance it returns.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
