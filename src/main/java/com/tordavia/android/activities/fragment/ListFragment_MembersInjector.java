/*
 * Supplies a presenter to a ListFragment. Each injectMembers call takes a value from the provider
 * and hands it, with that fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListFragment_MembersInjector<P extends IPresenter> implements MembersInjector<ListFragment<P>> {
  public final Provider<P> mPresenterProvider;

  public ListFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that simply wraps the given provider in a new injector.
   */
  public static <P extends IPresenter> MembersInjector<ListFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new ListFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(ListFragment<P> instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
