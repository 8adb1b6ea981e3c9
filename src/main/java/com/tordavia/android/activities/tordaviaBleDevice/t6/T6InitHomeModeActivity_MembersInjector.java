/*
 * Sets a T6InitHomeModePresenter into the intro activity. It holds the provider given at
 * construction and, per injectMembers call, stores provider.get() into the activity's presenter
 * field through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6InitHomeModePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6InitHomeModeActivity_MembersInjector implements MembersInjector<T6InitHomeModeActivity> {
  public final Provider<T6InitHomeModePresenter> mPresenterProvider;

  public T6InitHomeModeActivity_MembersInjector(Provider<T6InitHomeModePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static factory equivalent to the constructor, returning the instance typed as a plain
   * MembersInjector.
   */
  public static MembersInjector<T6InitHomeModeActivity> create(
      Provider<T6InitHomeModePresenter> mPresenterProvider) {
    return new T6InitHomeModeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6InitHomeModeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
