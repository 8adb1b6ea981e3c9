/*
 * Supplies a VirtualD4shHomeActivity with its presenter through Dagger. The constructor or create
 * stores a presenter provider, and each injectMembers call takes one presenter from it and hands
 * it to the base-activity injector to set on the given instance.
 */
package com.tordavia.android.activities.virtual.d4sh;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualD4shHomeActivity_MembersInjector implements MembersInjector<VirtualD4shHomeActivity> {
  public final Provider<VirtualD4shHomePresenter> mPresenterProvider;

  public VirtualD4shHomeActivity_MembersInjector(
      Provider<VirtualD4shHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualD4shHomeActivity> create(
      Provider<VirtualD4shHomePresenter> mPresenterProvider) {
    return new VirtualD4shHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualD4shHomeActivity instance) {
    // The provider is queried on every injection, so whether two activities share a presenter
    // depends on the provider's scope, not on this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
