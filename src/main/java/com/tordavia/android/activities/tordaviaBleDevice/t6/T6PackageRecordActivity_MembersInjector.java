/*
 * Supplies the presenter of T6PackageRecordActivity. Each injectMembers call takes one presenter
 * from the provider and stores it in the activity's mPresenter through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackageRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6PackageRecordActivity_MembersInjector implements MembersInjector<T6PackageRecordActivity> {
  public final Provider<T6PackageRecordPresenter> mPresenterProvider;

  public T6PackageRecordActivity_MembersInjector(
      Provider<T6PackageRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Same as calling the constructor: it only keeps the provider, so no presenter is fetched until
   * injectMembers is called on an activity instance.
   */
  public static MembersInjector<T6PackageRecordActivity> create(
      Provider<T6PackageRecordPresenter> mPresenterProvider) {
    return new T6PackageRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6PackageRecordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
