/*
 * Gives T3RegularCleanRepeatActivity its presenter. The injector stores a presenter provider, and
 * injectMembers pulls one presenter from it per call and hands it to the base-activity injector,
 * which sets it on the instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3RegularCleanRepeatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3RegularCleanRepeatActivity_MembersInjector implements MembersInjector<T3RegularCleanRepeatActivity> {
  public final Provider<T3RegularCleanRepeatPresenter> mPresenterProvider;

  public T3RegularCleanRepeatActivity_MembersInjector(
      Provider<T3RegularCleanRepeatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3RegularCleanRepeatActivity> create(
      Provider<T3RegularCleanRepeatPresenter> mPresenterProvider) {
    return new T3RegularCleanRepeatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3RegularCleanRepeatActivity instance) {
    // The provider is asked once for each injected activity, and the presenter must be set before
    // the activity uses mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
