/*
 * Supplies the settings activity's presenter. injectMembers takes one presenter from the held
 * provider and passes it to the base activity's helper, which assigns mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5SettingActivity_MembersInjector implements MembersInjector<W5SettingActivity> {
  public final Provider<W5SettingPresenter> mPresenterProvider;

  public W5SettingActivity_MembersInjector(Provider<W5SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5SettingActivity> create(
      Provider<W5SettingPresenter> mPresenterProvider) {
    return new W5SettingActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Every call draws a fresh get() from the provider; sharing between instances follows the
   * provider's scope.
   */
  @Override
  public void injectMembers(W5SettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
