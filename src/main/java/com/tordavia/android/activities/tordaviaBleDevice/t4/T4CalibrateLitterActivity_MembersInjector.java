/*
 * Gives a T4CalibrateLitterActivity its presenter. create builds the injector around a Provider,
 * and injectMembers hands one instance from it to BaseActivity_MembersInjector.injectMPresenter,
 * so the activity's presenter is in place before it uses it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CalibrateLitterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4CalibrateLitterActivity_MembersInjector implements MembersInjector<T4CalibrateLitterActivity> {
  public final Provider<T4CalibrateLitterPresenter> mPresenterProvider;

  public T4CalibrateLitterActivity_MembersInjector(
      Provider<T4CalibrateLitterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4CalibrateLitterActivity> create(
      Provider<T4CalibrateLitterPresenter> mPresenterProvider) {
    return new T4CalibrateLitterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4CalibrateLitterActivity instance) {
    // A new get() on every injection, so presenter sharing follows the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
