/*
 * Dagger members injector for the device-language activity. Each injectMembers call gets a
 * presenter from the stored provider and hands it to the base activity's injector, which assigns
 * it to mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DeviceLanguagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6DeviceLanguageActivity_MembersInjector implements MembersInjector<T6DeviceLanguageActivity> {
  public final Provider<T6DeviceLanguagePresenter> mPresenterProvider;

  public T6DeviceLanguageActivity_MembersInjector(
      Provider<T6DeviceLanguagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6DeviceLanguageActivity> create(
      Provider<T6DeviceLanguagePresenter> mPresenterProvider) {
    return new T6DeviceLanguageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6DeviceLanguageActivity instance) {
    // Needs to run before initData, since that method calls initParams on mPresenter without a
    // null check.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
