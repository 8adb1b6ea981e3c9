/*
 * Dagger injector for K3SettingActivity. It uses the base activity's injector to set the
 * activity's mPresenter to a presenter taken from its provider. The generated component calls it
 * from setupActivityComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K3SettingActivity_MembersInjector implements MembersInjector<K3SettingActivity> {
  public final Provider<K3SettingPresenter> mPresenterProvider;

  public K3SettingActivity_MembersInjector(Provider<K3SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K3SettingActivity> create(
      Provider<K3SettingPresenter> mPresenterProvider) {
    return new K3SettingActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(K3SettingActivity instance) {
    // Asks the provider on every injection; its scoping decides which presenter instance the
    // activity receives.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
