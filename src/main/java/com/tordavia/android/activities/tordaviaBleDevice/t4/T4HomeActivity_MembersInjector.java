/*
 * Supplies the T4 home activity's presenter. The Provider is held in a final field, and each
 * injectMembers call gets one presenter from it and sets it on the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4HomeActivity_MembersInjector implements MembersInjector<T4HomeActivity> {
  public final Provider<T4HomePresenter> mPresenterProvider;

  public T4HomeActivity_MembersInjector(Provider<T4HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that builds an injector around the given provider.
   */
  public static MembersInjector<T4HomeActivity> create(
      Provider<T4HomePresenter> mPresenterProvider) {
    return new T4HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4HomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
