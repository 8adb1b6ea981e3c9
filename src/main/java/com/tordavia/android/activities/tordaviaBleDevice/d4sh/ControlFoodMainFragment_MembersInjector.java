/*
 * Sets the presenter on a ControlFoodMainFragment as a Dagger MembersInjector. It keeps a Provider
 * and, on each injectMembers call, takes one presenter from it and passes it to
 * BaseFragment_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlFoodMainFragment_MembersInjector implements MembersInjector<ControlFoodMainFragment> {
  public final Provider<ControlFoodMainPresenter> mPresenterProvider;

  public ControlFoodMainFragment_MembersInjector(
      Provider<ControlFoodMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ControlFoodMainFragment> create(
      Provider<ControlFoodMainPresenter> mPresenterProvider) {
    return new ControlFoodMainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ControlFoodMainFragment instance) {
    // Injection has to happen before initData, which calls mPresenter.initParams on the presenter
    // set here.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
