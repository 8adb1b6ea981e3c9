/*
 * Gives a P3BindPetFragment its presenter: injectMembers takes one value from the provider and
 * passes it with the fragment to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3BindPetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3BindPetFragment_MembersInjector implements MembersInjector<P3BindPetFragment> {
  public final Provider<P3BindPetPresenter> mPresenterProvider;

  public P3BindPetFragment_MembersInjector(Provider<P3BindPetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector interface type.
   */
  public static MembersInjector<P3BindPetFragment> create(
      Provider<P3BindPetPresenter> mPresenterProvider) {
    return new P3BindPetFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(P3BindPetFragment instance) {
    // Calls get on each injection, so the provider's scope decides whether fragments share one
    // presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
