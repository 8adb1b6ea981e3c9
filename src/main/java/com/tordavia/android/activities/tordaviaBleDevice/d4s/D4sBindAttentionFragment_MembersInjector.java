/*
 * Dagger members injector for the bind-guide fragment: it holds the presenter Provider given to
 * the constructor or to create. Each injectMembers call fetches one presenter with get() and
 * assigns it through BaseFragment_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sBindAttentionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sBindAttentionFragment_MembersInjector implements MembersInjector<D4sBindAttentionFragment> {
  public final Provider<D4sBindAttentionPresenter> mPresenterProvider;

  public D4sBindAttentionFragment_MembersInjector(
      Provider<D4sBindAttentionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sBindAttentionFragment> create(
      Provider<D4sBindAttentionPresenter> mPresenterProvider) {
    return new D4sBindAttentionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sBindAttentionFragment instance) {
    // get() runs on every call, so whether fragments share a presenter depends on the Provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
