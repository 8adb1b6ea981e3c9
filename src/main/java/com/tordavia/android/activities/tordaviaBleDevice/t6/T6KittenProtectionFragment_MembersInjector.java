/*
 * Puts the presenter into T6KittenProtectionFragment. create wraps a Provider, and each
 * injectMembers call takes a presenter from it and stores it as the fragment's mPresenter through
 * BaseFragment_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6KittenProtectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6KittenProtectionFragment_MembersInjector implements MembersInjector<T6KittenProtectionFragment> {
  /**
   * Set once in the constructor and read on every injection.
   */
  public final Provider<T6KittenProtectionPresenter> mPresenterProvider;

  public T6KittenProtectionFragment_MembersInjector(
      Provider<T6KittenProtectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6KittenProtectionFragment> create(
      Provider<T6KittenProtectionPresenter> mPresenterProvider) {
    return new T6KittenProtectionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6KittenProtectionFragment instance) {
    // get() runs on each call, so the provider's binding decides whether fragments share a
    // presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
