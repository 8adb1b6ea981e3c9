/*
 * Dagger injector for K3RegularDeodorantFragment. It fills the fragment's mPresenter field through
 * the base fragment's injector, using a presenter taken from the provider it was built with. The
 * generated component calls injectMembers from setupFragmentComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3RegularDeodorantPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3RegularDeodorantFragment_MembersInjector implements MembersInjector<K3RegularDeodorantFragment> {
  public final Provider<K3RegularDeodorantPresenter> mPresenterProvider;

  public K3RegularDeodorantFragment_MembersInjector(
      Provider<K3RegularDeodorantPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3RegularDeodorantFragment> create(
      Provider<K3RegularDeodorantPresenter> mPresenterProvider) {
    return new K3RegularDeodorantFragment_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(K3RegularDeodorantFragment instance) {
    // Calls get() on each injection, so the provider's scoping decides whether the fragment gets a
    // shared presenter or a fresh one.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
