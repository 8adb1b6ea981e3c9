/*
 * Dagger members injector for D4shCameraSettingActivity. It keeps the presenter provider passed to
 * create or the constructor. In injectMembers it takes a presenter from that provider and passes
 * it to BaseActivity_MembersInjector, which sets the activity's mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shCameraSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shCameraSettingActivity_MembersInjector implements MembersInjector<D4shCameraSettingActivity> {
  public final Provider<D4shCameraSettingPresenter> mPresenterProvider;

  public D4shCameraSettingActivity_MembersInjector(
      Provider<D4shCameraSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shCameraSettingActivity> create(
      Provider<D4shCameraSettingPresenter> mPresenterProvider) {
    return new D4shCameraSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shCameraSettingActivity instance) {
    // get() is called once per injected activity; whether activities share a presenter depends on
    // how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
