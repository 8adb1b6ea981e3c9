/*
 * Puts a presenter into T6EditTimerActivity. It holds a provider of T6EditTimerPresenter. Each
 * injection takes one presenter from that provider and hands it, together with the activity, to
 * the base activity's injector, which sets the mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EditTimerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6EditTimerActivity_MembersInjector implements MembersInjector<T6EditTimerActivity> {
  public final Provider<T6EditTimerPresenter> mPresenterProvider;

  public T6EditTimerActivity_MembersInjector(Provider<T6EditTimerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the given provider.
   */
  public static MembersInjector<T6EditTimerActivity> create(
      Provider<T6EditTimerPresenter> mPresenterProvider) {
    return new T6EditTimerActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This sets the {@code mPresenter} field.
   */
  @Override
  public void injectMembers(T6EditTimerActivity instance) {
    // Asks the provider on every call, so the presenter instance depends on how that provider was
    // built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
