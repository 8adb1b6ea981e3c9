/*
 * Dagger members injector that fills an HgFinishDryActivity's presenter field. Each injectMembers
 * call asks the provider for a presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishDryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HgFinishDryActivity_MembersInjector implements MembersInjector<HgFinishDryActivity> {
  public final Provider<HgFinishDryPresenter> mPresenterProvider;

  public HgFinishDryActivity_MembersInjector(Provider<HgFinishDryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning an injector for the given presenter
   * provider.
   */
  public static MembersInjector<HgFinishDryActivity> create(
      Provider<HgFinishDryPresenter> mPresenterProvider) {
    return new HgFinishDryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HgFinishDryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
