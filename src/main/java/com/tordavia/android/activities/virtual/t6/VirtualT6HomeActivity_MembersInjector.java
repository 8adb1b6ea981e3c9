/*
 * Dagger members injector for VirtualT6HomeActivity: it takes a presenter from its provider and
 * has BaseActivity_MembersInjector.injectMPresenter place it on the activity.
 */
package com.tordavia.android.activities.virtual.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT6HomeActivity_MembersInjector implements MembersInjector<VirtualT6HomeActivity> {
  public final Provider<VirtualT6HomePresenter> mPresenterProvider;

  public VirtualT6HomeActivity_MembersInjector(
      Provider<VirtualT6HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT6HomeActivity> create(Provider<VirtualT6HomePresenter> mPresenterProvider) {
    return new VirtualT6HomeActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Each call asks the provider for a presenter once before handing it over.
   */
  @Override
  public void injectMembers(VirtualT6HomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
