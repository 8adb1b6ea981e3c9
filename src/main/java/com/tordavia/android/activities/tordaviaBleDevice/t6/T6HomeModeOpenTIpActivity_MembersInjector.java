/*
 * Supplies the help-page activity with its presenter. The provider given to the constructor or to
 * create is kept, and each injectMembers call takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for that activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeOpenTIpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6HomeModeOpenTIpActivity_MembersInjector implements MembersInjector<T6HomeModeOpenTIpActivity> {
  public final Provider<T6HomeModeOpenTIpPresenter> mPresenterProvider;

  public T6HomeModeOpenTIpActivity_MembersInjector(Provider<T6HomeModeOpenTIpPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6HomeModeOpenTIpActivity> create(
      Provider<T6HomeModeOpenTIpPresenter> mPresenterProvider) {
    return new T6HomeModeOpenTIpActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6HomeModeOpenTIpActivity instance) {
    // get is called on every injection, so the provider decides whether instances share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
