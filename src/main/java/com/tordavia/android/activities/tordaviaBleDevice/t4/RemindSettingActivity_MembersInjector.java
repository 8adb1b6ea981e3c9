/*
 * Dagger members injector for RemindSettingActivity. It keeps the presenter provider and, on each
 * injectMembers call, takes a presenter from it and stores it in the activity's mPresenter through
 * BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.RemindSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemindSettingActivity_MembersInjector implements MembersInjector<RemindSettingActivity> {
  public final Provider<RemindSettingPresenter> mPresenterProvider;

  public RemindSettingActivity_MembersInjector(Provider<RemindSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RemindSettingActivity> create(
      Provider<RemindSettingPresenter> mPresenterProvider) {
    return new RemindSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RemindSettingActivity instance) {
    // Whether this is a new presenter each time depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
