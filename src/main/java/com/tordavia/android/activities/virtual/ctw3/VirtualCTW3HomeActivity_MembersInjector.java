/*
 * Dagger members injector for VirtualCTW3HomeActivity: it holds a provider of
 * VirtualCTW3HomePresenter, and each injectMembers call takes one presenter from it and sets it on
 * the activity through the base activity's injector.
 */
package com.tordavia.android.activities.virtual.ctw3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualCTW3HomeActivity_MembersInjector implements MembersInjector<VirtualCTW3HomeActivity> {
  public final Provider<VirtualCTW3HomePresenter> mPresenterProvider;

  public VirtualCTW3HomeActivity_MembersInjector(Provider<VirtualCTW3HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualCTW3HomeActivity> create(
      Provider<VirtualCTW3HomePresenter> mPresenterProvider) {
    return new VirtualCTW3HomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualCTW3HomeActivity instance) {
    // get() is called once per injection, so the provider's scoping decides whether activities
    // share a presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
