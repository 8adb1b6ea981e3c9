/*
 * Dagger members injector that gives a T3KittenProtectionFragment its presenter from a provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3KittenProtectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T3KittenProtectionFragment_MembersInjector implements MembersInjector<T3KittenProtectionFragment> {
  public final Provider<T3KittenProtectionPresenter> mPresenterProvider;

  public T3KittenProtectionFragment_MembersInjector(
      Provider<T3KittenProtectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3KittenProtectionFragment> create(
      Provider<T3KittenProtectionPresenter> mPresenterProvider) {
    return new T3KittenProtectionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3KittenProtectionFragment instance) {
    // Each call takes a new value from the provider and passes it to the BaseFragment helper,
    // which sets the fragment's presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
