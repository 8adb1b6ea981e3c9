/*
 * Injects an AvoidRepeatedCleaningActivity through Dagger. It holds a provider of the presenter,
 * and in injectMembers it asks the provider for an instance and hands that to the base activity's
 * presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.AvoidRepeatedCleaningPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvoidRepeatedCleaningActivity_MembersInjector implements MembersInjector<AvoidRepeatedCleaningActivity> {
  public final Provider<AvoidRepeatedCleaningPresenter> mPresenterProvider;

  public AvoidRepeatedCleaningActivity_MembersInjector(
      Provider<AvoidRepeatedCleaningPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AvoidRepeatedCleaningActivity> create(
      Provider<AvoidRepeatedCleaningPresenter> mPresenterProvider) {
    return new AvoidRepeatedCleaningActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AvoidRepeatedCleaningActivity instance) {
    // Calls get on the provider once per injection, so the presenter's scope decides whether
    // instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
