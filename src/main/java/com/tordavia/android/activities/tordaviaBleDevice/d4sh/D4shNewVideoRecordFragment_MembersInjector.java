/*
 * Supplies the presenter to the video record fragment. It keeps a provider, given through the
 * constructor or create, and injectMembers passes a presenter from it to the base fragment's
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shNewVideoRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shNewVideoRecordFragment_MembersInjector
    implements MembersInjector<D4shNewVideoRecordFragment> {
  public final Provider<D4shNewVideoRecordPresenter> mPresenterProvider;

  public D4shNewVideoRecordFragment_MembersInjector(
      Provider<D4shNewVideoRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shNewVideoRecordFragment> create(
      Provider<D4shNewVideoRecordPresenter> mPresenterProvider) {
    return new D4shNewVideoRecordFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shNewVideoRecordFragment instance) {
    // A presenter is requested on each call, and the provider decides whether that is a new or a
    // shared one.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
