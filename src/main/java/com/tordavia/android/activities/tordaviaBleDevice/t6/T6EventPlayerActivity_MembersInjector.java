/*
 * Puts a presenter into T6EventPlayerActivity. It keeps a provider of T6EventPlayerPresenter. Each
 * injection takes one presenter from it and passes it, with the activity, to the base activity's
 * injector, which sets the mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6EventPlayerActivity_MembersInjector implements MembersInjector<T6EventPlayerActivity> {
  public final Provider<T6EventPlayerPresenter> mPresenterProvider;

  public T6EventPlayerActivity_MembersInjector(
      Provider<T6EventPlayerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the given provider.
   */
  public static MembersInjector<T6EventPlayerActivity> create(
      Provider<T6EventPlayerPresenter> mPresenterProvider) {
    return new T6EventPlayerActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This sets the {@code mPresenter} field.
   */
  @Override
  public void injectMembers(T6EventPlayerActivity instance) {
    // Takes a presenter from the provider anew each time an activity is injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
