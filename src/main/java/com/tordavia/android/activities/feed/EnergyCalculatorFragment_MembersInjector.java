/*
 * Sets the presenter of an EnergyCalculatorFragment from a Dagger provider. It delegates to the
 * base fragment's injector so that the mPresenter field declared in BaseFragment gets written.
 */
package com.tordavia.android.activities.feed;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.feed.presenter.EnergyCalculatorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnergyCalculatorFragment_MembersInjector implements MembersInjector<EnergyCalculatorFragment> {
  public final Provider<EnergyCalculatorPresenter> mPresenterProvider;

  public EnergyCalculatorFragment_MembersInjector(
      Provider<EnergyCalculatorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EnergyCalculatorFragment> create(
      Provider<EnergyCalculatorPresenter> mPresenterProvider) {
    return new EnergyCalculatorFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EnergyCalculatorFragment instance) {
    // Takes one value from the provider each time injectMembers is called.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
