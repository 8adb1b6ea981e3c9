/*
 * Dagger members injector that gives the tag-setting activity its presenter. Each injectMembers
 * call takes a fresh value from the provider and hands it to the base activity's injector, which
 * sets the presenter field. The provider's scope decides whether repeated injections share one
 * presenter instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4DeodorizationTagSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T4DeodorizationTagSettingActivity_MembersInjector implements MembersInjector<T4DeodorizationTagSettingActivity> {
  public final Provider<T4DeodorizationTagSettingPresenter> mPresenterProvider;

  public T4DeodorizationTagSettingActivity_MembersInjector(
      Provider<T4DeodorizationTagSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4DeodorizationTagSettingActivity> create(
      Provider<T4DeodorizationTagSettingPresenter> mPresenterProvider) {
    return new T4DeodorizationTagSettingActivity_MembersInjector(mPresenterProvider);}


  @Override
  public void injectMembers(T4DeodorizationTagSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
