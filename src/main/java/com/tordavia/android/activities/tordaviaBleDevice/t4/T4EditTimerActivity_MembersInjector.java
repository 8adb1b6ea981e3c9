/*
 * Supplies the edit-timer activity's presenter. A Provider is kept, and each injectMembers call
 * takes one presenter from it and sets it on the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4EditTimerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4EditTimerActivity_MembersInjector implements MembersInjector<T4EditTimerActivity> {
  public final Provider<T4EditTimerPresenter> mPresenterProvider;

  public T4EditTimerActivity_MembersInjector(Provider<T4EditTimerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that is the same as calling the constructor with the given provider.
   */
  public static MembersInjector<T4EditTimerActivity> create(
      Provider<T4EditTimerPresenter> mPresenterProvider) {
    return new T4EditTimerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4EditTimerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
