/*
 * Dagger members injector for the edit-timer screen. create stores the presenter provider.
 * injectMembers takes a presenter from that provider and sets it as the activity's mPresenter
 * through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2EditTimerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2EditTimerActivity_MembersInjector implements MembersInjector<K2EditTimerActivity> {
  public final Provider<K2EditTimerPresenter> mPresenterProvider;

  public K2EditTimerActivity_MembersInjector(Provider<K2EditTimerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2EditTimerActivity> create(
      Provider<K2EditTimerPresenter> mPresenterProvider) {
    return new K2EditTimerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2EditTimerActivity instance) {
    // A presenter is requested from the provider on each call; whether it is new or shared depends
    // on how the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
