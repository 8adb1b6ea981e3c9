/*
 * Fills in the activity's presenter. injectMembers takes a presenter from the provider given at
 * construction and passes it to the base activity's injectMPresenter, which sets mPresenter.
 * create is a factory that wraps the same provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7BloodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T7BloodActivity_MembersInjector implements MembersInjector<T7BloodActivity> {
  public final Provider<T7BloodPresenter> mPresenterProvider;

  public T7BloodActivity_MembersInjector(Provider<T7BloodPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T7BloodActivity> create(
      Provider<T7BloodPresenter> mPresenterProvider) {
    return new T7BloodActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T7BloodActivity instance) {
    // Each call asks the provider afresh, so whether instances are shared depends on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
