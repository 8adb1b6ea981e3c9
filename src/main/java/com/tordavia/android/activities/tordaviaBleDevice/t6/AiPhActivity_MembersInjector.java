/*
 * Hands an AiPhPresenter to an AiPhActivity for Dagger. The stored provider is asked for a
 * presenter on each injectMembers call, and the result is set on the activity through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiPhPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AiPhActivity_MembersInjector implements MembersInjector<AiPhActivity> {
  public final Provider<AiPhPresenter> mPresenterProvider;

  public AiPhActivity_MembersInjector(Provider<AiPhPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AiPhActivity> create(
      Provider<AiPhPresenter> mPresenterProvider) {
    return new AiPhActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AiPhActivity instance) {
    // Nothing is cached here; the provider's own scope decides whether repeated injections reuse
    // one presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
