/*
 * Dagger members injector for D4sSettingActivity. It holds a provider of D4sSettingPresenter, and
 * on each injection it pulls a presenter from that provider and stores it in the activity's
 * mPresenter through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sSettingActivity_MembersInjector implements MembersInjector<D4sSettingActivity> {
  public final Provider<D4sSettingPresenter> mPresenterProvider;

  public D4sSettingActivity_MembersInjector(Provider<D4sSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sSettingActivity> create(
      Provider<D4sSettingPresenter> mPresenterProvider) {
    return new D4sSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sSettingActivity instance) {
    // The provider is queried on every injection, so each activity gets whatever instance its
    // binding supplies.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
