/*
 * Gives the notification settings screen its presenter. The provider passed to create or to the
 * constructor is kept in a final field. Each injectMembers call pulls one presenter from it and
 * hands it to the base activity helper that sets the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3NotificationSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D3NotificationSettingActivity_MembersInjector implements MembersInjector<D3NotificationSettingActivity> {
  public final Provider<D3NotificationSettingPresenter> mPresenterProvider;

  public D3NotificationSettingActivity_MembersInjector(
      Provider<D3NotificationSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D3NotificationSettingActivity> create(
      Provider<D3NotificationSettingPresenter> mPresenterProvider) {
    return new D3NotificationSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D3NotificationSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
