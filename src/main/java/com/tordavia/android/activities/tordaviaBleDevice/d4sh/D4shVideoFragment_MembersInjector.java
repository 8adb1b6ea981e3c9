/*
 * Implements Dagger's MembersInjector for the video fragment: each injectMembers call takes a
 * presenter from the held provider and assigns it through the base fragment injector. The static
 * create factory simply wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shVideoFragment_MembersInjector implements MembersInjector<D4shVideoFragment> {
  public final Provider<D4shVideoPresenter> mPresenterProvider;

  public D4shVideoFragment_MembersInjector(Provider<D4shVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shVideoFragment> create(
      Provider<D4shVideoPresenter> mPresenterProvider) {
    return new D4shVideoFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shVideoFragment instance) {
    // The provider is queried once per injected fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
