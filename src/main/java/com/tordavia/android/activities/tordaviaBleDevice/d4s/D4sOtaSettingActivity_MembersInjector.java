/*
 * Dagger members injector for D4sOtaSettingActivity. It holds a provider of
 * D4sOtaSettingPresenter, and on each injection it pulls a presenter from that provider and stores
 * it in the activity's mPresenter through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sOtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sOtaSettingActivity_MembersInjector implements MembersInjector<D4sOtaSettingActivity> {
  public final Provider<D4sOtaSettingPresenter> mPresenterProvider;

  public D4sOtaSettingActivity_MembersInjector(Provider<D4sOtaSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sOtaSettingActivity> create(
      Provider<D4sOtaSettingPresenter> mPresenterProvider) {
    return new D4sOtaSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sOtaSettingActivity instance) {
    // The provider is queried on every injection, so each activity gets whatever instance its
    // binding supplies.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
