/*
 * Dagger members injector for the power-management screen: each injectMembers call takes a
 * presenter from the stored provider and sets it into the activity's mPresenter through the
 * base-activity injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3PowerManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CTW3PowerManagementActivity_MembersInjector
        implements MembersInjector<CTW3PowerManagementActivity> {
  public final Provider<CTW3PowerManagementPresenter> mPresenterProvider;

  public CTW3PowerManagementActivity_MembersInjector(
      Provider<CTW3PowerManagementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CTW3PowerManagementActivity> create(
      Provider<CTW3PowerManagementPresenter> mPresenterProvider) {
    return new CTW3PowerManagementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CTW3PowerManagementActivity instance) {
    // Whether each call yields a fresh presenter depends on how the component scopes the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
