/*
 * Dagger members injector for NoBleBindDeviceActivity. It keeps a presenter provider and, in
 * injectMembers, takes one presenter from it and passes it to the base activity's injector, which
 * sets the presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.NoBleBindDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoBleBindDeviceActivity_MembersInjector implements MembersInjector<NoBleBindDeviceActivity> {
  public final Provider<NoBleBindDevicePresenter> mPresenterProvider;

  public NoBleBindDeviceActivity_MembersInjector(Provider<NoBleBindDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NoBleBindDeviceActivity> create(Provider<NoBleBindDevicePresenter> mPresenterProvider) {
      return new NoBleBindDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NoBleBindDeviceActivity instance) {
    // get() runs once per injection. Whether the presenter is new or shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
