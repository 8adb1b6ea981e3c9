/*
 * Supplies a notification settings activity with its presenter: create wraps a presenter provider,
 * and each injectMembers call takes one value from it and passes it to the base activity's
 * presenter injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2SettingRemindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2SettingRemindActivity_MembersInjector implements MembersInjector<D2SettingRemindActivity> {
  public final Provider<D2SettingRemindPresenter> mPresenterProvider;

  public D2SettingRemindActivity_MembersInjector(
      Provider<D2SettingRemindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2SettingRemindActivity> create(
      Provider<D2SettingRemindPresenter> mPresenterProvider) {
    return new D2SettingRemindActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2SettingRemindActivity instance) {
    // get is called once for each injection; whether presenters are shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
