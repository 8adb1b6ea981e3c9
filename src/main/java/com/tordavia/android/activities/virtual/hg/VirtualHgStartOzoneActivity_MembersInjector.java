/*
 * Supplies VirtualHgStartOzoneActivity with its presenter. A provider is kept from construction,
 * through the constructor or the static create factory. Each injectMembers call draws a presenter
 * from that provider and hands it to the shared base-activity injector, which assigns the
 * activity's presenter field.
 */
package com.tordavia.android.activities.virtual.hg;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.hg.presenter.VirtualHgStartOzonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualHgStartOzoneActivity_MembersInjector implements MembersInjector<VirtualHgStartOzoneActivity> {
  public final Provider<VirtualHgStartOzonePresenter> mPresenterProvider;

  public VirtualHgStartOzoneActivity_MembersInjector(
      Provider<VirtualHgStartOzonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualHgStartOzoneActivity> create(
      Provider<VirtualHgStartOzonePresenter> mPresenterProvider) {
    return new VirtualHgStartOzoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualHgStartOzoneActivity instance) {
    // get() runs on every injection, so a recreated activity receives whatever instance the
    // provider's scope gives.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
