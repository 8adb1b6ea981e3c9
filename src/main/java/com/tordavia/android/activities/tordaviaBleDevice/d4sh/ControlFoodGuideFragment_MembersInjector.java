/*
 * Sets the presenter on a ControlFoodGuideFragment as a Dagger MembersInjector. It holds a
 * Provider, and on each injectMembers call it asks that provider for a presenter and hands it to
 * BaseFragment_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlFoodGuideFragment_MembersInjector implements MembersInjector<ControlFoodGuideFragment> {
  public final Provider<ControlFoodGuidePresenter> mPresenterProvider;

  public ControlFoodGuideFragment_MembersInjector(
      Provider<ControlFoodGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ControlFoodGuideFragment> create(
      Provider<ControlFoodGuidePresenter> mPresenterProvider) {
    return new ControlFoodGuideFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ControlFoodGuideFragment instance) {
    // get() is called once per injection; whether it returns a new or a shared presenter depends
    // on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
