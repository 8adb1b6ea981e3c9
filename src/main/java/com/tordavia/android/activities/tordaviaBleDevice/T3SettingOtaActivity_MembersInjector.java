/*
 * Member injector for the OTA activity. It keeps a presenter provider, and on each injectMembers
 * call it takes a presenter from that provider and stores it in the activity through the base
 * activity's presenter injector. create is a static factory equal to the constructor. The
 * activity's mPresenter is set only when this injection runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3SettingOtaActivity_MembersInjector implements MembersInjector<T3SettingOtaActivity> {
  public final Provider<T3SettingOtaPresenter> mPresenterProvider;

  public T3SettingOtaActivity_MembersInjector(Provider<T3SettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3SettingOtaActivity> create(
      Provider<T3SettingOtaPresenter> mPresenterProvider) {
    return new T3SettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3SettingOtaActivity instance) {
    // get is called once per injection; whether that yields a new or a shared presenter depends on
    // how the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
