/*
 * Puts a presenter into T6EventListFragment. It holds a provider of T6EventListPresenter. Each
 * injection takes one presenter from it and hands it to the base fragment's injector, which writes
 * the fragment's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6EventListFragment_MembersInjector implements MembersInjector<T6EventListFragment> {
  public final Provider<T6EventListPresenter> mPresenterProvider;

  public T6EventListFragment_MembersInjector(Provider<T6EventListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the given provider.
   */
  public static MembersInjector<T6EventListFragment> create(
      Provider<T6EventListPresenter> mPresenterProvider) {
    return new T6EventListFragment_MembersInjector(mPresenterProvider);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This sets the {@code mPresenter} field.
   */
  @Override
  public void injectMembers(T6EventListFragment instance) {
    // Takes a presenter from the provider anew on every call.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
