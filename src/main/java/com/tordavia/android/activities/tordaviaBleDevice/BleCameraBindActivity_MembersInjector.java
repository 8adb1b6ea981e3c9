/*
 * Dagger members injector that gives each BleCameraBindActivity its presenter. create wraps a
 * presenter Provider, and injectMembers takes one presenter from it and passes it to the base
 * activity injector, which sets the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleCameraBindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleCameraBindActivity_MembersInjector implements MembersInjector<BleCameraBindActivity> {
  public final Provider<BleCameraBindPresenter> mPresenterProvider;

  public BleCameraBindActivity_MembersInjector(Provider<BleCameraBindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleCameraBindActivity> create(
      Provider<BleCameraBindPresenter> mPresenterProvider) {
    return new BleCameraBindActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleCameraBindActivity instance) {
    // get is called on every injection, so whether two activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
