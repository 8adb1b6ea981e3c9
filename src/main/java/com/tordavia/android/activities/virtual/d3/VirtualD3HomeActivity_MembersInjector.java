/*
 * Sets the presenter of a VirtualD3HomeActivity. It asks the provider for a VirtualD3HomePresenter
 * and hands it to BaseActivity_MembersInjector, which writes the presenter field held by the
 * activity's base class. The provider is queried again on each injectMembers call.
 */
package com.tordavia.android.activities.virtual.d3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualD3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualD3HomeActivity_MembersInjector implements MembersInjector<VirtualD3HomeActivity> {
  public final Provider<VirtualD3HomePresenter> mPresenterProvider;

  public VirtualD3HomeActivity_MembersInjector(Provider<VirtualD3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualD3HomeActivity> create(
      Provider<VirtualD3HomePresenter> mPresenterProvider) {
    return new VirtualD3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualD3HomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
