/*
 * Dagger members injector for HgFinishOzoneActivity. injectMembers requests a presenter from the
 * stored provider and sets it on the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishOzonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgFinishOzoneActivity_MembersInjector implements MembersInjector<HgFinishOzoneActivity> {
  public final Provider<HgFinishOzonePresenter> mPresenterProvider;

  public HgFinishOzoneActivity_MembersInjector(Provider<HgFinishOzonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory wrapping the constructor. The provider is kept and queried on every
   * injectMembers call.
   */
  public static MembersInjector<HgFinishOzoneActivity> create(
      Provider<HgFinishOzonePresenter> mPresenterProvider) {
    return new HgFinishOzoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgFinishOzoneActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
