/*
 * Injects a DeviceBindPetFragment by pulling a DeviceBindPetPresenter from the provider kept since
 * construction and handing both to the fragment base injector.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceBindPetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceBindPetFragment_MembersInjector implements MembersInjector<DeviceBindPetFragment> {
  public final Provider<DeviceBindPetPresenter> mPresenterProvider;

  public DeviceBindPetFragment_MembersInjector(
      Provider<DeviceBindPetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceBindPetFragment> create(
      Provider<DeviceBindPetPresenter> mPresenterProvider) {
    return new DeviceBindPetFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceBindPetFragment instance) {
    // Fragments go through BaseFragment_MembersInjector rather than the activity variant; a fresh
    // get() happens per call.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
