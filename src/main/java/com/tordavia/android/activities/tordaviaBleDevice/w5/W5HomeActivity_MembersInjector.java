/*
 * Injects the presenter into the home activity. A stored W5HomePresenter provider is asked for one
 * presenter on each injectMembers call, and that presenter is handed to the base activity's
 * presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5HomeActivity_MembersInjector implements MembersInjector<W5HomeActivity> {
  public final Provider<W5HomePresenter> mPresenterProvider;

  public W5HomeActivity_MembersInjector(Provider<W5HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5HomeActivity> create(Provider<W5HomePresenter> mPresenterProvider) {
    return new W5HomeActivity_MembersInjector(mPresenterProvider);
 }

  @Override
  public void injectMembers(W5HomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
