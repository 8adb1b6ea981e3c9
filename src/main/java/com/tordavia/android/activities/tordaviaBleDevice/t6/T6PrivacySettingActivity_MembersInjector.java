/*
 * Hands the Dagger-provided presenter to the privacy-settings activity. The component's inject
 * call reaches injectMembers, which takes one presenter from the provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PrivacySettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6PrivacySettingActivity_MembersInjector implements MembersInjector<T6PrivacySettingActivity> {
  public final Provider<T6PrivacySettingPresenter> mPresenterProvider;

  public T6PrivacySettingActivity_MembersInjector(
      Provider<T6PrivacySettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6PrivacySettingActivity> create(
      Provider<T6PrivacySettingPresenter> mPresenterProvider) {
    return new T6PrivacySettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6PrivacySettingActivity instance) {
    // Asks the provider for a presenter on each injection and stores it in the activity's
    // mPresenter through the base activity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
