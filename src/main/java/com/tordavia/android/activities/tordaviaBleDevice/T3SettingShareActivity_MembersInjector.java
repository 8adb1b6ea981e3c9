/*
 * Member injector for the share activity. It holds a presenter provider, and on each injectMembers
 * call it takes a presenter from that provider and stores it through the base activity's presenter
 * injector. The static create method is equal to the constructor. mPresenter stays unset until
 * this injection runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3SettingShareActivity_MembersInjector
    implements MembersInjector<T3SettingShareActivity> {
  public final Provider<T3SettingSharePresenter> mPresenterProvider;

  public T3SettingShareActivity_MembersInjector(Provider<T3SettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3SettingShareActivity> create(
      Provider<T3SettingSharePresenter> mPresenterProvider) {
    return new T3SettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3SettingShareActivity instance) {
    // get is called once per injection; whether that yields a new or a shared presenter depends on
    // the provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
