/*
 * Dagger members injector for the alarm-time activity: it keeps the presenter Provider passed to
 * the constructor or to create. Each injectMembers call takes one presenter from that Provider
 * with get() and assigns it through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sAlarmTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sAlarmTimeActivity_MembersInjector implements MembersInjector<D4sAlarmTimeActivity> {
  public final Provider<D4sAlarmTimePresenter> mPresenterProvider;

  public D4sAlarmTimeActivity_MembersInjector(Provider<D4sAlarmTimePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sAlarmTimeActivity> create(
      Provider<D4sAlarmTimePresenter> mPresenterProvider) {
    return new D4sAlarmTimeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sAlarmTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
