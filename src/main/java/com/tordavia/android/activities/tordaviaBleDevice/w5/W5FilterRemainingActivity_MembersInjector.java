/*
 * Injects the presenter into the filter remaining activity. It holds a provider of
 * W5FilterRemainingPresenter, and each injectMembers call takes one presenter from it and passes
 * it to the base activity's presenter injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5FilterRemainingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class W5FilterRemainingActivity_MembersInjector implements MembersInjector<W5FilterRemainingActivity> {
  public final Provider<W5FilterRemainingPresenter> mPresenterProvider;

  public W5FilterRemainingActivity_MembersInjector(Provider<W5FilterRemainingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<W5FilterRemainingActivity> create(Provider<W5FilterRemainingPresenter> mPresenterProvider) {
    return new W5FilterRemainingActivity_MembersInjector(mPresenterProvider);
 }

  @Override
  public void injectMembers(W5FilterRemainingActivity instance) {
    // Whether get returns a new or a shared presenter depends on the provider passed in.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
