/*
 * Supplies T6OtaSettingActivity with its presenter: each injectMembers call takes one presenter
 * from the wrapped provider and stores it through BaseActivity_MembersInjector into the activity's
 * mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6OtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6OtaSettingActivity_MembersInjector implements MembersInjector<T6OtaSettingActivity> {
  public final Provider<T6OtaSettingPresenter> mPresenterProvider;

  public T6OtaSettingActivity_MembersInjector(Provider<T6OtaSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6OtaSettingActivity> create(
      Provider<T6OtaSettingPresenter> mPresenterProvider) {
    return new T6OtaSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6OtaSettingActivity instance) {
    // Whether this returns a new presenter or a shared one depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
