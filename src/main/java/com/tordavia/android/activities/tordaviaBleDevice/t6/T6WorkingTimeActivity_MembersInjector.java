/*
 * Dagger members injector for the activity's presenter. Each injectMembers call takes a value from
 * the provider and passes it to the base activity's injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6WorkingTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6WorkingTimeActivity_MembersInjector implements MembersInjector<T6WorkingTimeActivity> {
  public final Provider<T6WorkingTimePresenter> mPresenterProvider;

  public T6WorkingTimeActivity_MembersInjector(
      Provider<T6WorkingTimePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<T6WorkingTimeActivity> create(
      Provider<T6WorkingTimePresenter> mPresenterProvider) {
    return new T6WorkingTimeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6WorkingTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
