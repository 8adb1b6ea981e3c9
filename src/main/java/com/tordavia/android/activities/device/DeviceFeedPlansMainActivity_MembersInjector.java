/*
 * Supplies DeviceFeedPlansMainActivity with its presenter: the provider given at construction is
 * kept and, on each injectMembers call, asked for a presenter that the base class's injector
 * places into the activity's mPresenter field.
 */
package com.tordavia.android.activities.device;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.device.presenter.DeviceFeedPlansMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFeedPlansMainActivity_MembersInjector implements MembersInjector<DeviceFeedPlansMainActivity> {
  public final Provider<DeviceFeedPlansMainPresenter> mPresenterProvider;

  public DeviceFeedPlansMainActivity_MembersInjector(
      Provider<DeviceFeedPlansMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceFeedPlansMainActivity> create(
      Provider<DeviceFeedPlansMainPresenter> mPresenterProvider) {
    return new DeviceFeedPlansMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFeedPlansMainActivity instance) {
    // The provider is called once per injection, so whether the same presenter is reused depends
    // on that provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
