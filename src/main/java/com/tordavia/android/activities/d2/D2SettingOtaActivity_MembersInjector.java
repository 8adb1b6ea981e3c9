/*
 * Supplies an OTA settings activity with its presenter: create wraps a presenter provider, and
 * each injectMembers call takes one value from it and passes it to the base activity's presenter
 * injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2SettingOtaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2SettingOtaActivity_MembersInjector implements MembersInjector<D2SettingOtaActivity> {
  public final Provider<D2SettingOtaPresenter> mPresenterProvider;

  public D2SettingOtaActivity_MembersInjector(
      Provider<D2SettingOtaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2SettingOtaActivity> create(
      Provider<D2SettingOtaPresenter> mPresenterProvider) {
    return new D2SettingOtaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2SettingOtaActivity instance) {
    // One get per injected instance; whether activities reuse a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
