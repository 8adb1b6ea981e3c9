/*
 * Supplies DeviceScanHelpActivity with its presenter: the provider passed to the constructor or to
 * create is kept, and injectMembers asks it for a presenter and stores it in the activity's
 * mPresenter field.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceScanHelpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceScanHelpActivity_MembersInjector implements MembersInjector<DeviceScanHelpActivity> {
  public final Provider<DeviceScanHelpPresenter> mPresenterProvider;

  public DeviceScanHelpActivity_MembersInjector(
      Provider<DeviceScanHelpPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceScanHelpActivity> create(
      Provider<DeviceScanHelpPresenter> mPresenterProvider) {
    return new DeviceScanHelpActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceScanHelpActivity instance) {
    // The provider is called once per injection, the same way as in the feed plans injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
