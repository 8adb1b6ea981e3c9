/*
 * Provides a T5HomeActivity with its presenter. The injector stores a T5HomePresenter provider,
 * and injectMembers fetches one presenter and passes it with the activity to the base activity
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T5HomeActivity_MembersInjector implements MembersInjector<T5HomeActivity> {
  public final Provider<T5HomePresenter> mPresenterProvider;

  public T5HomeActivity_MembersInjector(Provider<T5HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T5HomeActivity> create(
      Provider<T5HomePresenter> mPresenterProvider) {
    return new T5HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T5HomeActivity instance) {
    // The presenter is requested at injection time, not when the injector is built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
