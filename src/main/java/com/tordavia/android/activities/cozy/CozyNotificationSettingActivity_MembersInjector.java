/*
 * Dagger members injector for CozyNotificationSettingActivity. It keeps a presenter provider, and
 * injectMembers fetches one presenter from it and assigns it through BaseActivity's injector.
 * create is a static factory that does the same as the constructor.
 */
package com.tordavia.android.activities.cozy;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.cozy.presenter.CozyNotificationSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CozyNotificationSettingActivity_MembersInjector implements MembersInjector<CozyNotificationSettingActivity> {
  public final Provider<CozyNotificationSettingPresenter> mPresenterProvider;

  public CozyNotificationSettingActivity_MembersInjector(
      Provider<CozyNotificationSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CozyNotificationSettingActivity> create(
      Provider<CozyNotificationSettingPresenter> mPresenterProvider) {
    return new CozyNotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CozyNotificationSettingActivity instance) {
    // Each injection calls get() again, so whether instances are shared depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
