/*
 * Dagger members injector for T6ShitRecordFragment. It keeps a provider of the fragment's
 * presenter, and on injectMembers it asks that provider for a presenter and passes it to the base
 * fragment's injector method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ShitRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6ShitRecordFragment_MembersInjector implements MembersInjector<T6ShitRecordFragment> {
  public final Provider<T6ShitRecordPresenter> mPresenterProvider;

  public T6ShitRecordFragment_MembersInjector(
      Provider<T6ShitRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6ShitRecordFragment> create(
      Provider<T6ShitRecordPresenter> mPresenterProvider) {
    return new T6ShitRecordFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6ShitRecordFragment instance) {
    // The provider is asked on each call, so every injected instance gets whatever presenter the
    // provider's scope yields.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
