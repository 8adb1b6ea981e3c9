/*
 * Injects the presenter into D2BindStartActivity. Each injectMembers call takes a value from the
 * provider and hands it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2BindStartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2BindStartActivity_MembersInjector implements MembersInjector<D2BindStartActivity> {
  public final Provider<D2BindStartPresenter> mPresenterProvider;

  public D2BindStartActivity_MembersInjector(Provider<D2BindStartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<D2BindStartActivity> create(Provider<D2BindStartPresenter> mPresenterProvider) {
    return new D2BindStartActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2BindStartActivity instance) {
    // Reads the provider on every call, so injecting twice asks it twice.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
