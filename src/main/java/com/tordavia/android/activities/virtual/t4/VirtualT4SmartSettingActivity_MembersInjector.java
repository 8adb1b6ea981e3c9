/*
 * Dagger members injector for the smart setting activity. It fills the activity's presenter field
 * through BaseActivity_MembersInjector with a value taken from the provider.
 */
package com.tordavia.android.activities.virtual.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4SmartSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT4SmartSettingActivity_MembersInjector implements MembersInjector<VirtualT4SmartSettingActivity> {
  public final Provider<VirtualT4SmartSettingPresenter> mPresenterProvider;

  public VirtualT4SmartSettingActivity_MembersInjector(
      Provider<VirtualT4SmartSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT4SmartSettingActivity> create(
      Provider<VirtualT4SmartSettingPresenter> mPresenterProvider) {
    return new VirtualT4SmartSettingActivity_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(VirtualT4SmartSettingActivity instance) {
    // Only the presenter is set here; no other activity field is touched, and the provider is
    // asked again on every call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
