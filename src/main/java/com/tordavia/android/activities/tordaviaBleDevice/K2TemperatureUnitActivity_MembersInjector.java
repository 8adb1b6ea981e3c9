/*
 * Supplies the temperature unit activity with its presenter: each injectMembers call takes a
 * presenter from the provider and stores it in the base activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2TemperatureUnitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2TemperatureUnitActivity_MembersInjector implements MembersInjector<K2TemperatureUnitActivity> {
  public final Provider<K2TemperatureUnitPresenter> mPresenterProvider;

  public K2TemperatureUnitActivity_MembersInjector(
      Provider<K2TemperatureUnitPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2TemperatureUnitActivity> create(
      Provider<K2TemperatureUnitPresenter> mPresenterProvider) {
    return new K2TemperatureUnitActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2TemperatureUnitActivity instance) {
    // The provider is queried on every injection, so the provider's scope decides whether
    // instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
