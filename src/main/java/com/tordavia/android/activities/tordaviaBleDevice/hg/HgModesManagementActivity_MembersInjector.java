/*
 * Dagger members injector for the modes management activity: it holds a presenter provider and, on
 * each injection, sets the activity's presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgModesManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgModesManagementActivity_MembersInjector
    implements MembersInjector<HgModesManagementActivity> {
  public final Provider<HgModesManagementPresenter> mPresenterProvider;

  public HgModesManagementActivity_MembersInjector(
      Provider<HgModesManagementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HgModesManagementActivity> create(
      Provider<HgModesManagementPresenter> mPresenterProvider) {
    return new HgModesManagementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgModesManagementActivity instance) {
    // A presenter is taken from the provider on every call and set on the base activity's
    // mPresenter field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
