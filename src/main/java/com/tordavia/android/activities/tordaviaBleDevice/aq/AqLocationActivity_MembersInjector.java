/*
 * Gives AqLocationActivity its presenter through Dagger's MembersInjector. create wraps a Provider
 * of AqLocationPresenter, and each injectMembers call takes one presenter from it and stores it
 * through the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AqLocationActivity_MembersInjector implements MembersInjector<AqLocationActivity> {
  public final Provider<AqLocationPresenter> mPresenterProvider;

  public AqLocationActivity_MembersInjector(
      Provider<AqLocationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AqLocationActivity> create(
      Provider<AqLocationPresenter> mPresenterProvider) {
    return new AqLocationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AqLocationActivity instance) {
    // get is called on every injection, so whether the activity gets a shared or a fresh presenter
    // depends on how the Provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
