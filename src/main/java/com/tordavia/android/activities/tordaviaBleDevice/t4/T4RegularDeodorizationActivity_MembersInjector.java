/*
 * Injects the activity's presenter: injectMembers takes one presenter from the provider and stores
 * it through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4RegularDeodorizationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4RegularDeodorizationActivity_MembersInjector implements MembersInjector<T4RegularDeodorizationActivity> {
  public final Provider<T4RegularDeodorizationPresenter> mPresenterProvider;

  public T4RegularDeodorizationActivity_MembersInjector(
      Provider<T4RegularDeodorizationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4RegularDeodorizationActivity> create(
      Provider<T4RegularDeodorizationPresenter> mPresenterProvider) {
    return new T4RegularDeodorizationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4RegularDeodorizationActivity instance) {
    // Runs during the component's inject call, so mPresenter is set before the activity's initData
    // uses it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
