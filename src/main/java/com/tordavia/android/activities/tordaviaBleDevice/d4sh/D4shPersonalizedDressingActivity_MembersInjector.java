/*
 * Dagger members injector for D4shPersonalizedDressingActivity. It keeps a presenter provider and,
 * on each injection, sets the activity's presenter from it through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPersonalizedDressingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shPersonalizedDressingActivity_MembersInjector implements MembersInjector<D4shPersonalizedDressingActivity> {
  public final Provider<D4shPersonalizedDressingPresenter> mPresenterProvider;

  public D4shPersonalizedDressingActivity_MembersInjector(
      Provider<D4shPersonalizedDressingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shPersonalizedDressingActivity> create(
      Provider<D4shPersonalizedDressingPresenter> mPresenterProvider) {
    return new D4shPersonalizedDressingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shPersonalizedDressingActivity instance) {
    // The provider is asked once per call, so injecting the same activity twice asks the provider
    // twice and the second result replaces the first.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
