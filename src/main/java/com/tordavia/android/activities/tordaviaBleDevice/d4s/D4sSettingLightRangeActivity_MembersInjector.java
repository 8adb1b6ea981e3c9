/*
 * Dagger members injector for D4sSettingLightRangeActivity. It keeps a provider of
 * D4sSettingLightRangePresenter, and on each injectMembers call it takes a presenter from that
 * provider and assigns it to the activity's mPresenter through BaseActivity_MembersInjector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingLightRangePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4sSettingLightRangeActivity_MembersInjector implements MembersInjector<D4sSettingLightRangeActivity> {
  public final Provider<D4sSettingLightRangePresenter> mPresenterProvider;

  public D4sSettingLightRangeActivity_MembersInjector(
      Provider<D4sSettingLightRangePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4sSettingLightRangeActivity> create(
      Provider<D4sSettingLightRangePresenter> mPresenterProvider) {
    return new D4sSettingLightRangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4sSettingLightRangeActivity instance) {
    // The provider is asked again on every injection, so the instance each activity gets is
    // whatever the binding supplies.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
