/*
 * Injects the presenter into a T6FullScreenListFragment: each injectMembers call gets a presenter
 * from the stored provider and passes it to BaseFragment_MembersInjector.injectMPresenter for the
 * fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6FullScreenListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6FullScreenListFragment_MembersInjector implements MembersInjector<T6FullScreenListFragment> {
  public final Provider<T6FullScreenListPresenter> mPresenterProvider;

  public T6FullScreenListFragment_MembersInjector(
      Provider<T6FullScreenListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6FullScreenListFragment> create(
      Provider<T6FullScreenListPresenter> mPresenterProvider) {
    return new T6FullScreenListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6FullScreenListFragment instance) {
    // The provider is asked on every call, so whether fragments share one presenter depends on the
    // provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
