/*
 * Supplies the pump settings activity with its presenter. create or the constructor keeps a
 * Provider of Aq1sPumpSettingPresenter. Each injectMembers call takes one presenter from it and
 * hands it to the base activity's injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sPumpSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;


@SuppressWarnings("WeakerAccess")
public final class Aq1sPumpSettingActivity_MembersInjector implements MembersInjector<Aq1sPumpSettingActivity> {
  public final Provider<Aq1sPumpSettingPresenter> mPresenterProvider;

  public Aq1sPumpSettingActivity_MembersInjector(
      Provider<Aq1sPumpSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aq1sPumpSettingActivity> create(
      Provider<Aq1sPumpSettingPresenter> mPresenterProvider) {
    return new Aq1sPumpSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aq1sPumpSettingActivity instance) {
    // get() is called on every injection, so the provider's scope decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
