/*
 * Dagger members injector that gives a T3HomeActivity its presenter from a provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T3HomeActivity_MembersInjector implements MembersInjector<T3HomeActivity> {
  public final Provider<T3HomePresenter> mPresenterProvider;

  public T3HomeActivity_MembersInjector(Provider<T3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3HomeActivity> create(
      Provider<T3HomePresenter> mPresenterProvider) {
    return new T3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3HomeActivity instance) {
    // Each call takes a presenter from the provider and passes it to the BaseActivity helper for
    // the activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
