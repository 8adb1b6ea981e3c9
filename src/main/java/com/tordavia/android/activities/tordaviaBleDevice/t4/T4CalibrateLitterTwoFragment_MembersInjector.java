/*
 * Gives a T4CalibrateLitterTwoFragment its presenter. create wraps a Provider, and injectMembers
 * takes one presenter from it and passes it to BaseFragment_MembersInjector.injectMPresenter,
 * which sets the fragment's mPresenter that initData and onClick call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CalibrateLitterTwoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4CalibrateLitterTwoFragment_MembersInjector implements MembersInjector<T4CalibrateLitterTwoFragment> {
  public final Provider<T4CalibrateLitterTwoPresenter> mPresenterProvider;

  public T4CalibrateLitterTwoFragment_MembersInjector(
      Provider<T4CalibrateLitterTwoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4CalibrateLitterTwoFragment> create(
      Provider<T4CalibrateLitterTwoPresenter> mPresenterProvider) {
    return new T4CalibrateLitterTwoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4CalibrateLitterTwoFragment instance) {
    // Calls get() again per injection, so a recreated fragment receives whatever instance the
    // provider's scope yields.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
