/*
 * Dagger members injector for T4SmartSettingActivity: each injectMembers call takes a presenter
 * from the stored provider and passes it to the base activity's presenter injection to fill
 * mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SmartSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4SmartSettingActivity_MembersInjector implements MembersInjector<T4SmartSettingActivity> {
  public final Provider<T4SmartSettingPresenter> mPresenterProvider;

  public T4SmartSettingActivity_MembersInjector(
      Provider<T4SmartSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4SmartSettingActivity> create(
      Provider<T4SmartSettingPresenter> mPresenterProvider) {
    return new T4SmartSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4SmartSettingActivity instance) {
    // The provider is queried per injection, so the bound scope decides whether the same presenter
    // instance is reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
