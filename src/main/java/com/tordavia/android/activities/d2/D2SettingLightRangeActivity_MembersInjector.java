/*
 * Supplies a light-range settings activity with its presenter: create wraps a presenter provider,
 * and each injectMembers call takes one value from that provider and passes it to the base
 * activity's presenter injector.
 */
package com.tordavia.android.activities.d2;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.d2.presenter.D2SettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D2SettingLightRangeActivity_MembersInjector implements MembersInjector<D2SettingLightRangeActivity> {
  public final Provider<D2SettingLightRangePresenter> mPresenterProvider;

  public D2SettingLightRangeActivity_MembersInjector(
      Provider<D2SettingLightRangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D2SettingLightRangeActivity> create(
      Provider<D2SettingLightRangePresenter> mPresenterProvider) {
    return new D2SettingLightRangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D2SettingLightRangeActivity instance) {
    // get is called once for each injected instance, so whether activities share a presenter
    // depends on the provider's scope, not on this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
