/*
 * Dagger members injector for AddDeviceActivity: injectMembers takes an AddDevicePresenter from
 * the held provider and stores it through the base activity's presenter injector.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.AddDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceActivity_MembersInjector implements MembersInjector<AddDeviceActivity> {
  public final Provider<AddDevicePresenter> mPresenterProvider;

  public AddDeviceActivity_MembersInjector(Provider<AddDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddDeviceActivity> create(
      Provider<AddDevicePresenter> mPresenterProvider) {
    return new AddDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddDeviceActivity instance) {
    // The provider is asked only when an instance is injected, not when the injector is built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
