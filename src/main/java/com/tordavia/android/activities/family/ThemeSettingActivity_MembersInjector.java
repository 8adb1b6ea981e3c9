/*
 * Dagger members injector for ThemeSettingActivity. It stores a presenter provider and, on each
 * injection, takes one presenter from it and assigns it through the base activity's presenter
 * injector.
 */
package com.tordavia.android.activities.family;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.family.presenter.ThemeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeSettingActivity_MembersInjector implements MembersInjector<ThemeSettingActivity> {
  public final Provider<ThemeSettingPresenter> mPresenterProvider;

  public ThemeSettingActivity_MembersInjector(Provider<ThemeSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ThemeSettingActivity> create(
      Provider<ThemeSettingPresenter> mPresenterProvider) {
    return new ThemeSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ThemeSettingActivity instance) {
    // A new value is fetched from the provider on every injection; whether it is shared depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
