/*
 * Dagger members injector for the virtual T4 home screen, built by create or the constructor from
 * a presenter provider.
 */
package com.tordavia.android.activities.virtual.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT4HomeActivity_MembersInjector implements MembersInjector<VirtualT4HomeActivity> {
  public final Provider<VirtualT4HomePresenter> mPresenterProvider;

  public VirtualT4HomeActivity_MembersInjector(
      Provider<VirtualT4HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT4HomeActivity> create(
      Provider<VirtualT4HomePresenter> mPresenterProvider) {
    return new VirtualT4HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualT4HomeActivity instance) {
    // Takes one presenter from the provider per call and sets it as the activity's presenter
    // through the base activity's injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
