/*
 * Supplies T3LightSettingActivity's presenter for Dagger, using the provider given at creation.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3LightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3LightSettingActivity_MembersInjector implements MembersInjector<T3LightSettingActivity> {
  public final Provider<T3LightSettingPresenter> mPresenterProvider;

  public T3LightSettingActivity_MembersInjector(
      Provider<T3LightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3LightSettingActivity> create(
      Provider<T3LightSettingPresenter> mPresenterProvider) {
    return new T3LightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3LightSettingActivity instance) {
    // Asks the provider for a presenter on each injection and assigns it through the base
    // activity's injector, so mPresenter is set once inject returns.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
