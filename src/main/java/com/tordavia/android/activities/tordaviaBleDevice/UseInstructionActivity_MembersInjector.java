/*
 * Supplies UseInstructionActivity with its presenter: it holds a presenter provider, and
 * injectMembers fetches a presenter from it and passes it to the base activity's injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.UseInstructionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UseInstructionActivity_MembersInjector implements MembersInjector<UseInstructionActivity> {
  public final Provider<UseInstructionPresenter> mPresenterProvider;

  public UseInstructionActivity_MembersInjector(Provider<UseInstructionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UseInstructionActivity> create(
      Provider<UseInstructionPresenter> mPresenterProvider) {
    return new UseInstructionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UseInstructionActivity instance) {
    // A fresh get() call is made on each injection, so each activity instance receives whatever
    // the provider returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
