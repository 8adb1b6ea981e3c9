/*
 * Gives a T4BoxCleanRecordActivity its presenter. create wraps a Provider, and each injectMembers
 * call takes one presenter from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which sets the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4BoxCleanRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4BoxCleanRecordActivity_MembersInjector implements MembersInjector<T4BoxCleanRecordActivity> {
  public final Provider<T4BoxCleanRecordPresenter> mPresenterProvider;

  public T4BoxCleanRecordActivity_MembersInjector(
      Provider<T4BoxCleanRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4BoxCleanRecordActivity> create(
      Provider<T4BoxCleanRecordPresenter> mPresenterProvider) {
    return new T4BoxCleanRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4BoxCleanRecordActivity instance) {
    // get() runs again on every injection, so whether two activities share one presenter depends
    // on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
