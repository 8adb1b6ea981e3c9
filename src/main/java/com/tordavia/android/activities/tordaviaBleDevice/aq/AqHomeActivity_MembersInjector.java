/*
 * Gives AqHomeActivity its presenter through Dagger's MembersInjector. A Provider of
 * AqHomePresenter is passed in through create, and each injectMembers call takes one instance from
 * it and stores it with the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqHomeActivity_MembersInjector implements MembersInjector<AqHomeActivity> {
  public final Provider<AqHomePresenter> mPresenterProvider;

  public AqHomeActivity_MembersInjector(Provider<AqHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqHomeActivity> create(
      Provider<AqHomePresenter> mPresenterProvider) {
    return new AqHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqHomeActivity instance) {
    // Calling get here leaves scoping to the Provider: an unscoped one gives a new presenter for
    // each injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
