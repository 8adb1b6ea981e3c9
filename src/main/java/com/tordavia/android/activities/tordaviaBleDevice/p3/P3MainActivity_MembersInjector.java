/*
 * Injects a P3MainActivity's presenter: injectMembers gets one value from the provider and passes
 * it with the activity to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class P3MainActivity_MembersInjector implements MembersInjector<P3MainActivity> {
  public final Provider<P3MainPresenter> mPresenterProvider;

  public P3MainActivity_MembersInjector(Provider<P3MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Equivalent to the constructor, exposed as a MembersInjector.
   */
  public static MembersInjector<P3MainActivity> create(
      Provider<P3MainPresenter> mPresenterProvider) {
    return new P3MainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(P3MainActivity instance) {
    // Each call pulls from the provider again; its scope decides whether activities share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
