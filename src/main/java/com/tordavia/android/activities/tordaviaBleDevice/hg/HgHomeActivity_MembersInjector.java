/*
 * Dagger members injector for HgHomeActivity. It sets the presenter field from the provider each
 * time injectMembers runs, through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgHomeActivity_MembersInjector implements MembersInjector<HgHomeActivity> {
  public final Provider<HgHomePresenter> mPresenterProvider;

  public HgHomeActivity_MembersInjector(Provider<HgHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory returning a new injector around the given provider.
   */
  public static MembersInjector<HgHomeActivity> create(
      Provider<HgHomePresenter> mPresenterProvider) {
    return new HgHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
