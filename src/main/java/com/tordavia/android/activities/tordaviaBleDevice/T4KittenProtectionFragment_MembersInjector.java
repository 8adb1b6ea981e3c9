/*
 * Gives a T4KittenProtectionFragment its presenter. create wraps a presenter provider in a new
 * injector. On each injectMembers call, the injector takes one presenter from that provider and
 * passes it, with the fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T4KittenProtectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4KittenProtectionFragment_MembersInjector implements MembersInjector<T4KittenProtectionFragment> {
  public final Provider<T4KittenProtectionPresenter> mPresenterProvider;

  public T4KittenProtectionFragment_MembersInjector(
      Provider<T4KittenProtectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4KittenProtectionFragment> create(
      Provider<T4KittenProtectionPresenter> mPresenterProvider) {
    return new T4KittenProtectionFragment_MembersInjector(mPresenterProvider);
  }

  /**
   * The fragment's setupFragmentComponent triggers this through its component's inject call, so
   * the presenter is supplied then.
   */
  @Override
  public void injectMembers(T4KittenProtectionFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
