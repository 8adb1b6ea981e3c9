/*
 * Supplies the timing settings activity with its presenter: injectMembers takes one from the
 * provider on every call and assigns it to the base activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2TimingSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class K2TimingSettingActivity_MembersInjector implements MembersInjector<K2TimingSettingActivity> {
  public final Provider<K2TimingSettingPresenter> mPresenterProvider;

  public K2TimingSettingActivity_MembersInjector(
      Provider<K2TimingSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<K2TimingSettingActivity> create(
      Provider<K2TimingSettingPresenter> mPresenterProvider) {
    return new K2TimingSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(K2TimingSettingActivity instance) {
    // Because get() runs once per injection, the provider's scope decides whether the presenter
    // instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
