/*
 * Gives T3OtaSettingActivity its presenter. The injector keeps a presenter provider, and each
 * injectMembers call takes one presenter from that provider and passes it to the base-activity
 * injector, which sets it on the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3OtaSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T3OtaSettingActivity_MembersInjector implements MembersInjector<T3OtaSettingActivity> {
  public final Provider<T3OtaSettingPresenter> mPresenterProvider;

  public T3OtaSettingActivity_MembersInjector(Provider<T3OtaSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T3OtaSettingActivity> create(
      Provider<T3OtaSettingPresenter> mPresenterProvider) {
    return new T3OtaSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T3OtaSettingActivity instance) {
    // The provider is asked once for each injected instance, so the activity gets whatever
    // presenter the provider yields at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
