/*
 * Dagger members injector that gives the device-language activity its presenter. Each
 * injectMembers call takes a fresh value from the provider and hands it to the base activity's
 * injector, which sets the presenter field. The provider's scope decides whether repeated
 * injections share one presenter instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4DeviceLanguagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4DeviceLanguageActivity_MembersInjector implements MembersInjector<T4DeviceLanguageActivity> {
  public final Provider<T4DeviceLanguagePresenter> mPresenterProvider;

  public T4DeviceLanguageActivity_MembersInjector(
      Provider<T4DeviceLanguagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4DeviceLanguageActivity> create(
      Provider<T4DeviceLanguagePresenter> mPresenterProvider) {
    return new T4DeviceLanguageActivity_MembersInjector(mPresenterProvider);}


  @Override
  public void injectMembers(T4DeviceLanguageActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
