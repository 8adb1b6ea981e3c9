/*
 * Dagger members injector for FeederDoNotDisturbSettingActivity: create wraps a Provider of
 * FeederDoNotDisturbSettingPresenter, and each injectMembers call takes one presenter from that
 * provider and passes it, with the activity, to BaseActivity_MembersInjector.injectMPresenter,
 * which sets the activity's presenter field used by initData and the edit callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FeederDoNotDisturbSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeederDoNotDisturbSettingActivity_MembersInjector implements MembersInjector<FeederDoNotDisturbSettingActivity> {
  public final Provider<FeederDoNotDisturbSettingPresenter> mPresenterProvider;

  public FeederDoNotDisturbSettingActivity_MembersInjector(
      Provider<FeederDoNotDisturbSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeederDoNotDisturbSettingActivity> create(
      Provider<FeederDoNotDisturbSettingPresenter> mPresenterProvider) {
    return new FeederDoNotDisturbSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeederDoNotDisturbSettingActivity instance) {
    // One provider lookup per injected activity, so the presenter's binding decides whether
    // instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
