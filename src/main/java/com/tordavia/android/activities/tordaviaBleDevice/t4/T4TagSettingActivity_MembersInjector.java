/*
 * Dagger members injector for T4TagSettingActivity: each injectMembers call takes a presenter from
 * the stored provider and passes it to the base activity's presenter injection to fill mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4TagSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T4TagSettingActivity_MembersInjector implements MembersInjector<T4TagSettingActivity> {
  public final Provider<T4TagSettingPresenter> mPresenterProvider;

  public T4TagSettingActivity_MembersInjector(Provider<T4TagSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T4TagSettingActivity> create(
      Provider<T4TagSettingPresenter> mPresenterProvider) {
    return new T4TagSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T4TagSettingActivity instance) {
    // The provider is asked per injection, so its bound scope decides whether the presenter
    // instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
