/*
 * Dagger members injector for T6BasicSettingsActivity; it fills the inherited mPresenter field
 * from a presenter provider. create and the constructor only store the provider. Each
 * injectMembers call fetches a presenter and hands the field write to
 * BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6BasicSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6BasicSettingsActivity_MembersInjector implements MembersInjector<T6BasicSettingsActivity> {
  /**
   * Set once at construction and read on every injection.
   */
  public final Provider<T6BasicSettingsPresenter> mPresenterProvider;

  public T6BasicSettingsActivity_MembersInjector(
      Provider<T6BasicSettingsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6BasicSettingsActivity> create(
      Provider<T6BasicSettingsPresenter> mPresenterProvider) {
    return new T6BasicSettingsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6BasicSettingsActivity instance) {
    // A presenter is requested on each call, so injecting the same activity twice fetches from the
    // provider twice.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
