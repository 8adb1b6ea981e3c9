/*
 * Sets the OTA settings screen's presenter: each injectMembers call takes one presenter from the
 * stored provider and hands it to the base-activity helper, which fills mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2OtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2OtaSettingActivity_MembersInjector implements MembersInjector<K2OtaSettingActivity> {
  /**
   * Kept so that each injection asks for a presenter then, not when this injector is built.
   */
  public final Provider<K2OtaSettingPresenter> mPresenterProvider;

  public K2OtaSettingActivity_MembersInjector(
      Provider<K2OtaSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2OtaSettingActivity> create(
      Provider<K2OtaSettingPresenter> mPresenterProvider) {
    return new K2OtaSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2OtaSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
