/*
 * Injects the presenter into a T6HomeActivity: each injectMembers call gets a T6HomePresenter from
 * the stored provider and passes it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6HomeActivity_MembersInjector implements MembersInjector<T6HomeActivity> {
  public final Provider<T6HomePresenter> mPresenterProvider;

  public T6HomeActivity_MembersInjector(Provider<T6HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6HomeActivity> create(
      Provider<T6HomePresenter> mPresenterProvider) {
    return new T6HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6HomeActivity instance) {
    // The provider is asked on each call, so the activity may or may not get a fresh presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
