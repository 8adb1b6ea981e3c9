/*
 * Dagger members injector for D4shBindAttentionFragment. It holds a presenter provider, and each
 * injectMembers call fetches one presenter and hands it to the fragment through
 * BaseFragment_MembersInjector.injectMPresenter. The fragment's component uses it during
 * setupFragmentComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shBindAttentionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shBindAttentionFragment_MembersInjector implements MembersInjector<D4shBindAttentionFragment> {
  public final Provider<D4shBindAttentionPresenter> mPresenterProvider;

  public D4shBindAttentionFragment_MembersInjector(
      Provider<D4shBindAttentionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shBindAttentionFragment> create(
      Provider<D4shBindAttentionPresenter> mPresenterProvider) {
    return new D4shBindAttentionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shBindAttentionFragment instance) {
    // Uses one provider call per injection; the provider's scope decides whether the presenter
    // instance is shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
