/*
 * Supplies the add-mode screen's presenter: injectMembers takes one instance from the held
 * provider and assigns it through the base activity's injector, so this must run before the
 * activity uses mPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgAddNewModePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HgAddNewModeActivity_MembersInjector implements MembersInjector<HgAddNewModeActivity> {
  // Read on every injectMembers call, not at construction.
  public final Provider<HgAddNewModePresenter> mPresenterProvider;

  public HgAddNewModeActivity_MembersInjector(Provider<HgAddNewModePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HgAddNewModeActivity> create(
      Provider<HgAddNewModePresenter> mPresenterProvider) {
    return new HgAddNewModeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgAddNewModeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
