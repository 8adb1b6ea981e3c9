/*
 * Dagger members injector for the introduce activity. It keeps the presenter provider given at
 * creation and, on each injectMembers call, takes a presenter from it and passes it to the base
 * activity's injector to set mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4WithK3IntroducePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4WithK3IntroduceActivity_MembersInjector
    implements MembersInjector<T4WithK3IntroduceActivity> {
  public final Provider<T4WithK3IntroducePresenter> mPresenterProvider;

  public T4WithK3IntroduceActivity_MembersInjector(
      Provider<T4WithK3IntroducePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4WithK3IntroduceActivity> create(
      Provider<T4WithK3IntroducePresenter> mPresenterProvider) {
    return new T4WithK3IntroduceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4WithK3IntroduceActivity instance) {
    // Each call asks the provider for a presenter; whether that instance is new depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
