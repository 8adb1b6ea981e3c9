/*
 * Hands the Dagger-provided presenter to the regular-clean settings activity. The component's
 * inject call reaches injectMembers, which takes one presenter from the provider.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RegularCleanSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class T6RegularCleanSettingActivity_MembersInjector implements MembersInjector<T6RegularCleanSettingActivity> {
  public final Provider<T6RegularCleanSettingPresenter> mPresenterProvider;

  public T6RegularCleanSettingActivity_MembersInjector(
      Provider<T6RegularCleanSettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<T6RegularCleanSettingActivity> create(
      Provider<T6RegularCleanSettingPresenter> mPresenterProvider) {
    return new T6RegularCleanSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(T6RegularCleanSettingActivity instance) {
    // Asks the provider for a presenter on each injection and stores it in the activity's
    // mPresenter through the base activity's injector, before initData uses it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
