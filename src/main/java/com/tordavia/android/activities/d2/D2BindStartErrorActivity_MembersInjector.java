/*
 * Injects the presenter into D2BindStartErrorActivity. injectMembers takes a value from the
 * provider on each call and passes it to BaseActivity_MembersInjector.injectMPresenter, which
 * stores it as the activity's presenter.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindStartErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindStartErrorActivity_MembersInjector implements MembersInjector<D2BindStartErrorActivity> {
  public final Provider<D2BindStartErrorPresenter> mPresenterProvider;

  public D2BindStartErrorActivity_MembersInjector(Provider<D2BindStartErrorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<D2BindStartErrorActivity> create(Provider<D2BindStartErrorPresenter> mPresenterProvider) {
    return new D2BindStartErrorActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindStartErrorActivity instance) {
    // Reads the provider every time injectMembers runs.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
