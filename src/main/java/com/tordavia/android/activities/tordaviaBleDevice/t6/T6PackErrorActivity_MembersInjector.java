/*
 * Injects the presenter into a T6PackErrorActivity: injectMembers takes a value from the stored
 * provider and passes it to BaseActivity's presenter-setting helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackErrorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6PackErrorActivity_MembersInjector implements MembersInjector<T6PackErrorActivity> {
  public final Provider<T6PackErrorPresenter> mPresenterProvider;

  public T6PackErrorActivity_MembersInjector(Provider<T6PackErrorPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory over the constructor, so the component can get an injector from just the
   * provider.
   */
  public static MembersInjector<T6PackErrorActivity> create(
      Provider<T6PackErrorPresenter> mPresenterProvider) {
    return new T6PackErrorActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6PackErrorActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
