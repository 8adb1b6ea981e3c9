/*
 * Dagger members injector for the settings activity: it holds a presenter provider and, on each
 * injectMembers call, passes one result of that provider to the base activity's presenter
 * injection.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2SettingActivity_MembersInjector implements MembersInjector<D2SettingActivity> {
  public final Provider<D2SettingPresenter> mPresenterProvider;

  public D2SettingActivity_MembersInjector(Provider<D2SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2SettingActivity> create(
      Provider<D2SettingPresenter> mPresenterProvider) {
    return new D2SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2SettingActivity instance) {
    // get() runs on every injection, so whether instances are shared depends on how the provider
    // is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
