/*
 * Supplies T6DownLoadActivity with its presenter: create wraps a provider, and each injectMembers
 * call takes a presenter from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DownLoadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6DownLoadActivity_MembersInjector implements MembersInjector<T6DownLoadActivity> {
  public final Provider<T6DownLoadPresenter> mPresenterProvider;

  public T6DownLoadActivity_MembersInjector(Provider<T6DownLoadPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6DownLoadActivity> create(
      Provider<T6DownLoadPresenter> mPresenterProvider) {
    return new T6DownLoadActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6DownLoadActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
