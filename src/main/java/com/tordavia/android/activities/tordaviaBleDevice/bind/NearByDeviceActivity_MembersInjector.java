/*
 * Dagger members injector that, on injectMembers, takes a NearByDevicePresenter from the provider
 * and hands it to the base activity injector, which sets the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.bind;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.bind.presenter.NearByDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearByDeviceActivity_MembersInjector implements MembersInjector<NearByDeviceActivity> {
  public final Provider<NearByDevicePresenter> mPresenterProvider;

  public NearByDeviceActivity_MembersInjector(Provider<NearByDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NearByDeviceActivity> create(
      Provider<NearByDevicePresenter> mPresenterProvider) {
    return new NearByDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NearByDeviceActivity instance) {
    // get is called on every injection, so the provider's scope decides whether activities share
    // one presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
