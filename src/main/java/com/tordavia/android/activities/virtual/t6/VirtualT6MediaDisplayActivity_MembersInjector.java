/*
 * Injects VirtualT6MediaDisplayActivity for Dagger by placing a presenter from the stored Provider
 * into the activity's mPresenter through BaseActivity_MembersInjector. The component built in
 * setupActivityComponent runs it, so mPresenter is set after injection.
 */
package com.tordavia.android.activities.virtual.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6MediaDisplayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT6MediaDisplayActivity_MembersInjector implements MembersInjector<VirtualT6MediaDisplayActivity> {
  public final Provider<VirtualT6MediaDisplayPresenter> mPresenterProvider;

  public VirtualT6MediaDisplayActivity_MembersInjector(
      Provider<VirtualT6MediaDisplayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT6MediaDisplayActivity> create(
      Provider<VirtualT6MediaDisplayPresenter> mPresenterProvider) {
    return new VirtualT6MediaDisplayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VirtualT6MediaDisplayActivity instance) {
    // Calls get() on the provider on every injection, so a fresh presenter is obtained unless the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
