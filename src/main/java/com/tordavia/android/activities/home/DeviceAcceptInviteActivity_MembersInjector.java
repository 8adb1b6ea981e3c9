package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.DeviceAcceptInvitePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into a DeviceAcceptInviteActivity through the base activity's injector.
 * The presenter is taken from the provider each time injectMembers runs.
 */
public final class DeviceAcceptInviteActivity_MembersInjector implements MembersInjector<DeviceAcceptInviteActivity> {
  public final Provider<DeviceAcceptInvitePresenter> mPresenterProvider;

  public DeviceAcceptInviteActivity_MembersInjector(
      Provider<DeviceAcceptInvitePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceAcceptInviteActivity> create(
      Provider<DeviceAcceptInvitePresenter> mPresenterProvider) {
    return new DeviceAcceptInviteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceAcceptInviteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
