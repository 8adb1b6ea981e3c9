/*
 * Injects the presenter into D2HomeActivity. Each injectMembers call gets a value from the
 * provider and hands it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2HomeActivity_MembersInjector implements MembersInjector<D2HomeActivity> {
  public final Provider<D2HomePresenter> mPresenterProvider;

  public D2HomeActivity_MembersInjector(Provider<D2HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<D2HomeActivity> create(Provider<D2HomePresenter> mPresenterProvider) {
    return new D2HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2HomeActivity instance) {
    // Reads the provider every time injectMembers runs.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
