/*
 * Dagger members injector for D4sSettingOtaActivity. It holds a provider of
 * D4sSettingOtaPresenter, and on each injection it pulls a presenter from that provider and stores
 * it in the activity's mPresenter through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sSettingOtaActivity_MembersInjector implements MembersInjector<D4sSettingOtaActivity> {
  public final Provider<D4sSettingOtaPresenter> mPresenterProvider;

  public D4sSettingOtaActivity_MembersInjector(Provider<D4sSettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sSettingOtaActivity> create(
      Provider<D4sSettingOtaPresenter> mPresenterProvider) {
    return new D4sSettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sSettingOtaActivity instance) {
    // The provider is queried on every injection, so each activity gets whatever instance its
    // binding supplies.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
