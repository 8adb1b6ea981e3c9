/*
 * Dagger members injector that sets the activity's presenter. injectMembers fetches a presenter
 * from the provider and hands it to the base activity's injector, which assigns mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6PackActivity_MembersInjector implements MembersInjector<T6PackActivity> {
  public final Provider<T6PackPresenter> mPresenterProvider;

  public T6PackActivity_MembersInjector(Provider<T6PackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6PackActivity> create(
      Provider<T6PackPresenter> mPresenterProvider) {
    return new T6PackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6PackActivity instance) {
    // Each call asks the provider again, so the provider's scope decides whether the presenter is
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
