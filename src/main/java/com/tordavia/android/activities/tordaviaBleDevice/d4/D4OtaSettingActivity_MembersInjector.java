/*
 * Supplies D4OtaSettingActivity with its presenter. When the component injects the activity,
 * injectMembers takes an instance from the provider passed in at construction and places it in the
 * activity's mPresenter field through the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4OtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class D4OtaSettingActivity_MembersInjector
    implements MembersInjector<D4OtaSettingActivity> {
  public final Provider<D4OtaSettingPresenter> mPresenterProvider;

  public D4OtaSettingActivity_MembersInjector(
      Provider<D4OtaSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4OtaSettingActivity> create(
      Provider<D4OtaSettingPresenter> mPresenterProvider) {
    return new D4OtaSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4OtaSettingActivity instance) {
    // get() is called for each injection; the provider's scope decides whether the instance is
    // new.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
