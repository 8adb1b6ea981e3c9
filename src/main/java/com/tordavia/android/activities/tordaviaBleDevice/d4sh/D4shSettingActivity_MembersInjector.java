/*
 * Dagger members injector for D4shSettingActivity: create wraps a presenter provider, and each
 * injectMembers call takes a presenter from it and passes it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shSettingActivity_MembersInjector implements MembersInjector<D4shSettingActivity> {
  public final Provider<D4shSettingPresenter> mPresenterProvider;

  public D4shSettingActivity_MembersInjector(
      Provider<D4shSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shSettingActivity> create(
      Provider<D4shSettingPresenter> mPresenterProvider) {
    return new D4shSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shSettingActivity instance) {
    // The provider is asked again on every injection rather than once at construction.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
