/*
 * Dagger members injector for AddDeviceMoreDetailActivity: it holds a provider of
 * AddDeviceMoreDetailPresenter and, for each activity instance passed in, writes the provided
 * presenter through the base activity's presenter injector.
 */
package com.tordavia.android.activities.home;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.home.presenter.AddDeviceMoreDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceMoreDetailActivity_MembersInjector implements MembersInjector<AddDeviceMoreDetailActivity> {
  public final Provider<AddDeviceMoreDetailPresenter> mPresenterProvider;

  public AddDeviceMoreDetailActivity_MembersInjector(
      Provider<AddDeviceMoreDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddDeviceMoreDetailActivity> create(
      Provider<AddDeviceMoreDetailPresenter> mPresenterProvider) {
    return new AddDeviceMoreDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddDeviceMoreDetailActivity instance) {
    // The presenter comes from the provider at injection time, so building the injector through
    // create does not yet request one.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
