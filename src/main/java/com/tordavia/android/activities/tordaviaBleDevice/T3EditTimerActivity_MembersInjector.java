/*
 * Dagger members injector that gives a T3EditTimerActivity its presenter from a provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3EditTimerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T3EditTimerActivity_MembersInjector implements MembersInjector<T3EditTimerActivity> {
  public final Provider<T3EditTimerPresenter> mPresenterProvider;

  public T3EditTimerActivity_MembersInjector(Provider<T3EditTimerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3EditTimerActivity> create(
      Provider<T3EditTimerPresenter> mPresenterProvider) {
    return new T3EditTimerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3EditTimerActivity instance) {
    // Each call takes a presenter from the provider and hands it to the BaseActivity helper, which
    // sets it on the activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
