/*
 * Implements Dagger's MembersInjector for the video record activity: it keeps a provider of the
 * record presenter and, on each injectMembers call, fetches one and sets it as the activity's
 * presenter through the base activity injector. The create factory wraps the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shVideoRecordActivity_MembersInjector implements MembersInjector<D4shVideoRecordActivity> {
  public final Provider<D4shVideoRecordPresenter> mPresenterProvider;

  public D4shVideoRecordActivity_MembersInjector(
      Provider<D4shVideoRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shVideoRecordActivity> create(
      Provider<D4shVideoRecordPresenter> mPresenterProvider) {
    return new D4shVideoRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shVideoRecordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
