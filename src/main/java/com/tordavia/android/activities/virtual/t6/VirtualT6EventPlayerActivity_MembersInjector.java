/*
 * Dagger members injector for VirtualT6EventPlayerActivity: injectMembers takes a presenter from
 * the stored provider and passes the actual assignment on to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.virtual.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6EventPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VirtualT6EventPlayerActivity_MembersInjector implements MembersInjector<VirtualT6EventPlayerActivity> {
  public final Provider<VirtualT6EventPlayerPresenter> mPresenterProvider;

  public VirtualT6EventPlayerActivity_MembersInjector(
      Provider<VirtualT6EventPlayerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VirtualT6EventPlayerActivity> create(Provider<VirtualT6EventPlayerPresenter> mPresenterProvider) {
    return new VirtualT6EventPlayerActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is queried once per call, so each injected activity gets whatever instance that
   * provider returns at that moment.
   */
  @Override
  public void injectMembers(VirtualT6EventPlayerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
