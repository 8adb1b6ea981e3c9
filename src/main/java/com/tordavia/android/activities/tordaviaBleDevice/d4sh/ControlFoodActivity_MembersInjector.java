/*
 * Injects the activity's presenter: it holds a presenter provider, and injectMembers takes a
 * presenter from it and hands it to the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlFoodActivity_MembersInjector implements MembersInjector<ControlFoodActivity> {
  public final Provider<ControlFoodPresenter> mPresenterProvider;

  public ControlFoodActivity_MembersInjector(Provider<ControlFoodPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ControlFoodActivity> create(
      Provider<ControlFoodPresenter> mPresenterProvider) {
    return new ControlFoodActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ControlFoodActivity instance) {
    // Calls get() once per injection; whether that gives a fresh presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
