/*
 * Dagger members injector for DeviceAbnormalListActivity: it keeps a presenter provider and, on
 * injection, writes the provided presenter into the activity's base-class presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceAbnormalListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceAbnormalListActivity_MembersInjector
    implements MembersInjector<DeviceAbnormalListActivity> {
  public final Provider<DeviceAbnormalListPresenter> mPresenterProvider;

  public DeviceAbnormalListActivity_MembersInjector(
      Provider<DeviceAbnormalListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceAbnormalListActivity> create(
      Provider<DeviceAbnormalListPresenter> mPresenterProvider) {
    return new DeviceAbnormalListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceAbnormalListActivity instance) {
    // One presenter is fetched from the provider for each injectMembers call and stored through
    // the base activity's injector helper.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
