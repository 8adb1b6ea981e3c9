/*
 * Supplies Aq1sSettingActivity with its presenter. The injector keeps a Provider of
 * Aq1sSettingPresenter, and each injectMembers call passes one presenter from it to the base
 * activity's injector, which sets mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;


@SuppressWarnings("WeakerAccess")
public final class Aq1sSettingActivity_MembersInjector implements MembersInjector<Aq1sSettingActivity> {
  public final Provider<Aq1sSettingPresenter> mPresenterProvider;

  public Aq1sSettingActivity_MembersInjector(
      Provider<Aq1sSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Aq1sSettingActivity> create(
      Provider<Aq1sSettingPresenter> mPresenterProvider) {
    return new Aq1sSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Aq1sSettingActivity instance) {
    // A fresh get() per injection; sharing depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
