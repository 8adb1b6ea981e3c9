/*
 * Supplies a presenter to a LazyFragment. Each injectMembers call takes a value from the provider
 * and passes it, together with that fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyFragment_MembersInjector<P extends IPresenter> implements MembersInjector<LazyFragment<P>> {
  public final Provider<P> mPresenterProvider;

  public LazyFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the given provider.
   */
  public static <P extends IPresenter> MembersInjector<LazyFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new LazyFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(LazyFragment<P> instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
