/*
 * Dagger members injector for T4AssociatedWithK3Activity. It holds the presenter provider and, for
 * each injectMembers call, gets a presenter from it and assigns it to the activity's mPresenter
 * via BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4AssociatedWithK3Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4AssociatedWithK3Activity_MembersInjector implements MembersInjector<T4AssociatedWithK3Activity> {
  public final Provider<T4AssociatedWithK3Presenter> mPresenterProvider;

  public T4AssociatedWithK3Activity_MembersInjector(
      Provider<T4AssociatedWithK3Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4AssociatedWithK3Activity> create(
      Provider<T4AssociatedWithK3Presenter> mPresenterProvider) {
    return new T4AssociatedWithK3Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4AssociatedWithK3Activity instance) {
    // mPresenterProvider.get() runs on every call, so injecting twice fetches from the provider
    // twice.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
