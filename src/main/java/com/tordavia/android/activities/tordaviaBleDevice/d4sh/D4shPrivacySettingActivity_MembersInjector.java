/*
 * Sets the presenter on a D4shPrivacySettingActivity. Each injectMembers call takes a presenter
 * from the provider given at construction and hands it to BaseActivity_MembersInjector, which
 * assigns the activity's presenter field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPrivacySettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class D4shPrivacySettingActivity_MembersInjector implements MembersInjector<D4shPrivacySettingActivity> {
  public final Provider<D4shPrivacySettingPresenter> mPresenterProvider;

  public D4shPrivacySettingActivity_MembersInjector(
      Provider<D4shPrivacySettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<D4shPrivacySettingActivity> create(
      Provider<D4shPrivacySettingPresenter> mPresenterProvider) {
    return new D4shPrivacySettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(D4shPrivacySettingActivity instance) {
    // Whether get() returns a fresh or a shared presenter depends on how the provider was bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
