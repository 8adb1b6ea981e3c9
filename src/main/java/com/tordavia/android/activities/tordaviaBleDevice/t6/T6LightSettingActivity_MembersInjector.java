/*
 * Dagger MembersInjector for T6LightSettingActivity. It keeps a Provider for the presenter, and
 * injectMembers sets the activity's presenter through BaseActivity_MembersInjector using the
 * provider's current value; create is the static factory a component calls to obtain this
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6LightSettingActivity_MembersInjector implements MembersInjector<T6LightSettingActivity> {
  public final Provider<T6LightSettingPresenter> mPresenterProvider;

  public T6LightSettingActivity_MembersInjector(Provider<T6LightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6LightSettingActivity> create(
      Provider<T6LightSettingPresenter> mPresenterProvider) {
    return new T6LightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6LightSettingActivity instance) {
    // The provider is asked for a presenter on every call, so each injection gets whatever
    // instance it returns.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
