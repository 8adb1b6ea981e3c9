/*
 * Dagger members injector for the reminder settings activity: it keeps a presenter provider and,
 * in injectMembers, assigns the provided presenter to the activity's inherited mPresenter field
 * through the base activity's injector helper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaterRemindSettingActivity_MembersInjector implements MembersInjector<WaterRemindSettingActivity> {
  public final Provider<WaterRemindPresenter> mPresenterProvider;

  public WaterRemindSettingActivity_MembersInjector(
      Provider<WaterRemindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WaterRemindSettingActivity> create(
      Provider<WaterRemindPresenter> mPresenterProvider) {
    return new WaterRemindSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WaterRemindSettingActivity instance) {
    // A fresh get() runs on each injection; whether it returns a new or shared presenter depends
    // on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
