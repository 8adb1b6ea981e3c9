/*
 * Supplies a BleHomeActivity with its presenter. injectMembers takes one presenter from the stored
 * provider on each call and passes it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleHomeActivity_MembersInjector implements MembersInjector<BleHomeActivity> {
  public final Provider<BleHomePresenter> mPresenterProvider;

  public BleHomeActivity_MembersInjector(Provider<BleHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleHomeActivity> create(
      Provider<BleHomePresenter> mPresenterProvider) {
    return new BleHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleHomeActivity instance) {
    // get() is called once per injection, so whether activities share a presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
