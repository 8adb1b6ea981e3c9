/*
 * Gives the sterilization activity its presenter. Each injectMembers call takes one presenter from
 * the wrapped Provider and stores it as mPresenter through the base activity's injector. create is
 * the factory that the generated component uses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sSterilizeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Aq1sSterilizeSettingActivity_MembersInjector implements MembersInjector<Aq1sSterilizeSettingActivity> {
  public final Provider<Aq1sSterilizeSettingPresenter> mPresenterProvider;

  public Aq1sSterilizeSettingActivity_MembersInjector(
      Provider<Aq1sSterilizeSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aq1sSterilizeSettingActivity> create(
      Provider<Aq1sSterilizeSettingPresenter> mPresenterProvider) {
    return new Aq1sSterilizeSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aq1sSterilizeSettingActivity instance) {
    // get() is called once per injection; whether each call yields a shared presenter depends on
    // how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
