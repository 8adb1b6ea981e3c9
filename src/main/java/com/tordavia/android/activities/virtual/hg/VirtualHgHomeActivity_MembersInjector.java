/*
 * Supplies VirtualHgHomeActivity with its presenter. A provider is stored once, through the
 * constructor or the static create factory. Each injectMembers call takes a presenter from that
 * provider and passes it to the shared base-activity injector, which sets the activity's presenter
 * field.
 */
package com.tordavia.android.activities.virtual.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.hg.presenter.VirtualHgHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualHgHomeActivity_MembersInjector implements MembersInjector<VirtualHgHomeActivity> {
  public final Provider<VirtualHgHomePresenter> mPresenterProvider;

  public VirtualHgHomeActivity_MembersInjector(
      Provider<VirtualHgHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualHgHomeActivity> create(
      Provider<VirtualHgHomePresenter> mPresenterProvider) {
    return new VirtualHgHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualHgHomeActivity instance) {
    // A new get() runs on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
