/*
 * Dagger members injector for D4shDailyHighLightSettingActivity. It keeps the presenter provider
 * given to create or the constructor. In injectMembers it passes a presenter from that provider to
 * BaseActivity_MembersInjector, which fills the activity's mPresenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDailyHighLightSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shDailyHighLightSettingActivity_MembersInjector implements MembersInjector<D4shDailyHighLightSettingActivity> {
  public final Provider<D4shDailyHighLightSettingPresenter> mPresenterProvider;

  public D4shDailyHighLightSettingActivity_MembersInjector(
      Provider<D4shDailyHighLightSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shDailyHighLightSettingActivity> create(
      Provider<D4shDailyHighLightSettingPresenter> mPresenterProvider) {
    return new D4shDailyHighLightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shDailyHighLightSettingActivity instance) {
    // get() is called once per injected activity; whether activities share a presenter depends on
    // how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
