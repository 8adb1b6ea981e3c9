/*
 * Dagger members injector for the surplus-grain activity. It holds a provider of the presenter,
 * and for each activity passed to injectMembers it takes one presenter from that provider and
 * gives it to BaseActivity_MembersInjector.injectMPresenter, which fills the base activity's
 * mPresenter field. Whether each get() returns a new or a shared presenter depends on the
 * component's scope binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusGrainControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shSurplusGrainControlActivity_MembersInjector implements MembersInjector<D4shSurplusGrainControlActivity> {
  public final Provider<D4shSurplusGrainControlPresenter> mPresenterProvider;

  public D4shSurplusGrainControlActivity_MembersInjector(
      Provider<D4shSurplusGrainControlPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shSurplusGrainControlActivity> create(
      Provider<D4shSurplusGrainControlPresenter> mPresenterProvider) {
    return new D4shSurplusGrainControlActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shSurplusGrainControlActivity instance) {
    // Injects one presenter per call, taken fresh from the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
