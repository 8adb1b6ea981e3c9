/*
 * Injects a D4SettingPresenter into D4SettingActivity. injectMembers reads one presenter from the
 * provider held since construction and hands it to the base activity's injector, which sets the
 * mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class D4SettingActivity_MembersInjector implements MembersInjector<D4SettingActivity> {
  public final Provider<D4SettingPresenter> mPresenterProvider;

  public D4SettingActivity_MembersInjector(Provider<D4SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4SettingActivity> create(
      Provider<D4SettingPresenter> mPresenterProvider) {
    return new D4SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4SettingActivity instance) {
    // A fresh get() per call means reuse depends only on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
