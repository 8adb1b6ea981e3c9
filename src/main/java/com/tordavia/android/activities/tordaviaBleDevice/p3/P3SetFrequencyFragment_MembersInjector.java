/*
 * Injects a P3SetFrequencyFragment by taking a presenter from the provider and passing it to the
 * base fragment injector, which sets mPresenter. create only wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SetFrequencyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3SetFrequencyFragment_MembersInjector implements MembersInjector<P3SetFrequencyFragment> {
  public final Provider<P3SetFrequencyPresenter> mPresenterProvider;

  public P3SetFrequencyFragment_MembersInjector(
      Provider<P3SetFrequencyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<P3SetFrequencyFragment> create(
      Provider<P3SetFrequencyPresenter> mPresenterProvider) {
    return new P3SetFrequencyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(P3SetFrequencyFragment instance) {
    // Every call asks the provider again, so whether fragments share a presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
