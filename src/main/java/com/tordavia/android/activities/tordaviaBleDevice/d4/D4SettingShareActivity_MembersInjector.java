/*
 * Injects the presenter into a D4SettingShareActivity. create wraps a presenter provider. Each
 * injectMembers call takes one presenter from that provider and passes it, with the activity, to
 * the base activity's injector, which sets the presenter on the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4SettingShareActivity_MembersInjector
    implements MembersInjector<D4SettingShareActivity> {
  public final Provider<D4SettingSharePresenter> mPresenterProvider;

  public D4SettingShareActivity_MembersInjector(
      Provider<D4SettingSharePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4SettingShareActivity> create(
      Provider<D4SettingSharePresenter> mPresenterProvider) {
    return new D4SettingShareActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4SettingShareActivity instance) {
    // Calls get once per injection; whether this yields a new or a shared presenter depends on how
    // the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
